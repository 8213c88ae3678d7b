/*
 * Checks the local stores against an in-memory Room database that is rebuilt for each test.
 * Merchant slots and connected devices are reached through EglobalRepositoryImpl over
 * EglobalLocalDataSourceImpl, whose remote side is an unused() proxy that throws if called.
 * Pending charges go through TransactionsLocalDataSourceImpl, and logs through
 * LogsLocalDataSourceImpl over a LogDao built directly. The tests show that repeated inserts keep
 * earlier status and dates, and that log date ranges include both bounds.
 */
package mx.lorneno.library.data.datasource.local

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import java.lang.reflect.Proxy
import java.math.BigDecimal
import java.util.Date
import kotlinx.coroutines.runBlocking
import mx.lorneno.library.data.datasource.local.database.OpenPaySDKDataBase
import mx.lorneno.library.data.datasource.local.database.dao.LogDao
import mx.lorneno.library.data.repository.EglobalRepositoryImpl
import mx.lorneno.library.domain.bluetooth.model.eglobal.ConnectedDeviceQ8
import mx.lorneno.library.domain.model.CreateCharge
import mx.lorneno.library.domain.model.LocalLog
import mx.lorneno.library.domain.model.eglobal.EncryptedCard
import mx.lorneno.library.domain.model.eglobal.LocalTransaction
import mx.lorneno.library.domain.model.eglobal.Merchant
import mx.lorneno.library.domain.model.eglobal.SlotKey
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Any call on the returned proxy throws UnsupportedOperationException naming the method, so
 * reaching the remote side fails the test.
 */
private inline fun <reified T> unused(): T = Proxy.newProxyInstance(
    T::class.java.classLoader, arrayOf(T::class.java)
) { _, method, _ -> throw UnsupportedOperationException(method.name) } as T

@RunWith(RobolectricTestRunner::class)
class LocalDataSourcesTest {
    /**
     * Opened fresh in open() and closed in close(), so no rows carry over between tests.
     */
    private lateinit var db: OpenPaySDKDataBase
    private lateinit var eglobal: EglobalRepositoryImpl

    @Before
    fun open() {
        // allowMainThreadQueries lets the runBlocking tests call the DAOs on the test thread.
        db = Room.inMemoryDatabaseBuilder(
            ApplicationProvider.getApplicationContext(), OpenPaySDKDataBase::class.java
        ).allowMainThreadQueries().build()
        // The program reaches these tables through EglobalRepositoryImpl, whose Int arguments
        // (status, slot key) could be swapped unnoticed by the compiler.
        eglobal = EglobalRepositoryImpl(
            unused(),
            EglobalLocalDataSourceImpl(db.binDao(), db.merchantDao(), db.merchantSlotDao(), db.connectedDeviceDao())
        )
    }

    @After
    fun close() = db.close()

    /**
     * A Q8 device whose serial and firmware vary by test. The firmware argument shows that
     * re-storing a device with new data keeps its key injected date.
     */
    private fun device(serial: String, firmware: String = "1.0") = ConnectedDeviceQ8(
        firmwareVersion = firmware, batteryCheck = "OK", codResponse = 0, command = "Q8",
        model = "Q8", message = "", serial = serial, status = "CONNECTED"
    )

    /**
     * Slot key "3", named KEY_3, is the slot every merchant test queries.
     */
    private val merchant = Merchant(
        merchantName = "Tienda", slotKey = SlotKey("KEY_3", "EGLOBAL", "3"), updateBines = false,
        updateVersion = false, id = "m-1", firmwareVersion = null, slotKeys = emptyList(),
        productTypes = emptyList()
    )

    @Test
    fun merchantSlotIsStoredOncePerTerminalAndKeepsItsStatus() = runBlocking {
        // The first insert for terminal A creates its slot 3 row as not validated with renew
        // status 0.
        eglobal.insertLocalMerchantDetails(merchant, device("A"), isTop = false)
        assertEquals("KEY_3", eglobal.getMerchantKeyNameBySlot(3))
        assertFalse(eglobal.isMerchantSlotKeyValidated("A", 3))
        assertEquals(0, eglobal.getLocalRenewKeyBySlotAndTerminal(3, "A"))

        // Validation status 1 and renew status 2 are set separately, and named arguments keep the
        // Int parameters in the right places.
        eglobal.updateMerchantSlotKeyInjectedBySlot(slotKey = 3, serial = "A", status = 1)
        eglobal.updateLocalRenewKeyBySlotAndTerminal(status = 2, slotKey = 3, serial = "A")
        // Fetching the merchant again must not reset the slot of a terminal already stored.
        eglobal.insertLocalMerchantDetails(merchant, device("A"), isTop = false)
        eglobal.insertLocalMerchantDetails(merchant, device("B"), isTop = false)

        // A's status survives the repeated insert, and B gets a fresh unvalidated slot with renew
        // status 0.
        assertTrue(eglobal.isMerchantSlotKeyValidated("A", 3))
        assertEquals(2, eglobal.getLocalRenewKeyBySlotAndTerminal(3, "A"))
        // One row for slot 3 and terminal A, despite two inserts.
        assertEquals(1, db.merchantSlotDao().getCountSlotInfoBySlotKeyAndSerialId(3, "A"))
        assertFalse(eglobal.isMerchantSlotKeyValidated("B", 3))
        assertEquals(0, eglobal.getLocalRenewKeyBySlotAndTerminal(3, "B"))
    }

    @Test
    fun deviceKeepsItsKeyInjectedDateWhenStoredAgain() = runBlocking {
        eglobal.insertConnectedDeviceInfo(device("A"))
        eglobal.updateKeyInjectedDateBySerial("2024-05-01", "A")

        // Storing the same serial again with new firmware must not clear the earlier date.
        eglobal.insertConnectedDeviceInfo(device("A", firmware = "2.0"))

        assertEquals("2024-05-01", eglobal.getKeyInjectedDateBySerial("A"))
        // An unknown serial yields an empty string, not null.
        assertEquals("", eglobal.getKeyInjectedDateBySerial("B"))
    }

    /**
     * A pending charge for order ord-1 whose amount varies. It is stored as Gson JSON, so equality
     * checks compare serialized text.
     */
    private fun charge(amount: String) = CreateCharge(
        amount = BigDecimal(amount), currency = "MXN", description = "Venta", method = "card",
        orderId = "ord-1", paymentPlan = null,
        encryptedCard = EncryptedCard(
            holderName = "ANA", model = "Q8", pinStatus = "0", readMode = "CHIP", serialKey = "SK",
            tokenES = "", tokenEZ = "", track2Op = "", version = "1", versionName = "1", tokenEY = "",
            tokenCZ = "", longitude = null, latitude = null, serial = "A",
            applicationPreferredName = "VISA", applicationLabel = "VISA", multipleEncryption = false
        )
    )

    @Test
    fun pendingChargeIsStoredUpdatedGivenItsTcAndMarkedSent() = runBlocking {
        val transactions = TransactionsLocalDataSourceImpl(db.transactionDao())
        // Before any insert there is no pending transaction.
        assertNull(transactions.getLocalTransaction())

        transactions.insertTransaction(charge("10.00"), "ord-1")
        // A new row has empty terminal capacity data and is not yet marked sent.
        assertEquals(LocalTransaction("ord-1", Gson().toJson(charge("10.00")), "", false), transactions.getLocalTransaction())

        transactions.updateTransaction(charge("20.50"), "ord-1")
        transactions.updateTerminalCapacityData("TC-DATA")
        // Marks the stored capacity data as sent, turning the last field true.
        transactions.updateLocalTerminalCapacityDataSent()

        val stored = transactions.getLocalTransaction()!!
        // The update replaced the JSON, so 20.50 reads back instead of 10.00.
        assertEquals(BigDecimal("20.50"), Gson().fromJson(stored.transactionData, CreateCharge::class.java).amount)
        assertEquals(LocalTransaction("ord-1", stored.transactionData, "TC-DATA", true), stored)
    }

    @Test
    fun logsAreFilteredByDateRangeWithBothBoundsInclusive() = runBlocking {
        // The DAO is built directly, not taken from db.
        val logs = LogsLocalDataSourceImpl(LogDao())
        // 999 and 3001 lie just outside the queried range, and 1000 and 3000 sit on its bounds.
        listOf(999L, 1000L, 2000L, 3000L, 3001L).forEach { time ->
            logs.insertLog(LocalLog(process = "P$time", request = "rq", response = "rs", statusCode = 200,
                statusMessage = "OK", createdAt = Date(time)))
        }

        val found = logs.getLogsByRangeDates(1000L, 3000L)

        // Results come back ordered by time and include both endpoints.
        assertEquals(listOf("P1000", "P2000", "P3000"), found.map { it.process })
        assertEquals(Date(3000L), found.last().createdAt)
        // The delete returns how many logs it removed, five here.
        assertEquals(5, logs.deleteAllLocalLogs())
        // After deletion, even the widest range finds nothing.
        assertEquals(emptyList<LocalLog>(), logs.getLogsByRangeDates(0L, Long.MAX_VALUE))
    }
}
