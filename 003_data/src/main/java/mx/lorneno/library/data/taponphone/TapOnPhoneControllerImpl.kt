/*
 * Meets the TapOnPhoneController contract of init, charge, charge-step, refund and cancel calls by
 * answering each suspend call at once with Result.Failure(Error.NotImplemented), without
 * suspending. The one exception is cancelProcess, which throws UnsupportedOperationException. No
 * mutable state is held, so calls need no particular order, and repeating a call gives the same
 * outcome.
 */
package mx.lorneno.library.data.taponphone

import android.content.Context
import com.google.gson.Gson
import mx.lorneno.library.domain.model.CreateCharge
import mx.lorneno.library.domain.model.Error
import mx.lorneno.library.domain.model.IntegratorTags
import mx.lorneno.library.domain.model.eglobal.Charge
import mx.lorneno.library.domain.model.taponphone.InitResult
import mx.lorneno.library.domain.model.taponphone.TapOnPhoneCallback
import mx.lorneno.library.domain.model.taponphone.TapOnPhoneChargeRequest
import mx.lorneno.library.domain.model.transaction.Transaction
import mx.lorneno.library.domain.taponphone.TapOnPhoneController
import mx.lorneno.library.domain.usecase.GetPaymentPlansUseCase
import mx.lorneno.library.domain.usecase.eglobal.CanPayWithBbvaPointsUseCase
import mx.lorneno.library.domain.usecase.eglobal.CreateChargeUseCase
import mx.lorneno.library.domain.usecase.eglobal.DeleteAllBinesUseCase
import mx.lorneno.library.domain.usecase.eglobal.GetBinesCountUseCase
import mx.lorneno.library.domain.usecase.eglobal.GetBinesUseCase
import mx.lorneno.library.domain.usecase.eglobal.GetMerchantUseCase
import mx.lorneno.library.domain.usecase.eglobal.GetRenewKeyBySlotAndTerminalUseCase
import mx.lorneno.library.domain.usecase.eglobal.InitializeKeysUseCase
import mx.lorneno.library.domain.usecase.eglobal.InsertBinesUseCase
import mx.lorneno.library.domain.usecase.eglobal.InsertMerchantDetailsUseCase
import mx.lorneno.library.domain.usecase.eglobal.RefundChargeUseCase
import mx.lorneno.library.domain.usecase.eglobal.ReverseChargeUseCase
import mx.lorneno.library.domain.usecase.eglobal.UpdateKeyInjectedDateBySerialUseCase
import mx.lorneno.library.domain.usecase.eglobal.UpdateRenewKeyBySlotAndTerminalUseCase
import mx.lorneno.library.domain.usecase.log.Rapid7LoggerUseCase
import mx.lorneno.library.domain.usecase.taponphone.RegisterSmartphoneUseCase
import mx.lorneno.library.domain.usecase.transaction.GetTransactionByIdUseCase
import mx.lorneno.library.domain.usecase.transaction.InsertTransactionUseCase
import mx.lorneno.library.domain.usecase.transaction.UpdateTransactionUseCase
import mx.lorneno.library.domain.usecase.viergeconciliationreport.ManageViergeConciliationReportInfoUseCase
import mx.lorneno.library.domain.util.Result

/**
 * Takes an Android Context, an environment flag, Gson, integrator tags and a set of domain use
 * cases through its constructor, all as read-only private properties. There are no other fields,
 * so an instance carries no per-charge state between calls.
 */
class TapOnPhoneControllerImpl(
    private val context: Context,
    private val isProdEnv: Boolean,
    private val gson: Gson,
    private val getMerchantUseCase: GetMerchantUseCase,
    private val insertMerchantDetailsUseCase: InsertMerchantDetailsUseCase,
    private val getBinesUseCase: GetBinesUseCase,
    private val deleteAllBinesUseCase: DeleteAllBinesUseCase,
    private val insertBinesUseCase: InsertBinesUseCase,
    private val getBinesCountUseCase: GetBinesCountUseCase,
    private val getRenewKeyBySlotAndTerminalUseCase: GetRenewKeyBySlotAndTerminalUseCase,
    private val initializeKeysUseCase: InitializeKeysUseCase,
    private val updateRenewKeyBySlotAndTerminalUseCase: UpdateRenewKeyBySlotAndTerminalUseCase,
    private val getTransactionByIdUseCase: GetTransactionByIdUseCase,
    private val updateTransactionUseCase: UpdateTransactionUseCase,
    private val insertTransactionUseCase: InsertTransactionUseCase,
    private val reverseChargeUseCase: ReverseChargeUseCase,
    private val canPayWithBbvaPointsUseCase: CanPayWithBbvaPointsUseCase,
    private val updateKeyInjectedDateBySerialUseCase: UpdateKeyInjectedDateBySerialUseCase,
    private val createChargeUseCase: CreateChargeUseCase,
    private val registerSmartphoneUseCase: RegisterSmartphoneUseCase,
    private val refundChargeUseCase: RefundChargeUseCase,
    private val getPaymentPlansUseCase: GetPaymentPlansUseCase,
    private val integratorTags: IntegratorTags,
    private val rapid7LoggerUseCase: Rapid7LoggerUseCase,
    private val manageViergeConciliationReportInfoUseCase: ManageViergeConciliationReportInfoUseCase

) : TapOnPhoneController {

    // Returns a Failure on every call and never a Success, so a caller that maps the Result to
    // success or error always takes the error branch and sees Error.NotImplemented.
    override suspend fun initTsdkManualInitializer(): Result<Boolean> {
        return Result.Failure(Error.NotImplemented)
    }

    // No InitResult is ever produced. A fresh Failure is built on each call with no side effects.
    override suspend fun initTapOnPhone(): Result<InitResult> {
        return Result.Failure(Error.NotImplemented)
    }

    // Completes without invoking tapOnPhoneCallback, so a caller that waits on callback events
    // rather than on the returned Result gets no signal at all.
    override suspend fun createCharge(
        tapOnPhoneChargeRequest: TapOnPhoneChargeRequest,
        tapOnPhoneCallback: TapOnPhoneCallback
    ): Result<Charge> {
        return Result.Failure(Error.NotImplemented)
    }

    // Any encodedImage, from an empty string to a full image, yields the same Failure.
    override suspend fun createChargeSignStep(
        createCharge: CreateCharge,
        encodedImage: String
    ): Result<Charge> {
        return Result.Failure(Error.NotImplemented)
    }

    // Any selectedPlan value, including zero or a negative number, gives the same Failure, because
    // no range check is done.
    override suspend fun createChargePlansStep(
        createCharge: CreateCharge,
        tapOnPhoneCallback: TapOnPhoneCallback,
        selectedPlan: Int
    ): Result<Charge> {
        return Result.Failure(Error.NotImplemented)
    }

    // withPoints true and withPoints false both return the same Failure, and tapOnPhoneCallback is
    // not invoked.
    override suspend fun createChargePointsStep(
        createCharge: CreateCharge,
        tapOnPhoneCallback: TapOnPhoneCallback,
        withPoints: Boolean
    ): Result<Charge> {
        return Result.Failure(Error.NotImplemented)
    }

    // Returns a Failure rather than an updated Transaction. The passed transaction is not modified
    // here, so the caller keeps whatever state it held before the call.
    override suspend fun executeRefundCharge(
        transaction: Transaction,
        tapOnPhoneCallback: TapOnPhoneCallback
    ): Result<Transaction> {
        return Result.Failure(Error.NotImplemented)
    }

    // Unlike the other members, this one throws UnsupportedOperationException from inside the
    // coroutine instead of returning a Result. A caller must catch it, or it propagates up through
    // the coroutine.
    override suspend fun cancelProcess() {
        throw UnsupportedOperationException()
    }

}
