package mx.lorneno.library.domain.util

/**
 * Runs work without making the caller wait for it; the caller never sees its outcome.
 */
interface AsyncExecutor {
    fun run(block: suspend () -> Unit)
}
