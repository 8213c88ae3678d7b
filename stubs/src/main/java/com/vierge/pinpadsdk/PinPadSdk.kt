/*
 * Stand-in for com.vierge.pinpadsdk (the PIN pad's command protocol): builds command frames
 * (stubs.PinPadFraming), decodes the PIN pad's replies into JSON callbacks, runs issuer scripts and file transfers.
 */
package com.vierge.pinpadsdk

import android.os.Environment
import com.vierge.pinpadsdk.q7Protocol.IQ7ProtocolSend
import com.vierge.pinpadsdk.script.ScriptProtocolInterface
import com.vierge.pinpadsdk.utils.Categories
import com.vierge.pinpadsdk.utils.Utils
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import stubs.PinPadFraming
import stubs.PinPadFraming.Item

/**
 * The app writes the frames this builds to the PIN pad and feeds what the PIN pad sends back to
 * [listenerSerialResponse]. For each reply frame the SDK first asks the app for an ACK
 * (listenerSendNewCommand(Utils.COMMAND_STRING_ACK)), then reports the reply as JSON to
 * listenerResponseCommand: {"codResponse": 0 for status "00", else the status as a number,
 * "status", "command", "msg", then the reply's own fields}. A rejected or corrupt frame, a file
 * that cannot be read, or no reply within [REPLY_TIMEOUT_S] goes to listenerError. Callbacks go to
 * the listener installed last, on the thread that delivers the bytes.
 */
class PinPadSdk {

    private companion object {
        const val SDK_VERSION = "1.0.0-standin"
        const val BLOCK_SIZE = 16 * 1024
        const val REPLY_TIMEOUT_S = 60L
        const val REPORT_DELAY_MS = 100L
        val COMMANDS = setOf("Q8", "Z2", "72", "Z10", "Z11", "Z12", "Z13", "Z14", "C51", "C54")

        /** Commands the PIN pad acknowledges with a lone ACK instead of a reply frame. */
        val NO_DATA_REPLY = setOf("72")
        val timer = Executors.newSingleThreadScheduledExecutor { task ->
            Thread(task, "pin-pad-sdk").apply { isDaemon = true }
        }
    }

    private class Transfer(val out: IQ7ProtocolSend, val name: String, val blocks: List<ByteArray>, var sent: Int = 0)

    private var connectionType = ""
    private var debug = false
    private var categories: List<Categories> = emptyList()

    @Volatile
    private var listener: ICallbackListeners? = null
    private val reader = PinPadFraming.Reader()

    // The command awaiting its reply, its timeout and the file transfer in progress.
    private var pending: String? = null
    private var timeout: ScheduledFuture<*>? = null
    private var transfer: Transfer? = null

    fun setConnectionType(type: String) {
        connectionType = type
    }

    fun setDebug(enabled: Boolean, categories: ArrayList<Categories>) {
        debug = enabled
        this.categories = categories.toList()
    }

    fun setLogListener(listener: ICallbackListeners) {
        this.listener = listener
    }

    /**
     * The frame for [command] with [params]; "ACK" is the lone ACK byte. [isNew] starts an exchange
     * (the SDK then waits for its reply); false is for frames the SDK asked for. Null for a command
     * the SDK does not know.
     */
    fun executeCommand(command: String, params: Array<String>?, isNew: Boolean): ByteArray? {
        val frame = when (command) {
            "ACK" -> byteArrayOf(PinPadFraming.ACK)
            in COMMANDS -> PinPadFraming.frame(listOf(command) + params.orEmpty())
            else -> {
                log("Unknown command $command")
                return null
            }
        }
        if (isNew) start(command)
        logSent(command, frame)
        return frame
    }

    /** Sends issuer scripts 71 and 72 (C25) through [out]; the PIN pad's reply completes it. */
    fun runScripts(out: ScriptProtocolInterface, script71: String, script72: String) {
        val frame = PinPadFraming.frame(listOf("C25", script71, script72))
        start("C25")
        logSent("C25", frame)
        out.write(frame)
    }

    /**
     * Sends the file at [path] (absolute, or relative to external storage) through [out] in Q7
     * blocks of [BLOCK_SIZE] bytes, each after the PIN pad has acknowledged the one before; the
     * reply to the last block completes it.
     */
    fun runSendFile(out: IQ7ProtocolSend, path: String) {
        val file = File(path).takeIf { it.isFile }
            ?: runCatching { File(Environment.getExternalStorageDirectory(), path) }.getOrNull()?.takeIf { it.isFile }
        val bytes = try {
            file?.readBytes()
        } catch (e: java.io.IOException) {
            null
        }
        if (file == null || bytes == null) {
            // Reported a moment later, as a reply would be, once the caller's listener is in place.
            timer.schedule({
                listener?.listenerError(json("Q7", "02", listOf("msg" to "Cannot read file $path"), -1))
            }, REPORT_DELAY_MS, TimeUnit.MILLISECONDS)
            return
        }
        val blocks = if (bytes.isEmpty()) {
            listOf(bytes)
        } else {
            (bytes.indices step BLOCK_SIZE).map { bytes.copyOfRange(it, minOf(it + BLOCK_SIZE, bytes.size)) }
        }
        val started = Transfer(out, file.name, blocks)
        start("Q7")
        synchronized(this) { transfer = started }
        sendBlock(started)
    }

    /** Bytes from the PIN pad, in pieces of any size. */
    fun listenerSerialResponse(data: ShortArray) {
        if (debug && Categories.communication in categories) listener?.listenerLogDataReceive(data)
        val bytes = ByteArray(data.size) { data[it].toInt().toByte() }
        for (item in reader.feed(bytes)) {
            when (item) {
                Item.Ack -> synchronized(this) { if (pending in NO_DATA_REPLY) finish() }
                Item.Nak -> fail("Frame rejected by the PIN pad (NAK)")
                Item.Corrupt -> fail("Reply with a wrong LRC")
                is Item.Frame -> if (item.fields.isNotEmpty()) onReply(item.fields)
            }
        }
    }

    private fun onReply(fields: List<String>) {
        val command = fields[0]
        val status = fields.getOrElse(1) { "" }
        val values = fields.drop(2).map { it.substringBefore('=') to it.substringAfter('=', "") }
        log("<- $command $status")
        val current = listener
        current?.listenerSendNewCommand(Utils.COMMAND_STRING_ACK)
        val nextBlock = synchronized(this) {
            val running = transfer
            if (command == "Q7" && running != null && status == "00" && running.sent < running.blocks.size) {
                arm("Q7")
                running
            } else {
                if (command == pending) finish()
                null
            }
        }
        if (nextBlock != null) {
            sendBlock(nextBlock)
            return
        }
        val extra = if (command == "Q8") listOf("appVer" to SDK_VERSION) else emptyList()
        current?.listenerResponseCommand(json(command, status, values + extra))
    }

    private fun sendBlock(running: Transfer) {
        val index = running.sent++
        val block = running.blocks[index]
        val hex = block.joinToString("") { "%02X".format(it.toInt() and 0xFF) }
        val frame = PinPadFraming.frame(listOf("Q7", running.name, "${index + 1}", "${running.blocks.size}", hex))
        logSent("Q7", frame)
        running.out.write(frame)
    }

    private fun start(command: String) {
        synchronized(this) {
            pending = command
            transfer = null
            reader.clear()
            arm(command)
        }
    }

    private fun arm(command: String) {
        timeout?.cancel(false)
        timeout = timer.schedule({ onTimeout(command) }, REPLY_TIMEOUT_S, TimeUnit.SECONDS)
    }

    private fun finish() {
        pending = null
        transfer = null
        timeout?.cancel(false)
        timeout = null
    }

    private fun onTimeout(command: String) {
        val expired = synchronized(this) { (pending == command).also { if (it) finish() } }
        if (expired) listener?.listenerError(json(command, "06", listOf("msg" to "No reply from the PIN pad"), -1))
    }

    private fun fail(message: String) {
        val command = synchronized(this) { pending.also { finish() } } ?: ""
        log(message)
        listener?.listenerError(json(command, "02", listOf("msg" to message), -1))
    }

    private fun json(command: String, status: String, fields: List<Pair<String, String>>, codResponse: Int = status.toIntOrNull() ?: 1): String {
        val out = StringBuilder("{\"codResponse\":").append(codResponse)
        for ((name, value) in listOf("status" to status, "command" to command) + fields) {
            out.append(',').append(quote(name)).append(':').append(quote(value))
        }
        return out.append('}').toString()
    }

    private fun quote(s: String): String {
        val out = StringBuilder("\"")
        for (c in s) {
            when {
                c == '"' || c == '\\' -> out.append('\\').append(c)
                c < ' ' -> out.append("\\u%04x".format(c.code))
                else -> out.append(c)
            }
        }
        return out.append('"').toString()
    }

    private fun log(line: String) {
        if (debug && Categories.debug in categories) listener?.listenerLogSession("[$connectionType] $line")
    }

    private fun logSent(command: String, frame: ByteArray) {
        log("-> $command (${frame.size} bytes)")
        if (debug && Categories.communication in categories) listener?.listenerLogDataSend(Utils.arrayByteToArrayShort(frame))
    }
}
