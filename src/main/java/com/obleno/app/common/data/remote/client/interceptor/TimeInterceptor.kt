package com.obleno.app.common.data.remote.client.interceptor

import android.annotation.SuppressLint
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Интерсептор для добавления времени запроса в HTTP-заголовки.
 * Добавляет текущее время в заголовок Req-Time в формате yyyy-MM-dd'T'HH:mm:ss'Z'XXX.
 *
 * @property now Функция для получения текущей даты/времени (по умолчанию текущее системное время).
 */
class TimeInterceptor(
    private val now: () -> Date = ::Date,
) : Interceptor {

    /**
     * XXX appends the zone offset, e.g. +03:00, after the literal Z, so the header carries both.
     */
    @SuppressLint("SimpleDateFormat")
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'XXX")

    /**
     * now is read once per request, so the header reflects when the request passed this
     * interceptor.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val requestWithCurrentTime: Request = chain.request()
            .newBuilder()
            .addHeader(HEADER_TIME, buildTimeHeader())
            .build()
        return chain.proceed(requestWithCurrentTime)
    }

    /**
     * Формирует заголовок времени для включения в HTTP-заголовок.
     *
     * @return Отформатированная строка времени.
     */
    private fun buildTimeHeader(): String {
        // SimpleDateFormat is not thread-safe, and OkHttp runs requests on several threads.
        return synchronized(dateFormat) { dateFormat.format(now()) }
    }

    private companion object {
        /**
         * Имя HTTP-заголовка для передачи времени запроса.
         */
        const val HEADER_TIME = "Req-Time"
    }
}
