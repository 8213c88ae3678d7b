/*
 * Declares a suspending eligibility check on a card bin and slot key.
 */
package mx.lorneno.library.domain.usecase.eglobal

interface CanPayWithBbvaPointsUseCase {
    suspend operator fun invoke(cardBin: String, slotKey: String?): Boolean
}
