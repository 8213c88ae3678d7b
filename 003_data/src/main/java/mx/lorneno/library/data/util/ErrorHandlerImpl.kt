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
        errorLogger?.log(throwable.message ?: throwable.toString())
        // UnknownHostException and SocketTimeoutException are IOExceptions, so they must be
        // matched inside this branch. An unknown host is reported as a timeout.
        return when (throwable) {
            is IOException -> when (throwable) {
                is UnknownHostException,
                is SocketTimeoutException -> Error.TimeOut
                else -> Error.Network
            }
            is TimeoutException -> Error.TimeOut
            is HttpException -> {
                when (throwable.code()) {
                    // 401 and 403 both map to Unauthorized.
                    HttpURLConnection.HTTP_UNAUTHORIZED,
                    HttpURLConnection.HTTP_FORBIDDEN ->
                        Error.Unauthorized()
                    HttpURLConnection.HTTP_NOT_FOUND -> Error.NotFound
                    HttpURLConnection.HTTP_INTERNAL_ERROR -> Error.InternalServer
                    HttpURLConnection.HTTP_BAD_GATEWAY -> Error.BadGateway
                    HttpURLConnection.HTTP_UNAVAILABLE -> Error.ServiceUnavailable
                    // Any status not listed, including other 4xx codes, becomes Unknown.
                    HttpURLConnection.HTTP_CLIENT_TIMEOUT -> Error.TimeOut
                    else -> Error.Unknown
                }
            }
            else -> Error.Unknown
        }
    }

    override fun getServerErrorByErrorBody(errorBodyResponse: String): Error {
        // These defaults survive when the body lacks the fields, is empty, or fails to parse.
        var errorCode = "700"
        var httpCode = "400"
        var description = ""
        try {
            val gson = Gson()
            // A malformed body or a non-string field throws, which is caught below. Fields
            // assigned before the failure are kept.
            val jsonObject = gson.fromJson(errorBodyResponse, JsonObject::class.java)
            if (jsonObject != null) {
                if (jsonObject.has("error_code")) {
                    errorCode = jsonObject["error_code"].asString
                }

                if (jsonObject.has("http_code")) {
                    httpCode = jsonObject["http_code"].asString
                }

                // description takes precedence over message. status is consulted only in the
                // message branch, and status 401 also forces errorCode 401.
                if (jsonObject.has("description")) {
                    description = jsonObject["description"].asString
                } else if (jsonObject.has("message") && !jsonObject["message"].isJsonNull) {
                    description = jsonObject["message"].asString
                    if (jsonObject.has("status")) {
                        httpCode = jsonObject["status"].asString
                        if (httpCode == "401") {
                            errorCode = "401"
                        }
                    }
                }

                // A response_code object overrides the code and description and returns
                // immediately, bypassing the Forbidden check. A non-object value throws and is
                // caught.
                if (jsonObject.has("response_code") && !jsonObject["response_code"].isJsonNull) {
                    val objectResponseCode = jsonObject["response_code"].asJsonObject

                    if (objectResponseCode.has("code")) {
                        errorCode = objectResponseCode["code"].asString
                    }
                    if (objectResponseCode.has("message")) {
                        description = objectResponseCode["message"].asString
                    }

                    return Error.ServerErrors(
                        httpCode = httpCode,
                        errorCode = errorCode,
                        description = description
                    )
                }
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }

        // A description of exactly Forbidden yields Unauthorized with code 401, regardless of
        // httpCode.
        return if (description == "Forbidden") {
            Error.Unauthorized("401", description)
        }else {
            Error.Server(errorCode, description)
        }
    }
}
