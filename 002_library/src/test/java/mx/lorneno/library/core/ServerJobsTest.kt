package mx.lorneno.library.core

import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import mx.lorneno.library.core.RestJobsServer.MERCHANT
import mx.lorneno.library.core.RestJobsServer.MERCHANT_PATH
import mx.lorneno.library.core.RestJobsServer.TOKEN
import mx.lorneno.library.core.RestJobsServer.json
import mx.lorneno.library.core.RestJobsServer.takeCall
import mx.lorneno.library.core.model.OpenPayError
import mx.lorneno.library.core.model.OpenPayIntegrator
import mx.lorneno.library.core.model.OpenPayResult
import mx.lorneno.library.core.model.OpenPaySendVoucher
import mx.lorneno.library.core.model.OpenPayTransactionFilter
import mx.lorneno.library.core.model.logs.OpenpayRapid7Log
import mx.lorneno.library.core.model.qr.CreateOpenPayQRCode
import mx.lorneno.library.core.model.reservation.OpenPayGetReservationsRequest
import mx.lorneno.library.core.model.shift.OpenPayCurrentShiftStatus
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * One call of each REST job after the payment links: transactions (22), QR (25), merchant profile
 * (26), shifts (28), remote configs (34), reports (35), reservations (72) and the log line (71).
 * The integrator is MPOS, so the product gate lets every call through.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = [RestJobsServer.SANDBOX])
class ServerJobsTest {

    @Before
    fun start() = runBlocking { RestJobsServer.initSdk() }

    @After
    fun stop() = RestJobsServer.reset()

    @Test
    fun getTransactionsQueriesTheMerchantsTransactionsForTheIntegratorsChannel() = runBlocking {
        RestJobsServer.answer = {
            json("""[{"id":"tx1","authorization":"123456","status":"completed","amount":100.0,"method":"card",
                "creation_date":"2025-01-01T10:00:00","currency":"MXN","order_id":"o-7"}]""")
        }

        val result = OpenPaySdk.transaction.getTransactions(OpenPayTransactionFilter(limit = 10, serial = "STANDIN0001"))

        val transaction = (result as OpenPayResult.Success).data.single()
        assertEquals("tx1", transaction.id)
        assertEquals(100.0, transaction.amount, 0.0)
        assertEquals("123456", transaction.authorization)
        val call = takeCall()
        assertEquals("Bearer $TOKEN", call.getHeader("Authorization"))
        assertEquals(
            "$MERCHANT_PATH/transactions?limit=10&serial=STANDIN0001&originChannel=APP_COBRO",
            call.path,
        )
    }

    @Test
    fun getTransactionDetailReadsTheTransactionInTheAnswersData() = runBlocking {
        RestJobsServer.answer = {
            json("""{"trace_id":"t5","timestamp":"2025-01-01T10:00:00Z","status":"SUCCESS","data":{"id":"tx1",
                "authorization":"123456","transaction_type":"charge","status":"completed","amount":100.0,"method":"card",
                "creation_date":"2025-01-01T10:00:00","currency":"MXN","order_id":"o-7","reference":"852900422750"}}""")
        }

        val detail = (OpenPaySdk.transaction.getTransactionDetail("tx1") as OpenPayResult.Success).data

        assertEquals("tx1", detail.transactionDetailId)
        assertEquals("123456", detail.transactionDetailAuthorization)
        assertEquals(100.0, detail.transactionDetailAmount, 0.0)
        assertEquals("852900422750", detail.transactionDetailReference)
        assertEquals("GET $MERCHANT_PATH/transactions/tx1", takeCall().let { "${it.method} ${it.path}" })
    }

    @Test
    fun sendVoucherPostsTheTransactionAndTheAddressToSendItTo() = runBlocking {
        RestJobsServer.answer = { MockResponse() }

        val result = OpenPaySdk.transaction.sendVoucher(OpenPaySendVoucher(transactionId = "tx1", email = "ana@example.com"))

        assertTrue((result as OpenPayResult.Success).data)
        val call = takeCall()
        assertEquals("POST $MERCHANT_PATH/terminals_with_out_ptid/send_voucher", "${call.method} ${call.path}")
        val body = JsonParser.parseString(call.body.readUtf8()).asJsonObject
        assertEquals("tx1", body["transaction_id"].asString)
        assertEquals("ana@example.com", body["send_to"].asString)
    }

    @Test
    fun createQRCodePostsTheChargeAndReturnsItsPicture() = runBlocking {
        RestJobsServer.answer = {
            json("""{"amount":250.0,"conciliated":false,"creation_date":"2025-01-01T10:00:00","currency":"MXN",
                "description":"Coffee","due_date":"2030-01-01T10:00:00","gateway_card_present":"qr","id":"qr1",
                "method":"codi","operation_date":"2025-01-01T10:00:00","operation_type":"in","origin_channel":"APP_COBRO",
                "payment_method":{"barcode_base64":"iVBORw0KGgo=","type":"codi"},"status":"in_progress",
                "transaction_type":"charge"}""")
        }

        val result = OpenPaySdk.qRCode.createQRCode(
            CreateOpenPayQRCode(amount = 250.0, currency = "MXN", description = "Coffee",
                dueDate = "2030-01-01T10:00:00", method = "codi")
        )

        val qr = (result as OpenPayResult.Success).data
        assertEquals("qr1", qr.id)
        assertEquals("iVBORw0KGgo=", qr.base64Image)
        val call = takeCall()
        assertEquals("POST $MERCHANT_PATH/qr/charge", "${call.method} ${call.path}")
        val body = JsonParser.parseString(call.body.readUtf8()).asJsonObject
        assertEquals(250.0, body["amount"].asDouble, 0.0)
        assertEquals("codi", body["method"].asString)
    }

    @Test
    fun getMerchantProfileReadsTheMerchantInfo() = runBlocking {
        RestJobsServer.answer = {
            json("""{"merchantId":"$MERCHANT","externalId":"ext-1","numericId":"77","name":"Cafe Sol","tradeName":"Sol",
                "ruc":"","mccId":"5812","mccDescription":"Restaurants","address":{"city":"CDMX","postalCode":"01000"},
                "companyName":"Cafe Sol SA","tipAllowed":true,"preauthorizedAllowed":false,"batchAllowed":"true"}""")
        }

        val profile = (OpenPaySdk.merchantProfile.getMerchantProfile() as OpenPayResult.Success).data

        assertEquals(MERCHANT, profile.merchantId)
        assertEquals("Cafe Sol", profile.name)
        assertEquals("CDMX", profile.address?.city)
        assertTrue(profile.tipAllowed)
        assertEquals("GET $MERCHANT_PATH/smartpos/merchant-info", takeCall().let { "${it.method} ${it.path}" })
    }

    @Test
    fun getMerchantProfileWithTerminalSerialNumberNamesTheTerminalInAHeader() = runBlocking {
        RestJobsServer.answer = {
            json("""{"merchantId":"$MERCHANT","name":"Cafe Sol","tipAllowed":true,"preauthorizedAllowed":false,
                "installationTicket":"T-9","loginDate":"2025-01-01T09:00:00"}""")
        }

        val result = OpenPaySdk.merchantProfile.getMerchantProfileWithTerminalSerialNumber("STANDIN0002")

        val profile = (result as OpenPayResult.Success).data
        assertEquals("T-9", profile.installationTicket)
        assertEquals("2025-01-01T09:00:00", profile.loginDate)
        val call = takeCall()
        assertEquals("GET $MERCHANT_PATH/smartpos/merchant-info", "${call.method} ${call.path}")
        assertEquals("STANDIN0002", call.getHeader("terminal_serial_number"))
    }

    @Test
    fun getMerchantProfileSerialNumberAsksForTheTerminalInThePath() = runBlocking {
        RestJobsServer.answer = {
            json("""{"merchantId":"$MERCHANT","name":"Cafe Sol","tipAllowed":false,"preauthorizedAllowed":true,
                "allowSmartpos":{"allowTips":true,"language":"es","indReturnControl":"S"},"loginDate":"2025-01-01T09:00:00"}""")
        }

        val profile = (OpenPaySdk.merchantProfile.getMerchantProfileSerialNumber("STANDIN0002") as OpenPayResult.Success).data

        assertEquals("Cafe Sol", profile.name)
        assertTrue(profile.preauthorizedAllowed)
        assertEquals("S", profile.allowSmartpos?.indReturnControl)
        assertEquals("2025-01-01T09:00:00", profile.loginDate)
        assertEquals("GET $MERCHANT_PATH/smartpos/merchant-info/STANDIN0002", takeCall().let { "${it.method} ${it.path}" })
    }

    @Test
    fun setUpdateParametersPostsTheParameterAndItsNewValue() = runBlocking {
        RestJobsServer.answer = {
            json("""{"merchantId":"$MERCHANT","category":"SMARTPOS","merchantParam":"ALLOW_TIPS","valueParam":"false"}""")
        }

        val result = OpenPaySdk.merchantProfile.setUpdateParameters("ALLOW_TIPS", "false")

        val parameter = (result as OpenPayResult.Success).data
        assertEquals("SMARTPOS", parameter.category)
        assertEquals("ALLOW_TIPS", parameter.merchantParam)
        assertEquals("false", parameter.valueParam)
        val call = takeCall()
        assertEquals("POST $MERCHANT_PATH/smartpos/update-parameters", "${call.method} ${call.path}")
        val body = JsonParser.parseString(call.body.readUtf8()).asJsonObject
        assertEquals("ALLOW_TIPS", body["merchantParam"].asString)
        assertEquals("false", body["valueParam"].asString)
    }

    @Test
    fun profileBySerialAndSetUpdateParametersRefuseATerceros1MerchantWithoutSmartPos() = runBlocking {
        RestJobsServer.answer = {
            json("""{"id":"$MERCHANT","merchant_name":"Cafe Sol","update_bines":false,"update_version":false,
                "slot_key":{"key_name":"K1","processor":"BANCOMER","slot_key":"1"},"slot_keys":[],"product_types":["MPOS"]}""")
        }
        RestJobsServer.initSdk(OpenPayIntegrator.TERCEROS_1)
        takeCall()
        takeCall()

        val results = listOf(
            OpenPaySdk.merchantProfile.getMerchantProfileWithTerminalSerialNumber("STANDIN0002"),
            OpenPaySdk.merchantProfile.getMerchantProfileSerialNumber("STANDIN0002"),
            OpenPaySdk.merchantProfile.setUpdateParameters("ALLOW_TIPS", "false"),
        )

        results.forEach { result ->
            val error = (result as OpenPayResult.Failure).error
            assertTrue(error.toString(), error is OpenPayError.ProductTypeNotAvailable)
        }
        assertTrue(RestJobsServer.apiCalls.isEmpty())
    }

    @Test
    fun getCurrentShiftReadsTheOpenShiftOfTheTerminal() = runBlocking {
        RestJobsServer.answer = {
            json("""{"trace_id":"t1","timestamp":"2025-01-01T10:00:00","status":"SUCCESS","data":3}""")
        }

        val shift = (OpenPaySdk.shift.getCurrentShift("STANDIN0002") as OpenPayResult.Success).data

        assertEquals(3, shift.data)
        assertEquals(OpenPayCurrentShiftStatus.SUCCESS, shift.status)
        assertEquals("$MERCHANT_PATH/period/current?serial=STANDIN0002", takeCall().path)
    }

    @Test
    fun getRemoteConfigsReadsTheMerchantsConfigs() = runBlocking {
        RestJobsServer.answer = {
            json("""{"charge":{"card":true,"link":true,"qr":false},
                "General":{"hist_link":true,"hist_trx":true,"preauth":false,"reports":true,"shifts":true},
                "hist_operations":{"annulment":true,"confirm":false,"print":true,"voucher":true},
                "reports":{},"shifts":{}}""")
        }

        val configs = (OpenPaySdk.remoteConfigs.getRemoteConfigs() as OpenPayResult.Success).data

        assertTrue(configs.charge.card)
        assertFalse(configs.charge.qr)
        assertFalse(configs.general.preAuth)
        assertFalse(configs.histOperations.confirm)
        assertEquals("$MERCHANT_PATH/configs", takeCall().path)
    }

    @Test
    fun getTipsReportReadsTheDaysTips() = runBlocking {
        RestJobsServer.answer = {
            json("""{"status":"SUCCESS","timestamp":"2025-01-31T10:00:00","trace_id":"t2","data":{
                "total_amount_tip_tr_com":15.0,"total_amount_tip_tr_pre":0.0,"total_amount_tip_com":15.0,
                "total_size_tip_com":1,"transaction_tip_preauthorized_response_dto":[],
                "transaction_tip_completed_response_dto":[{"id_merchant":77,"id":"tx1","reference":"r1",
                "number_card":"411111******1111","brand_card":"VISA","transaction_type":"charge","amount":150.0,
                "type_card":"CREDIT","status":"completed","amount_tip":15.0}]}}""")
        }

        val report = (OpenPaySdk.reports.getTipsReport("2025-01-31", "STANDIN0002") as OpenPayResult.Success).data

        assertEquals(15.0, report.data.totalAmountTip, 0.0)
        assertEquals("tx1", report.data.transactionTipCompletedList.single().id)
        assertEquals("$MERCHANT_PATH/reports/detailed/tip?endDate=2025-01-31&serial=STANDIN0002", takeCall().path)
    }

    @Test
    fun getReservationsListsTheTerminalsCheckIns() = runBlocking {
        RestJobsServer.answer = {
            json("""{"trace_id":"t3","timestamp":"2025-01-01T10:00:00","status":"SUCCESS","data":{"history":[
                {"id":"r1","id_transaction":"tx9","amount":2500.0,"date":"2025-01-01","room_folio":"101",
                 "card_last4":"1111","card_brand":"VISA","payment_method":"card","transaction_subtype":"CHECK_IN",
                 "order_id":"o-9"}]}}""")
        }

        val result = OpenPaySdk.reservationsController.getReservations(
            OpenPayGetReservationsRequest(terminalSerial = "STANDIN0002", limit = 5)
        )

        val reservation = (result as OpenPayResult.Success).data.single()
        assertEquals("tx9", reservation.transactionId)
        assertEquals("101", reservation.roomFolio)
        assertEquals("$MERCHANT_PATH/STANDIN0002/transactions/checkin-history?limit=5", takeCall().path)
    }

    @Test
    fun sendLogPostsTheTaggedLineToTheLogHost() = runBlocking {
        OpenPaySdk.rapid7.sessionTag = "session-7"
        try {
            OpenPaySdk.rapid7.sendLog(
                OpenpayRapid7Log(
                    timestamp = "2025-01-01T10:00:00.000Z", merchantId = MERCHANT, message = "printer ready",
                    actionType = "PRINT", location = "PrinterScreen", method = "print", deviceInfo = "A920",
                    integrator = "MPOS", serialDeviceExternal = "STANDIN0002", versionSdk = "1.0.111",
                )
            )
        } finally {
            OpenPaySdk.rapid7.sessionTag = ""
        }

        val line = RestJobsServer.takeLogLine()
        assertEquals("POST /v1/noformat/YOUR_RAPID7_DEV_TOKEN", "${line.method} ${line.path}")
        val body = JsonParser.parseString(line.body.readUtf8()).asJsonObject
        assertEquals("[session-7] printer ready", body["message"].asString)
        assertEquals(MERCHANT, body["merchant_id"].asString)
        assertEquals("INFO", body["severity"].asString)
    }
}
