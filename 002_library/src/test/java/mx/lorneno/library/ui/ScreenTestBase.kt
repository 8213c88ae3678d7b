/*
 * Base class for Compose screen tests. A subclass calls initSdk before it shows a screen, then
 * polls with awaitOnMain until the screen reaches the state it expects, and stopServer runs after
 * each test. JUnit builds a new instance for each test method, so each test gets its own
 * MockWebServer. The LOG_HOST system property and the OpenPaySdk singleton are process-wide,
 * though, and they are the state that passes between tests.
 */
package mx.lorneno.library.ui

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import mx.lorneno.library.core.OpenPaySdk
import mx.lorneno.library.core.model.OpenPayConfiguration
import mx.lorneno.library.core.model.OpenPayCountryFactory
import mx.lorneno.library.core.model.OpenPayEnvironmentFactory
import mx.lorneno.library.core.model.OpenPayIntegrator
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.fail
import org.junit.Rule

/**
 * The screens read OpenPaySdk.integrator, so every test starts the SDK as an app does, against a
 * local server that answers 500 to the API and to the log webhook alike.
 */
abstract class ScreenTestBase {
    /**
     * An empty rule launches no activity itself; the tests use it for waitForIdle, which
     * synchronizes with the composition the test opens.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    protected val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            // Every path gets the same 500, whatever the method or body, so screens run their
            // failure handling without real network.
            override fun dispatch(request: RecordedRequest) = MockResponse().setResponseCode(500)
        }
    }

    protected fun initSdk(integrator: OpenPayIntegrator) {
        // The server must be started before its port is read into the URLs below.
        server.start()
        // The log host points at the same local server, so log uploads also get the 500 answer.
        System.setProperty(LOG_HOST, "http://127.0.0.1:${server.port}")
        // The URL keeps the {country} placeholder, and the 5 second connect timeout bounds how
        // long a failed call can take.
        OpenPaySdk.init(
            ApplicationProvider.getApplicationContext(),
            OpenPayConfiguration(
                environment = OpenPayEnvironmentFactory.createEnvironmentWithUrl(
                    "http://127.0.0.1:${server.port}/api-sdk-services-jws/{country}/", connectTimeoutSeconds = 5L
                ),
                country = OpenPayCountryFactory.createMexico(),
                integrator = integrator,
            )
        )
    }

    /** Runs the main looper and the screens' frames until the condition holds. */
    protected fun awaitOnMain(what: String, condition: () -> Boolean) {
        // The deadline uses wall-clock time and is fixed at 20 seconds from the first check.
        val end = System.currentTimeMillis() + 20_000
        // The condition is checked before any waiting, so a condition that already holds returns
        // at once.
        while (!condition()) {
            // fail throws an AssertionError, which ends both the loop and the test.
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            // waitForIdle lets pending recompositions and main-looper work finish before the
            // condition is checked again.
            compose.waitForIdle()
            // The short sleep keeps the loop from spinning between idle checks.
            Thread.sleep(10)
        }
    }

    @After
    fun stopServer() {
        // The property is cleared so the next test class does not inherit a port from a server
        // that is shut down.
        System.clearProperty(LOG_HOST)
        server.shutdown()
    }

    private companion object {
        const val LOG_HOST = "mx.lorneno.library.logHost"
    }
}
