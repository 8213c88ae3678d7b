/*
 * Stand-in for the Mastercard Sonic SDK's merchant model (com.mastercard.sonic.model): the merchant
 * a Sonic cue is prepared for, built with a fluent Builder.
 */
package com.mastercard.sonic.model

class SonicMerchant private constructor(
    val merchantName: String,
    val merchantCategoryCodes: List<String>,
    val countryCode: String,
) {
    class Builder {
        private var merchantName: String = ""
        private var merchantCategoryCodes: List<String> = emptyList()
        private var countryCode: String = ""

        fun merchantName(name: String): Builder = apply { merchantName = name }

        fun merchantCategoryCodes(codes: Array<String>): Builder = apply { merchantCategoryCodes = codes.toList() }

        /** ISO 3166 alpha-3 country code, e.g. "MEX". */
        fun countryCode(code: String): Builder = apply { countryCode = code }

        fun build(): SonicMerchant = SonicMerchant(merchantName, merchantCategoryCodes, countryCode)
    }
}
