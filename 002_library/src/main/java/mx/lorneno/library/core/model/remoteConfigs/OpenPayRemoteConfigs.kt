/*
 * Bundles Boolean flags, grouped by area, into one Parcelable tree that can pass through an
 * Android Bundle or Intent; every nested group must itself be Parcelable for the generated code to
 * write it.
 */
package mx.lorneno.library.core.model.remoteConfigs

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parcel code from the constructor properties only.
 */
@Parcelize
data class OpenPayRemoteConfigs(
    val charge: OpenPayChargeConfigs,
    val general: OpenPayGeneralConfigs,
    val histOperations: OpenPayHistOperationsConfigs,
    val reports: OpenPayReportsConfigs,
    val shifts: OpenPayShiftsConfigs,
) : Parcelable {

    @Parcelize
    data class OpenPayChargeConfigs(
        val card: Boolean,
        val link: Boolean,
        val qr: Boolean,
    ) : Parcelable

    @Parcelize
    data class OpenPayGeneralConfigs(
        val histLink: Boolean,
        val histTrx: Boolean,
        val preAuth: Boolean,
        val reports: Boolean,
        val shifts: Boolean,
    ) : Parcelable

    @Parcelize
    data class OpenPayHistOperationsConfigs(
        val annulment: Boolean,
        val confirm: Boolean,
        val print: Boolean,
        val voucher: Boolean,
    ) : Parcelable

    /**
     * Has no properties, so its parcel holds no data.
     */
    @Parcelize
    class OpenPayReportsConfigs : Parcelable

    /**
     * Likewise empty, so it writes no data.
     */
    @Parcelize
    class OpenPayShiftsConfigs : Parcelable

}
