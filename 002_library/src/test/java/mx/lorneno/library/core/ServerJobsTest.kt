/*
 * Runs each REST job of the SDK's transaction, QR, merchant profile, shift, remote config, report,
 * reservation and log services against the mock server in RestJobsServer, one test per call. Most
 * tests follow the same order: set RestJobsServer.answer to the canned response, make the SDK
 * call, cast the result to OpenPayResult.Success or Failure and check the parsed fields, then take
 * the recorded request with takeCall to check its method, path, headers and JSON body. The SDK and
 * the recorder are shared by the whole class, so start runs before every test and stop after it.
 * The one test that needs another integrator starts the SDK again itself.
 */
package mx.lorneno.library.core

import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import mx.lorneno.library.core.RestJobsServer.MERCHANT
import mx.lorneno.library.core.RestJobsServer.MERCHANT_PATH
import mx.lorneno.library.core.RestJobsServer.TOKEN
import mx.lorneno.library.core.RestJobsServer.json
import mx.lorneno.library.core.RestJobsServer.merchantOffering
import mx.lorneno.library.core.RestJobsServer.takeCall
import mx.lorneno.library.core.model.OpenPayError
import mx.lorneno.library.core.model.OpenPayIntegrator
import mx.lorneno.library.core.model.OpenPayResult
import mx.lorneno.library.core.model.OpenPaySendVoucher
import mx.lorneno.library.core.model.OpenPayTransactionFilter
import mx.lorneno.library.core.model.logs.OpenpayRapid7Log
import mx.lorneno.library.core.model.qr.CreateOpenPayQRCode
import mx.lorneno.library.core.model.reports.OpenPayReportTransactionStatus
import mx.lorneno.library.core.model.reservation.OpenPayCheckOutTransaction
import mx.lorneno.library.core.model.reservation.OpenPayGetReservationsRequest
import mx.lorneno.library.core.model.reservation.OpenPayReauthorizationRequest
import mx.lorneno.library.core.model.reservation.OpenPayReservationStatus
import mx.lorneno.library.core.model.reservation.OpenPayTransactionSubType
import mx.lorneno.library.core.model.reservation.cancellation.OpenPayCheckInCancellationRequest
import mx.lorneno.library.core.model.shift.OpenPayCurrentShiftStatus
import mx.lorneno.library.core.model.shift.OpenPayDayShiftListResult
import mx.lorneno.library.core.model.shift.OpenPayShiftClosureRequest
import mx.lorneno.library.core.model.shift.OpenpayGetClosedShiftsRequest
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
 * One call of each REST job after the payment links: transactions, QR, merchant profile, shifts,
 * remote configs, reports, reservations and the log line.
 * The integrator is MPOS, so the product gate lets every call through; the test of the merchant
 * profile's gate starts the SDK again as TERCEROS_1.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = [RestJobsServer.SANDBOX])
class ServerJobsTest {

    /**
     * runBlocking lets JUnit wait for the suspending initSdk, so every test begins with the SDK
     * started with the default integrator.
     */
    @Before
    fun start() = runBlocking { RestJobsServer.initSdk() }

    /**
     * JUnit runs this after every test, whether it passed or failed, so whatever one test left in
     * RestJobsServer is handed to reset before the next test starts.
     */
    @After
    fun stop() = RestJobsServer.reset()

    /**
     * The filter carries only limit and serial, yet the expected query also has
     * originChannel=APP_COBRO, so the SDK adds the channel itself, after the filter's own
     * parameters.
     */
    @Test
    fun getTransactionsQueriesTheMerchantsTransactionsForTheIntegratorsChannel() = runBlocking {
        // answer is a lambda that builds the mock response, and it is set before the call because
        // the SDK's request is answered from it.
        RestJobsServer.answer = {
            json("""[{"id":"tx1","authorization":"123456","status":"completed","amount":100.0,"method":"card",
                "creation_date":"2025-01-01T10:00:00","currency":"MXN","order_id":"o-7"}]""")
        }

        val result = OpenPaySdk.transaction.getTransactions(OpenPayTransactionFilter(limit = 10, serial = "STANDIN0001"))

        // single() fails the test unless the list parsed from the JSON array has exactly one
        // element.
        val transaction = (result as OpenPayResult.Success).data.single()
        assertEquals("tx1", transaction.id)
        assertEquals(100.0, transaction.amount, 0.0)
        assertEquals("123456", transaction.authorization)
        // takeCall returns the request the SDK sent, so the header and path checks below see
        // exactly what went over the wire.
        val call = takeCall()
        assertEquals("Bearer $TOKEN", call.getHeader("Authorization"))
        assertEquals(
            "$MERCHANT_PATH/transactions?limit=10&serial=STANDIN0001&originChannel=APP_COBRO",
            call.path,
        )
    }

    /**
     * Here the answer wraps the transaction in an envelope with trace_id, timestamp, status and
     * data. The test expects the SDK to unwrap data into fields with the transactionDetail prefix.
     */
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
        // The method and path are joined into one string so that a single assertion covers both.
        assertEquals("GET $MERCHANT_PATH/transactions/tx1", takeCall().let { "${it.method} ${it.path}" })
    }

    /**
     * An empty MockResponse has no body, yet the test expects Success(true), so the SDK reports
     * success from the answer's status alone.
     */
    @Test
    fun sendVoucherPostsTheTransactionAndTheAddressToSendItTo() = runBlocking {
        RestJobsServer.answer = { MockResponse() }

        val result = OpenPaySdk.transaction.sendVoucher(OpenPaySendVoucher(transactionId = "tx1", email = "ana@example.com"))

        assertTrue((result as OpenPayResult.Success).data)
        val call = takeCall()
        assertEquals("POST $MERCHANT_PATH/terminals_with_out_ptid/send_voucher", "${call.method} ${call.path}")
        // Gson parses the recorded body, so key names are checked as sent. Here the address is
        // sent under send_to and the id under transaction_id.
        val body = JsonParser.parseString(call.body.readUtf8()).asJsonObject
        assertEquals("tx1", body["transaction_id"].asString)
        assertEquals("ana@example.com", body["send_to"].asString)
    }

    /**
     * The answer nests barcode_base64 inside payment_method, and the test expects it at the top of
     * the result as base64Image.
     */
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
        // The QR charge is a POST under the merchant path, and its body carries the amount and
        // method taken from CreateOpenPayQRCode.
        assertEquals("POST $MERCHANT_PATH/qr/charge", "${call.method} ${call.path}")
        val body = JsonParser.parseString(call.body.readUtf8()).asJsonObject
        assertEquals(250.0, body["amount"].asDouble, 0.0)
        assertEquals("codi", body["method"].asString)
    }

    /**
     * This answer uses camelCase keys such as merchantId and tipAllowed, unlike the snake_case
     * keys of the transaction answers, and the profile still parses them.
     */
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
        // address is nullable, so the city is read through ?. and the test fails if the address
        // object were not parsed.
        assertEquals("CDMX", profile.address?.city)
        assertTrue(profile.tipAllowed)
        assertEquals("GET $MERCHANT_PATH/smartpos/merchant-info", takeCall().let { "${it.method} ${it.path}" })
    }

    /**
     * The serial number travels in the terminal_serial_number header. The path stays the same as
     * for the plain profile.
     */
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
        // getHeader returns null when the header is absent, so this assertion also proves that the
        // header was sent.
        assertEquals("STANDIN0002", call.getHeader("terminal_serial_number"))
    }

    /**
     * Unlike the header variant above, this call adds the serial as the last path segment after
     * merchant-info.
     */
    @Test
    fun getMerchantProfileSerialNumberAsksForTheTerminalInThePath() = runBlocking {
        RestJobsServer.answer = {
            json("""{"merchantId":"$MERCHANT","name":"Cafe Sol","tipAllowed":false,"preauthorizedAllowed":true,
                "allowSmartpos":{"allowTips":true,"language":"es","indReturnControl":"S"},"loginDate":"2025-01-01T09:00:00"}""")
        }

        val profile = (OpenPaySdk.merchantProfile.getMerchantProfileSerialNumber("STANDIN0002") as OpenPayResult.Success).data

        assertEquals("Cafe Sol", profile.name)
        assertTrue(profile.preauthorizedAllowed)
        // allowSmartpos is a nested, nullable object, and indReturnControl is read from inside it.
        assertEquals("S", profile.allowSmartpos?.indReturnControl)
        assertEquals("2025-01-01T09:00:00", profile.loginDate)
        assertEquals("GET $MERCHANT_PATH/smartpos/merchant-info/STANDIN0002", takeCall().let { "${it.method} ${it.path}" })
    }

    /**
     * The parameter name and its new value are posted as strings under merchantParam and
     * valueParam. The answer echoes them together with a category.
     */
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

    /**
     * The answer is set before initSdk because starting the SDK as TERCEROS_1 makes requests of
     * its own, and the merchant offering answer is what they receive.
     */
    @Test
    fun profileBySerialAndSetUpdateParametersRefuseATerceros1MerchantWithoutSmartPos() = runBlocking {
        RestJobsServer.answer = { merchantOffering("\"MPOS\"") }
        RestJobsServer.initSdk(OpenPayIntegrator.TERCEROS_1)
        // The two requests made by the restart are taken here, so the emptiness check at the end
        // concerns only the three gated calls.
        takeCall()
        takeCall()

        val results = listOf(
            OpenPaySdk.merchantProfile.getMerchantProfileWithTerminalSerialNumber("STANDIN0002"),
            OpenPaySdk.merchantProfile.getMerchantProfileSerialNumber("STANDIN0002"),
            OpenPaySdk.merchantProfile.setUpdateParameters("ALLOW_TIPS", "false"),
        )

        // All three calls must fail with ProductTypeNotAvailable. The empty apiCalls check below
        // shows that the gate refuses them before any request is sent.
        results.forEach { result ->
            val error = (result as OpenPayResult.Failure).error
            // Passing error.toString() as the assertion message shows the actual error when the
            // type check fails.
            assertTrue(error.toString(), error is OpenPayError.ProductTypeNotAvailable)
        }
        assertTrue(RestJobsServer.apiCalls.isEmpty())
    }

    /**
     * The open shift number comes back as a bare integer in the envelope's data. In this answer it
     * is 3.
     */
    @Test
    fun getCurrentShiftReadsTheOpenShiftOfTheTerminal() = runBlocking {
        RestJobsServer.answer = {
            json("""{"trace_id":"t1","timestamp":"2025-01-01T10:00:00","status":"SUCCESS","data":3}""")
        }

        val shift = (OpenPaySdk.shift.getCurrentShift("STANDIN0002") as OpenPayResult.Success).data

        assertEquals(3, shift.data)
        assertEquals(OpenPayCurrentShiftStatus.SUCCESS, shift.status)
        // The serial is sent as a query parameter on period/current.
        assertEquals("$MERCHANT_PATH/period/current?serial=STANDIN0002", takeCall().path)
    }

    /**
     * The shift number goes into the path. The date becomes endDate and the serial becomes serial
     * in the query. Shift 3 on 2025-01-31 gives
     * /3/total/shift/amount?endDate=2025-01-31&serial=STANDIN0002.
     */
    @Test
    fun getCurrentShiftDetailsReadsTheShiftsAmountAndOperations() = runBlocking {
        RestJobsServer.answer = {
            json("""{"trace_id":"t4","timestamp":"2025-01-31T10:00:00","status":"SUCCESS","data":{"amount":350.0,
                "num_transactions":2,"start_date":"2025-01-31T08:00:00-06:00","end_date":null,"duration":"02:00:00",
                "currency":"MXN","type":"OPEN"}}""")
        }

        val result = OpenPaySdk.shift.getCurrentShiftDetails(3, "2025-01-31", "STANDIN0002")

        // The first data is the success payload. The second is the answer envelope's data object,
        // whose fields are checked below.
        val details = (result as OpenPayResult.Success).data.data
        assertEquals(350.0, details.amount, 0.0)
        assertEquals(2, details.numTransactions)
        assertEquals("OPEN", details.type)
        assertEquals("$MERCHANT_PATH/3/total/shift/amount?endDate=2025-01-31&serial=STANDIN0002", takeCall().path)
    }

    /**
     * The JSON key total_general_sales_and_annulmet, as the answer spells it, is read into
     * totalGeneralSalesAndAnnulment.
     */
    @Test
    fun getSpecificShiftDayDetailsReadsTheDaysTotals() = runBlocking {
        RestJobsServer.answer = {
            json("""{"trace_id":"t5","timestamp":"2025-01-31T10:00:00","status":"SUCCESS","data":{"total_sale_size":3,
                "total_sale":450.0,"total_refund_size":1,"total_refund":100.0,"total_credit_size":2,"total_credit":300.0,
                "total_general_sales_and_annulmet":4}}""")
        }

        val result = OpenPaySdk.shift.getSpecificShiftDayDetails("2025-01-31", "STANDIN0002")

        val day = (result as OpenPayResult.Success).data.data
        assertEquals(450.0, day.totalSale, 0.0)
        assertEquals(100.0, day.totalRefund, 0.0)
        assertEquals(4, day.totalGeneralSalesAndAnnulment)
        assertEquals("$MERCHANT_PATH/totalizedShift?endDate=2025-01-31&serial=STANDIN0002", takeCall().path)
    }

    /**
     * page and size go into the query string, while the date and the serial go into the POST body.
     */
    @Test
    fun getDayShiftListPagesTheDaysClosedShifts() = runBlocking {
        RestJobsServer.answer = {
            json("""{"closed_shifts":[{"shift_number":2,"start_date":"2025-01-31T08:00:00-06:00",
                "end_date":"2025-01-31T16:00:00-06:00","type":"CLOSED","duration_time":"08:00:00","total_amount":820.5,
                "total_transactions":6}],"page":{"number":0,"size":5,"total_elements":1,"total_pages":1}}""")
        }

        val result = OpenPaySdk.shift.getDayShiftList(OpenpayGetClosedShiftsRequest("STANDIN0002", "2025-01-31", page = 0, size = 5))

        // The SDK's result is a sealed type, and this answer must parse into its Other variant,
        // which holds the closed shifts and the paging data.
        val closed = ((result as OpenPayResult.Success).data as OpenPayDayShiftListResult.Other).data
        assertEquals(2, closed.closedShifts.single().shiftNumber)
        assertEquals(820.5, closed.closedShifts.single().totalAmount, 0.0)
        assertEquals(1, closed.page.totalElements)
        val call = takeCall()
        assertEquals("POST $MERCHANT_PATH/shifts/closed-list?page=0&size=5", "${call.method} ${call.path}")
        val body = JsonParser.parseString(call.body.readUtf8()).asJsonObject
        assertEquals("2025-01-31", body["date"].asString)
        assertEquals("STANDIN0002", body["serial"].asString)
    }

    /**
     * The shift number is passed as the string "2" and sent as the string "2", while the answer
     * carries it back as the number 2.
     */
    @Test
    fun getShiftsReportPostsTheShiftAndReadsItsTransactionsByBrand() = runBlocking {
        RestJobsServer.answer = {
            json("""{"trace_id":"t6","timestamp":"2025-01-31T10:00:00","status":"SUCCESS","data":{"total_sale_size":1,
                "total_sale":150.0,"total_general_size":1,"total_general":150.0,"currency":"MXN","shift_number":2,
                "transaction_shift_response_map_dto":{"VISA":[{"reference":"r1","number_card":"411111******1111",
                "brand_card":"VISA","transaction_type":"charge","amount":150.0,"type_card":"CREDIT","currency":"MXN",
                "shift":2,"status":"COMPLETED","id_transaction":41}]}}}""")
        }

        val result = OpenPaySdk.shift.getShiftsReport("2", "2025-01-31", "STANDIN0002")

        val report = (result as OpenPayResult.Success).data.data
        assertEquals(150.0, report.totalSale, 0.0)
        assertEquals(2, report.shiftNumber)
        // transaction_shift_response_map_dto parses into a map keyed by card brand. getValue fails
        // the test if no VISA key is present.
        assertEquals("r1", report.transactionShiftResponse.getValue("VISA").single().reference)
        val call = takeCall()
        assertEquals("POST $MERCHANT_PATH/reports/shift", "${call.method} ${call.path}")
        val body = JsonParser.parseString(call.body.readUtf8()).asJsonObject
        assertEquals("2", body["shift_number"].asString)
        assertEquals("2025-01-31", body["date"].asString)
        assertEquals("STANDIN0002", body["serial"].asString)
    }

    /**
     * OpenPayShiftClosureRequest has no country, yet the body carries country "484". The SDK adds
     * it from its own settings, and the test name calls it the SDK's country.
     */
    @Test
    fun closeShiftSendsTheShiftWithTheSdksCountryAndReturnsItsTotals() = runBlocking {
        RestJobsServer.answer = {
            json("""{"message":"Shift 2 of terminal STANDIN0002 closed; shift 3 is open","amount_sales":450.0,
                "total_sales_and_anulations":4,"sales":{"total_operations":3,"amount":450.0},
                "preautorized_approved":{"total_operations":0,"amount":0.0},"annulments":{"total_operations":1,"amount":100.0},
                "credit_card":{"total_operations":2,"amount":300.0},"debit_card":{"total_operations":1,"amount":150.0},
                "total_preautorized":{"total_operations":0,"amount":0.0}}""")
        }

        // The answer nests the operation count and the amount for each group, such as sales,
        // annulments, credit_card and debit_card, and credit_card is read back as creditCard.
        val result = OpenPaySdk.shift.closeShift(
            OpenPayShiftClosureRequest(shift = 2, startDate = "2025-01-31T08:00:00", endDate = "2025-01-31T16:00:00",
                durationTime = "08:00:00", serial = "STANDIN0002", type = "CLOSED")
        )

        val closure = (result as OpenPayResult.Success).data
        assertEquals("Shift 2 of terminal STANDIN0002 closed; shift 3 is open", closure.message)
        assertEquals(450.0, closure.amountSales, 0.0)
        assertEquals(2, closure.creditCard.totalOperations)
        val call = takeCall()
        assertEquals("POST $MERCHANT_PATH/shifts/close", "${call.method} ${call.path}")
        val body = JsonParser.parseString(call.body.readUtf8()).asJsonObject
        // asInt fails unless shift is a JSON number, so the shift is sent as a number and not as a
        // string.
        assertEquals(2, body["shift"].asInt)
        assertEquals("STANDIN0002", body["serial"].asString)
        assertEquals("484", body["country"].asString)
    }

    /**
     * A 409 answer with an error body must become a Failure. The numeric error_code 1006 becomes
     * the string code "1006", and description becomes the message.
     */
    @Test
    fun closeShiftOfAShiftAlreadyClosedFailsWithTheServersConflictAndIsLogged() = runBlocking {
        RestJobsServer.answer = {
            json("""{"category":"request","http_code":409,"error_code":1006,
                "description":"Shift 2 is not the open shift of terminal STANDIN0002 (the open one is 3)"}""", 409)
        }

        val result = OpenPaySdk.shift.closeShift(
            OpenPayShiftClosureRequest(shift = 2, startDate = "2025-01-31T08:00:00", endDate = "2025-01-31T16:00:00",
                durationTime = "08:00:00", serial = "STANDIN0002", type = "CLOSED")
        )

        val error = (result as OpenPayResult.Failure).error
        assertEquals("1006", error.code)
        assertEquals("Shift 2 is not the open shift of terminal STANDIN0002 (the open one is 3)", error.message)
        // The failed API request is taken first. The log line sent after the failure is then read
        // separately through takeLogLine.
        takeCall()
        val line = JsonParser.parseString(RestJobsServer.takeLogLine().body.readUtf8()).asJsonObject
        // The log message begins with the CLOSE_SHIFT action and the HTTP status, joined by dashes
        // as CLOSE_SHIFT--409-. startsWith is used, and the text after that prefix is not checked.
        assertTrue(line["message"].asString, line["message"].asString.startsWith("CLOSE_SHIFT--409-"))
    }

    /**
     * The answer's key General has a capital letter and is read into configs.general. The empty
     * reports and shifts objects must still parse.
     */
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

    /**
     * Unlike getTotalizedReport, this report keeps the envelope, so the test reads its totals
     * through report.data.
     */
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
        // The tips report takes the date as endDate and the serial as serial, under
        // reports/detailed/tip.
        assertEquals("$MERCHANT_PATH/reports/detailed/tip?endDate=2025-01-31&serial=STANDIN0002", takeCall().path)
    }

    /**
     * This report returns its totals with the envelope already removed, so totalGeneral is read
     * directly on the result.
     */
    @Test
    fun getTotalizedReportReadsTheDaysTotalsByOperation() = runBlocking {
        RestJobsServer.answer = {
            json("""{"status":"SUCCESS","timestamp":"2025-01-31T10:00:00","trace_id":"t7","data":{"currency":"MXN",
                "total_general":2950.0,"total_general_size":3,"total_refund":100.0,"total_refund_size":1,
                "total_hotel_check_in":2500.0,"total_hotel_check_in_size":1,"total_qr":250.0,"total_qrsize":1}}""")
        }

        val report = (OpenPaySdk.reports.getTotalizedReport("2025-01-31", "STANDIN0002") as OpenPayResult.Success).data

        assertEquals(2950.0, report.totalGeneral, 0.0)
        assertEquals(3, report.totalGeneralSize)
        assertEquals(2500.0, report.totalHotelCheckIn, 0.0)
        assertEquals(250.0, report.totalQr, 0.0)
        // The date goes in the query as date, not as endDate as in the other reports.
        assertEquals("$MERCHANT_PATH/reports/total-sale?date=2025-01-31&serial=STANDIN0002", takeCall().path)
    }

    @Test
    fun getReportReadsTheDaysSalesAndTheirTransactions() = runBlocking {
        RestJobsServer.answer = {
            json("""{"status":"SUCCESS","timestamp":"2025-01-31T10:00:00","trace_id":"t8","data":{"currency":"MXN",
                "total_sale":150.0,"total_sale_size":1,"total_credit":150.0,"total_credit_size":1,
                "transaction_preauthorized_response_dto":[],"transaction_completed_response_dto":[{"amount":150.0,
                "brand_card":"VISA","currency":"MXN","id":"tx1","id_merchant":77,"number_card":"411111******1111",
                "reference":"r1","status":"completed","transaction_type":"charge","type_card":"CREDIT"}]}}""")
        }

        val report = (OpenPaySdk.reports.getReport("2025-01-31", "STANDIN0002") as OpenPayResult.Success).data

        assertEquals(150.0, report.data.totalSale, 0.0)
        val transaction = report.data.transactionCompletedResponse.single()
        assertEquals("tx1", transaction.id)
        assertEquals(OpenPayReportTransactionStatus.COMPLETED, transaction.status)
        // The status in the answer is lowercase "completed", and it must map to
        // OpenPayReportTransactionStatus.COMPLETED.
        assertEquals("$MERCHANT_PATH/reports/detailed?endDate=2025-01-31&serial=STANDIN0002", takeCall().path)
    }

    /**
     * The SDK unwraps the list from data.history in the envelope, and id_transaction is read as
     * transactionId.
     */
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
        // The terminal serial goes into the path before transactions, and the limit goes into the
        // query.
        assertEquals("$MERCHANT_PATH/STANDIN0002/transactions/checkin-history?limit=5", takeCall().path)
    }

    /**
     * The subtype "CHECK IN REAUTORIZADO" must map to
     * OpenPayReservationStatus.CHECK_IN_REAUTHORIZATION, and the hotel_info entries must keep
     * their order from the answer.
     */
    @Test
    fun getReservationDetailsReadsTheCheckInAndItsHotelOperations() = runBlocking {
        RestJobsServer.answer = {
            json("""{"trace_id":"t9","timestamp":"2025-01-01T12:00:00","status":"SUCCESS","data":{
                "creation_date":"2025-01-01T10:00:00","amount":3000.0,"transaction_subtype":"CHECK IN REAUTORIZADO",
                "room_folio":"101","check_in_date":"2025-01-01","check_out_date":"2025-01-03","payment_channels":"CARD_PRESENT",
                "authorization":"654321","read_mode":"07","order_id":"o-9","id_terminal":2,"hotel_info":[
                {"transaction_subtype":"CHECK_IN","internal_folio":"f-9","status":"COMPLETED","creation_date":"2025-01-01T10:00:00","amount":2500.0},
                {"transaction_subtype":"REAUTHORIZATION","internal_folio":"f-9","status":"COMPLETED","creation_date":"2025-01-01T12:00:00","amount":500.0}],
                "card":{"type":"credit","brand":"visa","card_number":"411111XXXXXX1111","holder_name":"ANA LOPEZ",
                "expiration_year":"29","expiration_month":"12","allows_charges":true,"allows_payouts":false,
                "bank_name":"BBVA","bank_code":"012"}}}""")
        }

        val details = (OpenPaySdk.reservationsController.getReservationDetails("tx9") as OpenPayResult.Success).data.data

        assertEquals(OpenPayReservationStatus.CHECK_IN_REAUTHORIZATION, details.reservationStatus)
        assertEquals(3000.0, details.amount, 0.0)
        assertEquals(
            listOf(OpenPayTransactionSubType.CHECK_IN, OpenPayTransactionSubType.REAUTHORIZATION),
            details.hotelInfo.map { it.transactionSubType },
        )
        assertEquals("411111XXXXXX1111", details.card.cardNumber)
        // The transaction id travels as the transactionId query parameter of detail-checkin, not
        // as a path segment.
        assertEquals("$MERCHANT_PATH/transactions/detail-checkin?transactionId=tx9", takeCall().path)
    }

    /**
     * The internal folio is sent in snake case, while the two card tokens keep the key names
     * tokenEZ and tokenCZ.
     */
    @Test
    fun checkInCancellationPostsTheFolioAndCardTokensAndReadsTheAnswer() = runBlocking {
        RestJobsServer.answer = {
            json("""{"response_code":"00","cancellation_message":"Check-in f-9 (room 101) cancelled"}""")
        }

        val result = OpenPaySdk.reservationsController.checkInCancellation(
            OpenPayCheckInCancellationRequest(internalFolio = "f-9", tokenEZ = "! EZ00020 1234", tokenCZ = "! CZ00010 5678")
        )

        val cancellation = (result as OpenPayResult.Success).data
        assertEquals("00", cancellation.responseCode)
        assertEquals("Check-in f-9 (room 101) cancelled", cancellation.cancellationMessage)
        val call = takeCall()
        assertEquals("POST $MERCHANT_PATH/transaction/hotel-cancellation", "${call.method} ${call.path}")
        val body = JsonParser.parseString(call.body.readUtf8()).asJsonObject
        // The token strings must reach the body exactly as given, spaces and the leading "!"
        // included.
        assertEquals("f-9", body["internal_folio"].asString)
        assertEquals("! EZ00020 1234", body["tokenEZ"].asString)
        assertEquals("! CZ00010 5678", body["tokenCZ"].asString)
    }

    /**
     * The amount is a BigDecimal of "500.00" and leaves as the JSON number 500.0. The answer's
     * nested reauthorization object carries idTransaction as a Long.
     */
    @Test
    fun createReauthorizationPostsTheAddedAmountAndReadsTheReauthorization() = runBlocking {
        RestJobsServer.answer = {
            json("""{"trace_audit_number":12,"amount":500.0,"currency":"MXN","reference":"o-9","rrn":"123456789012",
                "card_id":"4111111111","transaction_date":"2025-01-01T12:00:00","operation_type":"in","affiliation_id":"7654321",
                "processing_code":"000000","ref_number":"123456789012","product_type":"MPOS","reauthorization":{"is_qps":false,
                "id_transaction":88,"retrieval_reference_number":"123456789012","transaction_subtype":"REAUTHORIZATION",
                "creation_date":"2025-01-01T12:00:00","update_date":"2025-01-01T12:00:00","internal_folio":"f-9","room_folio":"101"}}""")
        }

        val result = OpenPaySdk.reservationsController.createReauthorization(
            OpenPayReauthorizationRequest(serial = "STANDIN0002", orderId = "o-9", internalFolio = "f-9", roomFolio = "101",
                amount = "500.00".toBigDecimal())
        )

        val reauthorization = (result as OpenPayResult.Success).data
        assertEquals(500.0, reauthorization.amount, 0.0)
        assertEquals("123456789012", reauthorization.rrn)
        // reauthorization is nullable, so the check goes through ?. and compares against 88L,
        // because idTransaction is a Long.
        assertEquals(88L, reauthorization.reauthorization?.idTransaction)
        val call = takeCall()
        assertEquals("POST $MERCHANT_PATH/transaction/create-reauthorization", "${call.method} ${call.path}")
        val body = JsonParser.parseString(call.body.readUtf8()).asJsonObject
        assertEquals("o-9", body["order_id"].asString)
        assertEquals("f-9", body["internal_folio"].asString)
        assertEquals("101", body["room_folio"].asString)
        assertEquals(500.0, body["amount"].asDouble, 0.0)
    }

    /**
     * The final amount 2800.00 is a BigDecimal and is sent as the JSON number 2800.0, together
     * with the folio and the room from the request.
     */
    @Test
    fun makeCheckOutPostsTheFinalAmountAndReturnsItsAuthorization() = runBlocking {
        RestJobsServer.answer = {
            json("""{"authorization":"778899","rrn":"210987654321","response_code":"00","pos_data_code":"012",
                "operation_date":"2025-01-03T12:00:00","message_sent":true}""")
        }

        val result = OpenPaySdk.reservationsController.makeCheckOut(
            OpenPayCheckOutTransaction(orderId = "o-9", internalFolio = "f-9", roomFolio = "101", amount = "2800.00".toBigDecimal())
        )

        val checkOut = (result as OpenPayResult.Success).data
        assertEquals("778899", checkOut.authorization)
        assertEquals("00", checkOut.responseCode)
        val call = takeCall()
        assertEquals("POST $MERCHANT_PATH/transaction/check-out", "${call.method} ${call.path}")
        val body = JsonParser.parseString(call.body.readUtf8()).asJsonObject
        assertEquals("f-9", body["internal_folio"].asString)
        assertEquals("101", body["room_folio"].asString)
        assertEquals(2800.0, body["amount"].asDouble, 0.0)
    }

    /**
     * The log line goes to a separate log host and not to the API, so it is read with takeLogLine
     * and not with takeCall.
     */
    @Test
    fun sendLogPostsTheTaggedLineToTheLogHost() = runBlocking {
        // sessionTag is SDK state that outlives this test, so it is cleared in the finally block
        // even if sendLog throws.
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
        // The log host receives a POST whose path ends in the token segment. The test checks it
        // verbatim.
        assertEquals("POST /v1/noformat/YOUR_RAPID7_DEV_TOKEN", "${line.method} ${line.path}")
        val body = JsonParser.parseString(line.body.readUtf8()).asJsonObject
        // The session tag is put in brackets in front of the message: "session-7" and "printer
        // ready" give "[session-7] printer ready".
        assertEquals("[session-7] printer ready", body["message"].asString)
        assertEquals(MERCHANT, body["merchant_id"].asString)
        // The call passes no severity, so the INFO value is supplied by the SDK.
        assertEquals("INFO", body["severity"].asString)
    }
}
