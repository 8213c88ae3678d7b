package mx.lorneno.library.core.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Clase que implementa el impuesto a cobrar
 */
@Parcelize
data class OpenPayTaxes(
    /**
     * Cantidad a cobrar.
     */
    val amount : Double,

    /**
     * Descripción del concepto.
     */
    val description : String
) : Parcelable
