/*
 * Carries generated bytes, null by default, and a progress percentage that starts at 0.
 */
package mx.lorneno.library.domain.model

data class GenerateInfo(
    val byteArray: ByteArray? = null,
    val progressPercentage: Int = 0
)
