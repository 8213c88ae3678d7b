/*
 * Contract for tap-on-phone on this device: two initialisation calls, a charge that reports
 * through TapOnPhoneCallback, three step methods taking a CreateCharge, a refund and a cancel.
 * Every method suspends, and only cancelProcess returns no Result.
 */
package mx.lorneno.library.domain.taponphone

import mx.lorneno.library.domain.model.CreateCharge
import mx.lorneno.library.domain.model.eglobal.Charge
import mx.lorneno.library.domain.model.taponphone.InitResult
import mx.lorneno.library.domain.model.taponphone.TapOnPhoneCallback
import mx.lorneno.library.domain.model.taponphone.TapOnPhoneChargeRequest
import mx.lorneno.library.domain.model.transaction.Transaction
import mx.lorneno.library.domain.util.Result

/**
 * Tap-on-phone device operations: initialisation, charge and its steps, refund and cancel.
 */
interface TapOnPhoneController {
    suspend fun initTsdkManualInitializer(): Result<Boolean>
    suspend fun initTapOnPhone(): Result<InitResult>
    suspend fun createCharge(
        tapOnPhoneChargeRequest: TapOnPhoneChargeRequest,
        tapOnPhoneCallback: TapOnPhoneCallback
    ): Result<Charge>
    /**
     * Goes with a RequestDigitalSignature state and, unlike the other two steps, takes no
     * callback.
     */
    suspend fun createChargeSignStep(createCharge: CreateCharge, encodedImage: String): Result<Charge>
    /**
     * selectedPlan is an Int, like the entries of PayWithPlans.plans.
     */
    suspend fun createChargePlansStep(
        createCharge: CreateCharge,
        tapOnPhoneCallback: TapOnPhoneCallback,
        selectedPlan: Int
    ): Result<Charge>
    suspend fun createChargePointsStep(
        createCharge: CreateCharge,
        tapOnPhoneCallback: TapOnPhoneCallback,
        withPoints: Boolean
    ): Result<Charge>
    /**
     * Works from an existing Transaction and returns a Transaction rather than a Charge.
     */
    suspend fun executeRefundCharge(
        transaction: Transaction,
        tapOnPhoneCallback: TapOnPhoneCallback
    ): Result<Transaction>
    suspend fun cancelProcess()
}
