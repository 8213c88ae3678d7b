package mx.lorneno.library.core.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * Contains information about requirements configured to process payments with the terminal device.
 */
@Parcelize
data class OpenPayEmvTerminalData(
  /**
   * Financial institution affiliation number.
   */
  val affiliationNumber: String,

  /**
   * Issuer authorization data.
   */
  val issuerAuthData: String,

  /**
   * Issuer script 71.
   */
  val issuerScript71: String,

  /**
   * Issuer script 72.
   */
  val issuerScript72: String,

  /**
   * Flag indicating if terminal key should be synchronized.
   */
  val requiresNewKey: String,
) : Parcelable
