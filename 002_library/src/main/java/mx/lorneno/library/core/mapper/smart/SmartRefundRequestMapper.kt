/*
 * Builds the domain refund charge request from a library refund request, merging transaction
 * fields with a field-by-field copy of the smart card. Only the amount and description are changed
 * on the way, and every card field passes through untouched.
 */
package mx.lorneno.library.core.mapper.smart

import java.math.BigDecimal
import java.math.RoundingMode

import mx.lorneno.library.core.model.smart.request.OpenpaySmartRefundRequest
import mx.lorneno.library.domain.model.smart.request.SmartRefundChargeRequest
import mx.lorneno.library.domain.model.smart.response.SmartCard

internal fun OpenpaySmartRefundRequest.mapToDomain(): SmartRefundChargeRequest {
    // Passing the amount through toString gives BigDecimal the printed digits instead of a binary
    // floating expansion. setScale then rounds half up to two places, so 10.005 becomes 10.01 and
    // 7.1 becomes 7.10. A null description is replaced by an empty string.
    return SmartRefundChargeRequest(
        amount = BigDecimal(this.transaction.amount.toString()).setScale(2, RoundingMode.HALF_UP),
        description = this.transaction.description ?: "",
        orderId = this.transaction.orderId,
        smartCard = SmartCard(
            cardholder = this.smartCard.cardholder,
            ccv = this.smartCard.ccv,
            custEncData1 = this.smartCard.custEncData1,
            custEncData2 = this.smartCard.custEncData2,
            custEncData3 = this.smartCard.custEncData3,
            e1 = this.smartCard.e1,
            e2 = this.smartCard.e2,
            pan = this.smartCard.pan,
            pinStatus = this.smartCard.pinStatus,
            readMode = this.smartCard.readMode,
            resProc = this.smartCard.resProc,
            tokenCZ = this.smartCard.tokenCZ,
            tokenES = this.smartCard.tokenES,
            tokenEY = this.smartCard.tokenEY,
            tokenEZ = this.smartCard.tokenEZ,
            tokenR1 = this.smartCard.tokenR1,
            track1 = this.smartCard.track1,
            track2 = this.smartCard.track2,
            serial = this.smartCard.serial,
            model = this.smartCard.model,
            version = this.smartCard.version,
            tokenEP = this.smartCard.tokenEP,
            cardBin = this.smartCard.cardBin,
        ),
        transactionId = this.transaction.id,
    )
}
