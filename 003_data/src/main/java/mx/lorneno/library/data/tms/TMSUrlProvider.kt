/*
 * Chooses the base address for terminal-management calls: non-production builds always use devUrl.
 * Production picks an address from the transport of the default network and keeps following it
 * through a connectivity callback. currentUrl is the shared state, written by the constructor and
 * the callback and read by callers.
 */
package mx.lorneno.library.data.tms

import android.Manifest
import android.content.Context
import android.net.ConnectivityManager
import android.net.ConnectivityManager.NetworkCallback
import android.net.Network
import android.net.NetworkCapabilities
import androidx.annotation.RequiresPermission

class TMSUrlProvider @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE) constructor(context: Context, isProdEnv: Boolean) {

    /**
     * Volatile because the network callback may write it on a different thread from the one
     * reading it.
     */
    @Volatile
    var currentUrl = ""
        private set

    init {
        // In the non-production case this value is replaced by the next branch, so devUrl is what
        // remains.
        currentUrl = if (isProdEnv) primaryUrl else qaUrl

        if (!isProdEnv) {
            currentUrl = devUrl
        } else {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            val activeNetwork: Network? = connectivityManager.activeNetwork

            val networkCapabilities: NetworkCapabilities? =
                activeNetwork?.let { connectivityManager.getNetworkCapabilities(it) }

            // Sets the URL once at startup; with no active network the capabilities are null and
            // primaryUrl is chosen.
            updateUrl(networkCapabilities = networkCapabilities)

            // Callbacks for the system default network keep currentUrl in step as the
            // transport changes.
            connectivityManager.registerDefaultNetworkCallback(
                object : NetworkCallback() {
                    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
                    override fun onCapabilitiesChanged(
                        network: Network,
                        networkCapabilities: NetworkCapabilities
                    ) {
                        super.onCapabilitiesChanged(network, networkCapabilities)

                        updateUrl(networkCapabilities = networkCapabilities)
                    }
                })
        }
    }

    /**
     * Checks transports in a fixed order, so a network that reports both Wi-Fi and cellular gets
     * primaryUrl; null or any other transport also falls back to primaryUrl.
     */
    fun updateUrl(networkCapabilities: NetworkCapabilities?) {
        currentUrl = when {
            networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true -> primaryUrl
            networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true -> cellularUrl
            networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) == true -> ethernetUrl
            else -> primaryUrl
        }
    }

    companion object {
        /* PROD URLs */
        val primaryUrl = "https://203.0.113.10:443/mtpvpr_mx_web/mtpv_mult_web_mtpv_01/services/TPV/V01/"
        val cellularUrl = "https://172.31.101.124:443/mtpvpr_mx_web/mtpv_mult_web_mtpv_01/services/TPV/V01/"
        val ethernetUrl = "https://203.0.113.10:443/mtpvpr_mx_web/mtpv_mult_web_mtpv_01/services/TPV/V01/"

        /* Non-prod URLs */
        val qaUrl = "https://qa-server.example/mtpv_mult_web_mtpv_01/services/TPV/V01/"

        val devUrl = "https://172.31.104.49/mtpv_mx_web/mtpv_mult_web_mtpv_01/services/TPV/V01/"
    }
}
