/*
 * Declares the Retrofit suspend endpoints for fetching an organization, posting statistics and
 * downloading files. Each returns Response, so non-2xx status codes come back as values for
 * callers to check, not as exceptions.
 */
package com.zalnobex.data_source.remote.api

import com.zalnobex.data_source.remote.model.Organization
import com.zalnobex.data_source.remote.model.Statistic
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface RemoteApi {

    @GET("projects/app/{language_code}/{api_key}")
    suspend fun loadData(
        @Path("language_code") languageCode: String,
        @Path("api_key") apiKey: String
    ): Response<Organization>

    @Headers("Content-Type: application/json")
    @POST("statistics/{api_key}")
    suspend fun saveStatistic(
        @Path("api_key") apiKey: String,
        @Body statistic: Statistic
    ): Response<Unit>

    /**
     * The raw ResponseBody leaves the file bytes unconverted, and the caller must read it and then
     * close it.
     */
    @GET("files/{filename}")
    suspend fun loadFile(
        @Path("filename") filename: String
    ): Response<ResponseBody>
}
