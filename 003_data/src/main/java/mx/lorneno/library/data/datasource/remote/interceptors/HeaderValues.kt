/*
 * Holds fixed header values used by this package's interceptors.
 */
package mx.lorneno.library.data.datasource.remote.interceptors

internal object HeaderValues {
    const val HEADER_VALUE_SO = "Android"
}
