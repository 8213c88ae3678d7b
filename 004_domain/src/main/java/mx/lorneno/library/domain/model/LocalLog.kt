/*
 * Records one process's request and response with a status; the id defaults to 0, the status code
 * to -1, and createdAt to the time the object is built.
 */
package mx.lorneno.library.domain.model

import java.util.Calendar
import java.util.Date

data class LocalLog(
    val idLog: Int = 0,
    val process: String,
    val request: String,
    val response: String,
    val statusCode: Int = -1,
    val statusMessage: String,
    var createdAt: Date = Calendar.getInstance().time
)
