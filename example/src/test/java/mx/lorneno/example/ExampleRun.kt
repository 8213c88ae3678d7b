package mx.lorneno.example

import android.Manifest
import android.app.Activity
import android.app.Application
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.location.LocationManager
import android.os.Looper
import java.time.Duration
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * Runs the example app under Robolectric, the Android host here, against the stand-ins, and
 * prints each job's result. Robolectric plays Android's part around the app: Bluetooth and GPS on,
 * the permissions granted, a PIN pad (the simulated one of stubs/) found by discovery and bonded,
 * and the activities the app starts opened. The payment server stand-in must be running, so this
 * is not one of the build's tests: example/run.sh starts the server and then runs this.
 */
@RunWith(RobolectricTestRunner::class)
class ExampleRun {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun run() {
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.READ_MEDIA_AUDIO,
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
        )
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val adapter = app.getSystemService(BluetoothManager::class.java)!!.adapter
        shadowOf(adapter).setEnabled(true)
        val reader = adapter.getRemoteDevice(READER_ADDRESS)
        shadowOf(reader).setName("OPENPAY PINPAD")
        shadowOf(reader).setCreatedBond(true)

        Robolectric.buildActivity(ExampleActivity::class.java).setup()
        var found = false
        var bonded = false
        val end = System.currentTimeMillis() + 180_000
        val finished = { ShadowLog.getLogsForTag(ExampleActivity.TAG).any { it.msg == ExampleActivity.FINISHED } }
        while (!finished() && System.currentTimeMillis() < end) {
            if (!found && adapter.isDiscovering) {
                found = true
                app.sendBroadcast(Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, reader))
            }
            if (!bonded && reader.bondState == BluetoothDevice.BOND_BONDED) {
                bonded = true
                app.sendBroadcast(
                    Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                        .putExtra(BluetoothDevice.EXTRA_DEVICE, reader)
                        .putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED)
                )
            }
            shadowOf(app).nextStartedActivity?.let { started ->
                @Suppress("UNCHECKED_CAST")
                val screen = Class.forName(started.component!!.className) as Class<Activity>
                Robolectric.buildActivity(screen, started).setup()
            }
            // The main looper's clock moves with real time, so the app's delays and timeouts run out.
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        }

        val results = ShadowLog.getLogsForTag(ExampleActivity.TAG).map { it.msg }
        results.forEach { println("example | $it") }
        assertTrue("the example did not finish in 3 minutes", finished())
        for (job in listOf("payment link created", "payment links listed", "card charge", "transactions listed")) {
            assertTrue("$job: no result", results.any { it.startsWith("$job: ") && !it.startsWith("$job: failed") })
        }
    }

    private companion object {
        const val READER_ADDRESS = "00:11:22:33:44:55"
    }
}
