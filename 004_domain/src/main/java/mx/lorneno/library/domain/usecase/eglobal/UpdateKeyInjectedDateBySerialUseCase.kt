/*
 * Contract for recording a key-injected date string against a terminal serial.
 */
package mx.lorneno.library.domain.usecase.eglobal

fun interface UpdateKeyInjectedDateBySerialUseCase {
    suspend operator fun invoke(keyInjectedDate: String, serial: String)
}
