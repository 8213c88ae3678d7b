/*
 * Lists three hotel operation kinds: check-in, reauthorization and check-out.
 */
package mx.lorneno.library.domain.model.reservation

enum class TransactionSubType {
    CHECK_IN,
    REAUTHORIZATION,
    CHECKOUT
}
