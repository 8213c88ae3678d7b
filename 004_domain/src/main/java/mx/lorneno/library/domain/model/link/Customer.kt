/*
 * Customer contact data: name and email are required, the rest may be null.
 */
package mx.lorneno.library.domain.model.link

data class Customer(
    val name: String,
    val email: String,
    val lastName: String?,
    val phoneNumber: String?,
    val externalId: String?
)
