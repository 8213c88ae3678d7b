/*
 * Wires up the objects for talking to the eglobal pin pad over Bluetooth: a handler feeds a
 * MyBluetoothService, and both go with Gson into a PinPadSdkWrapper around a freshly configured
 * PinPadSdk. Nothing is cached, so each call returns a new instance and callers choose which
 * handler to share.
 */
package mx.lorneno.library.data.bluetooth.eglobal.di

import android.bluetooth.BluetoothManager
import android.content.Context
import com.google.gson.Gson
import com.vierge.bluetoothlibrary.MyBluetoothService
import com.vierge.bluetoothlibrary.MyHandler
import com.vierge.pinpadsdk.PinPadSdk
import com.vierge.pinpadsdk.utils.Categories
import kotlinx.coroutines.channels.Channel
import mx.lorneno.library.data.bluetooth.eglobal.PinPadSdkWrapper
import mx.lorneno.library.domain.util.Result

object EglobalDependenciesProvider {

    /**
     * Returns null when the context has no Bluetooth service, so callers must check it.
     */
    fun provideBluetoothManager(context: Context): BluetoothManager? =
        context.getSystemService(BluetoothManager::class.java)

    fun provideMyHandler() = MyHandler()

    fun provideMyBluetoothService(pinPadBTHandler: MyHandler) = MyBluetoothService(pinPadBTHandler)

    internal fun providePinPadSdkWrapper(
        bluetoothService: MyBluetoothService,
        gson: Gson,
        bluetoothHandler: MyHandler
    ): PinPadSdkWrapper {
        val allowedDebugCategories: ArrayList<Categories> = arrayListOf(
            Categories.communication,
            Categories.debug
        )
        // The SDK is set to the "BT" connection type before it is wrapped.
        val sdk = PinPadSdk().apply {
            setConnectionType("BT")
            setDebug(false, allowedDebugCategories)
        }
        return PinPadSdkWrapper(sdk, bluetoothService, bluetoothHandler, gson)
    }

    // Only the known pin pad commands get a response channel; it keeps just the latest result.
    fun <T> provideResponseChannel(command: String): Channel<Result<T>> {
        // Each call builds a new channel; any other name, such as "C12", throws
        // IllegalArgumentException.
        return when (command) {
            "Q7",
            "Q8",
            "Z2",
            "C25",
            "C51",
            "C54",
            "Z10",
            "Z11",
            "Z12",
            "Z13",
            "Z14",
            "CONNECT" -> Channel<Result<T>>(Channel.CONFLATED)
            else -> throw IllegalArgumentException("No response channel for $command")
        }
    }
}
