/*
 * Reports whether NFC can be used right now on this device.
 */
package mx.lorneno.library.core.util

import android.content.Context
import android.nfc.NfcAdapter

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
object NFCUtils {
    fun isNFCEnabled(context: Context): Boolean {
        // Devices without NFC hardware return null here, so a missing adapter counts as disabled.
        val nfcAdapter: NfcAdapter? = NfcAdapter.getDefaultAdapter(context)
        return nfcAdapter != null && nfcAdapter.isEnabled
    }
}
