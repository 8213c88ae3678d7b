/*
 * Converts customers between the domain model and the payment-link request and response objects.
 */
package mx.lorneno.library.data.mapper.paymentlink

import mx.lorneno.library.data.datasource.remote.model.request.paymentlink.CustomerRequestDto
import mx.lorneno.library.data.datasource.remote.model.response.paymentlink.CustomerResponseDto
import mx.lorneno.library.domain.model.link.Customer

fun Customer.mapToCustomerRequestDto() = CustomerRequestDto(name, lastName, phoneNumber, email)
/**
 * A null phoneNumber becomes an empty string; the arguments are positional, so their order must
 * match the Customer constructor.
 */
fun CustomerResponseDto.mapToLocalCustomer() = Customer(
    name, email, lastName, phoneNumber.orEmpty(), externalId,
)
