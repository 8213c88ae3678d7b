/*
 * Builds an OkHttp client with the header interceptors and the JWT authenticator, and puts
 * Retrofit with Gson on top, aimed at a MockWebServer. It then drives the payment-link,
 * transaction and charge remote data sources through it. Every test first queues the server's
 * answer, then calls a data source, then checks both the recorded request (method, path, headers,
 * query and JSON body) and the Result it maps to. The token and merchant stores are filled before
 * the client is built, and the interceptors read from them on each request. Every logger call is
 * collected in one list, so tests can count which failures were logged and at what severity.
 */
package mx.lorneno.library.data.datasource.remote.datasource

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.math.BigDecimal
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import mx.lorneno.library.data.datasource.local.InMemoryApiConnectionDataSourceImpl
import mx.lorneno.library.data.datasource.local.InMemoryTokenDataSourceImpl
import mx.lorneno.library.data.datasource.remote.OpenPayAPI
import mx.lorneno.library.data.datasource.remote.interceptors.AuthHeaderInterceptor
import mx.lorneno.library.data.datasource.remote.interceptors.CountryHeaderInterceptor
import mx.lorneno.library.data.datasource.remote.interceptors.HeaderKeys
import mx.lorneno.library.data.datasource.remote.interceptors.HeaderParamsInterceptor
import mx.lorneno.library.data.datasource.remote.interceptors.HeaderValues
import mx.lorneno.library.data.datasource.remote.interceptors.JwtOpenPayAuthenticator
import mx.lorneno.library.data.datasource.remote.interceptors.MerchantHeaderInterceptor
import mx.lorneno.library.data.repository.ApiConnectionRepositoryImpl
import mx.lorneno.library.data.repository.AuthTokenRepositoryImpl
import mx.lorneno.library.data.util.ErrorHandlerImpl
import mx.lorneno.library.domain.model.CreateCharge
import mx.lorneno.library.domain.model.DeviceInfo
import mx.lorneno.library.domain.model.Error
import mx.lorneno.library.domain.model.IntegratorTags
import mx.lorneno.library.domain.model.eglobal.EncryptedCard
import mx.lorneno.library.domain.model.link.CreatePaymentLink
import mx.lorneno.library.domain.model.link.Customer
import mx.lorneno.library.domain.model.link.PaymentLinkFilter
import mx.lorneno.library.domain.model.link.PaymentLinkStatus
import mx.lorneno.library.domain.model.log.Rapid7LoggerLog
import mx.lorneno.library.domain.model.transaction.CardBrand
import mx.lorneno.library.domain.model.transaction.ProductType
import mx.lorneno.library.domain.model.transaction.StatusFilter
import mx.lorneno.library.domain.model.transaction.TransactionFilter
import mx.lorneno.library.domain.model.transaction.VoucherType
import mx.lorneno.library.domain.usecase.log.Rapid7LoggerUseCase
import mx.lorneno.library.domain.util.AsyncExecutor
import mx.lorneno.library.domain.util.Result
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The remote data sources against an in-test HTTP server, through Retrofit and OkHttp built as the
 * wiring builds them. Robolectric because every failure (and each charge) is logged through
 * LogUtils, which reads android.os.Build.
 */
@RunWith(RobolectricTestRunner::class)
class RemoteDataSourcesTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server and an empty log
     * list. The server starts on the first call to server.url in start.
     */
    private val server = MockWebServer()
    /**
     * The in-memory token and merchant stores are read by AuthHeaderInterceptor,
     * MerchantHeaderInterceptor and the authenticator on every request.
     */
    private val tokens = AuthTokenRepositoryImpl(InMemoryTokenDataSourceImpl())
    private val connection = ApiConnectionRepositoryImpl(InMemoryApiConnectionDataSourceImpl())
    private val errorHandler = ErrorHandlerImpl(null)
    private val tags = IntegratorTags.MPOS
    private val deviceInfo = DeviceInfo(appVersion = "2.3", deviceSerial = "SN-1")
    private val logs = mutableListOf<Rapid7LoggerLog>()
    /**
     * Keeps each log entry and reports success, so a logging call can never be what makes a data
     * source fail.
     */
    private val logger = object : Rapid7LoggerUseCase {
        override suspend fun invoke(rapid7LoggerLog: Rapid7LoggerLog): Result<Boolean> {
            logs += rapid7LoggerLog
            return Result.Success(true)
        }
    }
    /**
     * Runs each block to completion before run returns, so any logging the charge source hands to
     * the executor is already in logs when executeCharge returns.
     */
    private val direct = object : AsyncExecutor {
        override fun run(block: suspend () -> Unit) = runBlocking { block() }
    }
    private lateinit var api: OpenPayAPI

    @Before
    fun start() {
        // The repository calls suspend, and the values must be stored before the first request
        // reads them.
        runBlocking {
            connection.saveMerchantId("m123")
            tokens.saveJwtToken("auth-jwt")
        }
        // The interceptors run in the order they are added. The authenticator only comes into play
        // on a 401, and callTimeout keeps a stuck call from hanging the test past 20 seconds.
        val client = OkHttpClient.Builder()
            .addInterceptor(HeaderParamsInterceptor(mapOf(HeaderKeys.HEADER_SOURCE to HeaderValues.HEADER_VALUE_SO)))
            .addInterceptor(CountryHeaderInterceptor("mx"))
            .addInterceptor(MerchantHeaderInterceptor(connection))
            .addInterceptor(AuthHeaderInterceptor(tokens))
            .authenticator(JwtOpenPayAuthenticator(tokens))
            .callTimeout(20, TimeUnit.SECONDS)
            .build()
        // The base URL keeps a literal {country} segment, which CountryHeaderInterceptor replaces
        // on each request before it leaves the client.
        api = Retrofit.Builder()
            .baseUrl(server.url("/api-sdk-services-jws/{country}/"))
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()
            .create(OpenPayAPI::class.java)
    }

    @After
    fun stop() = server.shutdown()

    /**
     * Responses are served in the order they are queued, one for each request that arrives.
     */
    private fun answer(code: Int, body: String = "") =
        server.enqueue(MockResponse().setResponseCode(code).setBody(body))

    /**
     * takeRequest returns null when no request arrives within 20 seconds, and the !! then fails
     * the test instead of letting it wait forever.
     */
    private fun recorded(): RecordedRequest = server.takeRequest(20, TimeUnit.SECONDS)!!

    /** The path after the base, from the literal merchant segment on (the wiring fills it later). */
    private fun RecordedRequest.route() = requestUrl!!.pathSegments.let {
        // The Kotlin escape keeps ${merchant.id} as literal text, so the third segment reaches the
        // server unchanged. The second segment shows that {country} became "mx".
        assertEquals(listOf("api-sdk-services-jws", "mx", "\${merchant.id}"), it.take(3))
        // For example, .../mx/${merchant.id}/terminals/SN-1/charges gives
        // "terminals/SN-1/charges".
        it.drop(3).joinToString("/")
    }

    /**
     * readUtf8 drains the recorded body buffer, so json can be read only once for each recorded
     * request.
     */
    private fun RecordedRequest.json(): JsonObject = JsonParser.parseString(body.readUtf8()).asJsonObject

    private val errorBody = """{"http_code":"400","error_code":"1003","description":"El monto es invalido"}"""

    /**
     * This link has no expiration_date and has a null phone_number, and the mapped link turns both
     * into empty strings.
     */
    private val linkJson = """{"id":"lnk-1","amount":150.5,"description":"Playera","order_id":"ord-1",
        "currency":"MXN","iva":"16","status":"available","checkout_link":"https://pay.example/lnk-1",
        "creation_date":"2024-05-01T10:00:00","customer":{"name":"Ana","email":"ana@example.com",
        "last_name":"Lopez","phone_number":null}}"""

    /**
     * Each call builds a fresh data source over the same api, stores and log list.
     */
    private fun paymentLinks() =
        PaymentLinkRemoteDataSourceImpl(api, errorHandler, tags, logger, deviceInfo, connection)

    private fun eglobal() =
        EglobalRemoteDataSourceImpl(api, errorHandler, tags, logger, deviceInfo, connection, direct)

    @Test
    fun createPaymentLinkPostsTheLinkAndMapsTheAnswer() = runBlocking<Unit> {
        answer(200, linkJson)
        val customer = Customer("Ana", "ana@example.com", "Lopez", "5512345678", null)
        val create = CreatePaymentLink(
            amount = 150.5, description = "Playera", orderId = "ord-1", currency = "MXN", iva = "16",
            redirectUrl = "", expirationDate = "2024-05-08", sendEmail = true, customer = customer,
            paymentPlanLink = null, serial = "SN-1"
        )

        // If the result is a Failure, the cast throws and fails the test.
        val link = (paymentLinks().createPaymentLink(create) as Result.Success).data!!

        val request = recorded()
        assertEquals("POST", request.method)
        assertEquals("checkouts", request.route())
        assertEquals("Bearer auth-jwt", request.getHeader("Authorization"))
        assertEquals("m123", request.getHeader("merchantId"))
        assertEquals("Android", request.getHeader("source"))
        val body = request.json()
        // The amount goes out as the JSON number 150.5, and asString renders it as "150.5".
        assertEquals("150.5", body["amount"].asString)
        assertEquals("ord-1", body["order_id"].asString)
        // Neither origin nor product_type comes from CreatePaymentLink. The data source adds the
        // first, and the second comes from the MPOS integrator tags.
        assertEquals("APP_COBRO", body["origin"].asString)
        assertEquals("MPOS", body["product_type"].asString)
        assertEquals("2024-05-08", body["expiration_date"].asString)
        assertTrue(body["send_email"].asBoolean)
        assertFalse(body.has("redirect_url")) // an empty redirect URL is not sent
        assertEquals("Lopez", body["customer"].asJsonObject["last_name"].asString)
        assertEquals("5512345678", body["customer"].asJsonObject["phone_number"].asString)

        assertEquals("lnk-1", link.id)
        assertEquals(PaymentLinkStatus.AVAILABLE, link.status)
        assertEquals("https://pay.example/lnk-1", link.checkoutLink)
        // The response carried no expiration date, so the mapped value is empty rather than null.
        assertEquals("", link.expirationDate)
        assertEquals("", link.customer.phoneNumber)
        // A successful call logs nothing.
        assertTrue(logs.isEmpty())
    }

    @Test
    fun createPaymentLinkErrorBodyBecomesTheServerErrorAndIsLogged() = runBlocking<Unit> {
        answer(400, errorBody)
        val create = CreatePaymentLink(
            -1.0, "x", "ord-2", "MXN", "16", "https://shop.example", "2024-05-08", false,
            Customer("Ana", "ana@example.com", null, null, null), null, null
        )

        // This call gets a 400 with a JSON error body, and the mapped error takes its code and
        // message from error_code and description instead of from the HTTP status.
        val error = (paymentLinks().createPaymentLink(create) as Result.Failure).error

        assertTrue(error is Error.Server)
        assertEquals("1003", error.code)
        assertEquals("El monto es invalido", error.message)
        // single also asserts that exactly one entry was logged.
        assertEquals("SMART_POS_PAYMENT_LINK_SERVICE_CREATE", logs.single().actionType)
        assertEquals("m123", logs.single().merchantId)
        // The log message starts with the operation name and the HTTP status.
        assertTrue(logs.single().message.startsWith("CREATE_PAYMENT_LINK--400-"))
    }

    @Test
    fun listPaymentLinksSendsTheFiltersAndANotFoundIsAnEmptyList() = runBlocking<Unit> {
        answer(200, "[$linkJson]")
        val filter = PaymentLinkFilter(
            startDate = "2024-05-01", nameOrLastName = "Ana", limit = 10, offset = 20,
            status = listOf(PaymentLinkStatus.AVAILABLE, PaymentLinkStatus.EXPIRED)
        )

        val links = (paymentLinks().getAllPaymentLinks(filter) as Result.Success).data!!

        val request = recorded()
        assertEquals("GET", request.method)
        assertEquals("checkouts", request.route())
        val url = request.requestUrl!!
        assertEquals("2024-05-01", url.queryParameter("startDate"))
        assertEquals("Ana", url.queryParameter("nameOrLastName"))
        assertEquals("10", url.queryParameter("limit"))
        assertEquals("20", url.queryParameter("offset"))
        assertEquals("AVAILABLE,EXPIRED", url.queryParameter("status"))
        // Only the five filled-in filter fields appear in the query, and nothing else is added.
        assertEquals(setOf("startDate", "nameOrLastName", "limit", "offset", "status"), url.queryParameterNames)
        assertEquals(listOf("lnk-1"), links.map { it.id })

        answer(404, errorBody)
        // A 404 is read as "no links": the call succeeds with an empty list and logs nothing.
        assertEquals(emptyList<Any>(), (paymentLinks().getAllPaymentLinks(PaymentLinkFilter()) as Result.Success).data)
        assertTrue(logs.isEmpty())

        // Any other error status is still a failure.
        answer(500, errorBody)
        assertTrue(paymentLinks().getAllPaymentLinks(PaymentLinkFilter()) is Result.Failure)
    }

    @Test
    fun listTransactionsSendsTheFiltersAndMapsEachTransaction() = runBlocking<Unit> {
        // The answer has a null iva and no description field, and the mapping checks below cover
        // both.
        answer(
            200, """[{"id":"tr-1","status":"COMPLETED","creation_date":"2024-05-01T10:00:00",
            "amount":99.9,"method":"card","authorization":"801585","voucher_type":"purchase",
            "product_type":"tap_on_phone","read_mode":"07","iva":null,"currency":"MXN"}]"""
        )
        val filter = TransactionFilter(
            operationGte = "2024-05-01", operationLte = null, limit = 5, offset = 0, transactionId = null,
            paymentMethod = null, status = listOf(StatusFilter.COMPLETED, StatusFilter.FAILED),
            voucherType = VoucherType.PURCHASE, serial = "SN-1",
            productTypes = listOf(ProductType.MPOS, ProductType.TAP_ON_PHONE), cardType = null,
            cardBrand = CardBrand.VISA, amount = 99.9, orderId = null, reference = null, client = null
        )
        // As with the payment-link source, this source gets no executor.
        val source = TransactionsRemoteDataSourceImpl(api, errorHandler, tags, logger, deviceInfo, connection)

        val transactions = (source.getAllTransactions(filter) as Result.Success).data!!

        val request = recorded()
        assertEquals("GET", request.method)
        assertEquals("transactions", request.route())
        val url = request.requestUrl!!
        assertEquals("2024-05-01", url.queryParameter("operationGte"))
        assertEquals("COMPLETED,FAILED", url.queryParameter("status"))
        assertEquals("PURCHASE", url.queryParameter("voucherType"))
        // The filter has no origin field; the data source adds originChannel on its own.
        assertEquals("APP_COBRO", url.queryParameter("originChannel"))
        // Enum lists are sent as their names, joined with commas in list order.
        assertEquals("MPOS,TAP_ON_PHONE", url.queryParameter("productType"))
        assertEquals("VISA", url.queryParameter("cardBrand"))
        // The Double 99.9 is formatted as "99.9".
        assertEquals("99.9", url.queryParameter("amount"))
        // Null filter fields are left out of the query entirely.
        assertNull(url.queryParameter("operationLte"))
        val transaction = transactions.single()
        assertEquals("tr-1", transaction.id)
        assertEquals("801585", transaction.authorization)
        assertEquals(99.9, transaction.amount, 0.0)
        assertEquals(VoucherType.PURCHASE, transaction.voucherType)
        assertEquals(ProductType.TAP_ON_PHONE, transaction.productType)
        // The mapping derives formatTransaction, and this is the value it gives for this
        // transaction.
        assertEquals("C@1", transaction.formatTransaction)
        // A null iva maps to 0.0, and the missing description maps to an empty string.
        assertEquals(0.0, transaction.iva, 0.0)
        assertEquals("", transaction.description)

        // A Forbidden answer is an expired session.
        answer(403, """{"message":"Forbidden","status":"403"}""")
        val error = (source.getAllTransactions(filter) as Result.Failure).error
        // A 403 maps to Unauthorized, yet the error carries the code "401", not the HTTP status.
        assertTrue(error is Error.Unauthorized)
        assertEquals("401", error.code)
        // The earlier successful call logged nothing, so this is the only entry.
        assertEquals("TRANSACTIONS_SERVICE_GET_ALL", logs.single().actionType)
    }

    /**
     * The longitude is null and the amount has scale 2; both show up again in the request body
     * checks.
     */
    private fun charge() = CreateCharge(
        amount = BigDecimal("250.00"), currency = "MXN", description = "Venta", method = "card",
        orderId = "ord-9", paymentPlan = null, iva = 16.0,
        encryptedCard = EncryptedCard(
            holderName = "ANA LOPEZ", model = "A920", pinStatus = "0", readMode = "07", serialKey = "KSN",
            tokenES = "ES", tokenEZ = "EZ", track2Op = "T2", version = "1", versionName = "1.0", tokenEY = "EY",
            tokenCZ = "CZ", longitude = null, latitude = 19.4, serial = "SN-1", applicationPreferredName = "VISA",
            applicationLabel = "VISA DEBIT", multipleEncryption = false
        )
    )

    @Test
    fun executeChargePostsTheCardToTheTerminalAndMapsTheCharge() = runBlocking<Unit> {
        answer(
            200, """{"id":"ch-1","amount":250.0,"authorization":"123456","status":"completed",
            "conciliated":false,"creation_date":"2024-05-01T10:00:00","currency":"MXN","description":"Venta",
            "method":"card","operation_date":"2024-05-01T10:00:01","operation_type":"in","order_id":"ord-9",
            "transaction_type":"charge","card_points":{"amount":null,"remaining":0,"used":0},"read_mode":"07"}"""
        )

        // isTop true is what adds the source=TOP query parameter checked below.
        val charge = (eglobal().executeCharge("SN-1", charge(), isTop = true) as Result.Success).data!!

        val request = recorded()
        assertEquals("POST", request.method)
        assertEquals("terminals/SN-1/charges", request.route())
        assertEquals("TOP", request.requestUrl!!.queryParameter("source"))
        val body = request.json()
        // BigDecimal equality depends on scale, so this proves the body carries 250.00 and not
        // 250.0.
        assertEquals(BigDecimal("250.00"), body["amount"].asBigDecimal)
        assertEquals("ord-9", body["order_id"].asString)
        assertEquals("MPOS", body["product_type"].asString)
        assertEquals("APP_COBRO", body["origin_channel"].asString)
        // The charge sets no card-points option, and the body still carries use_card_points as
        // false.
        assertFalse(body["use_card_points"].asBoolean)
        val card = body["encrypted_card"].asJsonObject
        assertEquals("ES", card["tokenES"].asString)
        assertEquals("07", card["read_mode"].asString)
        // The null longitude goes out as 0.0 rather than being left out.
        assertEquals(0.0, card["longitude"].asDouble, 0.0)

        assertEquals("ch-1", charge.id)
        assertEquals("123456", charge.authorization)
        assertEquals("completed", charge.status)
        // The response has no iva, so the mapped charge reads 0.0.
        assertEquals(0.0, charge.iva, 0.0)
        // Start and finish are logged at INFO level even when the charge succeeds.
        assertEquals(listOf("INFO", "INFO"), logs.map { it.severity })
    }

    @Test
    fun executeChargeErrorStatusesMapToTheirErrors() = runBlocking<Unit> {
        // OkHttp itself repeats a request answered 408 once, so that status is answered twice.
        answer(408); answer(408)
        assertSame(Error.TimeOut, failure(isTop = false))
        // The two 408 answers produce two recorded requests. Only the first is taken here, and the
        // second stays in the queue unread.
        assertNull(recorded().requestUrl!!.queryParameter("source"))

        // Each of these statuses maps to one shared error object, which is why the checks use
        // assertSame rather than equality.
        answer(500)
        assertSame(Error.InternalServer, failure())
        answer(502)
        assertSame(Error.BadGateway, failure())
        answer(503)
        assertSame(Error.ServiceUnavailable, failure())

        // Any other status keeps the HTTP code and the raw body for the caller to read.
        server.enqueue(MockResponse().setStatus("HTTP/1.1 422 Unprocessable Entity").setBody(errorBody))
        val other = failure()
        assertTrue(other is Error.Server)
        assertEquals("422", other.code)
        assertEquals("Unprocessable Entity", other.message)
        assertEquals(errorBody, other.errorBody)
        // Five ERROR entries: one each for the 408 call (logged once despite two requests), 500,
        // 502, 503 and 422.
        assertEquals(5, logs.count { it.severity == "ERROR" && it.actionType == "SMART_POS_SERVICE_EXECUTE_CHARGE" })
    }

    /**
     * Each failure call builds a fresh charge source and casts the result to Failure, so an
     * unexpected success fails the test.
     */
    private suspend fun failure(isTop: Boolean = false) =
        (eglobal().executeCharge("SN-1", charge(), isTop) as Result.Failure).error
}
