// Stand-in for the Geopagos mPOS card-reader SDK (com.mpos.payments): the reader, its connection
// state and the read configuration an app gives for a transaction.
package com.mpos.payments.transaction.model.reader

import com.mpos.payments.transaction.model.SDKTransactionTotals

/** A reader found by the scan. */
data class SDKDevice(val name: String, val id: String)

enum class SDKReaderState { Connected, NotConnected }

enum class SDKCardReadMode { Nfc, Chip, Swipe }

/** Whether a card is already in the reader when the read starts. */
enum class SDKCardInsertionStatus { NotInserted }

data class SDKReadConfig(
    val timeout: Long,
    val readerModes: Set<SDKCardReadMode>,
    val cardInsertionStatus: SDKCardInsertionStatus,
    val transactionTotals: SDKTransactionTotals
)
