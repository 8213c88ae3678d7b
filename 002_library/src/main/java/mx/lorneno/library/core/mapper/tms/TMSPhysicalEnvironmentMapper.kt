/*
 * Translates the library's physical-environment choice into the matching domain constant.
 */
package mx.lorneno.library.core.mapper.tms

import mx.lorneno.library.core.model.tms.OpenPayTmsPhysicalEnvironment
import mx.lorneno.library.domain.model.tms.request.TmsPhysicalEnvironment

fun OpenPayTmsPhysicalEnvironment.mapToDomainModel(): TmsPhysicalEnvironment {
    // With no else branch, a new OpenPayTmsPhysicalEnvironment constant stops compilation until it
    // gets its own branch.
    return when (this) {
        OpenPayTmsPhysicalEnvironment.Eth -> TmsPhysicalEnvironment.Eth
        OpenPayTmsPhysicalEnvironment.Gprs -> TmsPhysicalEnvironment.Gprs
        OpenPayTmsPhysicalEnvironment.Wifi -> TmsPhysicalEnvironment.Wifi
    }
}
