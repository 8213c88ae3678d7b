package mx.lorneno.library.domain.model.taponphone

/**
 * Device id (ptid) and model name of the smartphone to register.
 */
data class RegisterSmartphoneRequest(
    val ptid: String,
    val modelName: String
)
