package mx.lorneno.library.core.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Clase que representa una propina a cobrar.
 *
 * @property amount Cantidad en $
 * @property percentage cantidad en %
 */
@Parcelize
data class OpenPayTip(
    val amount : Double? = null,
    val percentage : Double? = null,
) : Parcelable
