package mx.lorneno.library.core.model.tms

/**
 * Clase que contiene las configuraciones previas a la comunicacion con el TMS.
 *
 * @property terminalSerial numero de serie del terminal
 * @property affiliation dato proporcionado por TMS para identificar al comercio.
 * @property merchantNumber dato proporcionado por TMS para identificar al comercio.
 * @property operatorNumber numero de la presencia comercial.
 * @property terminalModel modelo de terminal
 * @property terminalId identificador de la terminal
 * @property browser identificador hex para el navegador utilizado por el TMS.
 * @property app identificador para la aplicación en app del dispositivo.
 * @property batteryLevel indica el nivel de bateria de la terminal.
 * @property signal indica el nivel de senial para internet independientemente de su forma de conexion con el TMS.
 * @property carrier indica la compañia que dio la senial
 * @property activeMode Modo de funcionamiento 0: Online 1:Offline
 * @property idPos clave POS
 * @property passwordPos clave de acceso wsdl
 * @property requestDate fecha de la consulta
 * @property sa seguridad para retail
 */
public data class OpenPayTMSLogonRequest(
    val terminalSerial: String,
    val affiliation: String = "",
    val merchantNumber: String = "",
    val operatorNumber: String = "",
    val terminalModel: String,
    val terminalId: String,
    val browser: String,
    val app: String,
    val batteryLevel: String,
    val signal: String,
    val carrier: String,
    val activeMode: String,
    val idPos: String,
    val passwordPos: String,
    val requestDate: String = "",
    val sa: String = ""
)
