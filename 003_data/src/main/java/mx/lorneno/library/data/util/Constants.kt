/*
 * Supplies fixed status strings through getter properties. Only CHECK_IN_REAUTHORIZATION has
 * spaces and wording that don't match its name.
 */
package mx.lorneno.library.data.util

object Constants {
    val CHECK_IN: String
        get() = "CHECK_IN"
    val CHECK_IN_REAUTHORIZATION: String
        get() = "CHECK IN REAUTORIZADO"
    val REAUTHORIZATION: String
        get() = "REAUTHORIZATION"
    val CHECK_OUT: String
        get() = "CHECK_OUT"
    val CHECK_IN_CANCELLED : String
        get() = "CHECK_IN_CANCELLED"

    val COMPLETED: String
        get() = "COMPLETED"
    val IN_PROGRESS: String
        get() = "IN_PROGRESS"
    val CANCELLED: String
        get() = "CANCELLED"
    val ERROR: String
        get() = "ERROR"
    val FAILED: String
        get() = "FAILED"
}
