package mx.lorneno.library.data.mapper.eglobal

import mx.lorneno.library.data.datasource.local.database.entity.TransactionEntity
import mx.lorneno.library.domain.model.eglobal.LocalTransaction

/**
 * Convert data object [TransactionEntity] to domain object [LocalTransaction].
 *
 * @return [LocalTransaction] representing the same data.
 */
internal fun TransactionEntity.mapToLocalTransaction(): LocalTransaction {
    // This copies the stored row field for field, including tcDataSent.
    return LocalTransaction(
        idTransaction = this.idTransaction,
        transactionData = this.transactionData,
        tc = this.tc,
        tcDataSent = this.tcDataSent
    )
}
