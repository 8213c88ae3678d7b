/*
 * Wraps a single non-null serial String; equality compares only that value.
 */
package mx.lorneno.library.core.model.smart

data class OpenpaySmartInitResult(
    val serial: String,
)
