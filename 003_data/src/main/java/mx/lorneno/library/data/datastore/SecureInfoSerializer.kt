/*
 * Stores SecureInfo as JSON encrypted by CryptoManager, and reads it back by decrypting the stored
 * text and parsing the JSON.
 */
package mx.lorneno.library.data.datastore

import androidx.datastore.core.Serializer
import java.io.InputStream
import java.io.OutputStream
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import mx.lorneno.library.domain.model.datastore.SecureInfo

class SecureInfoSerializer(
	private val cryptoManager: CryptoManager
) : Serializer<SecureInfo> {

	override val defaultValue: SecureInfo
		get() = SecureInfo()

	override suspend fun readFrom(input: InputStream): SecureInfo {
		val encryptedInfo = String(input.readBytes())
		val decryptedInfo = cryptoManager.decrypt(encryptedInfo)
		// An empty or unreadable file makes decrypt return null, whose toString is the text null;
		// that does not parse as a SecureInfo, so the catch returns defaultValue.
		return try {
			Json.decodeFromString(
				SecureInfo.serializer(),
				decryptedInfo.toString()
			)
		} catch (exception: SerializationException) {
			defaultValue
		}
	}

	override suspend fun writeTo(secureInfo: SecureInfo, output: OutputStream) {
		cryptoManager.encrypt(
			bytes = Json.encodeToString(SecureInfo.serializer(), secureInfo).encodeToByteArray(),
			outputStream = output
		)
	}
}
