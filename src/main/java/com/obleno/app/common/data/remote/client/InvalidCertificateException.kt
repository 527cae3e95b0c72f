package com.obleno.app.common.data.remote.client

/**
 * Исключение, выбрасываемое при ошибках работы с сертификатом
 * @param message Сообщение об ошибке
 * @param cause Исходное исключение, вызвавшее ошибку
 */
class InvalidCertificateException(message: String, cause: Throwable) : Exception(message, cause)
