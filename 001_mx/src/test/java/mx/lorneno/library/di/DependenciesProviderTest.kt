/*
 * Tests DependenciesProvider under Robolectric against MockWebServer instances, each set up by
 * initWith with a QA, Mexico configuration pointing at the given base URL. The first test stores a
 * token, merchant id and base URL, reads them back, then checks that a provided payment-link use
 * case sends its request with both path placeholders filled and both headers set. The second
 * downloads a PKCS12 through TMSModule and shows that only a client built from it completes a
 * client-authenticated TLS handshake.
 */
package mx.lorneno.library.di

import androidx.test.core.app.ApplicationProvider
import app.core.BaseUrlFetcher
import java.io.File
import java.security.KeyStore
import java.security.cert.CertificateFactory
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.TrustManagerFactory
import kotlinx.coroutines.runBlocking
import mx.lorneno.library.domain.model.Configuration
import mx.lorneno.library.domain.model.Country
import mx.lorneno.library.domain.model.Currency
import mx.lorneno.library.domain.model.Environment
import mx.lorneno.library.domain.model.IntegratorTags
import mx.lorneno.library.domain.model.link.PaymentLinkFilter
import mx.lorneno.library.domain.util.Result
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DependenciesProviderTest {
    /**
     * Each test calls start itself, and stop shuts the server down after every test.
     */
    private val server = MockWebServer()

    @After
    fun stop() = server.shutdown()

    /**
     * The base URL keeps its {country} segment, and Country's "484" is the code the first test
     * expects in its place.
     */
    private fun initWith(baseUrl: String) = DependenciesProvider.init(
        ApplicationProvider.getApplicationContext(),
        Configuration(
            environment = Environment(name = "QA", apiBaseUrl = baseUrl, connectTimeoutSeconds = 5),
            country = Country("Mexico", "484", Currency("Peso", "$", "MXN", "484")),
            tags = IntegratorTags.MPOS,
        )
    )

    @Test
    fun aProvidedUseCaseCallsTheServerAsTheStoredMerchantWithTheStoredToken() = runBlocking {
        server.start()
        // {country} has no dollar sign, so Kotlin leaves it in the string as written.
        val baseUrl = "http://${server.hostName}:${server.port}/api-sdk-services-jws/{country}/"
        initWith(baseUrl)
        DependenciesProvider.tokenRepository.saveJwtToken("jwt-1")
        DependenciesProvider.apiConnectionRepository.saveMerchantId("m123")
        DependenciesProvider.apiConnectionRepository.saveBaseUrl(baseUrl)
        assertEquals("jwt-1", DependenciesProvider.tokenRepository.getLastJwtToken())
        assertEquals("m123", MerchantIdFetcher().fetch())
        assertEquals(baseUrl, BaseUrlFetcher().fetch())

        // The response is queued before the use case runs, and the empty JSON array is enough for
        // a Result.Success.
        server.enqueue(MockResponse().setBody("[]"))
        val getLinks = DependenciesProvider.PaymentLinkModule.provideGetAllPaymentLinksUseCase()
        val links = getLinks(PaymentLinkFilter(limit = 5))

        assertTrue(links is Result.Success)
        // takeRequest blocks until the server has recorded the use case's request.
        val request = server.takeRequest()
        // {country} became Mexico's code and ${merchant.id} the stored merchant.
        assertEquals("/api-sdk-services-jws/484/m123/checkouts?limit=5", request.path)
        assertEquals("m123", request.getHeader("merchantId"))
        assertEquals("Bearer jwt-1", request.getHeader("Authorization"))
    }

    @Test
    fun theTmsCertificateOpensAClientAuthenticatedTlsConnectionToAHostSignedByTheRawCa() = runBlocking {
        server.start()
        initWith("http://${server.hostName}:${server.port}/api-sdk-services-jws/{country}/")
        // The stand-in's test key store, under the password of a non-production environment.
        server.enqueue(MockResponse().setBody(Buffer().write(File(TLS, "client-test.p12").readBytes())))
        // The key store is fetched from the first server, and !! fails the test if
        // downloadCertificate yields null.
        val config = DependenciesProvider.TMSModule.downloadCertificate(server.url("/files/client.p12").toString())!!

        val tms = MockWebServer()
        // The false argument turns off tunnel-proxy mode, so the server speaks TLS directly.
        tms.useHttps(tmsServerContext().socketFactory, false)
        tms.requireClientAuth()
        tms.enqueue(MockResponse().setBody("isoString=ok"))
        tms.start()
        try {
            val url = tms.url("/login")
            // A default client sends no certificate and does not trust the test CA, so the
            // handshake must fail.
            assertThrows(SSLHandshakeException::class.java) {
                OkHttpClient().newCall(Request.Builder().url(url).build()).execute()
            }
            // The downloaded configuration gives both the client key material and the trust
            // manager for the server's certificate.
            val client = OkHttpClient.Builder().sslSocketFactory(config.sslSocketFactory, config.trustManager).build()
            client.newCall(Request.Builder().url(url).build()).execute().use {
                assertEquals("isoString=ok", it.body!!.string())
            }
            // Seen from the server, the peer principal is the subject of the certificate the
            // client presented.
            val clientCertificate = tms.takeRequest().handshake!!.peerPrincipal!!.name
            assertTrue(clientCertificate, clientCertificate.contains("CN=STANDIN-SDK-CLIENT"))
        } finally {
            // The server is closed even when an assertion above fails.
            tms.shutdown()
        }
    }

    /** The stand-in TMS server: its own key, and only clients whose certificate the test CA signed. */
    private fun tmsServerContext(): SSLContext {
        val keys = KeyStore.getInstance("PKCS12").apply {
            File(TLS, "server.p12").inputStream().use { load(it, SERVER_PASSWORD) }
        }
        // A fresh key store loaded with nulls starts empty, so the CA added next is the only one
        // trusted.
        val trusted = KeyStore.getInstance(KeyStore.getDefaultType()).apply {
            load(null, null)
            File(TLS, "ca.pem").inputStream().use {
                setCertificateEntry("ca", CertificateFactory.getInstance("X.509").generateCertificate(it))
            }
        }
        val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
            .apply { init(keys, SERVER_PASSWORD) }
        val tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(trusted) }
        // A null SecureRandom makes the context use its default source.
        return SSLContext.getInstance("TLS").apply { init(kmf.keyManagers, tmf.trustManagers, null) }
    }

    private companion object {
        /** The stand-in server's certificates (stubs/server/data/tls/make-certs.sh). */
        val TLS = File("../stubs/server/data/tls")
        val SERVER_PASSWORD = "standin-server".toCharArray()
    }
}
