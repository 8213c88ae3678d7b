/*
 * Builds a tap-on-phone request from a terminal charge, passing amount, description and orderId by
 * position, so their order must match the constructor.
 */
package mx.lorneno.library.core.mapper

import mx.lorneno.library.core.model.OpenPayTerminalChargeCreation
import mx.lorneno.library.domain.model.taponphone.TapOnPhoneChargeRequest

fun OpenPayTerminalChargeCreation.mapToTapOnPhoneChargeRequest(): TapOnPhoneChargeRequest {
    return TapOnPhoneChargeRequest(
        amount,
        description,
        orderId
    )
}
