/*
 * Pins down Result's accessors: isSuccess tells the two cases apart, and getSuccessData returns a
 * Success's data but throws otherwise.
 */
package mx.lorneno.library.domain.util

import mx.lorneno.library.domain.model.Error
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ResultTest {
    @Test
    fun successDataIsReadAndFailuresAreNotSuccesses() {
        val success: Result<String> = Result.Success("data")
        val failure: Result<String> = Result.Failure(Error.Network)

        assertTrue(success.isSuccess())
        assertEquals("data", success.getSuccessData())
        assertFalse(failure.isSuccess())
    }

    /**
     * Reading success data from a Failure throws ClassCastException, so callers check isSuccess
     * first.
     */
    @Test(expected = ClassCastException::class)
    fun successDataOfAFailureThrows() {
        Result.Failure(Error.Unknown).getSuccessData()
    }

    /**
     * A Success holding null also throws, here NullPointerException, so data must be non-null to
     * read it this way.
     */
    @Test(expected = NullPointerException::class)
    fun successDataOfAnEmptySuccessThrows() {
        Result.Success<String>(null).getSuccessData()
    }
}
