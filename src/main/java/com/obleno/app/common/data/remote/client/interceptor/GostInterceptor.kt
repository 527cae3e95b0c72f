package com.obleno.app.common.data.remote.client.interceptor

import com.obleno.app.common.data.local.store.LocalStore
import com.obleno.app.common.data.mapper.AppConfigMapper
import com.obleno.app.common.data.remote.client.CertificateProvider
import com.obleno.app.common.data.remote.client.Gost
import com.obleno.app.common.data.remote.resource.AppConfigResource
import com.obleno.app.common.data.remote.resource.RequestBodyResource
import com.obleno.app.common.data.remote.resource.ResponseResource
import com.obleno.app.common.data.remote.resource.UserCertificateResource
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import timber.log.Timber
import java.io.IOException

/**
 * Интерсептор для шифрования тела запроса и дешифрования тела ответа.
 * Также обрабатывает обновление конфигурации приложения и сертификата пользователя
 * из зашифрованных полей тела ответа.
 *
 * @property certificateProvider Провайдер для получения хеша ключа сертификата для шифрования.
 * @property gost Сервис для шифрования и дешифрования данных.
 * @property json Парсер для сериализации и десериализации JSON.
 * @property localStore Хранилище для сохранения конфигурации приложения и сертификата пользователя.
 * @property appConfigMapper Маппер для преобразования ответа API конфигурации в локальную модель.
 */
class GostInterceptor(
    private val certificateProvider: Lazy<CertificateProvider>,
    private val gost: Lazy<Gost>,
    private val json: Lazy<Json>,
    private val localStore: Lazy<LocalStore>,
    private val appConfigMapper: Lazy<AppConfigMapper>,
) : Interceptor {

    /**
     * Основной метод интерсептора, вызываемый для каждого запроса.
     * Выполняет шифрование тела запроса и дешифрование тела ответа.
     *
     * @param chain Цепочка интерсепторов OkHttp.
     * @return Дешифрованный ответ.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        // Получение хеша ключа сертификата для шифрования
        val keyHash: String = certificateProvider.value.getCertificateKeyHash()
        // Only the body is replaced; the method and headers are kept. Requests without a body,
        // such as GET, pass through with a null body.
        val requestWithEncryptedBody: Request = chain.request()
            .newBuilder()
            .method(
                chain.request().method,
                chain.request().body?.let { originalBody ->
                    // Шифруем тело запроса
                    encrypt(requestBody = originalBody, keyHash = keyHash)
                }
            )
            .build()
        val response: Response = chain.proceed(requestWithEncryptedBody)
        // The same keyHash that encrypted the request decrypts the reply, which replaces the
        // original response body.
        return response.newBuilder()
            .body(
                decrypt(response.body!!, keyHash)
            )
            .build()
    }

    /**
     * Шифрует тело запроса с использованием указанного хеша ключа.
     *
     * @param requestBody Исходное тело запроса.
     * @param keyHash Хеш ключа сертификата для шифрования.
     * @return Зашифрованное тело запроса.
     */
    private fun encrypt(requestBody: RequestBody, keyHash: String): RequestBody {
        val buffer = okio.Buffer()
        requestBody.writeTo(buffer)
        // The body is read as text in its declared charset, or UTF-8 when none is given, before
        // encryption.
        val requestBodyString = buffer.readString(requestBody.contentType()?.charset() ?: Charsets.UTF_8)
        val encryptedRequestBodyString = gost.value.encrypt(plainText = requestBodyString, keyHash = keyHash)
        // The cipher text is sent in the data field of a RequestBodyResource JSON object, under
        // the original content type.
        val serializedRequestBodyString = json.value.encodeToString<RequestBodyResource>(value = RequestBodyResource(data = encryptedRequestBodyString))
        return serializedRequestBodyString.toRequestBody(requestBody.contentType())
    }

    /**
     * Дешифрует тело ответа с использованием указанного хеша ключа.
     * Также обрабатывает обновление конфигурации приложения и сертификата пользователя.
     * Если тело ответа не удаётся разобрать, оно возвращается без изменений.
     *
     * @param responseBody Тело ответа для дешифрования.
     * @param keyHash Хеш ключа сертификата для дешифрования.
     * @return Дешифрованное тело ответа.
     * @throws IOException Если ответ не успешен.
     */
    private fun decrypt(responseBody: ResponseBody, keyHash: String): ResponseBody {
        // string() consumes the body, so every path below must return a new body built from this
        // text.
        val responseBodyString = responseBody.string()
        val envelope = try {
            json.value.decodeFromString<ResponseResource<String>>(responseBodyString)
        } catch (e: SerializationException) {
            // A body that is not the expected envelope is passed on unchanged as text, with no
            // decryption and no store updates.
            return responseBodyString.toResponseBody(responseBody.contentType())
        }
        if (envelope.success.not()) {
            // An envelope with success false fails the call with an IOException, and the config
            // and certificate are not updated.
            throw IOException()
        } else {
            // Обновляем конфигурацию приложения из ответа
            updateAppConfig(appConfig = envelope.appConfig, keyHash = keyHash)
            // Обновляем сертификат пользователя из ответа
            updateUserCertificate(userCertificate = envelope.userCertificate, keyHash = keyHash)
            // Дешифруем основное тело ответа
            val decryptedData = gost.value.decrypt(cipherText = envelope.data, keyHash = keyHash)
            // The decrypted text keeps the envelope's content type.
            return decryptedData.toResponseBody(responseBody.contentType())
        }
    }

    /**
     * Обновляет конфигурацию приложения из зашифрованных данных ответа.
     *
     * @param appConfig Зашифрованная конфигурация приложения.
     * @param keyHash Хеш ключа сертификата для дешифрования.
     */
    private fun updateAppConfig(appConfig: String?, keyHash: String) {
        // A null field leaves the stored config as it is.
        if (appConfig == null) return
        runBlocking {
            val appConfigResponse = gost.value.decrypt(cipherText = appConfig, keyHash = keyHash)
            // Only JSON errors are caught. A bad config is logged and skipped while the response
            // still goes through.
            val config = try {
                json.value.decodeFromString<AppConfigResource>(string = appConfigResponse)
            } catch (e: SerializationException) {
                Timber.e(e, "Failed to parse app config")
                return@runBlocking
            }
            Timber.d("Update config: $appConfigResponse")
            localStore.value.setAppConfig(newAppConfig = appConfigMapper.value.toLocal(resource = config))
        }
    }

    /**
     * Обновляет сертификат пользователя в локальном хранилище.
     * Сохраняет объединенный сертификат и ключ пользователя.
     *
     * @param userCertificate Зашифрованные данные сертификата пользователя, содержащие сам сертификат и ключ.
     * @param keyHash Хеш ключа сертификата, используемый для дешифрования данных.
     */
    private fun updateUserCertificate(userCertificate: String?, keyHash: String) {
        if (userCertificate == null) return
        // runBlocking holds the OkHttp thread until the store write completes.
        runBlocking {
            val decryptedUserCertificate = gost.value.decrypt(cipherText = userCertificate, keyHash = keyHash)
            val userCertificateResponse = try {
                json.value.decodeFromString<UserCertificateResource>(
                    string = decryptedUserCertificate
                )
            } catch (e: SerializationException) {
                Timber.e(e, "Failed to parse user certificate")
                return@runBlocking
            }
            // Certificate and key are saved as one string, joined by a newline.
            localStore.value.setCertificateWithKey(
                newCertificateWithKey = "${userCertificateResponse.certificate}\n${userCertificateResponse.key}"
            )
        }
    }
}
