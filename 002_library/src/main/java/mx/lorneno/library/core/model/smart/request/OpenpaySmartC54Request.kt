/*
 * Groups six required string fields under the C54 name, with no defaults and no parcelling.
 */
package mx.lorneno.library.core.model.smart.request

data class OpenpaySmartC54Request (
  val hostStatus: String,
  val authCode: String,
  val respCode: String,
  val issuerAuthData: String,
  val e2: String,
  val enabledResultScreen: String
)
