package com.obleno.app.common.data.remote.client

import android.content.Context

import com.obleno.app.R
import com.obleno.app.common.data.local.store.LocalStore

import okhttp3.tls.HeldCertificate

/**
 * Провайдер для получения клиентского сертификата
 * @property context Контекст приложения для доступа к ресурсам
 * @property localStore Lazy-реализация локального хранилища для получения сохраненного сертификата
 */
class CertificateProvider(
    private val context: Context,
    private val localStore: Lazy<LocalStore>,
) {

    /**
     * Получает клиентский сертификат, при отсутствии сохраненного использует мастер-сертификат
     * @return Декодированный сертификат
     * @throws InvalidCertificateException если не удалось декодировать сертификат
     */
    @Throws(InvalidCertificateException::class)
    fun getCertificate(): HeldCertificate {
        return try {
            localStore.value.certificateWithKey.value?.let {
                HeldCertificate.decode(it)
            } ?: HeldCertificate.decode(getMasterCertificateAndPrivateKey())
        } catch (e: IllegalArgumentException) {
            throw InvalidCertificateException(context.getString(R.string.invalid_certificate_exception), e)
        }
    }

    /**
     * Формирует ключ из значений полей subject сертификата
     * @return Строка в формате UID_O_CN_DC
     */
    fun getCertificateKeyHash(): String {
        val subject = getCertificate().certificate.subjectDN.toString()
        return subject.split(", ")
            .associate { it.substringBefore("=") to it.substringAfter("=") }
            .let { map -> listOf("UID", "O", "CN", "DC").mapNotNull { map[it] } }
            .joinToString("_")
    }

    private fun readTextFromResource(resourceId: Int): String = context.resources.openRawResource(resourceId)
        .reader()
        .use { it.readText() }

    private fun getMasterCertificateAndPrivateKey(): String {
        return readTextFromResource(R.raw.master_certificate)
    }
}
