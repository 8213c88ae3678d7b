package mx.lorneno.library.core.model.profile

/**
 * Parámetro para actualizar configuración del comercio.
 */
public data class OpenPayUpdateParameter(
    public val merchantId: String,
    public val category: String,
    public val merchantParam: String,
    public val valueParam: String,
)
