/*
 * Declares the contract for exporting logged data between two timestamps as a string result.
 */
package mx.lorneno.library.core.feature

import androidx.annotation.Keep
import mx.lorneno.library.core.model.OpenPayResult

@Keep
interface LogController {

    suspend fun exportDataLog(dateStart: Long,dateEnd: Long): OpenPayResult<String>?

}
