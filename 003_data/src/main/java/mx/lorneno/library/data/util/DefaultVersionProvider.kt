/*
 * Single shared VersionProvider whose version is a fixed string in code.
 */
package mx.lorneno.library.data.util

internal object DefaultVersionProvider : VersionProvider {
    override fun getVersion(): String =
        "1.0.107"
}
