/*
 * Checks the Room database's bin, merchant and transaction DAOs against an in-memory database that
 * is built before each test and closed after it, so no rows carry over between tests. Each test
 * inserts rows, changes or queries them and then deletes them, checking the counts and values the
 * DAO calls return. The bin helper fixes every field the bin test doesn't vary, so a query result
 * can only turn on the bin, bank code, bank id, points type and card type.
 */
package mx.lorneno.library.data.datasource.local.database

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import mx.lorneno.library.data.datasource.local.database.entity.BinEntity
import mx.lorneno.library.data.datasource.local.database.entity.MerchantEntity
import mx.lorneno.library.data.datasource.local.database.entity.TransactionEntity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OpenPaySDKDataBaseTest {
    private lateinit var db: OpenPaySDKDataBase

    @Before
    fun open() {
        // The in-memory database lasts only as long as this instance. allowMainThreadQueries lets
        // the DAO calls run straight on the test thread, because Room otherwise refuses queries
        // made on the main thread.
        db = Room.inMemoryDatabaseBuilder(
            ApplicationProvider.getApplicationContext(), OpenPaySDKDataBase::class.java
        ).allowMainThreadQueries().build()
    }

    @After
    fun close() = db.close()

    /**
     * Only the five parameters change from row to row; bank, brand, the masking flags and the
     * nullable extras stay the same for every bin.
     */
    private fun bin(bin: String, bankCode: String?, bankId: String?, pointsType: String?, type: String) =
        BinEntity(
            idBin = 1, bin = bin, allows6DigitMasking = true, allows8DigitMasking = false,
            bank = "BBVA", bankCode = bankCode, bankId = bankId, bankName = "BBVA", bbvaWallet = false,
            brand = "VISA", category = null, level = null, pointsType = pointsType, product = null,
            provider = null, type = type
        )

    @Test
    fun binsAreCountedMatchedForPointsAndDeleted() {
        val dao = db.binDao()
        dao.insertBin(bin("411111", "40012", "1", "BANCOMER", "DEBIT"))
        // This row has a bank code that doesn't match and no points type, and its card type is
        // lowercase "credit".
        dao.insertBin(bin("422222", "99999", "12", null, "credit"))
        dao.insertBin(bin("433333", "99999", "7", null, "CREDIT"))

        // All three rows count even though the helper gives each of them idBin 1.
        assertEquals(3, dao.getCount())
        // Matched by bank code and points type, or by bank 12 with a credit card.
        assertEquals(1, dao.validateIfBinIsBbvaPoints("411111", "40012", "BANCOMER"))
        // This bin matches through bank id 12 with a credit card, despite its bank code 99999 and
        // null points type, so the lowercase type still counts as credit.
        assertEquals(1, dao.validateIfBinIsBbvaPoints("422222", "40012", "BANCOMER"))
        // This bin is a credit card too, but with bank 7 and bank code 99999 neither branch
        // matches, so the count is 0.
        assertEquals(0, dao.validateIfBinIsBbvaPoints("433333", "40012", "BANCOMER"))
        // deleteAll returns the number of rows it removed, which is 3 here.
        assertEquals(3, dao.deleteAll())
        assertEquals(0, dao.getCount())
    }

    @Test
    fun merchantKeyNameIsReadBySlot() {
        val dao = db.merchantDao()
        // Both merchants share a name, so only the slot can tell them apart.
        dao.insertMerchant(MerchantEntity(slotKey = 2, merchantName = "Tienda", keyName = "KEY_2", renewKey = 0))
        dao.insertMerchant(MerchantEntity(slotKey = 3, merchantName = "Tienda", keyName = "KEY_3", renewKey = 1))

        assertEquals("KEY_3", dao.getMerchantKeyNameBySlot(3))
    }

    @Test
    fun transactionIsStoredUpdatedMarkedSentAndDeleted() {
        val dao = db.transactionDao()
        // An empty table reads as null rather than throwing.
        assertNull(dao.getLocalTransaction())
        // The arguments go in order as id, transaction data, terminal-capacity data (empty) and
        // the sent flag (false).
        dao.insertTransaction(TransactionEntity("tx-1", "{\"amount\":10}", "", false))

        // The new data comes first and the transaction id second.
        dao.updateTransaction("{\"amount\":20}", "tx-1")
        // This update and the next one take no id, so they act on whatever is stored; with a
        // single row, the read-back shows both changes.
        dao.updateTerminalCapacityData("TC-DATA")
        dao.updateLocalTerminalCapacityDataSent()

        val stored = dao.getLocalTransaction()!!
        assertEquals("tx-1", stored.idTransaction)
        assertEquals("{\"amount\":20}", stored.transactionData)
        assertEquals("TC-DATA", stored.tc)
        assertTrue(stored.tcDataSent)
        // One row was stored, so deleteAll reports 1.
        assertEquals(1, dao.deleteAll())
        assertNull(dao.getLocalTransaction())
    }
}
