package mx.lorneno.library.data.mapper.eglobal

import mx.lorneno.library.data.datasource.remote.model.request.eglobal.EmvTagsRequestDto
import mx.lorneno.library.domain.model.eglobal.EmvTags

/**
 * Maps a domain [EmvTags] to a data transfer object [EmvTagsRequestDto].
 *
 * This extension function converts the domain layer representation of EMV tags into the DTO format
 * required by the remote API. It transfers all EMV tag data including card verification, cryptogram,
 * transaction information, and other EMV-related parameters from one layer to another.
 *
 * @return [EmvTagsRequestDto] with all fields populated from the domain EMV tags model.
 */
fun EmvTags.mapToEmvTagsRequestDto(): EmvTagsRequestDto =
    EmvTagsRequestDto(
        cardHolderVerification = this.cardHolderVerification,
        cryptoInfo = this.cryptoInfo,
        cryptogram = this.cryptogram,
        dedicatedFileName = this.dedicatedFileName,
        issuerApplicationData = this.issuerApplicationData,
        secuenceCounter = this.secuenceCounter,
        transactionCounter = this.transactionCounter,
        unpredictableNumber = this.unpredictableNumber,
        verificationResult = this.verificationResult,
        interchangeProfile = this.interchangeProfile,
        capabilities = this.capabilities,
        terminalType = this.terminalType,
        versionNumber = this.versionNumber,
        sequenceNumber = this.sequenceNumber,
        transactionCurrencyCode = this.transactionCurrencyCode,
        transactionDate = this.transactionDate,
        transactionType = this.transactionType,
        transactionAmount = this.transactionAmount,
        amountOther = this.amountOther,
        terminalCountryCode = this.terminalCountryCode,
        interfaceDevice = this.interfaceDevice,
        transactionCategoryCode = this.transactionCategoryCode,
        issuerScriptResult = this.issuerScriptResult,
        formFactorIndicator = this.formFactorIndicator,
        dedicatedFileNameEglobal = this.dedicatedFileNameEglobal,
        terminalRiskManagementData = this.terminalRiskManagementData
    )
