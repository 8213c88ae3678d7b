package mx.lorneno.library.core.model.extra

/**
 * Status values available for filtering.
 */
enum class StatusFilter {
    /**
     * Declaration order sets each ordinal, so reordering changes ordinal-based comparisons.
     */
    COMPLETED,
    FAILED,
    CHARGE_PENDING,
    CANCELLED,
    ERROR
}
