package mx.lorneno.library.core

import androidx.test.core.app.ApplicationProvider
import java.net.InetAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import mx.lorneno.library.core.model.OpenPayConfiguration
import mx.lorneno.library.core.model.OpenPayCountry
import mx.lorneno.library.core.model.OpenPayCurrency
import mx.lorneno.library.core.model.OpenPayEnvironmentFactory
import mx.lorneno.library.core.model.OpenPayIntegrator
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

/**
 * The payment server and the log webhook for the REST job tests, on 127.0.0.1.
 *
 * One server for the sandbox: OpenPaySdk builds each controller once (by lazy) over the Retrofit
 * API and log host of the init before it, so a controller keeps the server it first saw. The test
 * classes that use it name [SANDBOX] in @Config, which gives them a Robolectric sandbox (class
 * loader, so OpenPaySdk and DependenciesProvider) of their own: controllers that other tests built
 * against their servers are not these. Each test sets [answer] and calls [initSdk]; the Rapid7
 * posts land in [logLines], every other call in [apiCalls].
 */
internal object RestJobsServer {
    /** A package with no classes: naming it in @Config(instrumentedPackages) only sets the sandbox apart. */
    const val SANDBOX = "mx.lorneno.library.core.restjobs"
    /** Another such package, for a test whose SDK starts in another country. */
    const val ABROAD_SANDBOX = "mx.lorneno.library.core.restjobs.abroad"
    /** And one for the tests whose SDK starts in Colombia. */
    const val COLOMBIA_SANDBOX = "mx.lorneno.library.core.restjobs.colombia"
    const val MERCHANT = "m123"
    const val TOKEN = "jwt-1"
    const val REFUND_TOKEN = "jwt-refund-1"
    /** The base path with Mexico's code in place of {country} and the merchant after it. */
    const val MERCHANT_PATH = "/api-sdk-services-jws/484/$MERCHANT"
    private const val LOG_HOST = "mx.lorneno.library.logHost"

    val apiCalls = LinkedBlockingQueue<RecordedRequest>()
    val logLines = LinkedBlockingQueue<RecordedRequest>()

    @Volatile
    var answer: (RecordedRequest) -> MockResponse = { MockResponse().setResponseCode(404) }

    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.path.orEmpty().startsWith("/v1/noformat/")) {
                    logLines.add(request)
                    MockResponse()
                } else {
                    apiCalls.add(request)
                    answer(request)
                }
        }
        start(InetAddress.getByName("127.0.0.1"), 0)
        Runtime.getRuntime().addShutdownHook(Thread { shutdown() })
    }

    /** The base URL an integrating app gives createEnvironmentWithUrl. */
    val baseUrl: String get() = server.url("/api-sdk-services-jws/{country}/").toString()

    /**
     * Points the log webhook here and starts the SDK for [country] with [integrator], as an
     * integrating app does. The tokens and merchant are set first: a TERCEROS_1 init already calls.
     */
    suspend fun initSdk(
        integrator: OpenPayIntegrator = OpenPayIntegrator.MPOS,
        country: OpenPayCountry = OpenPayCountry("Mexico", "484", OpenPayCurrency.createMXN()),
    ) {
        apiCalls.clear()
        logLines.clear()
        System.setProperty(LOG_HOST, "http://127.0.0.1:${server.port}")
        OpenPaySdk.setAuthToken(TOKEN)
        OpenPaySdk.setAuthRefundToken(REFUND_TOKEN)
        OpenPaySdk.setMerchantId(MERCHANT)
        OpenPaySdk.init(
            ApplicationProvider.getApplicationContext(),
            OpenPayConfiguration(
                environment = OpenPayEnvironmentFactory.createEnvironmentWithUrl(baseUrl, connectTimeoutSeconds = 20),
                country = country,
                integrator = integrator,
            )
        )
    }

    /** What [initSdk] set that outlives the test. */
    fun reset() {
        System.clearProperty(LOG_HOST)
        answer = { MockResponse().setResponseCode(404) }
    }

    fun takeCall(): RecordedRequest =
        apiCalls.poll(20, TimeUnit.SECONDS) ?: throw AssertionError("No call reached the payment server")

    fun takeLogLine(): RecordedRequest =
        logLines.poll(20, TimeUnit.SECONDS) ?: throw AssertionError("No log line reached the log host")

    fun json(body: String, code: Int = 200): MockResponse =
        MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(body)

    /** The merchant an init fetches, with the products [productTypes] (quoted, comma-separated) and no others. */
    fun merchantOffering(productTypes: String): MockResponse = json(
        """{"id":"$MERCHANT","merchant_name":"Cafe Sol","update_bines":false,"update_version":false,
        "slot_key":{"key_name":"K1","processor":"BANCOMER","slot_key":"1"},"slot_keys":[],"product_types":[$productTypes]}"""
    )
}
