/*
 * Suspends to get the merchant ID, null if absent, from the shared repository.
 */
package mx.lorneno.library.di

class MerchantIdFetcherThree {
    suspend fun fetch(): String? {
        return DependenciesProvider.apiConnectionRepository.getMerchantId()
    }
}
