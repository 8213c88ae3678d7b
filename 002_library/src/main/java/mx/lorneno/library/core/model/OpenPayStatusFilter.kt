package mx.lorneno.library.core.model

/**
 * Enum que representa los diferentes estados que se pueden filtrar.
 */
enum class OpenPayStatusFilter{
    /**
     * Completado.
     */
    COMPLETED,

    /**
     * Operación fallida.
     */
    FAILED,

    /**
     * Operación en espera de cobro.
     */
    CHARGE_PENDING,

    /**
     * Operación cancelada.
     */
    CANCELLED,

    /**
     * Operación con error.
     */
    ERROR,

    /**
     * Operación en proceso.
     */
    IN_PROGRESS
}
