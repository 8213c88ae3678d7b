package mx.lorneno.library.data

import java.math.BigDecimal
import mx.lorneno.library.data.datasource.remote.model.response.geopagos.AdditionalCardDataDto
import mx.lorneno.library.data.datasource.remote.model.response.geopagos.AddressDto
import mx.lorneno.library.data.datasource.remote.model.response.geopagos.EstablishmentDto
import mx.lorneno.library.data.datasource.remote.model.response.geopagos.InstallmentsDataDto
import mx.lorneno.library.data.datasource.remote.model.response.geopagos.IntermediaryDto
import mx.lorneno.library.data.datasource.remote.model.response.geopagos.MerchantDto
import mx.lorneno.library.data.datasource.remote.model.response.geopagos.MoneyDto
import mx.lorneno.library.data.datasource.remote.model.response.geopagos.RequestChargeResponseDto
import mx.lorneno.library.domain.model.geopagos.AdditionalCardData
import mx.lorneno.library.domain.model.geopagos.Address
import mx.lorneno.library.domain.model.geopagos.Confirmation
import mx.lorneno.library.domain.model.geopagos.Establishment
import mx.lorneno.library.domain.model.geopagos.Installment
import mx.lorneno.library.domain.model.geopagos.InstallmentsData
import mx.lorneno.library.domain.model.geopagos.Intermediary
import mx.lorneno.library.domain.model.geopagos.Money
import mx.lorneno.library.domain.model.geopagos.PaymentAttributes
import mx.lorneno.library.domain.model.geopagos.PaymentConfirmation
import mx.lorneno.library.domain.model.geopagos.PaymentCurrency
import mx.lorneno.library.domain.model.geopagos.PaymentData
import mx.lorneno.library.domain.model.geopagos.PaymentMerchant
import mx.lorneno.library.domain.model.geopagos.SaleData
import mx.lorneno.library.domain.model.geopagos.TransactionData

/**
 * Copies the Geopagos charge answer field by field into a [PaymentConfirmation]. The shared parts
 * (card data, establishment, merchant, money) are reused by [RefundResponseMapper].
 */
internal object ChargeResponseMapper {

    /**
     * Builds the result top-down. orderId and installmentsData come from attributes, money,
     * saleData and timeZone come from transactionData, and every other field comes from
     * confirmation.
     */
    fun toDomain(response: RequestChargeResponseDto): PaymentConfirmation {
        // The three locals name each level of the nesting once, so the chain
        // response.charge.attributes is not repeated in every argument.
        val attributes = response.charge.attributes
        val transactionData = attributes.transactionData
        val confirmation = transactionData.confirmation
        // PaymentConfirmation, PaymentData and PaymentAttributes are plain wrappers that mirror
        // the nesting of the answer.
        return PaymentConfirmation(
            data = PaymentData(
                attributes = PaymentAttributes(
                    installmentsData = attributes.installmentsData.toDomain(),
                    orderId = attributes.orderId,
                    transactionData = TransactionData(
                        confirmation = Confirmation(
                            additionalCardData = confirmation.additionalCardData.toDomain(),
                            establishment = confirmation.establishment.toDomain(),
                            merchant = confirmation.merchant.toDomain(),
                            refNumber = confirmation.refNumber,
                            taxes = confirmation.taxes,
                            terminalId = confirmation.terminalId,
                            ticketNumber = confirmation.ticketNumber
                        ),
                        money = transactionData.money.toDomain(),
                        saleData = SaleData(
                            installments = transactionData.saleData.installments,
                            paymentPlan = transactionData.saleData.paymentPlan
                        ),
                        timeZone = transactionData.timeZone
                    )
                )
            )
        )
    }

    /**
     * The installment list is mapped element by element in its original order. An empty list gives
     * an empty list.
     */
    private fun InstallmentsDataDto.toDomain() = InstallmentsData(
        brand = brand,
        imageUrl = imageUrl,
        installments = installments.map {
            // Each of the nine installment fields is copied one to one, with no conversion of
            // rates or amounts.
            Installment(
                code = it.code,
                financialRate = it.financialRate,
                installment = it.installment,
                installmentId = it.installmentId,
                name = it.name,
                quantity = it.quantity,
                receivedAmount = it.receivedAmount,
                total = it.total,
                type = it.type
            )
        },
        name = name,
        securityCodeLength = securityCodeLength,
        type = type
    )

    /**
     * This is public, with the other shared converters below, so RefundResponseMapper can build
     * its confirmation from the same code.
     */
    fun AdditionalCardDataDto.toDomain() = AdditionalCardData(brand = brand, cardType = cardType)

    /**
     * The merchant DTO becomes a PaymentMerchant, keeping its id, name and type as they are.
     */
    fun MerchantDto.toDomain() = PaymentMerchant(
        merchantId = merchantId,
        merchantName = merchantName,
        merchantType = merchantType
    )

    // The amount goes through its decimal text, so 10.5 becomes 10.5 and not its binary expansion.
    fun MoneyDto.toDomain() = Money(
        amount = BigDecimal.valueOf(amount),
        currency = PaymentCurrency(
            alphabeticCode = currency.alphabeticCode,
            numericCode = currency.numericCode,
            symbol = currency.symbol
        )
    )

    /**
     * Only intermediary is optional here. A null intermediary stays null, while the address is
     * always converted.
     */
    fun EstablishmentDto.toDomain() = Establishment(
        address = address.toDomain(),
        businessCategoryCode = businessCategoryCode,
        docNumber = docNumber,
        docType = docType,
        email = email,
        establishmentType = establishmentType,
        intermediary = intermediary?.toDomain(),
        legalName = legalName,
        phoneNumber = phoneNumber,
        tradeName = tradeName
    )

    /**
     * An intermediary has the establishment's fields except intermediary, so the nesting stops
     * after one level.
     */
    private fun IntermediaryDto.toDomain() = Intermediary(
        address = address.toDomain(),
        businessCategoryCode = businessCategoryCode,
        docNumber = docNumber,
        docType = docType,
        email = email,
        establishmentType = establishmentType,
        legalName = legalName,
        phoneNumber = phoneNumber,
        tradeName = tradeName
    )

    /**
     * Used by both Establishment and Intermediary, so an address has the same shape in either
     * place.
     */
    private fun AddressDto.toDomain() = Address(
        addressLine1 = addressLine1,
        addressLine2 = addressLine2,
        city = city,
        countryCode = countryCode,
        postalCode = postalCode,
        state = state
    )
}
