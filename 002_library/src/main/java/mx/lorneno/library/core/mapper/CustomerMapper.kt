/*
 * Copies a customer's name, email, last name, phone number and external id between the domain
 * Customer and the library OpenPayCustomer. The two directions mirror each other with no defaults,
 * so a round trip keeps every value.
 */
package mx.lorneno.library.core.mapper

import mx.lorneno.library.core.model.OpenPayCustomer
import mx.lorneno.library.domain.model.link.Customer

internal fun Customer.mapToLibraryModel(): OpenPayCustomer {
    return OpenPayCustomer(
        name = this.name,
        email = this.email,
        lastName = this.lastName,
        phoneNumber = this.phoneNumber,
        externalId = this.externalId
    )
}

internal fun OpenPayCustomer.mapToDomainModel(): Customer {
    return Customer(
        name = this.name,
        email = this.email,
        lastName = this.lastName,
        phoneNumber = this.phoneNumber,
        externalId = this.externalId
    )
}
