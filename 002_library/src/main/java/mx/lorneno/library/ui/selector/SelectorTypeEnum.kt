/*
 * Defines the three selector kinds: card, account type and installment.
 */
package mx.lorneno.library.ui.selector

enum class SelectorTypeEnum { CARD_SELECTOR, ACCOUNT_TYPE_SELECTOR, INSTALLMENT_SELECTOR }
