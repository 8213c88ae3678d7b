package mx.lorneno.library.data

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

/**
 * Starts the fetch in the controller's scope, waits for it and stores its result in [resultHolder].
 */
internal suspend fun sdkSetupAwaitLambda(
    controller: SDKSetupController,
    resultHolder: Ref.ObjectRef<Any?>
) {
    // The fetch runs in the controller's scope, not the caller's, so it follows that scope's
    // lifetime.
    val deferred: Deferred<Any?> =
        controller.coroutineScope.async(block = FetchMerchantProductTypesLambda(controller))
    // If the fetch throws, await rethrows it and resultHolder keeps its previous element.
    resultHolder.element = deferred.await()
}
