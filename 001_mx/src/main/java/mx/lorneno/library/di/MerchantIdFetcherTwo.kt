/*
 * Suspends while the shared repository returns the merchant ID, which may be null.
 */
package mx.lorneno.library.di

class MerchantIdFetcherTwo {
    suspend fun fetch(): String? {
        return DependenciesProvider.apiConnectionRepository.getMerchantId()
    }
}
