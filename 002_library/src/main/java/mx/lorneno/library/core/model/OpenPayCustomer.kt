package mx.lorneno.library.core.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * This class is used to grant access to the information of the customer.
 *
 * @param name references to the name of the customer.
 * @param email of the customer.
 * @param lastName of the customer.
 * @param phoneNumber associated of the customer.
 * @param externalId associated of the customer.
 * @constructor enables to create the required parameters of [OpenPayCustomer].
 */
@Parcelize
data class OpenPayCustomer(
        val name: String,
        val email: String,
        val lastName: String? = null,
        val phoneNumber: String? = null,
        val externalId: String? = null) : Parcelable
