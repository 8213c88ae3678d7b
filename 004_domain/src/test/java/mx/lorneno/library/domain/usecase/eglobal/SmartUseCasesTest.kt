/*
 * Checks that SmartRefundChargeUseCaseImpl hands the serial and refund request to the repository's
 * smartRefundCharge and returns its result untouched. The fake records "serial transactionId" in
 * calls and returns the Result it was built with; any other repository member goes to the unused()
 * proxy and throws.
 */
package mx.lorneno.library.domain.usecase.eglobal

import java.math.BigDecimal
import kotlinx.coroutines.runBlocking
import mx.lorneno.library.domain.model.Error
import mx.lorneno.library.domain.model.ProcessingStep
import mx.lorneno.library.domain.model.eglobal.RefundRequest
import mx.lorneno.library.domain.model.transaction.Transaction
import mx.lorneno.library.domain.repository.EglobalRepository
import mx.lorneno.library.domain.util.Result
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class SmartUseCasesTest {
    private val calls = mutableListOf<String>()
    /**
     * transactionId "tx-1" is what the fake records, so the calls check shows which request
     * arrived.
     */
    private val refund = RefundRequest(BigDecimal("10.00"), "refund", "order-1", transactionId = "tx-1")

    private inner class Eglobal(private val answer: Result<Transaction?>) : EglobalRepository by unused() {
        override suspend fun smartRefundCharge(serial: String, refundRequest: RefundRequest): Result<Transaction?> {
            calls += "$serial ${refundRequest.transactionId}"
            return answer
        }
    }

    @Test
    fun smartRefundKeepsTheDataAndStepOfASuccess() = runBlocking {
        // A success with null data keeps both the null and its PROCESSED_STEP, so the use case
        // neither rebuilds nor drops the step.
        val result = SmartRefundChargeUseCaseImpl(Eglobal(Result.Success(null, ProcessingStep.PROCESSED_STEP)))("SN1", refund)

        assertNull((result as Result.Success).data)
        assertEquals(ProcessingStep.PROCESSED_STEP, result.processStep)
        assertEquals(listOf("SN1 tx-1"), calls)
    }

    @Test
    fun smartRefundPassesAFailureThrough() = runBlocking {
        val failure = Result.Failure(Error.TimeOut)

        // assertSame: the very failure instance comes back, not a copy.
        assertSame(failure, SmartRefundChargeUseCaseImpl(Eglobal(failure))("SN1", refund))
    }
}
