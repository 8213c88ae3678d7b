package mx.lorneno.library.core.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * Represents an environment used by the library.
 */
@Parcelize
data class OpenPayEnvironment(
    /**
     * Name of the environment.
     */
    val name: String,

    /**
     * The url to be used as base api url.
     */
    val apiBaseUrl: String,

    /**
     * Maximum time in seconds in which api calls should complete.
     */
    val connectTimeoutSeconds: Long = OpenPayEnvironmentFactory.DEFAULT_TIMEOUT,

    /**
     * If true it will show logs in api service.
     */
    val logsEnabled: Boolean = false
) : Parcelable
