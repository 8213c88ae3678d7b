/*
 * Turns failures into domain Error values. getError classifies a thrown exception by its type and,
 * for Retrofit HTTP errors, by status code, and logs it first. getServerErrorByErrorBody parses a
 * JSON error body with Gson, and entries read later override earlier ones. When parsing fails or
 * fields are absent, it falls back to default codes.
 */
package mx.lorneno.library.data.util

import com.google.gson.Gson
import com.google.gson.JsonObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException
import kotlin.coroutines.cancellation.CancellationException
import mx.lorneno.library.domain.model.Error
import mx.lorneno.library.domain.util.ErrorHandler
import mx.lorneno.library.domain.util.ErrorLogger
import retrofit2.HttpException

class ErrorHandlerImpl(private val errorLogger: ErrorLogger?) : ErrorHandler {

    override fun getError(throwable: Throwable): Error {
        // A cancelled caller is not an error: the cancellation goes on to the caller's coroutine.
        if (throwable is CancellationException) throw throwable
        // The logger is optional. When the exception has no message, toString() is logged instead.
        errorLogger?.log(throwable.message ?: throwable.toString())
        // UnknownHostException and SocketTimeoutException are IOException subclasses, so they are
        // checked inside the IOException branch and both map to TimeOut.
        // java.util.concurrent.TimeoutException is not an IOException, so it needs its own branch.
        return when (throwable) {
            is IOException -> when (throwable) {
                is UnknownHostException,
                is SocketTimeoutException -> Error.TimeOut
                else -> Error.Network
            }
            is TimeoutException -> Error.TimeOut
            is HttpException -> {
                // Statuses 401 and 403 both give Unauthorized, and 408 gives TimeOut. Any unlisted
                // status, such as 400 or 409, gives Unknown.
                when (throwable.code()) {
                    HttpURLConnection.HTTP_UNAUTHORIZED,
                    HttpURLConnection.HTTP_FORBIDDEN ->
                        Error.Unauthorized()
                    HttpURLConnection.HTTP_NOT_FOUND -> Error.NotFound
                    HttpURLConnection.HTTP_INTERNAL_ERROR -> Error.InternalServer
                    HttpURLConnection.HTTP_BAD_GATEWAY -> Error.BadGateway
                    HttpURLConnection.HTTP_UNAVAILABLE -> Error.ServiceUnavailable
                    HttpURLConnection.HTTP_CLIENT_TIMEOUT -> Error.TimeOut
                    else -> Error.Unknown
                }
            }
            else -> Error.Unknown
        }
    }

    override fun getServerErrorByErrorBody(errorBodyResponse: String): Error {
        // These defaults are kept when the matching entries are absent or when parsing fails
        // before reaching them. An unparseable body therefore ends as Server("700", "").
        var errorCode = "700"
        var httpCode = "400"
        var description = ""
        try {
            val gson = Gson()
            // The null check covers Gson returning null rather than an object, for example for
            // empty input.
            val jsonObject = gson.fromJson(errorBodyResponse, JsonObject::class.java)
            if (jsonObject != null) {
                if (jsonObject.has(EglobalUtils.ERROR_CODE_ENTRY)) {
                    // asString throws on a JSON null, array or object. That exception is caught
                    // below, and the values already read are kept.
                    errorCode = jsonObject[EglobalUtils.ERROR_CODE_ENTRY].asString
                }

                if (jsonObject.has(EglobalUtils.HTTP_CODE_ENTRY)) {
                    httpCode = jsonObject[EglobalUtils.HTTP_CODE_ENTRY].asString
                }

                if (jsonObject.has(EglobalUtils.DESCRIPTION_ENTRY)) {
                    // The description entry takes precedence. The message entry is used only when
                    // description is absent and message is not null. Only in that case does a
                    // status entry replace httpCode, and a status of "401" also forces errorCode
                    // to "401".
                    description = jsonObject[EglobalUtils.DESCRIPTION_ENTRY].asString
                } else if (jsonObject.has(EglobalUtils.MESSAGE_ENTRY) && !jsonObject[EglobalUtils.MESSAGE_ENTRY].isJsonNull) {
                    description = jsonObject[EglobalUtils.MESSAGE_ENTRY].asString
                    if (jsonObject.has(EglobalUtils.STATUS_ENTRY)) {
                        httpCode = jsonObject[EglobalUtils.STATUS_ENTRY].asString
                        if (httpCode == "401") {
                            errorCode = "401"
                        }
                    }
                }

                // A non-null response code object overrides errorCode and description and returns
                // ServerErrors at once. For example, an http code of "500" with a response code
                // object holding code "E1" and message "m" gives ServerErrors("500", "E1", "m").
                if (jsonObject.has(EglobalUtils.RESPONSE_CODE_ENTRY) && !jsonObject[EglobalUtils.RESPONSE_CODE_ENTRY].isJsonNull) {
                    // asJsonObject throws when the entry is not an object. The catch block then
                    // sends control to the fallback below.
                    val objectResponseCode = jsonObject[EglobalUtils.RESPONSE_CODE_ENTRY].asJsonObject

                    if (objectResponseCode.has(EglobalUtils.CODE_ENTRY)) {
                        errorCode = objectResponseCode[EglobalUtils.CODE_ENTRY].asString
                    }
                    if (objectResponseCode.has(EglobalUtils.MESSAGE_ENTRY)) {
                        description = objectResponseCode[EglobalUtils.MESSAGE_ENTRY].asString
                    }

                    return Error.ServerErrors(
                        httpCode = httpCode,
                        errorCode = errorCode,
                        description = description
                    )
                }
            }
        } catch (exception: Exception) {
            // After any parse failure, control falls through to the fallback with whatever values
            // were set before the exception.
            exception.printStackTrace()
        }

        // Only an exact "Forbidden" description gives Unauthorized, with a fixed "401" code. In
        // every other case the parsed httpCode is dropped, because Server carries only errorCode
        // and description.
        return if (description == "Forbidden") {
            Error.Unauthorized("401", description)
        }else {
            Error.Server(errorCode, description)
        }
    }
}
