/*
 * Stand-in for the Mastercard Sonic SDK's controller (com.mastercard.sonic.controller): prepares a
 * cue for a merchant and "plays" it on a SonicView, completing on the main thread after a short delay.
 */
package com.mastercard.sonic.controller

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.mastercard.sonic.listeners.OnCompleteListener
import com.mastercard.sonic.listeners.OnPrepareListener
import com.mastercard.sonic.model.SonicMerchant
import com.mastercard.sonic.widget.SonicView

enum class SonicEnvironment { PRODUCTION, SANDBOX }

enum class SonicType { SOUND_AND_ANIMATION }

class SonicController {

    companion object {
        const val STATUS_OK = 0
        /** The cue or the merchant's country code was missing. */
        const val STATUS_INVALID_PARAMETERS = 1
        /** play was called before a successful prepare. */
        const val STATUS_NOT_PREPARED = 2
        /** How long a play lasts, in milliseconds. */
        const val PLAY_MILLIS = 300L
    }

    /** The status of the last prepare, or null if prepare was never called. */
    var prepareStatus: Int? = null
        private set
    var merchant: SonicMerchant? = null
        private set
    var environment: SonicEnvironment? = null
        private set

    fun prepare(
        type: SonicType,
        cue: String,
        environment: SonicEnvironment,
        merchant: SonicMerchant,
        isHapticsEnabled: Boolean,
        context: Context,
        listener: OnPrepareListener,
    ) {
        this.merchant = merchant
        this.environment = environment
        val status = if (cue.isBlank() || merchant.countryCode.length != 3) STATUS_INVALID_PARAMETERS else STATUS_OK
        prepareStatus = status
        listener.onPrepared(status)
    }

    /** Plays on [view]; a play requested while the view is still playing is ignored. */
    fun play(view: SonicView, listener: OnCompleteListener) {
        if (view.isPlaying) return
        val status = prepareStatus ?: STATUS_NOT_PREPARED
        view.isPlaying = true
        Handler(Looper.getMainLooper()).postDelayed({
            view.isPlaying = false
            if (status == STATUS_OK) view.playCount++
            listener.onComplete(status)
        }, if (status == STATUS_OK) PLAY_MILLIS else 0L)
    }
}
