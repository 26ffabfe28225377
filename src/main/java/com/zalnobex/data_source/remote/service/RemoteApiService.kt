package com.zalnobex.data_source.remote.service

import com.zalnobex.data_source.remote.api.RemoteApi
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit rejects a base URL that does not end in a slash.
 */
private const val BASE_URL = "https://api.tours.example/"

/**
 * JVM system property that points the app at another tour server (the stand-in of stubs/ in the
 * tests and the start); without it BASE_URL is used. Read once, when the RemoteApi is first built.
 */
const val BASE_URL_PROPERTY = "tour.server.url"

private object RetrofitInitializer : () -> Retrofit {
    override fun invoke(): Retrofit = Retrofit
        .Builder()
        .baseUrl(System.getProperty(BASE_URL_PROPERTY) ?: BASE_URL)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
}

/**
 * Holds the one RemoteApi of the process, built by RetrofitInitializer on first use.
 */
object RemoteApiService {
    val remoteApi: RemoteApi by lazy { RetrofitInitializer().create(RemoteApi::class.java) }
}
