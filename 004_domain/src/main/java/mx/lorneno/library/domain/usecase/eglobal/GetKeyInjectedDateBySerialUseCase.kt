/*
 * Contract that looks up a key-injected date by terminal serial and returns it as a plain String.
 */
package mx.lorneno.library.domain.usecase.eglobal

interface GetKeyInjectedDateBySerialUseCase {
    suspend operator fun invoke(serial: String): String
}
