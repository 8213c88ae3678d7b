/*
 * Converts smart-charge callbacks, callback states and notify-user items between the
 * library-facing types and the internal domain types, in both directions. The callback wrappers
 * convert each state they receive to the other side's type and forward it to the callback they
 * wrap, so a callback written against one layer can receive states produced by the other. State
 * mapping keeps the payload: NotifyUser carries its item converted constant by constant, and
 * PayWithPoints passes createCharge through unchanged. Every `when` here is an expression with no
 * else branch, so a state or item added on either side without a matching case here stops
 * compilation.
 */
package mx.lorneno.library.ui.smart.charge

import mx.lorneno.library.domain.model.smart.InternalSmartCallback
import mx.lorneno.library.domain.model.smart.InternalSmartCallbackStates
import mx.lorneno.library.domain.model.smart.InternalSmartNotifyUserItem
import mx.lorneno.library.domain.model.taponphone.NotifyUserItem

/**
 * Wraps this library callback as an internal one. Each internal state goes through
 * mapToLibraryModel before it reaches the original callback. `this@mapToDomainModel` is needed
 * because a plain `this` inside the object would mean the anonymous object itself.
 */
fun SmartCallback.mapToDomainModel(): InternalSmartCallback {
    return object : InternalSmartCallback {
        override fun execute(state: InternalSmartCallbackStates) {
            val response = state.mapToLibraryModel()
            this@mapToDomainModel.execute(response)
        }
    }
}

/**
 * This is the reverse of the wrapper above. Library states are turned into internal states with
 * mapToDomainModel and then passed to the wrapped internal callback.
 */
fun InternalSmartCallback.mapToLibraryModel(): SmartCallback {
    return object : SmartCallback {
        override fun execute(state: SmartCallbackStates) {
            val response = state.mapToDomainModel()
            this@mapToLibraryModel.execute(response)
        }
    }
}

fun SmartCallbackStates.mapToDomainModel(): InternalSmartCallbackStates {
    return when (this) {
        is SmartCallbackStates.NotifyUser -> InternalSmartCallbackStates.NotifyUser(this.item.toDomain())

        is SmartCallbackStates.SmartChargeCallbackStates.PayWithPoints -> InternalSmartCallbackStates.InternalSmartChargeCallbackStates.PayWithPoints(
            this.createCharge
        )
    }
}

fun InternalSmartCallbackStates.mapToLibraryModel(): SmartCallbackStates {
    return when (this) {
        is InternalSmartCallbackStates.NotifyUser -> SmartCallbackStates.NotifyUser(this.notifyUserItem.toUi())

        is InternalSmartCallbackStates.InternalSmartChargeCallbackStates.PayWithPoints -> SmartCallbackStates.SmartChargeCallbackStates.PayWithPoints(
            this.createCharge
        )

    }
}

/**
 * Each constant is mapped explicitly by name, so reordering either enum does not change the
 * result.
 */
fun NotifyUserItem.toDomain(): InternalSmartNotifyUserItem {
    return when (this) {
        NotifyUserItem.IDLE -> InternalSmartNotifyUserItem.IDLE
        NotifyUserItem.LOADING -> InternalSmartNotifyUserItem.LOADING
        NotifyUserItem.PROCESSING -> InternalSmartNotifyUserItem.PROCESSING
        NotifyUserItem.PROCESSING_ACTION -> InternalSmartNotifyUserItem.PROCESSING_ACTION
        NotifyUserItem.INITIALIZE_KEYS -> InternalSmartNotifyUserItem.INITIALIZE_KEYS
        NotifyUserItem.BRING_CARD_CLOSER -> InternalSmartNotifyUserItem.BRING_CARD_CLOSER
        NotifyUserItem.DO_NOT_REMOVE_CARD -> InternalSmartNotifyUserItem.DO_NOT_REMOVE_CARD
        NotifyUserItem.MOVE_CARD_AWAY -> InternalSmartNotifyUserItem.MOVE_CARD_AWAY
        NotifyUserItem.CANCELLING -> InternalSmartNotifyUserItem.CANCELLING
        NotifyUserItem.SEE_DEVICE -> InternalSmartNotifyUserItem.SEE_DEVICE
    }
}

fun InternalSmartNotifyUserItem.toUi(): NotifyUserItem {
    return when (this) {
        InternalSmartNotifyUserItem.IDLE -> NotifyUserItem.IDLE
        InternalSmartNotifyUserItem.LOADING -> NotifyUserItem.LOADING
        InternalSmartNotifyUserItem.PROCESSING -> NotifyUserItem.PROCESSING
        InternalSmartNotifyUserItem.PROCESSING_ACTION -> NotifyUserItem.PROCESSING_ACTION
        InternalSmartNotifyUserItem.INITIALIZE_KEYS -> NotifyUserItem.INITIALIZE_KEYS
        InternalSmartNotifyUserItem.BRING_CARD_CLOSER -> NotifyUserItem.BRING_CARD_CLOSER
        InternalSmartNotifyUserItem.DO_NOT_REMOVE_CARD -> NotifyUserItem.DO_NOT_REMOVE_CARD
        InternalSmartNotifyUserItem.MOVE_CARD_AWAY -> NotifyUserItem.MOVE_CARD_AWAY
        InternalSmartNotifyUserItem.CANCELLING -> NotifyUserItem.CANCELLING
        InternalSmartNotifyUserItem.SEE_DEVICE -> NotifyUserItem.SEE_DEVICE
    }
}
