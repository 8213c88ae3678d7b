/*
 * Supplies the version string; implementations decide where it comes from.
 */
package mx.lorneno.library.data.util

interface VersionProvider {
    fun getVersion(): String
}
