/*
 * Decides whether a card can pay with points by looking up its six-digit bin prefix and also
 * requiring the slot key "3".
 */
package mx.lorneno.library.domain.usecase.eglobal

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mx.lorneno.library.domain.repository.EglobalRepository

class CanPayWithBbvaPointsUseCaseImpl(
    private val repository: EglobalRepository
) :
    CanPayWithBbvaPointsUseCase {
    override suspend fun invoke(cardBin: String, slotKey: String?): Boolean {
        // Precondition: cardBin needs at least six characters, or substring throws.
        val bin = cardBin.substring(0, 6)
        // Any positive count from the repository counts as a match.
        val isBbvaPointsBin = withContext(Dispatchers.IO) { repository.isBinToBbvaPoints(bin) } > 0
        return isBbvaPointsBin && slotKey == "3"
    }
}
