package mx.lorneno.library.core

import android.Manifest
import android.app.Application
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.math.BigDecimal
import kotlinx.coroutines.runBlocking
import mx.lorneno.library.core.RestJobsServer.TOKEN
import mx.lorneno.library.core.RestJobsServer.json
import mx.lorneno.library.core.RestJobsServer.takeCall
import mx.lorneno.library.core.model.OpenPayChargeState
import mx.lorneno.library.core.model.OpenPayCountry
import mx.lorneno.library.core.model.OpenPayCountryFactory
import mx.lorneno.library.core.model.OpenPayDevice
import mx.lorneno.library.core.model.OpenPayIntegrator
import mx.lorneno.library.core.model.OpenPayResult
import mx.lorneno.library.core.model.OpenPayTerminalChargeCreation
import mx.lorneno.library.ui.charge.CreateChargeActivity
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.StandInSettings

/**
 * A Bluetooth card charge outside Mexico, through the charge screen as an app starts it: the
 * SDK starts for Peru, so its reader is that country's (the second card-reader SDK's stand-in).
 * The SDK builds its reader once, for the country of the init before it, so this class has a
 * sandbox of its own.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = [RestJobsServer.ABROAD_SANDBOX])
class BluetoothChargeAbroadTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @After
    fun stop() {
        RestJobsServer.reset()
        System.clearProperty("standin.terminalSerial")
    }

    @Test
    fun aChargeInPeruThroughTheChargeScreenIsMadeOnThatCountrysReader() {
        RestJobsServer.answer = readerAnswering(PERU_PAYMENT)
        val connected = runBlocking { connectReader(OpenPayCountryFactory.createPeru(), "STANDIN0604") }
        // The reader found is the one of the stand-in's settings, known by its name.
        assertEquals(true, (connected as OpenPayResult.Success).data)
        val published = ChargeSteps.finalResult(OpenPaySdk.chargeResultState)
        val charge = OpenPayTerminalChargeCreation(BigDecimal("250.00"), taxes = BigDecimal("38.14"), description = "Almuerzo")
        ActivityScenario.launch<CreateChargeActivity>(CreateChargeActivity.getIntent(app, charge, TOKEN)).use {
            ChargeSteps.awaitOnMain("the final result", frame = {}) { published.takeIf { it.isCompleted } }
        }

        val paid = ((published.getCompleted() as OpenPayResult.Success).data as OpenPayChargeState.Success).openPayCharge
        assertEquals("274200726168" to "PEN", paid.id to paid.currency)
        val presented = generateSequence { RestJobsServer.apiCalls.poll() }.first { it.path == "/api/v4/payments/present" }.body.readUtf8()
        assertTrue(presented, presented.contains("\"description\":\"Almuerzo\"") && presented.contains("\"amount\":38.14"))
        assertEquals("/api/v4/payments/274200726168/confirm", takeCall().path)
    }

    internal companion object {
        /** The server's answers to a reader's charge: its read modes (chip), then [payment] for the card presented. */
        fun readerAnswering(payment: String): (RecordedRequest) -> MockResponse = { request ->
            when {
                request.path!!.contains("/configuration") -> json("""{"data":{"attributes":{"reader_config":{"read_modes":["CHIP"]}}}}""")
                request.path!!.endsWith("/present") -> json(payment, 201)
                else -> MockResponse()
            }
        }

        /** Starts the SDK for [country] as an app does and connects the stand-in's reader, [serial]. */
        suspend fun connectReader(country: OpenPayCountry, serial: String): OpenPayResult<Boolean> {
            shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(
                Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
            )
            StandInSettings.terminalSerial = serial
            RestJobsServer.initSdk(OpenPayIntegrator.MPOS, country)
            OpenPaySdk.bluetoothController.startDiscovery()
            return OpenPaySdk.bluetoothController.startDeviceConnection(OpenPayDevice(serial, null))
        }

        /** A debit card's payment in Peru, which the reader confirms at once (Colombia's asks the account type). */
        const val PERU_PAYMENT = """{"data":{"type":"payment","id":"tr-pe-1","attributes":{"order_id":"tr-pe-1",
            "installments_data":{"brand":"MASTERCARD","image_url":"","name":"MASTERCARD","security_code_length":3,"type":"DEBIT",
            "installments":[{"code":1,"financial_rate":0.0,"installment":1,"installment_id":1,"name":"1 cuota","quantity":1,
            "received_amount":250.0,"total":250.0,"type":"WITHOUT_INTEREST"}]},
            "transaction_data":{"confirmation":{"additional_card_data":{"brand":"MASTERCARD","card_type":"DEBIT"},
            "establishment":{"address":{"address_line1":"Av. Uno 100","address_line2":"","city":"Lima","country_code":"PE",
            "postal_code":"15001","state":"Lima"},"business_category_code":"5812","doc_number":"20123456789","doc_type":"RUC",
            "email":"pagos@example.pe","establishment_type":"MERCHANT","legal_name":"Pagos SAC","phone_number":"+5100000000",
            "trade_name":"Bodega"},"merchant":{"merchant_id":"m123","merchant_name":"Bodega","merchant_type":"MERCHANT"},
            "ref_number":"274200726168","terminal_id":"2201","ticket_number":"1003","taxes":38.14},
            "money":{"amount":250.0,"currency":{"alphabetic_code":"PEN","numeric_code":"604","symbol":"S/"}},
            "sale_data":{"installments":1,"payment_plan":"WITHOUT_INTEREST"},"time_zone":"America/Lima"}}}}"""
    }
}
