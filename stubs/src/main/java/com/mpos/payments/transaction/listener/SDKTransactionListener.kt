// Stand-in for the Geopagos mPOS card-reader SDK (com.mpos.payments): the listener an app gives to a
// transaction, told of the reader's connection state and of each transaction state.
package com.mpos.payments.transaction.listener

import com.mpos.payments.transaction.model.SDKTransactionState
import com.mpos.payments.transaction.model.reader.SDKReaderState

interface SDKTransactionListener {
    fun onReaderStateChanged(state: SDKReaderState)
    fun onTransactionStateChanged(state: SDKTransactionState)
}
