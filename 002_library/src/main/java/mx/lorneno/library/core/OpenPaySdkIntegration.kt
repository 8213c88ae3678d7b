/*
 * Declares the SDK's public contract. It has an init step that takes an Android Context and an
 * OpenPayConfiguration, suspend getters and setters for session values (auth and refund tokens,
 * merchant id, base URL, device info, SDK version), and read-only properties that expose one
 * controller per feature area.
 */
package mx.lorneno.library.core

import android.content.Context

import mx.lorneno.library.core.bluetooth.BluetoothController
import mx.lorneno.library.core.feature.BackDoorController
import mx.lorneno.library.core.feature.MerchantProfileController
import mx.lorneno.library.core.feature.PaymentLinkController
import mx.lorneno.library.core.feature.QRCodeController
import mx.lorneno.library.core.feature.Rappid7Controller
import mx.lorneno.library.core.feature.RemoteConfigsController
import mx.lorneno.library.core.feature.ReportController
import mx.lorneno.library.core.feature.ReservationsController
import mx.lorneno.library.core.feature.ShiftController
import mx.lorneno.library.core.feature.SmartController
import mx.lorneno.library.core.feature.TMSController
import mx.lorneno.library.core.feature.TapOnPhoneController
import mx.lorneno.library.core.feature.TransactionController
import mx.lorneno.library.core.model.OpenPayConfiguration

interface OpenPaySdkIntegration {
    /**
     * Not a suspend function, so it can be called outside a coroutine, unlike every other method
     * here.
     */
    fun init(
        context: Context,
        configuration: OpenPayConfiguration,
    )

    /**
     * Nullable return: implementations may report that no token is held.
     */
    suspend fun authToken(): String?
    suspend fun refundToken(): String?
    suspend fun setAuthToken(newToken: String)
    /**
     * Sets the value read back through refundToken().
     */
    suspend fun setAuthRefundToken(newToken: String)
    suspend fun setMerchantId(merchantId: String)
    suspend fun setBaseUrl(baseUrl: String)
    /**
     * Sets both device values in a single call.
     */
    suspend fun setDeviceInfo(appVersion: String, deviceSerial: String)
    suspend fun getMerchantId(): String?
    suspend fun sdkVersion(): String

    /**
     * Read-only properties, so callers reach feature operations through these controllers rather
     * than through methods on this interface.
     */
    val bluetoothController: BluetoothController
    val paymentLink: PaymentLinkController
    val transaction: TransactionController
    val qRCode: QRCodeController
    val merchantProfile: MerchantProfileController
    val shift: ShiftController
    val remoteConfigs: RemoteConfigsController
    val reports: ReportController
    val tapOnPhoneController: TapOnPhoneController
    val smartController: SmartController
    val tmsController: TMSController
    val backDoorController: BackDoorController
    val rapid7: Rappid7Controller
    val reservationsController: ReservationsController
}
