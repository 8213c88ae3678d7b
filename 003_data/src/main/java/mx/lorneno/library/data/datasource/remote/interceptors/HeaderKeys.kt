/*
 * Holds header names shared by this package's interceptors.
 */
package mx.lorneno.library.data.datasource.remote.interceptors

internal object HeaderKeys {
    const val HEADER_SOURCE = "source"
}
