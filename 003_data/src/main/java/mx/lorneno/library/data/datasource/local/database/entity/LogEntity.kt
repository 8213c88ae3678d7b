/*
 * Holds one stored log row, with createdAt kept as epoch milliseconds.
 */
package mx.lorneno.library.data.datasource.local.database.entity

class LogEntity(
    val id: Int,
    val process: String,
    val request: String,
    val response: String,
    val statusCode: Int,
    val statusMessage: String,
    val createdAt: Long
)
