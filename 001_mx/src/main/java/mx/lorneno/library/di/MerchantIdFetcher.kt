/*
 * Suspends to fetch the merchant ID, possibly null, from the shared repository.
 */
package mx.lorneno.library.di

class MerchantIdFetcher {
    suspend fun fetch(): String? {
        return DependenciesProvider.apiConnectionRepository.getMerchantId()
    }
}
