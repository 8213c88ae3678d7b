package mx.lorneno.library.core.feature

import androidx.annotation.Keep
import mx.lorneno.library.core.model.OpenPayResult
import mx.lorneno.library.core.model.OpenPaySendVoucher
import mx.lorneno.library.core.model.OpenPayTransaction
import mx.lorneno.library.core.model.OpenPayTransactionDetail
import mx.lorneno.library.core.model.OpenPayTransactionFilter

/**
 * Controlador para operaciones relacionadas con transacciones.
 * Esta interfaz es el punto de entrada para la consulta de transacciones
 * y el envío de vouchers.
 *
 * > [!IMPORTANT] **TIPO DE FUNCIÓN SUSPEND**
 * > Todas las operaciones de este controlador son **suspend funciones**. Deben invocarse
 * > desde una coroutine o scope (por ejemplo, `lifecycleScope.launch { ... }`).
 * 
 * ## Ejemplo de uso:
 * ```kotlin
 * val transactionController = OpenPay.getTransactionController()
 * 
 * // Obtener detalles de una transacción
 * lifecycleScope.launch {
 *     val result = transactionController.getTransactionDetail("TXN-12345")
 *     val transactionDetail = result.getOrNull()
 *     
 *     // Procesar los detalles de la transacción
 * }
 * ```
 * 
 */
@Keep
interface TransactionController {

    /**
     * Obtiene la lista de transacciones de acuerdo a los criterios proporcionados.
     *
     * @param openPayTransactionFilter El filtro con los criterios de búsqueda para las transacciones.
     * @return Resultado con la lista de transacciones.
     */
    suspend fun getTransactions(openPayTransactionFilter: OpenPayTransactionFilter): OpenPayResult<List<OpenPayTransaction>>

    /**
     * Obtiene los detalles de una transacción mediante la consulta por Id.
     *
     * @param transactionId El identificador de la transacción.
     * @return Resultado con los detalles de la transacción.
     */
    suspend fun getTransactionDetail(transactionId: String): OpenPayResult<OpenPayTransactionDetail>


    /**
     * Para realizar el envío de Voucher.
     *
     * @param openPaySendVoucher El objeto OpenPaySendVoucher con los detalles del voucher a enviar.
     * @return Resultado con un valor booleano que indica si el envío fue exitoso.
     */
    suspend fun sendVoucher(openPaySendVoucher: OpenPaySendVoucher): OpenPayResult<Boolean>
}
