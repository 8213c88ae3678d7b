/*
 * Runs a charge on a Bluetooth terminal after rejecting amounts with more than two decimal digits.
 * On the IO dispatcher, valid requests first flush pending tc data, then clear the local
 * transactions. The terminal then creates the charge, and its Result is returned.
 */
package mx.lorneno.library.domain.usecase.eglobal

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import mx.lorneno.library.domain.bluetooth.BluetoothController
import mx.lorneno.library.domain.model.Error
import mx.lorneno.library.domain.model.common.ChargeCallback
import mx.lorneno.library.domain.model.common.ChargeRequest
import mx.lorneno.library.domain.model.eglobal.Charge
import mx.lorneno.library.domain.repository.TransactionRepository
import mx.lorneno.library.domain.util.Result

class ExecuteChargeUseCaseImpl(
    private val transactionsRepository: TransactionRepository,
    private val checkTerminalCapacityDataUseCase: CheckTerminalCapacityDataUseCase
) : ExecuteChargeUseCase {

    override suspend fun invoke(
        terminal: BluetoothController,
        chargeData: ChargeRequest,
        chargeCallback: ChargeCallback
    ): Result<Charge> {
        // Counts the characters after the last dot in amount's text, e.g. 12.345 gives 3 and is
        // rejected; text with no dot gives 0.
        val decimalPartSize = chargeData.amount.toString().substringAfterLast(".", "").length

        return if (decimalPartSize > 2) Result.Failure(Error.InvalidAmount)
        else withContext(Dispatchers.IO) {
            // This must run before the delete, because it reads the stored transaction that the
            // next line removes.
            checkTerminalCapacityDataUseCase()
            transactionsRepository.deleteAllLocalTransaction()
            terminal.createCharge(chargeData, chargeCallback)
        }
    }
}
