/*
 * Checks the PIN pad controller's connect and charge paths under Robolectric against the simulated
 * PIN pad at one Bluetooth address. setUp wires every collaborator inline. The ones these paths
 * reach return fixed values or append to calls, charged or reversed, and the unused() proxies
 * throw on any call. Each test connects through connect(), which has to answer the bond request
 * from a second thread, and the charge tests then charge. StandInSettings switches set in a test
 * decide how the pin pad behaves. tearDown clears the standin.* system properties of the same
 * names so the next test starts from the defaults.
 */
package mx.lorneno.library.data.bluetooth.eglobal

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import java.lang.reflect.Proxy
import java.math.BigDecimal
import java.util.Collections
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import mx.lorneno.library.domain.bluetooth.Device
import mx.lorneno.library.domain.model.CreateCharge
import mx.lorneno.library.domain.model.DeviceInfo
import mx.lorneno.library.domain.model.Error
import mx.lorneno.library.domain.model.IntegratorTags
import mx.lorneno.library.domain.model.ProcessingStep
import mx.lorneno.library.domain.model.common.ChargeCallbackStates
import mx.lorneno.library.domain.model.eglobal.Charge
import mx.lorneno.library.domain.model.eglobal.EglobalChargeRequest
import mx.lorneno.library.domain.model.eglobal.GetMerchant
import mx.lorneno.library.domain.model.eglobal.Merchant
import mx.lorneno.library.domain.model.eglobal.ReverseRequest
import mx.lorneno.library.domain.model.eglobal.SlotKey
import mx.lorneno.library.domain.model.log.Rapid7LoggerLog
import mx.lorneno.library.domain.repository.ApiConnectionRepository
import mx.lorneno.library.domain.repository.TransactionRepository
import mx.lorneno.library.domain.usecase.GetPaymentPlansUseCase
import mx.lorneno.library.domain.usecase.eglobal.CanPayWithBbvaPointsUseCase
import mx.lorneno.library.domain.usecase.eglobal.CreateChargeUseCase
import mx.lorneno.library.domain.usecase.eglobal.GetBinesCountUseCase
import mx.lorneno.library.domain.usecase.eglobal.GetMerchantKeyNameBySlotUseCase
import mx.lorneno.library.domain.usecase.eglobal.GetMerchantUseCase
import mx.lorneno.library.domain.usecase.eglobal.GetRenewKeyBySlotAndTerminalUseCase
import mx.lorneno.library.domain.usecase.eglobal.UpdateTerminalCapacityDataUseCase
import mx.lorneno.library.domain.usecase.log.Rapid7LoggerUseCase
import mx.lorneno.library.domain.usecase.transaction.GetTransactionByIdUseCase
import mx.lorneno.library.domain.usecase.transaction.InsertTransactionUseCase
import mx.lorneno.library.domain.usecase.transaction.UpdateTransactionUseCase
import mx.lorneno.library.domain.util.Result
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.SimulatedPinPad
import stubs.StandInSettings

/** A stand-in whose every member fails: a test overrides the few that the path under test calls. */
private inline fun <reified T> unused(): T = Proxy.newProxyInstance(
    T::class.java.classLoader, arrayOf(T::class.java)
) { _, method, _ -> throw UnsupportedOperationException(method.name) } as T

/** The Bluetooth PIN pad controller against the simulated PIN pad: connect, then charge. */
@RunWith(RobolectricTestRunner::class)
class EglobalBluetoothControllerTest {
    /**
     * Serves as the controller's context and also supplies the Bluetooth manager, the permission
     * grants and the broadcast channel that connect() uses.
     */
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * The address connect() asks for. The DeviceNotFound test moves StandInSettings.pinPadAddress
     * away from this value so nothing answers here.
     */
    private val address = "00:11:22:33:44:55"
    /**
     * Default answer of getMerchantUseCase. Its merchantName is the welcome text the first test
     * expects on the pin pad.
     */
    private val merchant = Merchant(
        merchantName = "TIENDA PRUEBA", slotKey = SlotKey("OPENKEY", "BANCOMER", "1"), updateBines = false,
        updateVersion = false, id = "m1", firmwareVersion = null, slotKeys = emptyList(), productTypes = emptyList()
    )
    /**
     * The single Charge the createCharge use case returns. Tests compare it with assertSame, so
     * they pass only if the controller hands back this very object.
     */
    private val approved = Charge(
        amount = 10.0, authorization = "123456", conciliated = false, creationDate = "", currency = "MXN",
        description = "", id = "tr1", method = "card", operationDate = "", operationType = "in", orderId = "o1",
        status = "completed", transactionType = "charge"
    )
    /**
     * Synchronized because connectDevice runs on connect()'s worker thread, so appends can happen
     * off the test thread that later reads the list.
     */
    private val calls: MutableList<String> = Collections.synchronizedList(mutableListOf())
    /**
     * Every CreateCharge the controller sent to the host. It stays empty when the charge stops
     * before that call, as with no card or a pending signature.
     */
    private val charged: MutableList<CreateCharge> = Collections.synchronizedList(mutableListOf())
    /**
     * Each reverse request the controller issued. It must hold exactly one entry after a host
     * approval that the card then declines.
     */
    private val reversed: MutableList<ReverseRequest> = Collections.synchronizedList(mutableListOf())
    /**
     * Read at each getMerchant call, so a test can replace it before connect() to make the server
     * refuse the terminal.
     */
    private var merchantAnswer: Result<Merchant> = Result.Success(merchant)
    /**
     * Built anew in every setUp, so no connection state carries over between tests.
     */
    private lateinit var controller: EglobalBluetoothController

    @Before
    fun setUp() {
        // Without the scan, connect and fine location grants the controller's permission checks
        // would fail before any Bluetooth work.
        shadowOf(app).grantPermissions(
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION
        )
        controller = EglobalBluetoothController(
            context = app, isProdEnv = false, gson = Gson(),
            getMerchantUseCase = object : GetMerchantUseCase {
                // Returns merchantAnswer as it stands at call time, not as it was when the
                // controller was built.
                override suspend fun invoke(merchant: GetMerchant) = merchantAnswer
            },
            insertMerchantDetailsUseCase = { _, _, _ -> calls += "merchant stored" },
            updateFirmwareUseCase = unused(), getBinesUseCase = unused(), deleteAllBinesUseCase = unused(),
            insertBinesUseCase = unused(),
            getBinesCountUseCase = object : GetBinesCountUseCase { override suspend fun invoke() = 5 },
            getRenewKeyBySlotAndTerminalUseCase = object : GetRenewKeyBySlotAndTerminalUseCase {
                // Reports renew status 0 for every slot and serial.
                override suspend fun invoke(slotKey: Int, serial: String) = 0
            },
            initializeKeysUseCase = unused(), updateRenewKeyBySlotAndTerminalUseCase = unused(),
            createChargeUseCase = object : CreateChargeUseCase {
                // Records the request before approving, so tests can inspect exactly what reached
                // the host.
                override suspend fun invoke(serial: String, createCharge: CreateCharge, isTop: Boolean): Result<Charge> {
                    charged += createCharge
                    return Result.Success(approved)
                }
            },
            getTransactionByIdUseCase = GetTransactionByIdUseCase(object : TransactionRepository by unused() {
                // The repository behind this use case answers NotFound for every id. Any other
                // repository member throws through the proxy.
                override suspend fun getTransaction(id: String) = Result.Failure(Error.NotFound)
            }),
            updateTransactionUseCase = unused<UpdateTransactionUseCase>(),
            insertTransactionUseCase = object : InsertTransactionUseCase {
                override suspend fun invoke(chargeRequest: CreateCharge, idTransaction: String) {
                    // The first charge test expects "transaction stored tr1", where tr1 is the id
                    // of approved.
                    calls += "transaction stored $idTransaction"
                }
            },
            updateTerminalCapacityDataUseCase = object : UpdateTerminalCapacityDataUseCase {
                // Only the fact that terminal capacity data was handed over is logged, not its
                // content.
                override suspend fun invoke(terminalCapacity: String) { calls += "capacity" }
            },
            reverseChargeUseCase = { request, _ -> reversed += request; Result.Success(true) },
            canPayWithBbvaPointsUseCase = object : CanPayWithBbvaPointsUseCase {
                // Points payment is never offered, whatever the BIN.
                override suspend fun invoke(cardBin: String, slotKey: String?) = false
            },
            getMerchantKeyNameBySlotUseCase = object : GetMerchantKeyNameBySlotUseCase {
                // Returns the same key name as the merchant's slot key, so the slot name check
                // matches.
                override suspend fun invoke(slotKey: Int) = "OPENKEY"
            },
            isMerchantSlotKeyValidatedUseCase = { _, _ -> true },
            getRSAKeysUseCase = unused(), updateMerchantSlotKeyInjectedBySlotUseCase = unused(),
            insertConnectedDeviceInfoUseCase = { device -> calls += "device ${device.serial}" },
            updateKeyInjectedDateBySerialUseCase = unused(), refundChargeUseCase = unused(),
            getPaymentPlansUseCase = object : GetPaymentPlansUseCase {
                // An empty plan list, so no payment plan is chosen.
                override suspend fun invoke(bin: String, amount: Double) = Result.Success(emptyList<Int>())
            },
            firmwareUpdateStatusUseCase = unused(),
            rapid7LoggerUseCase = object : Rapid7LoggerUseCase {
                // Logging always succeeds, so it never changes a test's outcome.
                override suspend fun invoke(rapid7LoggerLog: Rapid7LoggerLog) = Result.Success(true)
            },
            integratorTags = IntegratorTags.MPOS, deviceInfo = DeviceInfo("1.0", "DEV1"),
            connectionRepository = object : ApiConnectionRepository by unused() {
                // Matches merchant.id.
                override suspend fun getMerchantId() = "m1"
            },
        )
    }

    @After
    fun tearDown() {
        // Closes first so the next test's connect() finds no open link. The property clearing that
        // follows resets every switch these tests may set.
        controller.closeConnection()
        listOf("pinPadAddress", "approve", "cardPresented", "pinEntered", "signatureRequired")
            .forEach { System.clearProperty("standin.$it") }
    }

    /**
     * Runs connectDevice off the main thread and, as Android would, reports the new bond while it
     * waits (Robolectric's createBond does not broadcast).
     */
    private fun connect(): Result<Boolean> {
        // setCreatedBond(true) makes the shadow device accept createBond, so its bond state
        // becomes BOND_BONDED once the controller asks.
        val device = app.getSystemService(BluetoothManager::class.java)!!.adapter.getRemoteDevice(address)
        shadowOf(device).setCreatedBond(true)
        // A separate thread is needed because connectDevice suspends until it sees the bond
        // broadcast, which only this test thread sends.
        val worker = Executors.newSingleThreadExecutor()
        try {
            val result = worker.submit<Result<Boolean>> { runBlocking { controller.connectDevice(Device("PINPAD", address)) } }
            val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(20)
            // createBond, which sets the state, runs just after the bond receiver is registered.
            while (device.bondState != BluetoothDevice.BOND_BONDED) {
                // Fails the test instead of spinning forever if connectDevice fails or returns
                // before requesting a bond.
                check(System.nanoTime() < deadline) { "connectDevice never asked for the bond" }
                Thread.sleep(10)
            }
            // Carries the device and the new state in the same extras Android uses, so the
            // controller's receiver can match the address.
            app.sendBroadcast(
                Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                    .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                    .putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED)
            )
            // Robolectric delivers the broadcast only when the main looper runs. Idling it here
            // passes the bond to the controller's receiver.
            shadowOf(Looper.getMainLooper()).idle()
            // Throws TimeoutException if connectDevice has not returned within 20 seconds of the
            // broadcast.
            return result.get(20, TimeUnit.SECONDS)
        } finally {
            // shutdownNow interrupts a connectDevice that is still running, so no thread outlives
            // the test.
            worker.shutdownNow()
        }
    }

    /**
     * Charges 10.00 for order o1 with plan 0, adding each callback state to states when a list is
     * given.
     */
    private fun charge(states: MutableList<ChargeCallbackStates>? = null): Result<Charge> = runBlocking {
        controller.createCharge(EglobalChargeRequest(amount = BigDecimal("10.00"), orderId = "o1", plan = 0)) { states?.add(it) }
    }

    /**
     * The cast throws ClassCastException on a Failure, which also fails the test.
     */
    private fun connected() = assertTrue((connect() as Result.Success).data == true)

    @Test
    fun connectBondsReadsTheTerminalAndShowsTheMerchantName() {
        val result = connect()

        assertEquals(true, (result as Result.Success).data)
        assertTrue(controller.isConnected.value)
        assertEquals(merchant.merchantName, SimulatedPinPad.at(address)!!.welcomeText)
        // Device info is stored before merchant details, and the serial comes from the pin pad's
        // StandInSettings.terminalSerial, not from the address.
        assertEquals(listOf("device ${StandInSettings.terminalSerial}", "merchant stored"), calls.toList())
    }

    @Test
    fun connectToAnAddressWithNoPinPadFailsWithDeviceNotFound() {
        StandInSettings.pinPadAddress = "AA:BB:CC:DD:EE:FF"

        val result = connect()

        assertTrue((result as Result.Failure).error is Error.DeviceNotFound)
        assertFalse(controller.isConnected.value)
        // Neither the device nor the merchant was stored, because the connection failed before
        // either step.
        assertTrue(calls.isEmpty())
    }

    @Test
    fun aTerminalTheServerDoesNotKnowFailsTheConnectionWithTheServersError() {
        val refused = Error.Server("1010", "terminal not registered")
        merchantAnswer = Result.Failure(refused)

        val result = connect()

        // assertSame shows the server's own Error object reaches the caller unchanged rather than
        // being wrapped.
        assertSame(refused, (result as Result.Failure).error)
        assertFalse(controller.isConnected.value)
    }

    @Test
    fun chargeReadsTheCardCreatesTheChargeAndClosesItOnThePinPad() {
        connected()

        val result = charge()

        assertSame(approved, (result as Result.Success).data)
        assertEquals(ProcessingStep.PROCESSED_STEP, result.processStep)
        val sent = charged.single()
        // The BIN sent to the host is the first six digits of the PAN the pin pad reads.
        assertEquals(StandInSettings.cardPan.take(6), sent.encryptedCard.cardBin)
        assertEquals("05", sent.encryptedCard.readMode)
        assertEquals(BigDecimal("10.00"), sent.amount)
        assertTrue("transaction stored tr1" in calls && "capacity" in calls)
        // An approved card must not be reversed.
        assertTrue(reversed.isEmpty())
    }

    @Test
    fun aCardThatDeclinesTheHostApprovalIsReversed() {
        connected()
        StandInSettings.approve = false

        val result = charge()

        // The host approved, since charged has one entry, but the card's rejection turns the
        // result into InvalidIssuerAuth and causes a reversal for order o1.
        assertSame(Error.InvalidIssuerAuth, (result as Result.Failure).error)
        assertEquals(1, charged.size)
        assertEquals("o1", reversed.single().orderId)
    }

    @Test
    fun noCardPresentedTimesOutWithoutChargingOrReversing() {
        connected()
        StandInSettings.cardPresented = false

        val result = charge()

        assertTrue((result as Result.Failure).error is Error.TimeOutTerminal)
        // A timeout before any card is read leaves both the host and the reversal untouched.
        assertTrue(charged.isEmpty() && reversed.isEmpty())
    }

    @Test
    fun aCardAskingForASignatureIsChargedOnceSigned() {
        connected()
        // With no PIN entered and a signature required, the pin pad takes the signature path.
        StandInSettings.pinEntered = false
        StandInSettings.signatureRequired = true
        val states = mutableListOf<ChargeCallbackStates>()

        val asked = charge(states)

        // The first call succeeds with DIGITAL_SIGN_STEP, and nothing is charged yet.
        assertEquals(ProcessingStep.DIGITAL_SIGN_STEP, (asked as Result.Success).processStep)
        assertTrue(charged.isEmpty())
        // The callback delivers the CreateCharge built so far. single() also checks that exactly
        // one state was reported.
        val unsigned = (states.single() as ChargeCallbackStates.Eglobal.RequestDigitalSignature).createCharge
        val signed = runBlocking { controller.createChargeEglobalSignStep(unsigned, "89504E47") }
        assertSame(approved, (signed as Result.Success).data)
        assertEquals(ProcessingStep.PROCESSED_STEP, signed.processStep)
        // The hex signature passed to the sign step travels to the host inside
        // encryptedCard.hexSign.
        assertEquals("89504E47", charged.single().encryptedCard.hexSign)
    }
}
