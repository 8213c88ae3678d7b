package mx.lorneno.library.data.util

import java.util.Locale
import kotlin.random.Random
import mx.lorneno.library.data.tms.IsoMessageDto

/**
 * Each pair of hex digits becomes one char. An odd length throws at the last substring, and a
 * non-hex digit throws NumberFormatException.
 */
fun String.hexToAscii(): String {
    val output = StringBuilder()
    for (i in 0 until length step 2) {
        val hex = substring(i, i + 2)
        output.append(hex.toInt(16).toChar())
    }
    return output.toString()
}

fun String.shuffleString(): String = this.toList().shuffled(Random).joinToString("")
fun String.formatStringSizeForIso(): String {
    // Gives the three-digit zero-padded length prefix, so a 7-char string gives "007". Lengths
    // above 999 give more than three digits.
    return String.format(Locale.getDefault(), "%03d", this.length)
}

fun ByteArray.toHex(): String {
    return joinToString("") { byteToHex(it) }
}

/**
 * Empty input gives null. Any other input shorter than 19 bytes (38 hex chars) throws in
 * copyOfRange.
 */
fun String.mapIsoStringToIsoDto(): IsoMessageDto? {
    return if (this.length == 0) {
        null
    } else {
        val hexStringByteArray = this.chunked(2).map { it.toInt(16).toByte() }.toByteArray()

        // Primeros 2 bytes -> Tipo de mensaje
        val messageTypeBytes = hexStringByteArray.copyOfRange(0, 2)
        // Big-endian, so bytes 0x02 0x10 give 0x0210.
        val messageType = (messageTypeBytes[0].toInt() and 0xFF shl 8) or
                (messageTypeBytes[1].toInt() and 0xFF)

        // Siguientes 5 bytes -> TPDU
        val tpdu = hexStringByteArray.copyOfRange(2, 7)
        // Siguiente 2 bytes -> Destino
        val destinationBytes = hexStringByteArray.copyOfRange(7, 9)
        // Siguiente 2 bytes -> Origen
        val sourceBytes = hexStringByteArray.copyOfRange(9, 11)
        // Los siguientes 8 bytes son el bitmap
        val bitmap = hexStringByteArray.copyOfRange(11, 19)
        // Campos disponibles según bitmap
        val availableFields = getAvailableFieldsInBitmap(bitmap)
        // Extraer elementos ISO en base a los campos en el bitmap
        val messageData = hexStringByteArray.copyOfRange(19, hexStringByteArray.size)
        val data = extractIsoFields(messageData, availableFields)
        // The DTO keeps the message length in bytes and the message type as four hex digits, e.g.
        // "0210"; destination and source are not kept, and version is left empty.
        IsoMessageDto(
            length = hexStringByteArray.size,
            tpdu = tpdu.toHex(),
            type = String.format(Locale.ROOT, "%04X", messageType),
            version = "",
            fields = data
        )
    }
}

/**
 * Bits are read most significant first. Bit 7 of byte 0 is field 1, so a first byte of 0x20 gives
 * field 3. The result is ascending.
 */
fun getAvailableFieldsInBitmap(bitmap: ByteArray): List<Int> {
    val availableFields = mutableListOf<Int>()
    for (i in bitmap.indices) {
        val byte = bitmap[i].toInt() and 0xFF
        for (bit in 0..7) {
            val fieldIndex = i * 8 + bit + 1
            if ((byte and (1 shl (7 - bit))) != 0) {
                availableFields.add(fieldIndex)
            }
        }
    }
    return availableFields
}

fun extractIsoFields(
    message: ByteArray,
    fields: List<Int>,
): Map<String, String> {
    var cursor = 0
    val extractedFields = mutableMapOf<String, String>()

    // Fields are read in bitmap order from one shared cursor. A field not listed below is stored
    // as "" and consumes no bytes.
    for (field in fields) {
        var fieldValue = ""
        try {
            when (field) {
                // Campos fijos de longitudes variadas
                3, 11, 12 -> {
                    fieldValue = String(message.copyOfRange(cursor, cursor + 3), Charsets.UTF_8)
                    cursor += 3
                }

                13, 39 -> {
                    fieldValue = String(message.copyOfRange(cursor, cursor + 2), Charsets.UTF_8)
                    cursor += 2
                }

                // Campos especiales ISO 8583 con longitudes variables con formato LLVAR
                58, 59, 63, 64 -> {
                    // Primero obtenemos la longitud del campo
                    val lengthBytes = message.copyOfRange(cursor, cursor + 2)
                    // The two length bytes are read as BCD, so 0x00 0x25 gives "0025" and then 25.
                    val length = lengthBytes.toHex().toInt()
                    cursor += 2
                    // Ahora obtenemos el valor del campo
                    if (length > 0) {
                        fieldValue =
                            String(message.copyOfRange(cursor, cursor + length), Charsets.UTF_8)
                        cursor += length
                    }
                }
            }
            // This is only reached when the read succeeded. A field that throws is left out of the
            // map, and the cursor stays where it was for the next field.
            extractedFields[field.toString()] = fieldValue
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    return extractedFields.toMap()
}

fun String.removeIsoString(): String {
    return this.replace("isoString=", "")
}

/**
 * Uppercase with two digits. A negative byte still prints two digits, so -1 gives "FF".
 */
fun byteToHex(byte: Byte): CharSequence = String.format("%02X", byte)
