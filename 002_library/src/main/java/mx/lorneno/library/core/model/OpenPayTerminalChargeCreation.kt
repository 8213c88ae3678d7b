package mx.lorneno.library.core.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal

/**
 * Clase [Parcelable] que captura todos los datos a enviar para preparar un nuevo cobro.
 *
 * @property amount Cantidad a cobrar. [BigDecimal]
 * @property orderId Identificador de la compra. [String]
 * @property plan Identificador del plan de pagos. [Int] opcional.
 * @property taxes valor del impuesto a cobrar. [BigDecimal].
 * @property description Descripción de la compra. [String]
 * @property iva Valor del IVA. [Double] opcional.
 * @property tip Propina a cobrar.
 */
@Parcelize
data class OpenPayTerminalChargeCreation(
    val amount: BigDecimal,
    val orderId : String = "",
    val plan : Int? = null,
    val taxes : BigDecimal = BigDecimal.ZERO,
    val description: String = "",
    val iva : Double? = null,
    val tip: OpenPayTip? = null
) : Parcelable
