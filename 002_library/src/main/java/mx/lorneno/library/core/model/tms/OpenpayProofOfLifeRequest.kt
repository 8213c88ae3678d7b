/*
 * Immutable record of three non-null strings and an Int response time.
 */
package mx.lorneno.library.core.model.tms

data class OpenpayProofOfLifeRequest(
    val serial: String,
    val code: String,
    val message: String,
    val responseTime: Int
)
