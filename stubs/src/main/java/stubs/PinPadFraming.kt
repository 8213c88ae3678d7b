/*
 * Stand-in: the byte framing shared by the PIN pad SDK stand-in (com.vierge.pinpadsdk) and the
 * simulated PIN pad behind the Bluetooth link stand-in (com.vierge.bluetoothlibrary).
 */
package stubs

import java.io.ByteArrayOutputStream

/**
 * A frame is STX, its text fields (UTF-8) separated by FS, ETX, then the LRC: the XOR of every
 * byte after STX up to and including ETX. A command frame's fields are the command and its
 * parameters; a reply frame's fields are the command, the status and "name=value" pairs. A lone
 * ACK or NAK byte acknowledges or rejects a frame.
 */
object PinPadFraming {
    const val STX: Byte = 0x02
    const val ETX: Byte = 0x03
    const val ACK: Byte = 0x06
    const val NAK: Byte = 0x15
    const val FS: Byte = 0x1C

    fun frame(fields: List<String>): ByteArray {
        val out = ByteArrayOutputStream()
        out.write(STX.toInt())
        fields.forEachIndexed { i, field ->
            if (i > 0) out.write(FS.toInt())
            out.write(field.toByteArray(Charsets.UTF_8))
        }
        out.write(ETX.toInt())
        val body = out.toByteArray()
        out.write(lrc(body, 1, body.size).toInt())
        return out.toByteArray()
    }

    private fun lrc(bytes: ByteArray, from: Int, to: Int): Byte {
        var checksum = 0
        for (i in from until to) checksum = checksum xor bytes[i].toInt()
        return checksum.toByte()
    }

    /** What a [Reader] takes out of the byte stream. */
    sealed class Item {
        object Ack : Item()
        object Nak : Item()
        /** A frame whose LRC does not match. */
        object Corrupt : Item()
        class Frame(val fields: List<String>) : Item()
    }

    /** Collects bytes as they arrive, in pieces of any size, and returns each complete item. */
    class Reader {
        private var pending = ByteArray(0)

        @Synchronized
        fun clear() {
            pending = ByteArray(0)
        }

        @Synchronized
        fun feed(bytes: ByteArray): List<Item> {
            pending += bytes
            val items = mutableListOf<Item>()
            var i = 0
            scan@ while (i < pending.size) {
                when (pending[i]) {
                    ACK -> { items += Item.Ack; i++ }
                    NAK -> { items += Item.Nak; i++ }
                    STX -> {
                        var etx = i + 1
                        while (etx < pending.size && pending[etx] != ETX) etx++
                        // Incomplete: wait for the rest of the frame and its LRC.
                        if (etx + 1 >= pending.size) break@scan
                        items += if (lrc(pending, i + 1, etx + 1) == pending[etx + 1]) {
                            Item.Frame(fields(i + 1, etx))
                        } else {
                            Item.Corrupt
                        }
                        i = etx + 2
                    }
                    else -> i++ // noise between frames
                }
            }
            pending = pending.copyOfRange(i, pending.size)
            return items
        }

        private fun fields(from: Int, to: Int): List<String> {
            val fields = mutableListOf<String>()
            var start = from
            for (j in from..to) {
                if (j == to || pending[j] == FS) {
                    fields += String(pending, start, j - start, Charsets.UTF_8)
                    start = j + 1
                }
            }
            return fields
        }
    }
}
