package mx.lorneno.library.domain.model.transaction

import mx.lorneno.library.domain.model.Card
import mx.lorneno.library.domain.model.CardPoints
import mx.lorneno.library.domain.model.Refund
import mx.lorneno.library.domain.model.Taxes
import mx.lorneno.library.domain.model.eglobal.Fee
import mx.lorneno.library.domain.model.eglobal.PaymentPlan
import mx.lorneno.library.domain.model.eglobal.SmartVerificationMethod
import mx.lorneno.library.domain.model.link.Customer

/**
 * One transaction with all its details, including the original transaction it refers to.
 */
data class TransactionDetail(
    val id: String,
    val authorization: String,
    val operationType: String,
    val transactionType: String,
    val status: String,
    val conciliated: Boolean,
    val creationDate: String,
    val operationDate: String,
    val description: String,
    val errorMessage: String,
    val customerId: String,
    val dueDate: String,
    val orderId: String,
    val amount: Double,
    val customer: Customer?,
    val currency: String,
    val method: String,
    val refunds: List<Refund>,
    val refund: Refund?,
    val gatewayCardPresent: String,
    val card: Card?,
    val paymentPlan: PaymentPlan?,
    val readMode: String,
    val iva: Double,
    val cardPoints: CardPoints?,
    val fee: Fee?,
    val originChannelName: String,
    val paymentMethodName: String,
    val errorCode: Int?,
    val taxes: List<Taxes>?,
    val voucherType: VoucherType?,
    val isQps: Boolean,
    val tip: Tip?,
    val timer: Int?,
    val preauthorizeState: String?,
    val paymentMethod: TransactionPaymentMethod?,
    val productType: ProductType?,
    val merchant: TransactionMerchant?,
    val payments: Double?,
    val aid: String?,
    val arc: String?,
    val atc: String?,
    val tvr: String?,
    val dcc: Dcc?,
    val reference: String?,
    val smartVerificationMethod: SmartVerificationMethod = SmartVerificationMethod.NONE,
    val formatTransaction: String = "",
    val pinStatus: String?,
    val hexSign: String?,
    val original: TransactionDetailOriginal?
)
