package mx.lorneno.library.core

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import mx.lorneno.library.core.RestJobsServer.MERCHANT_PATH
import mx.lorneno.library.core.RestJobsServer.REFUND_TOKEN
import mx.lorneno.library.core.RestJobsServer.TOKEN
import mx.lorneno.library.core.RestJobsServer.json
import mx.lorneno.library.core.RestJobsServer.takeCall
import mx.lorneno.library.core.model.OpenPayDevice
import mx.lorneno.library.core.model.OpenPayError
import mx.lorneno.library.core.model.OpenPayIntegrator
import mx.lorneno.library.core.model.OpenPayResult
import mx.lorneno.library.core.model.OpenPayTransaction
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.SimulatedPinPad
import mx.lorneno.library.data.R as DataR

/**
 * The Bluetooth card-reader jobs through OpenPaySdk.bluetoothController and
 * OpenPaySdk.executeRefundCharge for an MPOS (SDK_TARGET) integrator in Mexico: discovery (8) on
 * Robolectric's adapter, connecting (9) to the simulated PIN pad, and a refund (13) that goes
 * straight to the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = [RestJobsServer.SANDBOX])
class BluetoothJobsTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val address = "00:11:22:33:44:55"

    @Before
    fun start() = runBlocking {
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.READ_MEDIA_AUDIO,
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
        )
        RestJobsServer.initSdk(OpenPayIntegrator.MPOS)
    }

    @After
    fun stop() {
        OpenPaySdk.bluetoothController.closeConnection()
        RestJobsServer.reset()
    }

    /**
     * The adapter the SDK's reader controller holds. OpenPaySdk builds its controllers once for
     * the sandbox, so they keep the adapter of the test that first used them, while Robolectric
     * gives every test a new one: a test switches the SDK's own.
     */
    private fun adapter(): BluetoothAdapter {
        val outer = OpenPaySdk.bluetoothController
        val reader = (outer.javaClass.getDeclaredField("bluetoothController\$delegate")
            .apply { isAccessible = true }.get(outer) as Lazy<*>).value!!
        return (reader.javaClass.getDeclaredField("bluetoothAdapter\$delegate")
            .apply { isAccessible = true }.get(reader) as Lazy<*>).value as BluetoothAdapter
    }

    @Test
    fun discoveryWithBluetoothOnStartsTheScanAndAnswersTheDataPartsMessage() {
        shadowOf(adapter()).setEnabled(true)

        val result = OpenPaySdk.bluetoothController.startDiscovery()

        assertEquals(app.getString(DataR.string.success_start_bluetooth), (result as OpenPayResult.Success).data)
        assertTrue(adapter().isDiscovering)
    }

    @Test
    fun discoveryWithBluetoothOffFailsWithCode702() {
        shadowOf(adapter()).setEnabled(false)

        val result = OpenPaySdk.bluetoothController.startDiscovery()

        val error = (result as OpenPayResult.Failure).error
        assertTrue(error.toString(), error is OpenPayError.OnTerminal)
        assertEquals("702", error.code)
    }

    @Test
    fun connectingThePinPadFetchesTheMerchantAndShowsItsName() {
        RestJobsServer.answer = { request ->
            if (request.path!!.endsWith("/merchant")) json(MERCHANT) else json("[]")
        }
        val device = adapter().getRemoteDevice(address)
        shadowOf(device).setCreatedBond(true)
        val worker = Executors.newSingleThreadExecutor()
        val result = try {
            val connecting = worker.submit<OpenPayResult<Boolean>> {
                runBlocking { OpenPaySdk.bluetoothController.startDeviceConnection(OpenPayDevice("PINPAD", address)) }
            }
            // The bond is asked for once the bond receiver is registered; Robolectric does not
            // broadcast it, so the test does, as Android would.
            val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(20)
            while (device.bondState != BluetoothDevice.BOND_BONDED) {
                check(System.nanoTime() < deadline) { "startDeviceConnection never asked for the bond" }
                Thread.sleep(10)
            }
            app.sendBroadcast(
                Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                    .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                    .putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED)
            )
            shadowOf(Looper.getMainLooper()).idle()
            connecting.get(20, TimeUnit.SECONDS)
        } finally {
            worker.shutdownNow()
        }

        assertEquals(true, (result as OpenPayResult.Success).data)
        assertTrue(OpenPaySdk.bluetoothController.isConnected().value)
        assertEquals("TIENDA PRUEBA", SimulatedPinPad.at(address)!!.welcomeText)
        val merchant = takeCall()
        assertEquals("POST $MERCHANT_PATH/terminals_with_out_ptid/merchant", "${merchant.method} ${merchant.path}")
        assertEquals("Bearer $TOKEN", merchant.getHeader("Authorization"))
        assertTrue(merchant.body.readUtf8().contains("STANDIN0001"))
    }

    @Test
    fun aRefundOffTheBancomerGatewayGoesStraightToTheServerWithTheRefundToken() = runBlocking {
        RestJobsServer.answer = { json(REFUND) }

        val result = OpenPaySdk.executeRefundCharge(paidCharge)

        val refunded = (result as OpenPayResult.Success).data
        assertEquals("tr-9", refunded.id)
        assertEquals("refund", refunded.transactionType)
        val refund = takeCall()
        assertEquals("POST $MERCHANT_PATH/terminals_with_out_ptid/charges/tr-9/refund", "${refund.method} ${refund.path}")
        assertEquals("Bearer $REFUND_TOKEN", refund.getHeader("Authorization"))
        assertTrue(refund.body.readUtf8().contains("\"order_id\":\"o-9\""))
    }

    private val paidCharge = OpenPayTransaction(
        id = "tr-9", authorization = "123456", transactionType = "charge", status = "completed",
        creationDate = "2024-05-01T10:00:00", customerId = "", dueDate = "", orderId = "o-9", amount = 100.0,
        method = "card", gatewayCardPresent = "openpay", originChannelName = "", paymentMethodName = "",
        errorCode = null, description = "Venta",
    )

    private companion object {
        const val MERCHANT = """{"id":"m123","merchant_name":"TIENDA PRUEBA",
            "slot_key":{"key_name":"OPENKEY","processor":"BANCOMER","slot_key":"1"},
            "update_bines":false,"update_version":false,"firmware_version":null,"slot_keys":[],"product_types":[]}"""
        const val REFUND = """{"id":"tr-9","authorization":"654321","operation_type":"out",
            "transaction_type":"refund","status":"completed","conciliated":false,
            "creation_date":"2024-05-01T11:00:00","order_id":"o-9","amount":100.0,"currency":"MXN",
            "method":"card","gateway_card_present":"openpay"}"""
    }
}
