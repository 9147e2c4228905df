package com.mivefen.absengo

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {
    /**
     * The system property absengo.baseUrl points the app at another server (such as one on this
     * machine); without it the company server is used.
     */
    private val BASE_URL = System.getProperty("absengo.baseUrl") ?: "https://hris.company.example/api/"

    /**
     * One shared ApiService, built on first access. BASE_URL must end with "/" for relative
     * endpoint paths.
     */
    val instance: ApiService by lazy {
        Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }
}
