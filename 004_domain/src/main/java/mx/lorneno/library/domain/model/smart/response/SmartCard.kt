package mx.lorneno.library.domain.model.smart.response

/**
 * Card data read by the terminal; every field is a non-null String.
 */
data class SmartCard(
    val cardholder: String,
    val ccv: String,
    val custEncData1: String,
    val custEncData2: String,
    val custEncData3: String,
    val e1: String,
    val e2: String,
    val pan: String,
    val pinStatus: String,
    val readMode: String,
    val resProc: String,
    val tokenCZ: String,
    val tokenES: String,
    val tokenEY: String,
    val tokenEZ: String,
    val tokenR1: String,
    val track1: String,
    val track2: String,
    val serial: String,
    val version: String,
    val model: String,
    val tokenEP: String,
    val cardBin: String
)
