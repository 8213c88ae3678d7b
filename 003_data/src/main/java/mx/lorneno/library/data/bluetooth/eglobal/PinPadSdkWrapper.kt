/*
 * Connects a card pin pad over Bluetooth to the vendor PinPadSdk, and turns each callback-driven
 * command into a suspend function that returns a Result. connect must run first because it
 * installs the Bluetooth listener that passes every incoming byte array to
 * pinPadSdk.listenerSerialResponse. No other method in this class installs one. Each command
 * method gets a channel from EglobalDependenciesProvider, registers its own ICallbackListeners
 * with setLogListener, and sends its command through processCommand. It then suspends on receive
 * until a callback pushes a Success or Failure, and closes the channel. Outgoing frames go from
 * pinPadSdk.executeCommand to writeDataToDevice, which slices them onto bluetoothService; script
 * and file transfers instead let the SDK write through this class's write override.
 */
package mx.lorneno.library.data.bluetooth.eglobal

import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.vierge.bluetoothlibrary.BluetoothListener
import com.vierge.bluetoothlibrary.MyBluetoothService
import com.vierge.bluetoothlibrary.MyHandler
import com.vierge.pinpadsdk.ICallbackListeners
import com.vierge.pinpadsdk.PinPadSdk
import com.vierge.pinpadsdk.q7Protocol.IQ7ProtocolSend
import com.vierge.pinpadsdk.script.ScriptProtocolInterface
import com.vierge.pinpadsdk.utils.Utils
import java.util.concurrent.atomic.AtomicBoolean
import mx.lorneno.library.data.bluetooth.eglobal.di.EglobalDependenciesProvider
import mx.lorneno.library.data.bluetooth.eglobal.model.C51Response
import mx.lorneno.library.data.bluetooth.eglobal.model.C54Response
import mx.lorneno.library.data.bluetooth.eglobal.model.DeviceStatusChange
import mx.lorneno.library.data.bluetooth.eglobal.model.InjectScriptsResponse
import mx.lorneno.library.data.bluetooth.eglobal.model.Q7Response
import mx.lorneno.library.data.bluetooth.eglobal.model.Q8Response
import mx.lorneno.library.data.bluetooth.eglobal.model.Z10Response
import mx.lorneno.library.data.bluetooth.eglobal.model.Z11Response
import mx.lorneno.library.data.bluetooth.eglobal.model.Z12Response
import mx.lorneno.library.data.bluetooth.eglobal.model.Z13Response
import mx.lorneno.library.data.bluetooth.eglobal.model.Z14Response
import mx.lorneno.library.data.bluetooth.eglobal.model.Z2Response
import mx.lorneno.library.data.util.CommandConstants as UtilCommandConstants
import mx.lorneno.library.data.util.EglobalUtils
import mx.lorneno.library.domain.model.Error
import mx.lorneno.library.domain.model.eglobal.RSAKey
import mx.lorneno.library.domain.model.eglobal.TerminalKeysResponse
import mx.lorneno.library.domain.util.Result

/**
 * The PinPadSdkWrapper class is a wrapper class for a third-party Pin Pad SDK library,
 * providing a simplified interface to the library's functionalities.
 * It also implements the ScriptProtocolInterface and IQ7ProtocolSend interfaces,
 * allowing it to act as a bridge between the Bluetooth service and the Pin Pad SDK library.
 */
internal class PinPadSdkWrapper(
    private val pinPadSdk: PinPadSdk,
    private val bluetoothService: MyBluetoothService,
    private val bluetoothHandler: MyHandler,
    private val gson: Gson,
) : ScriptProtocolInterface, IQ7ProtocolSend {

    companion object {
        /**
         * Largest slice passed to bluetoothService.write in one call; writeDataToDevice cuts
         * longer frames at this size.
         */
        private const val MAX_PACKAGE_SIZE = 512
    }

    /**
     * Process a command with the given ID and optional parameters.
     * @param id The ID of the command.
     * @param param An array of parameters associated with the command (optional).
     * @param nuevo A flag indicating whether it's a request (true) or a response (false).
     */
    private fun processCommand(id: Int, param: Array<String>?, nuevo: Boolean) {
        // Stays null for the script and file ids, which return early, and for any id the when does
        // not list, so only the executeCommand branches reach the write at the end.
        var bComando: ByteArray? = null
        // Ids are the Utils command constants, either chosen by a public method or handed back by
        // the SDK through listenerSendNewCommand, which always arrives here with nuevo set to
        // false.
        when (id) {

            // The SDK receives this wrapper and drives the transfer itself, writing through the
            // write override; param must hold at least two entries, and a null param starts
            // nothing and produces no response.
            Utils.COMMAND_SCRIPT -> {
                param?.let {
                    pinPadSdk.runScripts(this, it[0], it[1])
                }
                return
            }

            // Like the script branch, the SDK sends the file named by it[0] through the write
            // override, so there is no frame for this method to write.
            Utils.COMMAND_SENDFILE -> {
                param?.let {
                    pinPadSdk.runSendFile(this, it[0])
                }
                return
            }

            // Each string-command branch asks the SDK to build the frame for that command name;
            // nuevo is true when a public method starts the command and false for a follow-up
            // requested by the SDK.
            Utils.COMMAND_STRING_ACK -> bComando = pinPadSdk.executeCommand("ACK", param, nuevo)

            Utils.COMMAND_STRING_Q8 -> bComando = pinPadSdk.executeCommand("Q8", param, nuevo)

            Utils.COMMAND_STRING_Z2 -> bComando = pinPadSdk.executeCommand("Z2", param, nuevo)

            Utils.COMMAND_STRING_72 -> bComando = pinPadSdk.executeCommand("72", param, nuevo)

            Utils.COMMAND_STRING_Z10 -> bComando = pinPadSdk.executeCommand("Z10", param, nuevo)

            Utils.COMMAND_STRING_Z11 -> bComando = pinPadSdk.executeCommand("Z11", param, nuevo)

            Utils.COMMAND_STRING_Z12 -> bComando = pinPadSdk.executeCommand("Z12", param, nuevo)

            Utils.COMMAND_STRING_Z13 -> bComando = pinPadSdk.executeCommand("Z13", param, nuevo)

            Utils.COMMAND_STRING_Z14 -> bComando = pinPadSdk.executeCommand("Z14", param, nuevo)

            Utils.COMMAND_STRING_C51 -> bComando = pinPadSdk.executeCommand("C51", param, nuevo)

            Utils.COMMAND_STRING_C54 -> bComando = pinPadSdk.executeCommand("C54", param, nuevo)

        }
        // A null frame, whether from an unlisted id or from executeCommand itself, results in
        // nothing being written.
        bComando?.let { writeDataToDevice(it) }
    }

    /**
     * Write data to the Bluetooth device, splitting the data into smaller packages if necessary.
     * @param bytes The data to be written.
     */
    private fun writeDataToDevice(bytes: ByteArray) {
        // Worked example: a 1300-byte frame writes bytes 0 to 511, sleeps 200 ms, then recurses on
        // the remaining 788, which writes 512 more, sleeps again and writes the final 276, giving
        // three writes and two pauses.
        try {
            if (bytes.size > MAX_PACKAGE_SIZE) {
                val data = bytes.copyOfRange(0, MAX_PACKAGE_SIZE)
                writeDataToDevice(data)
                // The pause blocks whichever thread called processCommand, including the thread on
                // which the SDK invokes listenerSendNewCommand.
                Thread.sleep(200)
                val mBytes = bytes.copyOfRange(MAX_PACKAGE_SIZE, bytes.size)
                writeDataToDevice(mBytes)
            } else {
                bluetoothService.write(bytes)
            }
        } catch (e: InterruptedException) {
            // An interruption during a pause is printed and not rethrown, so the caller returns
            // normally.
            e.printStackTrace()
        }
    }

    /**
     * Connect to a Bluetooth device with the given address.
     * @param address The MAC address of the Bluetooth device.
     * @return A Result object with a Boolean indicating a successful connection.
     */
    suspend fun connect(address: String): Result<Boolean> {
        // The connection outcome arrives through this channel from the Bluetooth callbacks below;
        // connect receives once and closes it, so only the first value sent counts.
        val channel = EglobalDependenciesProvider.provideResponseChannel<Boolean>("CONNECT")
        // This listener stays registered after connect returns, and its onReadMessage is the path
        // by which pin pad replies reach the SDK, so every later command relies on connect having
        // installed it.
        bluetoothHandler.setBluetoothListener(object : BluetoothListener {

            override fun onStateChanged(state: Int) {

            }

            // State changes arrive as DeviceStatusChange JSON: CommandConstants.STATUS_CONNECTED
            // yields Success(true), any other parsed status yields OnTerminal, and a null string
            // also yields OnTerminal. A parse that returns null sends nothing.
            override fun onStateChanged(stateName: String?) {
                stateName?.let {
                    val deviceStatusChange: DeviceStatusChange? =
                        gson.fromJson(it, DeviceStatusChange::class.java)
                    // State changes that come after connect has returned still reach trySend,
                    // which returns a failed result on the closed channel instead of throwing.
                    deviceStatusChange?.let { deviceStatusChange ->
                        if (deviceStatusChange.status == CommandConstants.STATUS_CONNECTED) {
                            channel.trySend(Result.Success(true))
                        } else {
                            channel.trySend(Result.Failure(Error.OnTerminal()))
                        }
                    }
                } ?: kotlin.run {
                    channel.trySend(Result.Failure(Error.OnTerminal()))
                }
            }

            override fun onWriteMessage(message: String?) {

            }

            override fun onWriteMessage(message: ByteArray?) {

            }

            override fun onReadMessage(message: String?) {

            }

            // Converts the raw bytes with Utils.arrayByteToArrayShort and feeds them to the SDK,
            // which parses the frame and answers through the ICallbackListeners most recently
            // given to setLogListener.
            override fun onReadMessage(message: ByteArray?) {
                message?.let {
                    pinPadSdk.listenerSerialResponse(Utils.arrayByteToArrayShort(it))
                }
            }

            override fun onDeviceName(name: String?) {

            }

            override fun onToast(message: String?) {

            }

            // Error messages are parsed as DeviceStatusChange too: status "01" becomes
            // DeviceNotFound, while any other status, a parse that yields null, or a null message
            // becomes OnTerminal.
            override fun onError(message: String?) {
                message?.let {
                    val deviceStatusChange: DeviceStatusChange? =
                        gson.fromJson(it, DeviceStatusChange::class.java)
                    if (deviceStatusChange?.status == "01") {
                        channel.trySend(Result.Failure(Error.DeviceNotFound()))
                    } else {
                        channel.trySend(Result.Failure(Error.OnTerminal()))
                    }
                } ?: kotlin.run {
                    channel.trySend(Result.Failure(Error.OnTerminal()))
                }
            }

            override fun onNewDeviceFound(name: String?, address: String?) {

            }


        })
        // The listener is set before connecting so that the first state change has a receiver.
        bluetoothService.connect(address)
        // Suspends until one of the callbacks above sends; if none ever sends, the coroutine stays
        // suspended.
        val result = channel.receive()
        channel.close()
        return result
    }

    /**
     * Clear any pending processes for the terminal.
     */
    fun clearPendingProcess() {
        // Sends command 72 as a new request with no parameters and neither waits for nor returns
        // any answer.
        processCommand(Utils.COMMAND_STRING_72, null, true)
    }

    /**
     * Get information about the terminal.
     * @return A Result object with a Q8Response containing terminal information.
     */
    suspend fun getTerminalInformation(): Result<Q8Response> {
        // Q8 handling differs from the other commands: a response for another command is ignored
        // rather than reported as a failure, and the first Q8 response also triggers one command
        // 72.
        val channel = EglobalDependenciesProvider.provideResponseChannel<Q8Response>("Q8")
        // Makes sure the command 72 follow-up is sent once per call, even if the SDK reports the
        // Q8 response more than once.
        val commandSent = AtomicBoolean(false)
        pinPadSdk.setLogListener(object : ICallbackListeners {

            override fun listenerLogDataReceive(data: ShortArray?) {

            }

            override fun listenerLogSession(data: String?) {

            }

            override fun listenerLogDataSend(data: ShortArray?) {

            }

            override fun listenerResponseCommand(data: String?) {
                Log.d("COMMAND_STRING_Q8", data ?: "")
                try {
                    val response =
                        gson.fromJson(data, Q8Response::class.java)
                    if (response.command == CommandConstants.COMMAND_Q8) {
                        // compareAndSet changes false to true only for the first callback, so a
                        // repeated or concurrent callback skips the resend; command 72 goes out
                        // before the Q8 result is delivered.
                        if (commandSent.compareAndSet(false, true)) {
                            processCommand(Utils.COMMAND_STRING_72, null, true)
                        }
                        if (EglobalUtils.isSuccessStatusCommand(response.status)) {
                            channel.trySend(Result.Success(response))
                        } else {
                            channel.trySend(
                                Result.Failure(
                                    Error.OnTerminal(
                                        response.status,
                                        response.message,
                                    ),
                                ),
                            )
                        }
                    }
                } catch (e: JsonSyntaxException) {
                    // Malformed JSON becomes Error.Unknown instead of escaping from the SDK
                    // callback.
                    channel.trySend(Result.Failure(Error.Unknown))
                }
            }

            // During an exchange the SDK asks for a follow-up frame by id; it is built with nuevo
            // set to false and written like any other frame.
            override fun listenerSendNewCommand(data: Int) {
                processCommand(data, null, false)
            }

            // The error payload is parsed as Q8Response so its status and message fields can fill
            // the failure.
            override fun listenerError(data: String?) {
                val response =
                    gson.fromJson(data, Q8Response::class.java)
                channel.trySend(Result.Failure(Error.OnTerminal(response.status, response.message)))
            }
        })
        // The listener is registered before the request goes out, so an immediate reply already
        // has a receiver.
        processCommand(Utils.COMMAND_STRING_Q8, null, true)
        val result = channel.receive()
        // Closing after the first result means later callbacks for this call cannot deliver a
        // second value.
        channel.close()
        return result
    }

    /**
     * Set the welcome text for the terminal.
     * @param text The welcome text to set.
     * @return A Result object with a Z2Response containing the response.
     */
    suspend fun setTerminalWelcomeText(text: String): Result<Z2Response> {
        val channel = EglobalDependenciesProvider.provideResponseChannel<Z2Response>("Z2")
        // Only the parse type, the log tag and the expected command differ between this listener
        // and those in the other command methods.
        pinPadSdk.setLogListener(object : ICallbackListeners {

            override fun listenerLogDataReceive(data: ShortArray?) {

            }

            override fun listenerLogSession(data: String?) {

            }

            override fun listenerLogDataSend(data: ShortArray?) {

            }

            override fun listenerResponseCommand(data: String?) {
                Log.d("COMMAND_STRING_Z2", data ?: "")

                try {
                    val response =
                        gson.fromJson(data, Z2Response::class.java)

                    // Both checks must hold: a success status on a response for another command
                    // still becomes a failure that carries that response's status and message.
                    if (EglobalUtils.isSuccessStatusCommand(response.status) && response.command == CommandConstants.COMMAND_Z2) {
                        channel.trySend(Result.Success(response))
                    } else {
                        channel.trySend(
                            Result.Failure(
                                Error.OnTerminal(
                                    response.status,
                                    response.message,
                                ),
                            ),
                        )
                    }
                } catch (e: JsonSyntaxException) {
                    channel.trySend(Result.Failure(Error.Unknown))
                }
            }

            override fun listenerSendNewCommand(data: Int) {
                processCommand(data, null, false)
            }

            override fun listenerError(data: String?) {
                val response =
                    gson.fromJson(data, Z2Response::class.java)
                channel.trySend(Result.Failure(Error.OnTerminal(response.status, response.message)))
            }
        })
        // The welcome text is sent unchanged as the only parameter.
        processCommand(Utils.COMMAND_STRING_Z2, arrayOf(text), true)
        val result = channel.receive()
        channel.close()
        return result
    }

    /**
     * Request a random key from the terminal.
     * @return A Result object with a Z10Response containing the response.
     */
    suspend fun requestRandomKeyZ10(slotKeyName: String): Result<Z10Response> {
        // The key passed to provideResponseChannel matches the command name, as in every command
        // method except injectScripts, which uses C25.
        val channel = EglobalDependenciesProvider.provideResponseChannel<Z10Response>("Z10")
        pinPadSdk.setLogListener(object : ICallbackListeners {

            override fun listenerLogDataReceive(data: ShortArray?) {

            }

            override fun listenerLogSession(data: String?) {

            }

            override fun listenerLogDataSend(data: ShortArray?) {

            }

            override fun listenerResponseCommand(data: String?) {
                Log.d("COMMAND_STRING_Z10", data ?: "")
                try {
                    val response =
                        gson.fromJson(data, Z10Response::class.java)

                    if (EglobalUtils.isSuccessStatusCommand(response.status) && response.command == CommandConstants.COMMAND_Z10) {
                        channel.trySend(Result.Success(response))
                    } else {
                        channel.trySend(
                            Result.Failure(
                                Error.OnTerminal(
                                    response.status,
                                    response.message,
                                ),
                            ),
                        )
                    }
                } catch (e: JsonSyntaxException) {
                    channel.trySend(Result.Failure(Error.Unknown))
                }
            }

            override fun listenerSendNewCommand(data: Int) {
                processCommand(data, null, false)
            }

            override fun listenerError(data: String?) {
                val response =
                    gson.fromJson(data, Z10Response::class.java)
                channel.trySend(Result.Failure(Error.OnTerminal(response.status, response.message)))
            }
        })
        // The slot name is uppercased before sending, for example "slot1" is sent as "SLOT1".
        processCommand(Utils.COMMAND_STRING_Z10, arrayOf(slotKeyName.uppercase()), true)
        val result = channel.receive()
        channel.close()
        return result
    }

    /**
     * Sends key material from TerminalKeysResponse to the named slot with command Z11, and returns
     * the parsed Z11Response or a Failure built from its status and message.
     */
    suspend fun sendInitialKeyZ11(
        terminalKeysResponse: TerminalKeysResponse,
        slotKeyName: String,
    ): Result<Z11Response> {
        val channel = EglobalDependenciesProvider.provideResponseChannel<Z11Response>("Z11")
        // The key parameter is the fixed prefix followed by newKey, ksn, checkValue, the literal
        // "00" and crc32, with no separators or length checks. The whole string is uppercased when
        // sent.
        val fullKey = "! EX00068 " +
                terminalKeysResponse.newKey +
                terminalKeysResponse.ksn +
                terminalKeysResponse.checkValue +
                "00" +
                terminalKeysResponse.crc32
        pinPadSdk.setLogListener(object : ICallbackListeners {

            override fun listenerLogDataReceive(data: ShortArray?) {

            }

            override fun listenerLogSession(data: String?) {

            }

            override fun listenerLogDataSend(data: ShortArray?) {

            }

            override fun listenerResponseCommand(data: String?) {
                Log.d("COMMAND_STRING_Z11", data ?: "")
                try {
                    val response =
                        gson.fromJson(data, Z11Response::class.java)

                    if (EglobalUtils.isSuccessStatusCommand(response.status) && response.command == CommandConstants.COMMAND_Z11) {
                        channel.trySend(Result.Success(response))
                    } else {
                        channel.trySend(
                            Result.Failure(
                                Error.OnTerminal(
                                    response.status,
                                    response.message,
                                ),
                            ),
                        )
                    }
                } catch (e: JsonSyntaxException) {
                    channel.trySend(Result.Failure(Error.Unknown))
                }
            }

            override fun listenerSendNewCommand(data: Int) {
                processCommand(data, null, false)
            }

            override fun listenerError(data: String?) {
                val response =
                    gson.fromJson(data, Z11Response::class.java)
                channel.trySend(Result.Failure(Error.OnTerminal(response.status, response.message)))
            }
        })
        // The SDK reads parameters by position: the slot name comes first, then the assembled key.
        processCommand(
            Utils.COMMAND_STRING_Z11,
            arrayOf(
                slotKeyName.uppercase(),
                fullKey.uppercase(),
            ),
            true,
        )
        val result = channel.receive()
        channel.close()
        return result
    }

    /**
     * Sends command Z12 with the initialKey literal, the zero-prefixed slot and the Z12 constants
     * from UtilCommandConstants, and returns the parsed Z12Response or a terminal failure.
     */
    suspend fun sendInitialKeyZ12(
        slotKey: String,
    ): Result<Z12Response> {
        val channel = EglobalDependenciesProvider.provideResponseChannel<Z12Response>("Z12")
        val initialKey = "INITIAL_KEY_PLACEHOLDER"
        // A zero is always prepended, so "3" becomes "03" and "12" becomes "012"; nothing checks
        // the slot's length.
        val paddedSlot = "0$slotKey"

        pinPadSdk.setLogListener(object : ICallbackListeners {

            override fun listenerLogDataReceive(data: ShortArray?) {

            }

            override fun listenerLogSession(data: String?) {

            }

            override fun listenerLogDataSend(data: ShortArray?) {

            }

            override fun listenerResponseCommand(data: String?) {
                Log.d("COMMAND_STRING_Z12", data ?: "")
                try {
                    val response =
                        gson.fromJson(data, Z12Response::class.java)

                    if (EglobalUtils.isSuccessStatusCommand(response.status) && response.command == CommandConstants.COMMAND_Z12) {
                        channel.trySend(Result.Success(response))
                    } else {
                        channel.trySend(
                            Result.Failure(
                                Error.OnTerminal(
                                    response.status,
                                    response.message,
                                ),
                            ),
                        )
                    }
                } catch (e: JsonSyntaxException) {
                    channel.trySend(Result.Failure(Error.Unknown))
                }
            }

            override fun listenerSendNewCommand(data: Int) {
                processCommand(data, null, false)
            }

            override fun listenerError(data: String?) {
                val response =
                    gson.fromJson(data, Z12Response::class.java)
                channel.trySend(Result.Failure(Error.OnTerminal(response.status, response.message)))
            }
        })
        // The five entries are positional; uppercasing changes only letters, so the digit-only
        // padded slot is sent as built.
        processCommand(
            Utils.COMMAND_STRING_Z12,
            arrayOf(
                initialKey.uppercase(),
                paddedSlot.uppercase(),
                UtilCommandConstants.Z12_DID.uppercase(),
                UtilCommandConstants.Z12_KIK.uppercase(),
                UtilCommandConstants.Z12_KEY_TYPE.uppercase(),
            ),
            true,
        )
        val result = channel.receive()
        channel.close()
        return result
    }

    /**
     * Sends command Z13 with the uppercased RSA key name as its only parameter; success requires a
     * success status and a Z13 response.
     */
    suspend fun validateRSAKeyZ13(rsaKeyName: String): Result<Z13Response> {
        val channel = EglobalDependenciesProvider.provideResponseChannel<Z13Response>("Z13")
        pinPadSdk.setLogListener(object : ICallbackListeners {

            override fun listenerLogDataReceive(data: ShortArray?) {

            }

            override fun listenerLogSession(data: String?) {

            }

            override fun listenerLogDataSend(data: ShortArray?) {

            }

            override fun listenerResponseCommand(data: String?) {
                Log.d("COMMAND_STRING_Z13", data ?: "")
                try {
                    val response =
                        gson.fromJson(data, Z13Response::class.java)

                    if (EglobalUtils.isSuccessStatusCommand(response.status) && response.command == CommandConstants.COMMAND_Z13) {
                        channel.trySend(Result.Success(response))
                    } else {
                        channel.trySend(
                            Result.Failure(
                                Error.OnTerminal(
                                    response.status,
                                    response.message,
                                ),
                            ),
                        )
                    }
                } catch (e: JsonSyntaxException) {
                    channel.trySend(Result.Failure(Error.Unknown))
                }
            }

            override fun listenerSendNewCommand(data: Int) {
                processCommand(data, null, false)
            }

            override fun listenerError(data: String?) {
                val response =
                    gson.fromJson(data, Z13Response::class.java)
                channel.trySend(Result.Failure(Error.OnTerminal(response.status, response.message)))
            }
        })
        processCommand(
            Utils.COMMAND_STRING_Z13,
            arrayOf(
                rsaKeyName.uppercase(),
            ),
            true,
        )
        val result = channel.receive()
        channel.close()
        return result
    }

    /**
     * Sends an RSA key with command Z14; the parameter list depends on key.slotKey.
     */
    suspend fun injectRSAKeyZ14(key: RSAKey): Result<Z14Response> {
        val channel = EglobalDependenciesProvider.provideResponseChannel<Z14Response>("Z14")

        // Slots 1 and 4 send only the name and the key. Any other slot adds the exponent, a slot
        // field, the type and the padding. Example: slotKey 2 sends six entries, the fourth being
        // Z14_ZERO_STRING followed by "2".
        val params: Array<String> = if (key.slotKey == 1 || key.slotKey == 4) {
            arrayOf(
                key.keyName.uppercase(),
                key.rsa.uppercase(),
            )
        } else {
            arrayOf(
                key.keyName.uppercase(),
                key.rsa.uppercase(),
                UtilCommandConstants.Z14_EXPONENT.uppercase(),
                UtilCommandConstants.Z14_ZERO_STRING + key.slotKey.toString().uppercase(),
                UtilCommandConstants.Z14_TYPE.uppercase(),
                UtilCommandConstants.Z14_PADDING.uppercase(),
            )
        }

        pinPadSdk.setLogListener(object : ICallbackListeners {

            override fun listenerLogDataReceive(data: ShortArray?) {

            }

            override fun listenerLogSession(data: String?) {

            }

            override fun listenerLogDataSend(data: ShortArray?) {

            }

            override fun listenerResponseCommand(data: String?) {
                Log.d("COMMAND_STRING_Z14", data ?: "")
                try {
                    val response =
                        gson.fromJson(data, Z14Response::class.java)

                    if (EglobalUtils.isSuccessStatusCommand(response.status) && response.command == CommandConstants.COMMAND_Z14) {
                        channel.trySend(Result.Success(response))
                    } else {
                        channel.trySend(
                            Result.Failure(
                                Error.OnTerminal(
                                    response.status,
                                    response.message,
                                ),
                            ),
                        )
                    }
                } catch (e: JsonSyntaxException) {
                    channel.trySend(Result.Failure(Error.Unknown))
                }
            }

            override fun listenerSendNewCommand(data: Int) {
                processCommand(data, null, false)
            }

            override fun listenerError(data: String?) {
                val response =
                    gson.fromJson(data, Z14Response::class.java)
                channel.trySend(Result.Failure(Error.OnTerminal(response.status, response.message)))
            }
        })
        processCommand(
            Utils.COMMAND_STRING_Z14,
            params,
            true,
        )
        val result = channel.receive()
        channel.close()
        return result
    }

    /**
     * Starts a card read with command C51 and returns the parsed C51Response. Unlike the key
     * methods, it passes amount, orderId, merchantId and slotKeyName without uppercasing.
     */
    suspend fun readCardInfoC51(
        amount: String,
        isCharge: Boolean,
        slotKey: String,
        slotKeyName: String,
        merchantId: String,
        orderId: String,
    ): Result<C51Response> {
        val channel = EglobalDependenciesProvider.provideResponseChannel<C51Response>("C51")
        // The transaction type comes from EglobalUtils.getTxnType, using the charge flag and the
        // slot key, and is sent as the seventh parameter.
        val typeTxn = EglobalUtils.getTxnType(isCharge, slotKey)
        pinPadSdk.setLogListener(object : ICallbackListeners {

            override fun listenerLogDataReceive(data: ShortArray?) {

            }

            override fun listenerLogSession(data: String?) {

            }

            override fun listenerLogDataSend(data: ShortArray?) {

            }

            override fun listenerResponseCommand(data: String?) {
                Log.d("COMMAND_STRING_C51", data ?: "")
                try {
                    val response =
                        gson.fromJson(data, C51Response::class.java)

                    if (EglobalUtils.isSuccessStatusCommand(response.status) && response.command == CommandConstants.COMMAND_C51) {
                        channel.trySend(Result.Success(response))
                    } else {
                        channel.trySend(
                            Result.Failure(
                                Error.OnTerminal(
                                    response.status,
                                    response.message,
                                ),
                            ),
                        )
                    }
                } catch (e: JsonSyntaxException) {
                    channel.trySend(Result.Failure(Error.Unknown))
                }
            }

            override fun listenerSendNewCommand(data: Int) {
                processCommand(data, null, false)
            }

            override fun listenerError(data: String?) {
                val response =
                    gson.fromJson(data, C51Response::class.java)
                channel.trySend(Result.Failure(Error.OnTerminal(response.status, response.message)))
            }
        })
        // The SDK reads these nine entries by position, so they must keep this order.
        processCommand(
            Utils.COMMAND_STRING_C51,
            arrayOf(
                UtilCommandConstants.C51_TIMEOUT,
                amount,
                UtilCommandConstants.C51_CURRENCY_CODE,
                UtilCommandConstants.C51_TLV_LIST, // List of requested TAGs
                UtilCommandConstants.C51_KEY_NAME1, // Slot PUBLICKEY
                slotKeyName, // name of slot SLOT KEY
                typeTxn, // Type of transaction
                orderId,
                merchantId,
            ),
            true,
        )
        val result = channel.receive()
        channel.close()
        return result
    }

    /**
     * Passes the host's answer back to the pin pad with command C54 and returns the parsed
     * C54Response.
     */
    suspend fun hostResponseC54(
        hostStatus: String,
        responseCode: String,
        issuerAuthData: String,
        authorization: String,
    ): Result<C54Response> {
        val channel = EglobalDependenciesProvider.provideResponseChannel<C54Response>("C54")

        pinPadSdk.setLogListener(object : ICallbackListeners {

            override fun listenerLogDataReceive(data: ShortArray?) {

            }

            override fun listenerLogSession(data: String?) {

            }

            override fun listenerLogDataSend(data: ShortArray?) {

            }

            override fun listenerResponseCommand(data: String?) {
                Log.d("COMMAND_STRING_C54", data ?: "")
                try {
                    val response =
                        gson.fromJson(data, C54Response::class.java)

                    if (EglobalUtils.isSuccessStatusCommand(response.status) && response.command == CommandConstants.COMMAND_C54) {
                        channel.trySend(Result.Success(response))
                    } else {
                        channel.trySend(
                            Result.Failure(
                                Error.OnTerminal(
                                    response.status,
                                    response.message,
                                ),
                            ),
                        )
                    }
                } catch (e: JsonSyntaxException) {
                    channel.trySend(Result.Failure(Error.Unknown))
                }
            }

            override fun listenerSendNewCommand(data: Int) {
                processCommand(data, null, false)
            }

            override fun listenerError(data: String?) {
                val response =
                    gson.fromJson(data, C54Response::class.java)
                channel.trySend(Result.Failure(Error.OnTerminal(response.status, response.message)))
            }
        })
        // The SDK sees the array order, not the order of the method's parameters: authorization
        // goes second, ahead of responseCode and issuerAuthData, and the minimum-required-objects
        // constant goes last.
        processCommand(
            Utils.COMMAND_STRING_C54,
            arrayOf(
                hostStatus, // Response host state
                authorization,
                responseCode,
                issuerAuthData,
                UtilCommandConstants.C54_MINIMUM_REQUIRED_OBJECTS,
            ),
            true,
        )
        val result = channel.receive()
        channel.close()
        return result
    }

    /**
     * Runs scripts through the SDK's script path and waits for a C25 response; params needs at
     * least two entries because processCommand reads params[0] and params[1].
     */
    suspend fun injectScripts(params: Array<String>): Result<InjectScriptsResponse> {
        val channel = EglobalDependenciesProvider.provideResponseChannel<InjectScriptsResponse>("C25")
        pinPadSdk.setLogListener(object : ICallbackListeners {

            override fun listenerLogDataReceive(data: ShortArray?) {

            }

            override fun listenerLogSession(data: String?) {

            }

            override fun listenerLogDataSend(data: ShortArray?) {
            }

            override fun listenerResponseCommand(data: String?) {
                Log.d("COMMAND_SCRIPT_C25", data ?: "")
                try {
                    val response =
                        gson.fromJson(data, InjectScriptsResponse::class.java)

                    // Success here depends on codResponse being 0 and the command matching C25,
                    // not on the status field used elsewhere; on failure the status and message
                    // still fill the error.
                    if (response.codResponse == 0 && response.command == CommandConstants.COMMAND_C25) {
                        channel.trySend(Result.Success(response))
                    } else {
                        channel.trySend(
                            Result.Failure(
                                Error.OnTerminal(
                                    response.status,
                                    response.message,
                                ),
                            ),
                        )
                    }
                } catch (e: JsonSyntaxException) {
                    channel.trySend(Result.Failure(Error.Unknown))
                }
            }

            override fun listenerSendNewCommand(data: Int) {
                processCommand(data, null, false)
            }

            override fun listenerError(data: String?) {
                val response =
                    gson.fromJson(data, InjectScriptsResponse::class.java)
                channel.trySend(Result.Failure(Error.OnTerminal(response.status, response.message)))
            }
        })
        // No frame is built here: processCommand passes the params to runScripts, and the SDK
        // writes through the write override below.
        processCommand(
            Utils.COMMAND_SCRIPT,
            params,
            true,
        )
        val result = channel.receive()
        channel.close()
        return result
    }

    /**
     * Sends the file at path through the SDK's file path and waits for a Q7 response, judged like
     * injectScripts by codResponse being 0 and the command matching.
     */
    suspend fun sendFile(path: String): Result<Q7Response> {
        val channel = EglobalDependenciesProvider.provideResponseChannel<Q7Response>("Q7")
        pinPadSdk.setLogListener(object : ICallbackListeners {

            override fun listenerLogDataReceive(data: ShortArray?) {

            }

            override fun listenerLogSession(data: String?) {

            }

            override fun listenerLogDataSend(data: ShortArray?) {
            }

            override fun listenerResponseCommand(data: String?) {
                Log.d("COMMAND_SENDFILE_Q7", data ?: "")
                try {
                    val response =
                        gson.fromJson(data, Q7Response::class.java)

                    if (response.codResponse == 0 && response.command == CommandConstants.COMMAND_Q7) {
                        channel.trySend(Result.Success(response))
                    } else {
                        channel.trySend(
                            Result.Failure(
                                Error.OnTerminal(
                                    response.status,
                                    response.message,
                                ),
                            ),
                        )
                    }
                } catch (e: JsonSyntaxException) {
                    channel.trySend(Result.Failure(Error.Unknown))
                }
            }

            override fun listenerSendNewCommand(data: Int) {
                processCommand(data, null, false)
            }

            override fun listenerError(data: String?) {
                val response =
                    gson.fromJson(data, Q7Response::class.java)
                channel.trySend(Result.Failure(Error.OnTerminal(response.status, response.message)))
            }
        })
        // As with scripts, processCommand returns right after runSendFile, and all bytes go out
        // through the write override.
        processCommand(
            Utils.COMMAND_SENDFILE,
            arrayOf(path),
            true,
        )
        val result = channel.receive()
        channel.close()
        return result
    }

    /**
     * The SDK writes script and file data here once runScripts or runSendFile has received this
     * wrapper. Unlike writeDataToDevice, it passes the bytes to bluetoothService in a single call,
     * without splitting or pausing.
     */
    override fun write(message: ByteArray?) {
        bluetoothService.write(message)
    }
}
