/*
 * Returns the app version from a replaceable provider, which defaults to DefaultVersionProvider.
 */
package mx.lorneno.library.data.util

object SdkUtils {

    var versionProvider: VersionProvider = DefaultVersionProvider

    fun getApplicationVersion(): String = versionProvider.getVersion()
}
