package mx.lorneno.library.core.model.smart.response

/**
 * Informacion de resultado de la inicializacion del SDK en Android.
 *
 * @property serial numero de serie
 */
public data class OpenpaySmartInitResult(
    val serial: String
)
