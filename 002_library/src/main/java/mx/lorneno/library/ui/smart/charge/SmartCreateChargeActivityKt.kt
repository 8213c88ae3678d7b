/*
 * Intent extra keys read by the activity's points and MSI plan result handlers.
 */
@file:JvmName("SmartCreateChargeActivityKt")

package mx.lorneno.library.ui.smart.charge

internal const val PAY_WITH_POINTS = "PAY_WITH_POINTS"
internal const val SELECTED_PLAN = "SELECTED_PLAN"
