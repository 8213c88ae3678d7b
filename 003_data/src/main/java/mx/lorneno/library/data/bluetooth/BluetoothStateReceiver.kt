package mx.lorneno.library.data.bluetooth

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Reports link changes of a remote device: true on ACTION_ACL_CONNECTED or a connection state of
 * STATE_CONNECTED, false on ACTION_ACL_DISCONNECTED or STATE_DISCONNECTED. Intermediate states
 * (connecting, disconnecting) and broadcasts without a device are ignored.
 */
class BluetoothStateReceiver(
    private val onStateChanged: (connected: Boolean, device: BluetoothDevice) -> Unit
) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        val device: BluetoothDevice = intent?.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE) ?: return
        when (intent.action) {
            BluetoothDevice.ACTION_ACL_CONNECTED -> onStateChanged(true, device)
            BluetoothDevice.ACTION_ACL_DISCONNECTED -> onStateChanged(false, device)
            BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED ->
                when (intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, BluetoothAdapter.ERROR)) {
                    BluetoothAdapter.STATE_CONNECTED -> onStateChanged(true, device)
                    BluetoothAdapter.STATE_DISCONNECTED -> onStateChanged(false, device)
                }
        }
    }
}
