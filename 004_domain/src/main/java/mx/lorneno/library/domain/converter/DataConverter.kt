/*
 * Turns a list of stored logs into a Result that wraps generated bytes and progress.
 */
package mx.lorneno.library.domain.converter

import mx.lorneno.library.domain.model.GenerateInfo
import mx.lorneno.library.domain.model.LocalLog
import mx.lorneno.library.domain.util.Result

interface DataConverter {
    fun convertLogData(exportDataList: List<LocalLog>): Result<GenerateInfo>
}
