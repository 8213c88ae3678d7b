/*
 * Turns local log records into a plain-text report, with each record's fields on separate lines in
 * a fixed order and a dashed separator plus a blank line after each one. The whole text is
 * returned as bytes inside a successful result.
 */
package mx.lorneno.library.data.converter.txt

import java.io.StringWriter
import mx.lorneno.library.domain.converter.DataConverter
import mx.lorneno.library.domain.model.GenerateInfo
import mx.lorneno.library.domain.model.LocalLog
import mx.lorneno.library.domain.util.Result

class DataConverterTxt: DataConverter {

    override fun convertLogData(exportDataList: List<LocalLog>): Result<GenerateInfo> {
        val stringWriter = StringWriter()
        exportDataList.forEach { localLog ->
            stringWriter.append(localLog.process).append("\n")
            stringWriter.append(localLog.request).append("\n")
            stringWriter.append(localLog.response).append("\n")
            stringWriter.append(localLog.statusCode.toString()).append("\n")
            stringWriter.append(localLog.statusMessage).append("\n")
            stringWriter.append(localLog.createdAt.toString()).append("\n")
            stringWriter.append("- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - ").append("\n\n")

        }
        stringWriter.close()

        // Kotlin's toByteArray defaults to UTF-8, and an empty list yields an empty array.
        val byteArray = stringWriter.getBuffer().toString().toByteArray()

        return Result.Success(GenerateInfo(byteArray, 100))
    }


}
