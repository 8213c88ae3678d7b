/*
 * Bundles one card read as immutable, non-null strings: card data, tokens, and the reader's
 * serial, model and version, so it can travel between Android components.
 */
package mx.lorneno.library.core.model.smart.response

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class OpenpaySmartCard(
    val cardholder: String,
    val ccv: String,
    val custEncData1: String,
    val custEncData2: String,
    val custEncData3: String,
    val e1: String,
    val e2: String,
    val pan: String,
    val pinStatus: String,
    val readMode: String,
    val resProc: String,
    val tokenCZ: String,
    val tokenES: String,
    val tokenEY: String,
    val tokenEZ: String,
    val tokenR1: String,
    val track1: String,
    val track2: String,
    val serial: String,
    val model: String,
    val version: String,
    val tokenEP: String,
    val cardBin: String,
) : Parcelable
