/*
 * Sends the stored local transaction's tc value to the remote repository at most once per
 * successful send. It reads the transaction, wraps its id and tc in a TerminalCapacity, and calls
 * updateTerminalCapacity. The sent flag is written only on Success, so later calls skip work
 * already done.
 */
package mx.lorneno.library.domain.usecase.eglobal

import java.util.logging.Logger

import mx.lorneno.library.domain.model.eglobal.TerminalCapacity
import mx.lorneno.library.domain.repository.EglobalRepository
import mx.lorneno.library.domain.repository.TransactionRepository
import mx.lorneno.library.domain.util.Result

class CheckTerminalCapacityDataUseCaseImpl(
    private val eglobalRepository: EglobalRepository,
    private val transactionRepository: TransactionRepository
) : CheckTerminalCapacityDataUseCase {

    override suspend fun invoke() {
        // Having no stored transaction means there is nothing to send.
        val localTransaction =
            transactionRepository.getLocalTransaction() ?: return
        if (localTransaction.tcDataSent) return
        val terminalCapacity = TerminalCapacity(
            transactionId = localTransaction.idTransaction,
            tc = localTransaction.tc
        )
        val response = eglobalRepository.updateTerminalCapacity(terminalCapacity)
        if (response is Result.Success) {
            transactionRepository.updateLocalTerminalCapacityDataSent()
        } else if (response is Result.Failure) {
            Logger.getLogger(
                CheckTerminalCapacityDataUseCaseImpl::class.java.name
            ).info(
                "updateTerminalCapacity - FAILURE -- ${response.error}"
            )
        }
    }
}
