/*
 * Holds a named RSA key string with its integer slot number.
 */
package mx.lorneno.library.domain.model.eglobal

data class RSAKey (
    val keyName: String,
    val rsa: String,
    val slotKey: Int
)
