/*
 * Open base for charge requests holding a BigDecimal amount and a description, and subclasses may
 * override both properties.
 */
package mx.lorneno.library.domain.model.common

import java.math.BigDecimal

open class ChargeRequest(
    open val amount: BigDecimal,
    open val description: String
)
