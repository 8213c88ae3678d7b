/*
 * Names the two kinds of SDK integrator the library distinguishes.
 */
package mx.lorneno.library.core.model

enum class IntegratorType {
    SDK_TARGET,
    SDK_CUSTOMERS,
}
