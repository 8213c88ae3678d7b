@file:JvmName("ResultKt")

package mx.lorneno.library.domain.util

fun <T> Result<T>.isSuccess():Boolean{
    return this is Result.Success
}

/**
 * Throws ClassCastException on Failure and NullPointerException when Success data is null.
 */
fun <T> Result<T>.getSuccessData():T{
    return (this as Result.Success).data!!
}
