/*
 * Declares the calls to a terminal management server: a logon and a close posted as raw request
 * bodies to the same login path, and a HEAD and a GET on DownSTMFile that share five IN_PARAM
 * query values. The HEAD call returns only status and headers, while the GET adds headSMT and
 * returns the file body. Every call takes its headers as a map, so they are set per request.
 */
package mx.lorneno.library.data.datasource.remote

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HEAD
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Query

interface TmsAPI {
    /**
     * sendLogon and sendClose share path, method and parameters, so which operation runs depends
     * only on the headers and body passed in.
     */
    @POST("login")
    suspend fun sendLogon(
        @HeaderMap headers: Map<String, String>,
        @Body plainText: RequestBody
    ): Response<String>

    @POST("login")
    suspend fun sendClose(
        @HeaderMap headers: Map<String, String>,
        @Body plainText: RequestBody
    ): Response<String>

    @HEAD("DownSTMFile")
    suspend fun getUpdatePackageDetails(
        @HeaderMap headers: Map<String, String>,
        @Query("IN_PARAM.modelPos") modelPos: String,
        @Query("IN_PARAM.fileName") fileName: String,
        @Query("IN_PARAM.msgType") msgType: String,
        @Query("IN_PARAM.passwordPos") passwordPos: String,
        @Query("IN_PARAM.idPos") idPos: String
    ): Response<Void>

    @GET("DownSTMFile")
    suspend fun downloadUpdatePackage(
        @HeaderMap headers: Map<String, String>,
        @Query("IN_PARAM.modelPos") modelPos: String,
        @Query("IN_PARAM.fileName") fileName: String,
        @Query("IN_PARAM.msgType") msgType: String,
        @Query("IN_PARAM.passwordPos") passwordPos: String,
        @Query("IN_PARAM.idPos") idPos: String,
        @Query("IN_PARAM.headSMT") headSMT: String
    ): Response<ResponseBody>
}
