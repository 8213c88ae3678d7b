/*
 * Tests the request interceptors and the JWT authenticator on a bare OkHttp client, with no
 * Retrofit and no Robolectric. Each test builds a client holding only the pieces it checks, queues
 * server responses, sends plain requests, and then reads the recorded requests in arrival order
 * and the status codes the caller saw. The token and merchant stores are in-memory and are filled
 * inside each test before the calls that read them.
 */
package mx.lorneno.library.data.datasource.remote.interceptors

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import mx.lorneno.library.data.datasource.local.InMemoryApiConnectionDataSourceImpl
import mx.lorneno.library.data.datasource.local.InMemoryTokenDataSourceImpl
import mx.lorneno.library.data.repository.ApiConnectionRepositoryImpl
import mx.lorneno.library.data.repository.AuthTokenRepositoryImpl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

class InterceptorsTest {
    private val server = MockWebServer()
    private val tokens = AuthTokenRepositoryImpl(InMemoryTokenDataSourceImpl())
    private val connection = ApiConnectionRepositoryImpl(InMemoryApiConnectionDataSourceImpl())

    @After
    fun stop() = server.shutdown()

    /**
     * The timeout is set first, and then the test's builder block adds its interceptors or
     * authenticator.
     */
    private fun client(build: OkHttpClient.Builder.() -> Unit) = OkHttpClient.Builder()
        .callTimeout(20, TimeUnit.SECONDS).apply(build).build()

    /**
     * Sends a GET, or a POST with an empty JSON object when post is set, optionally with one extra
     * header. It returns the final status code the caller sees after any authenticator retry.
     */
    private fun OkHttpClient.call(path: String, post: Boolean = false, header: Pair<String, String>? = null): Int {
        val request = Request.Builder().url(server.url(path))
            .apply { if (post) post("{}".toRequestBody()) }
            .apply { header?.let { header(it.first, it.second) } }
            .build()
        // use closes the response, so the connection is released before the next call.
        return newCall(request).execute().use { it.code }
    }

    private fun recorded(): RecordedRequest = server.takeRequest(20, TimeUnit.SECONDS)!!

    @Test
    fun countrySegmentIsReplacedAndMerchantAndParamHeadersAreSet() {
        runBlocking { connection.saveMerchantId("m123") }
        server.enqueue(MockResponse())
        val client = client {
            addInterceptor(HeaderParamsInterceptor(mapOf(HeaderKeys.HEADER_SOURCE to HeaderValues.HEADER_VALUE_SO)))
            addInterceptor(CountryHeaderInterceptor("mx"))
            addInterceptor(MerchantHeaderInterceptor(connection))
        }

        // The request already carries its own source header, "web", and the path keeps a literal
        // {country} segment.
        client.call("/api-sdk-services-jws/{country}/m123/transactions?limit=5", header = "source" to "web")

        val request = recorded()
        // Only the country segment changes; the merchant segment and the query string pass through
        // as sent.
        assertEquals("/api-sdk-services-jws/mx/m123/transactions?limit=5", request.path)
        assertEquals("m123", request.getHeader("merchantId"))
        // The parameter headers replace a same-named header the request already carried.
        assertEquals(listOf("Android"), request.headers.values("source"))
    }

    @Test
    fun refundPathsCarryTheRefundTokenAndOtherPathsTheAuthToken() {
        runBlocking {
            // Both tokens are stored, so the header can only differ by the path of each request.
            tokens.saveJwtToken("auth-jwt")
            tokens.saveJwtRefundToken("refund-jwt")
        }
        server.enqueue(MockResponse())
        server.enqueue(MockResponse())
        val client = client { addInterceptor(AuthHeaderInterceptor(tokens)) }

        // This path ends in /refund and gets the refund token; the terminal charge path below gets
        // the normal one.
        client.call("/api/mx/m123/charges/tr-1/refund", post = true)
        client.call("/api/mx/m123/terminals/SN1/charges", post = true)

        // Recorded requests come back in the order they were sent.
        assertEquals("Bearer refund-jwt", recorded().getHeader("Authorization"))
        assertEquals("Bearer auth-jwt", recorded().getHeader("Authorization"))
    }

    @Test
    fun unauthorizedIsRetriedWithTheStoredTokenAndNotWithoutOne() {
        // There is no AuthHeaderInterceptor here, so a first attempt never carries an
        // Authorization header; only a retry by the authenticator does.
        val client = client { authenticator(JwtOpenPayAuthenticator(tokens)) }

        // No stored token: the 401 reaches the caller and nothing is retried.
        server.enqueue(MockResponse().setResponseCode(401))
        assertEquals(401, client.call("/api/mx/m123/transactions"))
        // Exactly one request arrived, with no header.
        assertEquals(null, recorded().getHeader("Authorization"))

        runBlocking { tokens.saveJwtToken("stored-jwt") }
        server.enqueue(MockResponse().setResponseCode(401))
        server.enqueue(MockResponse().setResponseCode(200))
        // Two requests: the first without a token gets the 401, and the retry with the stored
        // token gets the 200. Together with the earlier one, the server has seen three.
        assertEquals(200, client.call("/api/mx/m123/transactions"))
        assertEquals(null, recorded().getHeader("Authorization"))
        assertEquals("Bearer stored-jwt", recorded().getHeader("Authorization"))
        assertEquals(3, server.requestCount)

        // The stored token is refused too: the 401 reaches the caller after that one retry.
        server.enqueue(MockResponse().setResponseCode(401))
        server.enqueue(MockResponse().setResponseCode(401))
        assertEquals(401, client.call("/api/mx/m123/transactions"))
        // Two more requests, the first attempt and one retry; the second 401 goes to the caller
        // instead of being retried again.
        assertEquals(5, server.requestCount)
    }
}
