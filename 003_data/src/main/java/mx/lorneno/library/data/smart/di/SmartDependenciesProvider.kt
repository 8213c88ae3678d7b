package mx.lorneno.library.data.smart.di

import android.content.Context
import com.google.gson.Gson
import com.viergegroup.sdkAndroid.A920Sdk
import kotlinx.coroutines.channels.Channel
import mx.lorneno.library.data.smart.SmartSdkWrapper
import mx.lorneno.library.domain.util.Result

/**
 * Provides dependencies for the smart terminal SDK [A920Sdk].
 */
object SmartDependenciesProvider {

    /**
     * Builds the [A920Sdk] instance for the host application.
     *
     * @param context Context used to obtain the smart terminal SDK.
     * @return Ready-to-use [A920Sdk].
     */
    fun provideA920Sdk(context: Context): A920Sdk =
        A920Sdk.getSelfInstance(context)

    /**
     * Convenience factory for [SmartSdkWrapper].
     */
    fun providePinPadSdkWrapper(
        smartSdk: A920Sdk,
        gson: Gson,
        merchantId: String,
        currencyCode: String,
    ): SmartSdkWrapper = SmartSdkWrapper(
        smartSdk = smartSdk,
        gson = gson,
        merchantId = merchantId,
        currencyCode = currencyCode,
    )

    /**
     * Returns a channel for [command], or `null` if the command is not a known
     * request-response command.
     */
    fun provideResponseChannel(command: String): Channel<Result<Any?>>? = when (command) {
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
        "CONNECT",
        -> Channel(Channel.CONFLATED)
        else -> null
    }
}
