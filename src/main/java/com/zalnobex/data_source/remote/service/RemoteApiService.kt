package com.zalnobex.data_source.remote.service

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit rejects a base URL that does not end in a slash.
 */
private const val BASE_URL = "https://api.tours.example/"

private object RetrofitInitializer : () -> Retrofit {
    override fun invoke(): Retrofit = Retrofit
        .Builder()
        .baseUrl(BASE_URL)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
}
