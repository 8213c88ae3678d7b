package mx.lorneno.library.core.model.taponphone

import mx.lorneno.library.core.model.OpenPayTransaction

/**
 * Modelo de respuesta para la devolución de un cargo
 */
public sealed class OpenPayTapOnPhoneRefundChargeState<openPayTransaction : OpenPayTransaction> {
    /**
     *  Modelo de respuesta inicial
     */
    public object Idle : OpenPayTapOnPhoneRefundChargeState<Nothing>()

    /**
     * Modelo de respuesta para mostrar el estado de procesando
     */
    public object Processing : OpenPayTapOnPhoneRefundChargeState<Nothing>()

    /**
     * Modelo de respuesta para indicar que la devolución es exitosa
     */
    public class Success(public val openPayTransaction: OpenPayTransaction) :
        OpenPayTapOnPhoneRefundChargeState<OpenPayTransaction>()
}
