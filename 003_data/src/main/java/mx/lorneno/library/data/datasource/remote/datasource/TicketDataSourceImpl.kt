/*
 * Asks the server for an installation ticket and turns the outcome into a Result: the request is
 * mapped before the TicketAPI call, and ErrorHandler converts both error bodies and thrown
 * exceptions into failures.
 */
package mx.lorneno.library.data.datasource.remote.datasource

import mx.lorneno.library.data.datasource.remote.api.TicketAPI
import mx.lorneno.library.data.mapper.smart.mapToLocalInstallationTicket
import mx.lorneno.library.domain.datasource.TicketDataSource
import mx.lorneno.library.domain.model.smart.request.InstallationTicketRequest
import mx.lorneno.library.domain.util.ErrorHandler
import mx.lorneno.library.domain.util.Result

class TicketDataSourceImpl(
    private val ticketAPI: TicketAPI,
    private val errorHandler: ErrorHandler
) : TicketDataSource {

    override suspend fun getInstallationTicket(request: InstallationTicketRequest): Result<Boolean> {
        return try {
            val response = ticketAPI.getInstallationTicket(request.mapToLocalInstallationTicket())
            if (response.isSuccessful) {
                // Success carries no ticket data, only true.
                Result.Success(true)
            } else {
                // A missing error body becomes an empty string, so the handler always gets text.
                val errorMessage = response.errorBody()?.string() ?: ""
                Result.Failure(errorHandler.getServerErrorByErrorBody(errorMessage))
            }
        } catch (exception: Exception) {
            Result.Failure(errorHandler.getError(exception))
        }
    }
}
