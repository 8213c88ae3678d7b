package mx.lorneno.library.domain.usecase.eglobal

import java.lang.reflect.Proxy
import java.math.BigDecimal
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.runBlocking
import mx.lorneno.library.domain.bluetooth.BluetoothController
import mx.lorneno.library.domain.bluetooth.Device
import mx.lorneno.library.domain.model.CreateCharge
import mx.lorneno.library.domain.model.Error
import mx.lorneno.library.domain.model.common.ChargeCallback
import mx.lorneno.library.domain.model.common.ChargeRequest
import mx.lorneno.library.domain.model.eglobal.Charge
import mx.lorneno.library.domain.model.eglobal.LocalTransaction
import mx.lorneno.library.domain.model.eglobal.ReverseRequest
import mx.lorneno.library.domain.model.eglobal.TerminalCapacity
import mx.lorneno.library.domain.model.transaction.SendVoucher
import mx.lorneno.library.domain.model.transaction.Transaction
import mx.lorneno.library.domain.model.transaction.TransactionDetail
import mx.lorneno.library.domain.model.transaction.TransactionFilter
import mx.lorneno.library.domain.repository.EglobalRepository
import mx.lorneno.library.domain.repository.TransactionRepository
import mx.lorneno.library.domain.util.Result
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

/** A stand-in whose every member fails: a test overrides the few that the path under test calls. */
inline fun <reified T> unused(): T = Proxy.newProxyInstance(
    T::class.java.classLoader, arrayOf(T::class.java)
) { _, method, _ -> throw UnsupportedOperationException(method.name) } as T

class ChargeUseCasesTest {
    /**
     * Shared by all three fakes, so one list keeps their calls in the order the code under test
     * made them.
     */
    private val calls = mutableListOf<String>()
    /**
     * One instance, so assertSame can prove the charge's failure comes back unchanged rather than
     * rebuilt.
     */
    private val notConnected = Error.TerminalNotConnected()

    /**
     * Inner so its overrides can append to calls; only delete, local read and mark-sent are live,
     * the rest throw NotImplementedError if the charge path ever reaches them.
     */
    private inner class Transactions(private val local: LocalTransaction?) : TransactionRepository {
        override suspend fun getAllTransactions(transactionFilter: TransactionFilter): Result<List<Transaction>> = TODO()
        override suspend fun getTransaction(id: String): Result<Transaction> = TODO()
        override suspend fun sendVoucher(sendVoucher: SendVoucher): Result<Boolean> = TODO()
        override suspend fun getTransactionDetail(transactionId: String): Result<TransactionDetail> = TODO()
        override suspend fun reverse(reverseRequest: ReverseRequest): Result<Boolean> = TODO()
        // Reports one deleted row; the tests only check that it was called, and where in the
        // order.
        override suspend fun deleteAllLocalTransaction(): Int = 1.also { calls += "delete" }
        // With a null local this cast throws, so local = null only suits a test whose path must
        // stop before the local transaction is read.
        @Suppress("UNCHECKED_CAST")
        override suspend fun getLocalTransaction(): LocalTransaction = local as LocalTransaction
        override suspend fun updateLocalTerminalCapacityDataSent() { calls += "sent" }
        override suspend fun updateLocalTerminalCapacityData(terminalCapacity: String) = TODO()
        override suspend fun updateTransaction(chargeRequest: CreateCharge, idTransaction: String) = TODO()
        override suspend fun insertTransaction(chargeRequest: CreateCharge, idTransaction: String) = TODO()
    }

    /**
     * Only updateTerminalCapacity and isBinToBbvaPoints are implemented; any other repository call
     * hits the unused() proxy and fails with UnsupportedOperationException naming the method.
     */
    private inner class Eglobal(private val answer: Result<Boolean>) : EglobalRepository by unused() {
        override suspend fun updateTerminalCapacity(terminalCapacity: TerminalCapacity): Result<Boolean> {
            // Records the transaction id and TC sent, e.g. "upload tx-1 TC", then returns the
            // result the test chose, success by default in execute.
            calls += "upload ${terminalCapacity.transactionId} ${terminalCapacity.tc}"
            return answer
        }
        /**
         * Only the bin 411111 counts as a points bin; any other bin gives 0.
         */
        override suspend fun isBinToBbvaPoints(cardBin: String): Int = if (cardBin == "411111") 1 else 0
    }

    /**
     * Always connected; createCharge and sendFile are its only live actions.
     */
    private inner class Reader : BluetoothController() {
        override val bluetoothEnabled = true
        override val isConnected: StateFlow<Boolean> = MutableStateFlow(true)
        override val scannedDevices: StateFlow<List<Device>> = MutableStateFlow(emptyList())
        override val pairedDevices: StateFlow<List<Device>> = MutableStateFlow(emptyList())
        override fun startDiscovery(): Result<String> = TODO()
        override fun stopDiscovery() = Unit
        override suspend fun connectDevice(device: Device): Result<Boolean> = TODO()
        override fun closeConnection() = Unit
        override fun release() = Unit
        override suspend fun createCharge(chargeRequest: ChargeRequest, chargeCallback: ChargeCallback?): Result<Charge> {
            calls += "charge ${chargeRequest.amount}"
            // Always fails with notConnected after recording the amount, so each charge test ends
            // in that failure whatever ran before.
            return Result.Failure(notConnected)
        }
        override suspend fun executeRefundCharge(transaction: Transaction): Result<Transaction> = TODO()
        override suspend fun sendFile(firmwareResponse: ByteArray): Result<Boolean> {
            // Records the byte count it got, e.g. "file 3" for a three-byte download, and always
            // succeeds.
            calls += "file ${firmwareResponse.size}"
            return Result.Success(true)
        }
    }

    /**
     * The amount goes through BigDecimal(String), so its scale is kept: "10.50" is recorded as
     * 10.50, "10" as 10.
     */
    private fun execute(amount: String, local: LocalTransaction?, upload: Result<Boolean> = Result.Success(true)) =
        runBlocking {
            val transactions = Transactions(local)
            ExecuteChargeUseCaseImpl(
                transactions, CheckTerminalCapacityDataUseCaseImpl(Eglobal(upload), transactions)
            )(Reader(), ChargeRequest(BigDecimal(amount), "test"), ChargeCallback { })
        }

    @Test
    fun amountWithMoreThanTwoDecimalsFailsBeforeAnyWork() {
        // 10.125 has three decimals; InvalidAmount with an empty calls list means the check runs
        // before any delete, upload or charge.
        val result = execute("10.125", local = null)

        assertSame(Error.InvalidAmount, (result as Result.Failure).error)
        assertTrue(calls.isEmpty())
    }

    @Test
    fun pendingTerminalDataIsUploadedAndMarkedSentBeforeTheCharge() {
        val result = execute("10.50", LocalTransaction("tx-1", "{}", "TC", tcDataSent = false))

        assertSame(notConnected, (result as Result.Failure).error)
        // Upload, mark as sent, delete the local transaction, and only then the charge.
        assertEquals(listOf("upload tx-1 TC", "sent", "delete", "charge 10.50"), calls)
    }

    @Test
    fun terminalDataIsNotUploadedAgainNorMarkedSentAfterAFailedUpload() {
        // Data already sent (tcDataSent = true) is neither uploaded nor marked again, yet the
        // local record is still deleted before the charge.
        execute("10", LocalTransaction("tx-1", "{}", "TC", tcDataSent = true))
        assertEquals(listOf("delete", "charge 10"), calls)

        calls.clear()
        // A failed upload (Error.Network) is not marked sent, and the charge still goes ahead
        // after the delete.
        execute("10", LocalTransaction("tx-2", "{}", "TC", tcDataSent = false), Result.Failure(Error.Network))
        assertEquals(listOf("upload tx-2 TC", "delete", "charge 10"), calls)
    }

    @Test
    fun firmwareIsSentOnlyWhenItsDownloadSucceeds() = runBlocking {
        // Inline GetFirmwareUseCase fakes give either a NotFound failure or a three-byte download.
        val failed = UpdateFirmwareUseCaseImpl(
            object : GetFirmwareUseCase { override suspend fun invoke(terminalModel: String) = Result.Failure(Error.NotFound) }
        )(Reader(), "model")
        assertSame(Error.NotFound, (failed as Result.Failure).error)
        // No "file" entry: nothing reaches the reader when the download fails.
        assertTrue(calls.isEmpty())

        val sent = UpdateFirmwareUseCaseImpl(
            object : GetFirmwareUseCase { override suspend fun invoke(terminalModel: String) = Result.Success(ByteArray(3)) }
        )(Reader(), "model")
        assertTrue((sent as Result.Success).data!!)
        assertEquals(listOf("file 3"), calls)
    }

    @Test
    fun pointsNeedAKnownBinAndSlotThree() = runBlocking {
        // The upload answer given here is never used; only isBinToBbvaPoints is reached.
        val useCase = CanPayWithBbvaPointsUseCaseImpl(Eglobal(Result.Success(true)))

        // The card number is full but the fake compares "411111", so this true case holds only if
        // the use case passes the first six digits; slot "3" is also required, as "2", null and
        // another bin show below.
        assertTrue(useCase("4111111234567890", "3"))
        assertFalse(useCase("4111111234567890", "2"))
        assertFalse(useCase("4111111234567890", null))
        assertFalse(useCase("5500001234567890", "3"))
    }
}
