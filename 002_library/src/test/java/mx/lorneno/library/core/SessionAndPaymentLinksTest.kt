/*
 * Sets the SDK's session values and reads them back, then drives each payment link call through
 * the mock server in RestJobsServer. start runs before every test and stop runs after it, and each
 * call test sets the answer, calls OpenPaySdk.paymentLink and checks both the parsed result and
 * the request taken with takeCall. The link helper builds the checkout JSON that most of the link
 * answers share.
 */
package mx.lorneno.library.core

import app.core.BaseUrlFetcher
import app.core.DeviceInfoFetcher
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import mx.lorneno.library.core.RestJobsServer.MERCHANT
import mx.lorneno.library.core.RestJobsServer.MERCHANT_PATH
import mx.lorneno.library.core.RestJobsServer.REFUND_TOKEN
import mx.lorneno.library.core.RestJobsServer.TOKEN
import mx.lorneno.library.core.RestJobsServer.json
import mx.lorneno.library.core.RestJobsServer.takeCall
import mx.lorneno.library.core.model.OpenPayCreatePaymentLink
import mx.lorneno.library.core.model.OpenPayCustomer
import mx.lorneno.library.core.model.OpenPayPaymentLink
import mx.lorneno.library.core.model.OpenPayPaymentLinkFilter
import mx.lorneno.library.core.model.OpenPayPaymentLinkStatus
import mx.lorneno.library.core.model.OpenPayResult
import mx.lorneno.library.core.model.OpenPayUpdatePaymentLink
import mx.lorneno.library.data.BuildConfig as DataBuildConfig
import mx.lorneno.library.domain.model.DeviceInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The set-up and session values and the payment links, through OpenPaySdk. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = [RestJobsServer.SANDBOX])
class SessionAndPaymentLinksTest {

    /**
     * Every test depends on the SDK being started here with the TOKEN, REFUND_TOKEN and MERCHANT
     * constants that the assertions compare against.
     */
    @Before
    fun start() = runBlocking { RestJobsServer.initSdk() }

    /**
     * reset runs even when a test fails, so the values set in the first test do not carry over to
     * the next.
     */
    @After
    fun stop() = RestJobsServer.reset()

    @Test
    fun theSessionValuesTheAppSetsAreHeldAndReadBack() = runBlocking {
        // These setters overwrite the values that initSdk put in place. The getters below show
        // that the new values replace them.
        OpenPaySdk.setAuthToken("jwt-2")
        OpenPaySdk.setAuthRefundToken("jwt-refund-2")
        OpenPaySdk.setMerchantId("m456")
        OpenPaySdk.setBaseUrl("http://127.0.0.1:9/api-sdk-services-jws/{country}/")
        OpenPaySdk.setDeviceInfo("3.2.1", "SERIAL-9")

        assertEquals("jwt-2", OpenPaySdk.authToken())
        assertEquals("jwt-refund-2", OpenPaySdk.refundToken())
        assertEquals("m456", OpenPaySdk.getMerchantId())
        // BaseUrlFetcher and DeviceInfoFetcher are new instances, yet they return what was set on
        // OpenPaySdk, so both read the same shared state. The {country} placeholder is returned as
        // it was set.
        assertEquals("http://127.0.0.1:9/api-sdk-services-jws/{country}/", BaseUrlFetcher().fetch())
        assertEquals(DeviceInfo(appVersion = "3.2.1", deviceSerial = "SERIAL-9"), DeviceInfoFetcher().fetch())
        // The version reported by the SDK is compared with SDK_VERSION in the data module's
        // BuildConfig.
        assertEquals(DataBuildConfig.SDK_VERSION, OpenPaySdk.sdkVersion())
    }

    @Test
    fun createPayLinkPostsTheLinkForTheMerchantWithTheAuthToken() = runBlocking {
        RestJobsServer.answer = { json(link("ck_1")) }

        // The request carries no currency, yet the body below has "MXN", so the SDK fills the
        // currency in.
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
        // The merchant is sent in a merchantId header as well as in the path.
        assertEquals(MERCHANT, call.getHeader("merchantId"))
        val body = JsonParser.parseString(call.body.readUtf8()).asJsonObject
        assertEquals("150.5", body["amount"].asString)
        assertEquals("o-1", body["order_id"].asString)
        assertEquals("MXN", body["currency"].asString)
        assertEquals("ana@example.com", body["customer"].asJsonObject["email"].asString)
    }

    /**
     * A 404 answer with error_code 1005 is read as an empty list wrapped in Success, not as a
     * Failure.
     */
    @Test
    fun getAllPaymentLinksListsTheLinksAndReadsNotFoundAsNone() = runBlocking {
        val filter = OpenPayPaymentLinkFilter(limit = 5, status = listOf(OpenPayPaymentLinkStatus.AVAILABLE))
        RestJobsServer.answer = { json("[${link("ck_1")}]") }
        val listed = OpenPaySdk.paymentLink.getAllPaymentLinks(filter)
        assertEquals(listOf("ck_1"), (listed as OpenPayResult.Success).data.map { it.id })
        // The status list is written into the query as status=AVAILABLE, after limit.
        assertEquals("$MERCHANT_PATH/checkouts?limit=5&status=AVAILABLE", takeCall().path)

        RestJobsServer.answer = { json("""{"http_code":404,"error_code":1005,"description":"No links"}""", 404) }
        val none = OpenPaySdk.paymentLink.getAllPaymentLinks(filter)

        assertEquals(emptyList<OpenPayPaymentLink>(), (none as OpenPayResult.Success).data)
        assertEquals("GET", takeCall().method)
    }

    @Test
    fun checkPaymentLinkReadsTheLinkWithTheChargeThatPaidIt() = runBlocking {
        val charge = """{"id":"tx1","authorization":"123456","transaction_type":"charge","status":"completed",
            "amount":150.5,"method":"card","creation_date":"2025-01-02T10:00:00","currency":"MXN","order_id":"o-1"}"""
        // The charge JSON is put in raw where the link helper would otherwise write null, so the
        // link's transaction must parse as a nested object.
        RestJobsServer.answer = { json(link("ck_1", status = "PROCESSED", transaction = charge)) }

        val link = (OpenPaySdk.paymentLink.checkPaymentLink("ck_1") as OpenPayResult.Success).data

        assertEquals(OpenPayPaymentLinkStatus.PROCESSED, link.status)
        assertEquals("tx1", link.transaction?.id)
        assertEquals("123456", link.transaction?.authorization)
        assertEquals("GET $MERCHANT_PATH/checkouts/ck_1", takeCall().let { "${it.method} ${it.path}" })
    }

    @Test
    fun updatePaymentLinkPutsTheNewExpirationDateAndStatus() = runBlocking {
        RestJobsServer.answer = { json(link("ck_1")) }

        val result = OpenPaySdk.paymentLink.updatePaymentLink(
            OpenPayUpdatePaymentLink(
                id = "ck_1", status = OpenPayPaymentLinkStatus.AVAILABLE,
                expirationDate = "2031-06-30T10:00:00", sendEmail = true,
            )
        )

        assertEquals(OpenPayPaymentLinkStatus.AVAILABLE, (result as OpenPayResult.Success).data.status)
        val call = takeCall()
        // The new status goes in the query string, while the expiration date and send_email go in
        // the body.
        assertEquals("PUT $MERCHANT_PATH/checkouts/ck_1?status=AVAILABLE", "${call.method} ${call.path}")
        val body = JsonParser.parseString(call.body.readUtf8()).asJsonObject
        assertEquals("2031-06-30T10:00:00", body["expiration_date"].asString)
        assertTrue(body["send_email"].asBoolean)
    }

    @Test
    fun expireAndCancelPaymentLinkPutTheirStatus() = runBlocking {
        // Each pair holds a status and a bound reference to the SDK method that should set that
        // status, so both methods are checked the same way.
        for ((status, change) in listOf(
            OpenPayPaymentLinkStatus.EXPIRED to OpenPaySdk.paymentLink::expirePaymentLink,
            OpenPayPaymentLinkStatus.CANCELLED to OpenPaySdk.paymentLink::cancelPaymentLink,
        )) {
            // The answer is replaced on each pass so that the returned link carries the status of
            // the method under test.
            RestJobsServer.answer = { json(link("ck_1", status = status.name)) }

            val result = change("ck_1")

            assertEquals(status, (result as OpenPayResult.Success).data.status)
            val call = takeCall()
            assertEquals("PUT $MERCHANT_PATH/checkouts/ck_1?status=${status.name}", "${call.method} ${call.path}")
            // These two calls carry their change only in the query, so the body must be exactly an
            // empty JSON object.
            assertEquals("{}", call.body.readUtf8())
        }
    }

    @Test
    fun refundPaymentLinkRefundsTheChargeWithTheRefundToken() = runBlocking {
        RestJobsServer.answer = {
            json("""{"id":"tx1","authorization":"123456","transaction_type":"charge","status":"completed",
                "amount":150.5,"method":"card","creation_date":"2025-01-02T10:00:00","currency":"MXN","order_id":"o-1",
                "refund":{"id":"tr1","operation_date":"2025-01-03T10:00:00","authorization":"654321","amount":150.5,
                "transaction_type":"refund","status":"completed","conciliated":false,"currency":"MXN"}}""")
        }

        // A refund is sent on the charge id, under charges/{id}/refund, not on the link id.
        val charge = (OpenPaySdk.paymentLink.refundPaymentLink("tx1") as OpenPayResult.Success).data

        assertEquals("tx1", charge.id)
        assertEquals("tr1", charge.refund?.id)
        assertEquals(150.5, charge.refund!!.amount, 0.0)
        val call = takeCall()
        assertEquals("POST $MERCHANT_PATH/charges/tx1/refund", "${call.method} ${call.path}")
        // Refunds use REFUND_TOKEN, not the TOKEN that the other link calls send.
        assertEquals("Bearer $REFUND_TOKEN", call.getHeader("Authorization"))
    }

    @Test
    fun getPaymentPlansListsTheMonthsOfferedForTheAmountAndReadsNoDataAsNone() = runBlocking {
        RestJobsServer.answer = { json("""{"status":"SUCCESS","data":[3,6,9,12]}""") }
        val plans = OpenPaySdk.paymentLink.getPaymentPlans(1500.0)
        assertEquals(listOf(3, 6, 9, 12), (plans as OpenPayResult.Success).data)
        // This path does not start with MERCHANT_PATH. {country} is replaced by 484, the merchant
        // goes after terminals, and the Double amount prints as 1500.0.
        assertEquals("/api-sdk-services-jws/484/allowed-payments-msi/terminals/$MERCHANT?amount=1500.0", takeCall().path)

        // An answer without data must give an empty list, not a Failure.
        RestJobsServer.answer = { json("""{"status":"SUCCESS"}""") }
        val none = OpenPaySdk.paymentLink.getPaymentPlans(100.0)

        assertEquals(emptyList<Int>(), (none as OpenPayResult.Success).data)
        assertEquals("GET", takeCall().method)
    }

    @Test
    fun refundControlAsksWithTheRefundTokenWhetherTheTerminalMayRefundTheAmount() = runBlocking {
        RestJobsServer.answer = {
            json("""{"trace_id":"t4","timestamp":"2025-01-01T10:00:00Z","status":"SUCCESS","data":{"is_valid":false,
                "refund_control_enabled":true,"current_balance":-20.0,"available_balance":0.0}}""")
        }

        // The serial goes into the path and the amount into the body, and the call uses the refund
        // token. A negative current balance such as -20.0 is parsed unchanged.
        val control = (OpenPaySdk.paymentLink.refundControl("STANDIN0002", 100.0) as OpenPayResult.Success).data

        assertFalse(control.isValid)
        assertTrue(control.refundControlEnabled)
        assertEquals(-20.0, control.currentBalance, 0.0)
        assertEquals(0.0, control.availableBalance, 0.0)
        val call = takeCall()
        assertEquals("POST $MERCHANT_PATH/smartpos/terminals/refund-control/STANDIN0002", "${call.method} ${call.path}")
        assertEquals("Bearer $REFUND_TOKEN", call.getHeader("Authorization"))
        assertEquals(100.0, JsonParser.parseString(call.body.readUtf8()).asJsonObject["amount"].asDouble, 0.0)
    }

    private fun link(id: String, status: String = "AVAILABLE", transaction: String = "null") = """
        {"id":"$id","amount":150.5,"description":"Mug","order_id":"o-1","currency":"MXN","iva":"0",
         "status":"$status","checkout_link":"http://127.0.0.1/checkout/$id",
         "creation_date":"2025-01-01T10:00:00","expiration_date":"2030-01-01T10:00:00",
         "customer":{"name":"Ana","email":"ana@example.com"},"transaction":$transaction}
    """.trimIndent()
}
