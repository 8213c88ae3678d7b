/*
 * Maps each OpenPayIntegrator to an IntegratorType; only TERCEROS_1 yields SDK_CUSTOMERS.
 */
@file:JvmName("OpenPayIntegratorKt")

package mx.lorneno.library.core.model

fun OpenPayIntegrator.getIntegratorType(): IntegratorType {
    // Exhaustive without else, so a new enum constant won't compile until mapped here.
    return when(this) {
        OpenPayIntegrator.GLOMO -> IntegratorType.SDK_TARGET
        OpenPayIntegrator.MPOS -> IntegratorType.SDK_TARGET
        OpenPayIntegrator.POS_AUTONOMOUS -> IntegratorType.SDK_TARGET
        OpenPayIntegrator.SMART_MX -> IntegratorType.SDK_TARGET
        OpenPayIntegrator.TERCEROS_1 -> IntegratorType.SDK_CUSTOMERS
    }
}
