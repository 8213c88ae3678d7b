/*
 * Initializes the SDK for the MPOS integrator through RestJobsServer, then calls both tap-on-phone
 * entry points on the tap-on-phone controller and expects each to come back as a Failure carrying
 * NotImplemented. After each test, reset is called on RestJobsServer so the next test starts from
 * a fresh initSdk.
 */
package mx.lorneno.library.core

import kotlinx.coroutines.runBlocking
import mx.lorneno.library.core.model.OpenPayError
import mx.lorneno.library.core.model.OpenPayIntegrator
import mx.lorneno.library.core.model.OpenPayResult
import org.junit.After
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Tap on phone is switched off in this build (TapOnPhoneHelper): an integrator that passes
 * the product gate is answered NotImplemented.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = [RestJobsServer.SANDBOX])
class TapOnPhoneJobsTest {
    @After
    fun stop() = RestJobsServer.reset()

    @Test
    fun anIntegratorThatPassesTheGateIsToldTapOnPhoneIsNotImplemented() = runBlocking {
        RestJobsServer.initSdk(OpenPayIntegrator.MPOS)

        val init = OpenPaySdk.tapOnPhoneController.initTapOnPhone()
        val manualInit = OpenPaySdk.tapOnPhoneController.initTsdkManualInitializer()

        // assertSame checks identity, so NotImplemented must be one shared instance; the cast
        // fails the test with a ClassCastException if either call returns anything other than a
        // Failure.
        assertSame(OpenPayError.NotImplemented, (init as OpenPayResult.Failure).error)
        assertSame(OpenPayError.NotImplemented, (manualInit as OpenPayResult.Failure).error)
    }
}
