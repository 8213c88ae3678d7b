/*
 * Lists the five states a transaction status can take.
 */
package mx.lorneno.library.core.model.reservation

enum class OpenPayTransactionStatus { COMPLETED, IN_PROGRESS, CANCELLED, ERROR, FAILED }
