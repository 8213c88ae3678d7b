package mx.lorneno.library.domain.model.smart.request

/**
 * Mobile network access point written to the terminal; every field is a String.
 */
data class InsertAPNRequest(
    val baseName: String,
    val apn: String,
    val mnc: String,
    val mcc: String,
    val user: String,
    val password: String,
    val address: String,
    val currentStatus: String,
    val tag: String,
    val mms: String,
    val imageServerCode: String,
    val psCode: String,
    val types: String,
    val networkType: String,
    val mobileClientMode: String,
    val ipType: String
)
