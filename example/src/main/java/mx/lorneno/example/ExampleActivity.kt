/*
 * The example app: the host's part of an integrating app and no more. It starts the SDK with
 * OpenPaySdk.init against the server its settings name (res/values/strings.xml), stores the
 * session values, then runs a few jobs one after another and shows, and logs under the tag
 * "OpenPayExample", what each gave back: a payment link created and listed, a card charge on the
 * first Bluetooth reader found, the merchant's transactions. The app holds the permissions the
 * SDK's manifest asks for (Bluetooth, location, storage) before it starts.
 */
package mx.lorneno.example

import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import mx.lorneno.library.core.OpenPaySdk
import mx.lorneno.library.core.model.OpenPayChargeState
import mx.lorneno.library.core.model.OpenPayConfiguration
import mx.lorneno.library.core.model.OpenPayCountry
import mx.lorneno.library.core.model.OpenPayCreatePaymentLink
import mx.lorneno.library.core.model.OpenPayCurrency
import mx.lorneno.library.core.model.OpenPayCustomer
import mx.lorneno.library.core.model.OpenPayEnvironmentFactory
import mx.lorneno.library.core.model.OpenPayError
import mx.lorneno.library.core.model.OpenPayIntegrator
import mx.lorneno.library.core.model.OpenPayPaymentLinkFilter
import mx.lorneno.library.core.model.OpenPayResult
import mx.lorneno.library.core.model.OpenPayTerminalChargeCreation
import mx.lorneno.library.core.model.OpenPayTransactionFilter
import mx.lorneno.library.ui.charge.CreateChargeActivity

/**
 * Everything starts in onCreate: the SDK is configured synchronously, then one coroutine sets the
 * session values and runs the jobs in order, so a job starts only after the one before has
 * returned.
 */
class ExampleActivity : ComponentActivity() {
    /**
     * Every result line is appended here, so the screen shows the whole run in order; it is set in
     * onCreate before any show call.
     */
    private lateinit var output: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        output = TextView(this)
        // The ScrollView lets lines past the screen height still be read.
        setContentView(ScrollView(this).apply { addView(output) })

        // init runs before the coroutine is launched, so the SDK has its configuration before any
        // setter or job; the base URL comes from a string resource, so another server means
        // another resource value.
        OpenPaySdk.init(
            applicationContext,
            OpenPayConfiguration(
                environment = OpenPayEnvironmentFactory.createEnvironmentWithUrl(getString(R.string.openpay_base_url)),
                country = OpenPayCountry("Mexico", "484", OpenPayCurrency.createMXN()),
                integrator = OpenPayIntegrator.MPOS,
            )
        )
        // lifecycleScope cancels this coroutine when the activity is destroyed, so closing the
        // screen mid-run stops the jobs before FINISHED is shown.
        lifecycleScope.launch {
            // The tokens and merchant id are set in this same coroutine ahead of runJobs, so every
            // job runs after them.
            OpenPaySdk.setAuthToken(getString(R.string.openpay_auth_token))
            OpenPaySdk.setAuthRefundToken(getString(R.string.openpay_refund_token))
            OpenPaySdk.setMerchantId(getString(R.string.openpay_merchant_id))
            // versionName may be null, hence orEmpty; ANDROID_ID may also be null, and then the
            // device model is sent as the serial.
            OpenPaySdk.setDeviceInfo(
                appVersion = packageManager.getPackageInfo(packageName, 0).versionName.orEmpty(),
                deviceSerial = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID) ?: Build.MODEL,
            )
            // Each job's OpenPayResult.Failure is shown and the run moves on to the next job; only
            // an exception would stop it short.
            runJobs()
            // Logged last; ExampleRun waits for this exact line under TAG to know the run is over,
            // so changing its text or order breaks that run.
            show(FINISHED)
        }
    }

    private suspend fun runJobs() {
        // One timestamp-based order id per run, suffixed -link and -charge, so the two orders
        // differ from each other and from earlier runs', e.g. example-<millis>-link.
        val orderId = "example-${System.currentTimeMillis()}"
        // Expiry is now plus 86,400,000 ms, i.e. 24 hours, formatted in the device's time zone
        // with no offset in the text; Locale.US keeps the digits ASCII whatever the device locale.
        val tomorrow = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(Date(System.currentTimeMillis() + 86_400_000))
        val link = OpenPaySdk.paymentLink.createPayLink(
            OpenPayCreatePaymentLink(
                amount = 250.0, description = "Taza", orderId = "$orderId-link", iva = "0", redirectUrl = "",
                expirationDate = tomorrow, sendEmail = false, customer = OpenPayCustomer(name = "Ana", email = "ana@example.com"),
            )
        )
        // describe reads the link's fields only on success; a failure line carries the error's
        // class, code and message instead.
        show("payment link created", link) { "${it.id} ${it.amount} ${it.currency} ${it.status} ${it.checkoutLink}" }

        val links = OpenPaySdk.paymentLink.getAllPaymentLinks(OpenPayPaymentLinkFilter(limit = 10))
        show("payment links listed", links) { list -> list.joinToString { "${it.id} ${it.amount} ${it.status}" } }

        chargeOnTheFirstReader(OpenPayTerminalChargeCreation(BigDecimal("150.00"), orderId = "$orderId-charge", description = "Taza"))

        val transactions = OpenPaySdk.transaction.getTransactions(OpenPayTransactionFilter(limit = 10))
        show("transactions listed", transactions) { list ->
            list.joinToString { "${it.id} ${it.transactionType} ${it.amount} ${it.status} ${it.orderId}" }
        }
    }

    /** Finds a reader, connects it and charges on it through the SDK's charge screen. */
    private suspend fun chargeOnTheFirstReader(charge: OpenPayTerminalChargeCreation) {
        val reader = OpenPaySdk.bluetoothController
        val discovery = reader.startDiscovery()
        show("reader discovery", discovery) { it }
        if (discovery is OpenPayResult.Failure) return
        // Waits at most 60 seconds for the first non-empty scan list and takes its first device;
        // withTimeoutOrNull gives null on timeout.
        val device = withTimeoutOrNull(60_000) { reader.scannedDevices.first { it.isNotEmpty() }.first() }
        // Discovery is stopped on both outcomes, found or timed out, before any connection is
        // tried.
        reader.stopDiscovery()
        // show returns Unit, so this line both logs and leaves the job.
        if (device == null) return show("no reader found")

        val connected = reader.startDeviceConnection(device)
        show("reader ${device.name} ${device.macAddress} connected", connected) { "$it" }
        // The connection stays up when the reader's firmware is behind: the app updates it.
        if (connected is OpenPayResult.Failure && connected.error is OpenPayError.FirmwareUpdateRequired) {
            show("reader firmware updated", reader.updateFirmware()) { "$it" }
        }
        // After a failed connect or a firmware update, the live isConnected value decides whether
        // to charge; when it is false the job ends with no card charge line.
        if (!reader.isConnected().value) return

        // The charge result arrives on chargeResultState, which keeps none: collect, then start.
        val result = OpenPaySdk.chargeResultState
            .onSubscription {
                // this@ExampleActivity is needed because inside onSubscription the receiver is the
                // flow collector, not the activity.
                startActivity(CreateChargeActivity.getIntent(this@ExampleActivity, charge, getString(R.string.openpay_auth_token)))
            }
            .first { it !is OpenPayResult.Success || it.data !is OpenPayChargeState.Processing }
        // first skips Success values still in Processing and stops at a failure or any other
        // state; it has no timeout of its own. On success describe reads the state as
        // OpenPayChargeState.Success, and card may be null, hence the ?.
        show("card charge", result) { state ->
            val paid = (state as OpenPayChargeState.Success).openPayCharge
            "${paid.id} ${paid.status} ${paid.amount} ${paid.currency} authorization ${paid.authorization} card ${paid.card?.cardNumber}"
        }
        // Reached only once a charge result has arrived; the earlier returns leave the reader as
        // they found it.
        reader.closeConnection()
    }

    /**
     * Turns a result into one line; ExampleRun matches the "job: " and "job: failed" prefixes
     * built here, so keep them as they are.
     */
    private fun <T> show(job: String, result: OpenPayResult<T>, describe: (T) -> String) = show(
        when (result) {
            is OpenPayResult.Success -> "$job: ${describe(result.data)}"
            is OpenPayResult.Failure -> "$job: failed, ${result.error.javaClass.simpleName} ${result.error.code} ${result.error.message}"
        }
    )

    private fun show(line: String) {
        // show touches the view, so it must run on the main thread; lifecycleScope's coroutine
        // runs there.
        output.append("$line\n")
        // ExampleRun reads these lines back from the log by TAG.
        Log.i(TAG, line)
    }

    /**
     * Public so ExampleRun can match the log tag and the finished line.
     */
    companion object {
        const val TAG = "OpenPayExample"
        const val FINISHED = "example finished"
    }
}
