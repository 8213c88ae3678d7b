/*
 * Encrypts byte arrays with AES-GCM under a key derived by PBKDF2-HMAC-SHA256 from a fixed
 * password and a random per-call salt, and reverses that. encrypt draws a fresh salt and IV,
 * builds the cipher through the two private spec helpers, and emits Base64 text. decrypt splits
 * that text by the same fixed lengths and derives the key again from the stored salt.
 */
package mx.lorneno.library.data.datastore

import android.util.Base64
import java.io.ByteArrayOutputStream
import java.io.OutputStream
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

class CryptoManager {
	private fun getGcmParameterSpec(initializationVector: ByteArray): GCMParameterSpec {
		return GCMParameterSpec(GCM_TAG_LENGTH, initializationVector)
	}

	/**
	 * Every encrypt and decrypt runs all 10000 PBKDF2 iterations afresh, and the 256-bit output
	 * becomes the AES key.
	 */
	private fun getSecretKeySpec(salt: ByteArray): SecretKeySpec {
		val passwordInChars = "YOUR_ENCRYPTION_PASSWORD".toCharArray()
		val pbeKeySpec = PBEKeySpec(passwordInChars, salt, ITERATION_COUNT, KEY_LENGTH)
		val secretKeyFactory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
		val keyBytes = secretKeyFactory.generateSecret(pbeKeySpec)

		return SecretKeySpec(keyBytes.encoded, "AES")
	}

	fun encrypt(
		bytes: ByteArray,
		outputStream: OutputStream
	): String {
		val initializationVector = ByteArray(IV_LENGTH)
		val salt = ByteArray(SALT_LENGTH)
		SecureRandom().nextBytes(initializationVector)
		SecureRandom().nextBytes(salt)
		val cipher = Cipher.getInstance(TRANSFORMATION)
		cipher.init(
			Cipher.ENCRYPT_MODE,
			getSecretKeySpec(salt),
			getGcmParameterSpec(initializationVector)
		)
		// Stored layout: salt | IV | ciphertext, Base64-encoded
		val encryptedData = ByteArrayOutputStream().use { byteArrayOutputStream ->
			byteArrayOutputStream.write(salt)
			// For a 10-byte input the buffer holds 16 salt bytes, then 16 IV bytes, then 26
			// ciphertext bytes whose last 16 are the 128-bit tag, 58 bytes in all before encoding.
			byteArrayOutputStream.write(initializationVector)
			byteArrayOutputStream.write(cipher.doFinal(bytes))
			Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT)
		}
		outputStream.write(encryptedData.toByteArray())
		return encryptedData
	}

	fun decrypt(encryptedInfo: String): String? {
		return try {
			// Malformed input throws inside the try and yields null, for example text that decodes
			// to fewer than 32 bytes or altered data whose tag no longer matches.
			val encryptedData = Base64.decode(encryptedInfo, Base64.DEFAULT)
			val salt = encryptedData.copyOfRange(0, SALT_LENGTH)
			val initializationVector = encryptedData.copyOfRange(SALT_LENGTH, SALT_LENGTH + IV_LENGTH)
			val realEncryptedData = encryptedData.copyOfRange(SALT_LENGTH + IV_LENGTH, encryptedData.size)
			val cipher = Cipher.getInstance(TRANSFORMATION)
			cipher.init(
				Cipher.DECRYPT_MODE,
				getSecretKeySpec(salt),
				getGcmParameterSpec(initializationVector)
			)
			val decodedEncryptedData = cipher.doFinal(realEncryptedData)
			String(decodedEncryptedData)
		} catch (e: Exception) {
			null
		}
	}

	companion object {
		private const val ITERATION_COUNT = 10000
		private const val KEY_LENGTH = 256
		private const val IV_LENGTH = 16
		private const val SALT_LENGTH = 16
		private const val GCM_TAG_LENGTH = 128
		private const val TRANSFORMATION = "AES/GCM/NoPadding"
	}
}
