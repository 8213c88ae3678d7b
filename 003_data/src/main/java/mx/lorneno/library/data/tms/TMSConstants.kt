/*
 * Groups constants for the TMS data code: ISO field codes, field separators, HTTP header names,
 * update file names and buffer values.
 */
package mx.lorneno.library.data.tms

object TMSConstants {
    /**
     * Field codes are strings, like the IsoMessageDto.fields keys, so letter codes such as 0M sit
     * alongside numeric ones.
     */
    const val FIELD_SIXTY_FOUR_CODE  = "64"
    const val ISO_MESSAGE_STATUS_CODE = "39"
    const val ISO_MESSAGE_STATUS = "63"
    const val FIELD_SERIAL_CODE  = "00"
    const val FIELD_CRYPTOGRAM_CODE  = "01"
    const val FIELD_LICENCE_CODE  = "02"
    const val FIELD_STATUS_CODE  = "07"
    const val FIELD_DOWNLOAD_URL_CODE  = "08"
    const val FIELD_DOWNLOAD_SIGN_CODE  = "09"
    const val FIELD_FILE_LENGTH_CODE  = "0M"
    const val FIELD_DATETIME_CODE  = "0N"
    const val FIELD_DATE_CODE  = "0A"
    const val FIELD_TIME_CODE  = "0B"
    /**
     * Written as a Unicode escape because the character is a non-printing control code.
     */
    const val FIELD_SEPARATOR_CHARACTER = "\u001C"
    const val FIELD_VALUE_SEPARATOR_CHARACTER = "="

    const val HEADER_PARAM_CONTENT_LENGTH  = "content-length"
    const val HEADER_PARAM_CONTENT_TYPE  = "content-type"
    const val HEADER_PARAM_DATE  = "date"
    const val HEADER_PARAM_ETAG  = "eTag"
    const val HEADER_PARAM_KEEP_ALIVE  = "keep-alive"
    const val HEADER_PARAM_LAST_MODIFIED  = "last-modified"
    const val HEADER_PARAM_CONTENT_RANGE  = "content-range"
    const val PLAIN_TEXT_TYPE  = "plan/text"
    const val APK_EXTENSION  = ".apk"
    const val INSTALL_BINARY_NAME  = "install.json"
    const val UPDATE_BINARY_NAME  = "update.apk"
    const val UPDATE_PACKAGE_NAME  = "update.zip"
    const val UPDATE_PACKAGE_BUFFER  = 4096
    const val SERIAL_UPDATE_HEADER  = "SGWSN"
    const val USER_AGENT_UPDATE_HEADER  = "user-Agent"
    const val RANGE_UPDATE_HEADER  = "Range"

    /**
     * Equals -1, the value java.io InputStream.read returns at end of stream.
     */
    const val NO_BUFFER_DATA  = -1
    const val MESSAGE_TYPE  = "2"
    /**
     * Ends with = so a value can be appended directly after it.
     */
    const val ISO_STRING_EQUALS  = "isoString="
}
