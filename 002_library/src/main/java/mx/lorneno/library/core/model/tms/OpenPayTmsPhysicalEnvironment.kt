/*
 * Three singleton cases in a closed set, so an exhaustive when needs no else branch.
 */
package mx.lorneno.library.core.model.tms

sealed class OpenPayTmsPhysicalEnvironment {
    object Gprs:OpenPayTmsPhysicalEnvironment()
    object Wifi:OpenPayTmsPhysicalEnvironment()
    object Eth:OpenPayTmsPhysicalEnvironment()
}
