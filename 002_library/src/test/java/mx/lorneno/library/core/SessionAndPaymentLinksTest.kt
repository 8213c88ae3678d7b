package mx.lorneno.library.core

import app.core.BaseUrlFetcher
import app.core.DeviceInfoFetcher
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import mx.lorneno.library.core.RestJobsServer.MERCHANT
import mx.lorneno.library.core.RestJobsServer.MERCHANT_PATH
import mx.lorneno.library.core.RestJobsServer.TOKEN
import mx.lorneno.library.core.RestJobsServer.json
import mx.lorneno.library.core.RestJobsServer.takeCall
import mx.lorneno.library.core.model.OpenPayCreatePaymentLink
import mx.lorneno.library.core.model.OpenPayCustomer
import mx.lorneno.library.core.model.OpenPayPaymentLink
import mx.lorneno.library.core.model.OpenPayPaymentLinkFilter
import mx.lorneno.library.core.model.OpenPayPaymentLinkStatus
import mx.lorneno.library.core.model.OpenPayResult
import mx.lorneno.library.data.BuildConfig as DataBuildConfig
import mx.lorneno.library.domain.model.DeviceInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Jobs 1–4 (set-up and session values) and the payment links (14, 15), through OpenPaySdk. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = [RestJobsServer.SANDBOX])
class SessionAndPaymentLinksTest {

    @Before
    fun start() = runBlocking { RestJobsServer.initSdk() }

    @After
    fun stop() = RestJobsServer.reset()

    @Test
    fun theSessionValuesTheAppSetsAreHeldAndReadBack() = runBlocking {
        OpenPaySdk.setAuthToken("jwt-2")
        OpenPaySdk.setAuthRefundToken("jwt-refund-2")
        OpenPaySdk.setMerchantId("m456")
        OpenPaySdk.setBaseUrl("http://127.0.0.1:9/api-sdk-services-jws/{country}/")
        OpenPaySdk.setDeviceInfo("3.2.1", "SERIAL-9")

        assertEquals("jwt-2", OpenPaySdk.authToken())
        assertEquals("jwt-refund-2", OpenPaySdk.refundToken())
        assertEquals("m456", OpenPaySdk.getMerchantId())
        assertEquals("http://127.0.0.1:9/api-sdk-services-jws/{country}/", BaseUrlFetcher().fetch())
        assertEquals(DeviceInfo(appVersion = "3.2.1", deviceSerial = "SERIAL-9"), DeviceInfoFetcher().fetch())
        assertEquals(DataBuildConfig.SDK_VERSION, OpenPaySdk.sdkVersion())
    }

    @Test
    fun createPayLinkPostsTheLinkForTheMerchantWithTheAuthToken() = runBlocking {
        RestJobsServer.answer = { json(link("ck_1")) }

        val result = OpenPaySdk.paymentLink.createPayLink(
            OpenPayCreatePaymentLink(
                amount = 150.5, description = "Mug", orderId = "o-1", iva = "0", redirectUrl = "",
                expirationDate = "2030-01-01T10:00:00", sendEmail = false,
                customer = OpenPayCustomer(name = "Ana", email = "ana@example.com"),
            )
        )

        val link = (result as OpenPayResult.Success).data
        assertEquals("ck_1", link.id)
        assertEquals(OpenPayPaymentLinkStatus.AVAILABLE, link.status)
        assertEquals("http://127.0.0.1/checkout/ck_1", link.checkoutLink)
        assertEquals("ana@example.com", link.customer.email)
        val call = takeCall()
        assertEquals("POST", call.method)
        assertEquals("$MERCHANT_PATH/checkouts", call.path)
        assertEquals("Bearer $TOKEN", call.getHeader("Authorization"))
        assertEquals(MERCHANT, call.getHeader("merchantId"))
        val body = JsonParser.parseString(call.body.readUtf8()).asJsonObject
        assertEquals("150.5", body["amount"].asString)
        assertEquals("o-1", body["order_id"].asString)
        assertEquals("MXN", body["currency"].asString)
        assertEquals("ana@example.com", body["customer"].asJsonObject["email"].asString)
    }

    @Test
    fun getAllPaymentLinksListsTheLinksAndReadsNotFoundAsNone() = runBlocking {
        val filter = OpenPayPaymentLinkFilter(limit = 5, status = listOf(OpenPayPaymentLinkStatus.AVAILABLE))
        RestJobsServer.answer = { json("[${link("ck_1")}]") }
        val listed = OpenPaySdk.paymentLink.getAllPaymentLinks(filter)
        assertEquals(listOf("ck_1"), (listed as OpenPayResult.Success).data.map { it.id })
        assertEquals("$MERCHANT_PATH/checkouts?limit=5&status=AVAILABLE", takeCall().path)

        RestJobsServer.answer = { json("""{"http_code":404,"error_code":1005,"description":"No links"}""", 404) }
        val none = OpenPaySdk.paymentLink.getAllPaymentLinks(filter)

        assertEquals(emptyList<OpenPayPaymentLink>(), (none as OpenPayResult.Success).data)
        assertEquals("GET", takeCall().method)
    }

    private fun link(id: String) = """
        {"id":"$id","amount":150.5,"description":"Mug","order_id":"o-1","currency":"MXN","iva":"0",
         "status":"AVAILABLE","checkout_link":"http://127.0.0.1/checkout/$id",
         "creation_date":"2025-01-01T10:00:00","expiration_date":"2030-01-01T10:00:00",
         "customer":{"name":"Ana","email":"ana@example.com"}}
    """.trimIndent()
}
