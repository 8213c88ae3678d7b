/*
 * Contract that maps an Int slot key to a merchant key name String.
 */
package mx.lorneno.library.domain.usecase.eglobal

interface GetMerchantKeyNameBySlotUseCase {
    suspend operator fun invoke(slotKey: Int): String
}
