package mx.lorneno.library.core.util

/**
 * This class is used to handle callbacks that come from the [RuntimeLogService] class.
 */
interface RuntimeLogCallback {

    /**
     * Handles the onDestroy event of the service.
     */
    fun onDestroy()

}
