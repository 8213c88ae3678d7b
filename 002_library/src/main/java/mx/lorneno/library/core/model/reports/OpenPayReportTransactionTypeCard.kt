/*
 * Lists the kinds that OpenPayReportTransaction.typeCard can hold.
 */
package mx.lorneno.library.core.model.reports

enum class OpenPayReportTransactionTypeCard {
    CHARGE,
    DEBIT,
    CREDIT,
    PREPAID,
    UNKNOWN,
    SANTANDER_POINTS
}
