/*
 * Registers a fixed device serial and model, looks up the merchant tied to that serial, and saves
 * the merchant's product types as feature availability flags. fetchMerchantProductTypes runs these
 * steps in order on the injected coroutine scope while blocking its caller. It stops at the first
 * step that fails, logs that step through the Rapid7 use case and returns a server error. The
 * fetched merchant stays in a lateinit field between calls, and getMerchantId reads that field to
 * tag log entries.
 */
package mx.lorneno.library.data

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import mx.lorneno.library.data.util.LogUtils
import mx.lorneno.library.domain.model.Error
import mx.lorneno.library.domain.model.IntegratorTags
import mx.lorneno.library.domain.model.datastore.FeatureAvailability
import mx.lorneno.library.domain.model.eglobal.GetMerchant
import mx.lorneno.library.domain.model.eglobal.Merchant
import mx.lorneno.library.domain.model.eglobal.MerchantProductType
import mx.lorneno.library.domain.model.taponphone.RegisterSmartphoneRequest
import mx.lorneno.library.domain.usecase.datastore.UpdateFeatureAvailabilityUseCase
import mx.lorneno.library.domain.usecase.eglobal.GetMerchantUseCase
import mx.lorneno.library.domain.usecase.log.Rapid7LoggerUseCase
import mx.lorneno.library.domain.usecase.taponphone.RegisterSmartphoneUseCase
import mx.lorneno.library.domain.util.Result
import mx.lorneno.library.domain.util.getSuccessData

/**
 * Collaborators are injected; coroutineScope is internal, so code in the same module can reach it.
 */
class SDKSetupController (
    internal val coroutineScope: CoroutineScope,
    private val registerSmartphoneUseCase: RegisterSmartphoneUseCase,
    private val getMerchantUseCase: GetMerchantUseCase,
    private val updateFeatureAvailabilityUseCase: UpdateFeatureAvailabilityUseCase,
    private val rapid7LoggerUseCase: Rapid7LoggerUseCase,
    private val integratorTags: IntegratorTags
) {

    companion object {
        /**
         * The registration request, the merchant lookup key and the deviceId of every log entry
         * all use this serial.
         */
        private const val DEVICE_SERIAL = "5fa47fce"
        private const val DEVICE_MODEL = "SM-G975F"
    }

    /**
     * Assigned only when the merchant lookup succeeds and never cleared, so a later call's failure
     * log may carry the id from an earlier successful fetch.
     */
    private lateinit var merchantInfo: Merchant

    /**
     * Registers the implementing device, fetches its merchant and stores
     * which product types the merchant has available.
     */
    fun fetchMerchantProductTypes(): Result<Boolean> {
        // The variable needs an initial value to be declared; the awaited result replaces it
        // before the return unless an exception escapes await.
        var result: Result<Boolean> = Result.Failure(Error.Unknown)
        // runBlocking holds the calling thread until the async job on coroutineScope finishes,
        // which turns the suspending use cases into a synchronous Result.
        runBlocking {
            result = coroutineScope.async<Result<Boolean>> {
                // Register the implementing device's serial number and model.
                when (val regResult = registerSmartphoneUseCase(
                    RegisterSmartphoneRequest(DEVICE_SERIAL, DEVICE_MODEL)
                )) {
                    is Result.Success -> {
                    }
                    is Result.Failure -> {
                        // On a first call merchantInfo has not been assigned yet, so this entry
                        // carries NO_MERCHANT_ID.
                        rapid7LoggerUseCase(
                            LogUtils.createRapid7LoggerLog(
                                stackTraceElementArray = Thread.currentThread().stackTrace,
                                integratorTags = integratorTags,
                                merchantId = getMerchantId(),
                                message = "REGISTER_SMARTPHONE--" + regResult.error.code + "-" + regResult.error.message + "-" + regResult.error.errorBody,
                                actionType = "FETCH_MERCHANT_PRODUCT_TYPES",
                                deviceId = DEVICE_SERIAL
                            )
                        )

                        // The failure is rebuilt as Error.Server with the same code, message and
                        // body whatever its original type, and the merchant lookup never runs.
                        return@async Result.Failure(
                            Error.Server(
                                code = regResult.error.code,
                                message = regResult.error.message,
                                errorBody = regResult.error.errorBody
                            )
                        )
                    }
                }

                // Only after the implementing device has been registered, proceed
                // to retrieve the merchant.
                when (val getMerchantResult = getMerchantUseCase(
                    GetMerchant(null, 0, DEVICE_SERIAL)
                )) {
                    is Result.Success -> {
                        // This is the only assignment, so the feature step below reads a merchant
                        // from this call.
                        merchantInfo = getMerchantResult.getSuccessData()
                    }
                    is Result.Failure -> {
                        // By this point an earlier successful call may have set merchantInfo, in
                        // which case that merchant's id is logged here.
                        rapid7LoggerUseCase(
                            LogUtils.createRapid7LoggerLog(
                                stackTraceElementArray = Thread.currentThread().stackTrace,
                                integratorTags = integratorTags,
                                merchantId = getMerchantId(),
                                message = "GET_MERCHANT--" + getMerchantResult.error.code + "-" + getMerchantResult.error.message + "-" + getMerchantResult.error.errorBody,
                                actionType = "FETCH_MERCHANT_PRODUCT_TYPES",
                                deviceId = DEVICE_SERIAL
                            )
                        )

                        return@async Result.Failure(
                            Error.Server(
                                code = getMerchantResult.error.code,
                                message = getMerchantResult.error.message,
                                errorBody = getMerchantResult.error.errorBody
                            )
                        )
                    }
                }

                // After the call to fetch the implementing device's associated merchant
                // has succeeded, store the fetched merchant's product type availability.
                val productsMap = mutableMapOf<MerchantProductType, Boolean>()
                    .withDefault { false }
                // Each listed type is set to true, and a repeated type just writes true again.
                // Types missing from the list get no entry.
                merchantInfo.productTypes.forEach { productType -> productsMap[productType] = true }
                // withDefault only affects getValue, and plain indexing returns null for absent
                // keys, so the elvis supplies false. For example, productTypes [MPOS, SMART_POS]
                // gives mPos true, tapOnPhone false and smartPos true.
                val featureAvailability = FeatureAvailability(
                    mPos = productsMap[MerchantProductType.MPOS] ?: false,
                    tapOnPhone = productsMap[MerchantProductType.TAP_ON_PHONE] ?: false,
                    smartPos = productsMap[MerchantProductType.SMART_POS] ?: false
                )

                // The return value of the update is not checked, so success is reported once this
                // call returns.
                updateFeatureAvailabilityUseCase(featureAvailability)
                Result.Success(true)
            }.await()
        }
        return result
    }

    /**
     * Returning fallback text when merchantInfo has not been assigned avoids the exception that
     * reading an unset lateinit property would raise.
     */
    private fun getMerchantId(): String {
        return if (::merchantInfo.isInitialized) merchantInfo.id else "NO_MERCHANT_ID"
    }

}
