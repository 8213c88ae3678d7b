/*
 * Lists six card types a report transaction can carry, UNKNOWN included.
 */
package mx.lorneno.library.domain.model.reports

enum class ReportTransactionTypeCard {
    CREDIT,
    DEBIT,
    CHARGE,
    SANTANDER_POINTS,
    PREPAID,
    UNKNOWN
}
