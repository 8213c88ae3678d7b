package mx.lorneno.library.core.model.tms

/**
 * Clase usada por el TMS para regresar bytes con el paquete a actualizar.
 *
 * @property currentVersion versión actual del paquete en el terminal.
 * @property browser identificador hex para el navegador utilizado por el TMS.
 * @property serialNumber numero de serie del terminal.
 * @property idPos identificador del POS
 * @property passwordPos password POS
 * @property bytesRange indican los bytes a regresar.
 * @property terminalModel modelo de la terminal.
 */
public data class GetOpenpayUpdatePackage(
    val currentVersion: String,
    val browser: String,
    val serialNumber: String,
    val idPos: String,
    val passwordPos: String,
    val bytesRange: IntRange,
    val terminalModel: String
)
