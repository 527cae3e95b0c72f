/*
 * Builds an ApiClient for the currently selected environment. The base URL and host come from
 * LocalStore, TLS uses the held certificate from SslFactoryBuilder, and OkHttp gets the app's
 * interceptors plus a host check. Every dependency is Lazy, so none is resolved until build runs.
 */
package com.obleno.app.common.data.remote.client

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.obleno.app.common.data.local.model.DEFAULT_ENVIRONMENT
import com.obleno.app.common.data.local.store.LocalStore
import com.obleno.app.common.data.remote.client.interceptor.AuthInterceptor
import com.obleno.app.common.data.remote.client.interceptor.GostInterceptor
import com.obleno.app.common.data.remote.client.interceptor.TimeInterceptor

import javax.net.ssl.HttpsURLConnection

import kotlinx.serialization.json.Json

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit

class ApiClientBuilder(
    private val sslFactoryBuilder: Lazy<SslFactoryBuilder>,
    private val authInterceptor: Lazy<AuthInterceptor>,
    private val timeInterceptor: Lazy<TimeInterceptor>,
    private val loggingInterceptor: Lazy<HttpLoggingInterceptor>,
    private val gostInterceptor: Lazy<GostInterceptor>,
    private val json: Lazy<Json>,
    private val localStore: Lazy<LocalStore>,
) {

    companion object {
        private const val CONTENT_TYPE = "application/json"
    }

    fun build(): ApiClient {
        // The environment is read on each build. A null stored value falls back to
        // DEFAULT_ENVIRONMENT, and a later change only applies to a newly built client.
        val environment = localStore.value.environment.value ?: DEFAULT_ENVIRONMENT
        return Retrofit.Builder()
            .baseUrl(environment.baseUrl)
            .addConverterFactory(json.value.asConverterFactory(CONTENT_TYPE.toMediaType()))
            .client(buildOkHttpClient(environment.baseHost))
            .build()
            .create(ApiClient::class.java)
    }

    private fun buildOkHttpClient(baseHost: String): OkHttpClient {
        val certificates = sslFactoryBuilder.value.buildCertificates(baseHost)
        // Application interceptors run in the order they are added, so logging sees the request
        // after the auth, time and gost interceptors have handled it.
        return OkHttpClient.Builder()
            .sslSocketFactory(certificates.sslSocketFactory(), certificates.trustManager)
            .addInterceptor(authInterceptor.value)
            .addInterceptor(timeInterceptor.value)
            .addInterceptor(gostInterceptor.value)
            .addInterceptor(loggingInterceptor.value)
            .hostnameVerifier { hostname, session ->
                hostname == baseHost && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
            }
            .build()
    }
}
