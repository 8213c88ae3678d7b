package mx.lorneno.library.data.datasource.remote.model.request.eglobal

/**
 * Enum con los tipos de pago disponibles
 */
enum class PaymentTypeRequestDto {
    /**
     * Gson sends the constant name as the JSON value, so renaming changes requests.
     */
    WITHOUT_INTEREST,
    WITH_INTEREST
}
