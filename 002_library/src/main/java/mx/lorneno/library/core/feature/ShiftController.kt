package mx.lorneno.library.core.feature

import androidx.annotation.Keep
import mx.lorneno.library.core.model.OpenPayResult
import mx.lorneno.library.core.model.shift.OpenPayCurrentShift
import mx.lorneno.library.core.model.shift.OpenPayCurrentShiftDetails
import mx.lorneno.library.core.model.shift.OpenPayDayShiftListResult
import mx.lorneno.library.core.model.shift.OpenPayShiftClosure
import mx.lorneno.library.core.model.shift.OpenPayShiftClosureRequest
import mx.lorneno.library.core.model.shift.OpenPayShiftDayDetails
import mx.lorneno.library.core.model.shift.OpenPayShiftReport
import mx.lorneno.library.core.model.shift.OpenpayGetClosedShiftsRequest

/**
 * Controlador para operaciones relacionadas con turnos de caja.
 * Esta interfaz es el punto de entrada para gestionar cierres de turno,
 * consultas de turnos y reportes.
 *
 * > [!IMPORTANT] **TIPO DE FUNCIÓN SUSPEND**
 * > Todas las operaciones de este controlador son **suspend funciones**. Deben invocarse
 * > desde una coroutine.
 * 
 * ## Ejemplo de uso:
 * ```kotlin
 * import kotlinx.coroutines.launch
 * import kotlinx.coroutines.Dispatchers
 * 
 * val shiftController = OpenPay.getShiftController()
 * 
 * // Obtener turno actual
 * CoroutineScope(Dispatchers.Main).launch {
 *     val result = shiftController.getCurrentShift("SSWTG20PRUEBA30")
 *     val currentShift = result.getOrNull()
 *     
 *     // Procesar los datos del turno actual
 * }
 * ```
 * 
 */
@Keep
interface ShiftController {


    /**
     * Obtiene los detalles de los turnos de un día específico.
     *
     * @param date La fecha a consultar
     * @param terminalSerial El número de serie de la terminal
     * @return [OpenPayShiftDayDetails] con información completa del turno
     */
    suspend fun getSpecificShiftDayDetails(date: String, terminalSerial: String): OpenPayResult<OpenPayShiftDayDetails>


    /**
     * Obtiene la lista de turnos cerrados.
     *
     * @param getClosedSettlements Parametros para consultar los turnos cerrados.
     * @return [OpenPayDayShiftListResult] con la lista de turnos
     */
    suspend fun getDayShiftList(getClosedSettlements: OpenpayGetClosedShiftsRequest): OpenPayResult<OpenPayDayShiftListResult>

    /**
     * Obtiene los detalles completos de un turno.
     *
     * @param shift Id del turno a consultar
     * @param date Fecha del turno a consultar
     * @param terminalSerial El número de serie de la terminal
     * @return [OpenPayCurrentShiftDetails] con información completa del turno
     */
    suspend fun getCurrentShiftDetails(shift: Int, date: String, terminalSerial: String): OpenPayResult<OpenPayCurrentShiftDetails>

    /**
     * Obtiene el reporte de un turno.
     * 
     * @param shift identificador del turno para el cual se requiere el reporte. Puede ser el identificador del turno
     * actual o el identificador de alguno de los turnos del día
     * @param date fecha del turno para el cual se requiere el reporte
     * @param terminalSerial número de serie de la terminal en donde se requiere el reporte de turno
     * @return Resultado con [OpenPayShiftReport] que contiene el reporte de turno
     * 
     */

    suspend fun getShiftsReport(shift: String, date: String, terminalSerial: String): OpenPayResult<OpenPayShiftReport>

    /**
     * Solicita el cierre del turno.
     *
     * @param request [OpenPayShiftClosureRequest] con datos del cierre
     * @return [OpenPayShiftClosure] que representa el cierre de turno
     */
    suspend fun closeShift(request: OpenPayShiftClosureRequest): OpenPayResult<OpenPayShiftClosure>

    /**
     * consultar el turno actual
     * 
     * @param terminalSerial numero de serie de la terminal en la que se requiere consultar el turno actual.
     * @return Resultado con [OpenPayCurrentShift].
     */
    suspend fun getCurrentShift(terminalSerial: String): OpenPayResult<OpenPayCurrentShift>
}
