package mx.lorneno.library.data.bluetooth.eglobal

/**
 * Status values and command codes used when talking to the eGlobal Bluetooth terminal.
 */
object CommandConstants {

    /**
     * Kept as a String, so it matches text status values; an Int 30 would never equal it.
     */
    const val STATUS_CONNECTED = "30"

    /**
     * An Int, unlike the String codes here, so compare it only with numeric results.
     */
    const val COMMAND_SUCCESS_CODE = 0

    //commands
    const val COMMAND_C25 = "C25"

    const val COMMAND_C51 = "C51"

    const val COMMAND_C54 = "C54"

    const val COMMAND_Q7 = "Q7"

    const val COMMAND_Q8 = "Q8"

    const val COMMAND_Z2 = "Z2"

    const val COMMAND_Z10 = "Z10"

    const val COMMAND_Z11 = "Z11"

    const val COMMAND_Z12 = "Z12"

    const val COMMAND_Z13 = "Z13"

    const val COMMAND_Z14 = "Z14"

    const val COMMAND_ACK = "ACK"
    const val COMMAND_72 = "72"
}
