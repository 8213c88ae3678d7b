/*
 * Runs DataStoreRepositoryImpl on top of DataStoreManager under Robolectric, where the store lives
 * in an encrypted file at datastore/secure_info.json in the app's files directory. The file is
 * deleted before and after every test, so each repository starts from an empty store. One test
 * writes values, reads them back, and compares the returned and on-disk store with a new
 * decryption of the file, checking that none of the plain values can be read from the raw text.
 * The other writes plain JSON in its place and checks that the repository then reports defaults.
 */
package mx.lorneno.library.data.repository

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import java.io.File
import kotlinx.coroutines.runBlocking
import mx.lorneno.library.data.datastore.CryptoManager
import mx.lorneno.library.data.datastore.DataStoreManager
import mx.lorneno.library.data.datastore.SecureInfoSerializer
import mx.lorneno.library.domain.model.datastore.FeatureAvailability
import mx.lorneno.library.domain.model.datastore.SecureInfo
import mx.lorneno.library.domain.model.viergeconciliationreport.ViergeConciliationReportInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataStoreRepositoryTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * This path is where DataStoreManager keeps its file; the test deletes, decrypts and reads it
     * directly.
     */
    private val file = File(context.filesDir, "datastore/secure_info.json")

    /**
     * The same function runs both before and after each test, so no test sees a file left by
     * another, and none leaves one behind.
     */
    @Before
    @After
    fun removeFile() {
        file.delete()
    }

    /**
     * Only the order id differs between reports, so list order and contents can be told apart.
     */
    private fun report(orderId: String) = ViergeConciliationReportInfo(
        terminalDateTime = "2024-05-01 10:00:00", productType = "SMART_POS", ptid = "PT01",
        orderId = orderId, command = "SALE", commandResponseStatus = "00",
        commandResponseMessage = "APROBADA"
    )

    /** Reads the file the way the next start of the program will. */
    private fun storedOnDisk(): SecureInfo = runBlocking {
        // A new CryptoManager does the decrypting, so this read only matches when decryption
        // doesn't depend on the instance that wrote the file.
        file.inputStream().use { SecureInfoSerializer(CryptoManager()).readFrom(it) }
    }

    @Test
    fun valuesAreWrittenEncryptedAndReadBack() = runBlocking {
        val repository = DataStoreRepositoryImpl(DataStoreManager(context))
        val features = FeatureAvailability(mPos = true, tapOnPhone = false, smartPos = true)

        repository.updateFeatureAvailability(features)
        repository.updateBackDoorUsageValue(true)
        repository.saveViergeConciliationReportInfo(report("ord-1"))
        // The second save appends to the list rather than replacing it.
        val afterSecondSave = repository.saveViergeConciliationReportInfo(report("ord-2"))

        assertEquals(features, repository.getFeatureAvailability())
        assertEquals(true, repository.getBackDoorUsageValue())
        assertEquals(listOf(report("ord-1"), report("ord-2")), repository.getViergeConciliationReportInfo())
        // Each write answers with the whole store after the change, and the file holds the same.
        assertEquals(SecureInfo(true, features, listOf(report("ord-1"), report("ord-2"))), afterSecondSave)
        assertEquals(afterSecondSave, storedOnDisk())
        val text = file.readText()
        // Neither an order id nor a field name appears in the raw text. The file text is passed as
        // the message, so it is printed if the check fails.
        assertFalse(text, text.contains("ord-1") || text.contains("useBackDoorValues"))

        // Clearing empties only the report list, and the feature flags and the back-door value
        // stay as they were.
        val afterClear = repository.clearViergeConciliationReportInfo()
        assertEquals(emptyList<ViergeConciliationReportInfo>(), repository.getViergeConciliationReportInfo())
        assertEquals(SecureInfo(true, features), afterClear)
        assertEquals(afterClear, storedOnDisk())
    }

    @Test
    fun unreadableFileReadsAsTheEmptyStore() = runBlocking {
        // Plain JSON (not encrypted) stands for a damaged or tampered file.
        file.parentFile!!.mkdirs()
        // The file is written before the repository is created, so the very first read meets the
        // unreadable content.
        file.writeText("""{"useBackDoorValues":true,"featureAvailability":{"mPos":true}}""")
        val repository = DataStoreRepositoryImpl(DataStoreManager(context))

        // Every getter falls back to its default instead of throwing, and the true values in the
        // plain JSON are ignored.
        assertEquals(false, repository.getBackDoorUsageValue())
        assertEquals(FeatureAvailability(), repository.getFeatureAvailability())
        assertEquals(emptyList<ViergeConciliationReportInfo>(), repository.getViergeConciliationReportInfo())
    }
}
