/*
 * Lists the integrators; getIntegratorType maps each one to an IntegratorType.
 */
package mx.lorneno.library.core.model

enum class OpenPayIntegrator {
    GLOMO,
    MPOS,
    POS_AUTONOMOUS,
    TERCEROS_1,
    SMART_MX;
}
