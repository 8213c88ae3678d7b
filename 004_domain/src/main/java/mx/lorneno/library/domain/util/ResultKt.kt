@file:JvmName("ResultKt")

package mx.lorneno.library.domain.util

import mx.lorneno.library.domain.model.Error

fun <T> Result<T>.isSuccess():Boolean{
    return this is Result.Success
}

/**
 * Throws ClassCastException on Failure and NullPointerException when Success data is null.
 */
fun <T> Result<T>.getSuccessData():T{
    return (this as Result.Success).data!!
}

/**
 * Property form of getSuccessData, with the same exceptions; its JVM name avoids a clash with it.
 */
@get:JvmName("successData")
val <T> Result<T>.successData: T
    get() = getSuccessData()

/**
 * Throws ClassCastException on Success.
 */
fun <T> Result<T>.getFailureError(): Error {
    return (this as Result.Failure).error
}
