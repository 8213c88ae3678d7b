/*
 * Carries an EMV application identifier and name as an SDKEmvApp.
 */
package mx.lorneno.library.data.bluetooth.geopagos

import com.mpos.payments.transaction.model.reader.card.SDKEmvApp

data class GeopagosEmvCard(
    override val app: String,
    override val appName: String
) : SDKEmvApp
