package mx.lorneno.library.data

import kotlinx.coroutines.CoroutineScope

/**
 * The async block of sdkSetupAwaitLambda: runs the controller's fetch and yields its result.
 */
internal class FetchMerchantProductTypesLambda(
    private val controller: SDKSetupController
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? =
        controller.fetchMerchantProductTypes()
}
