/*
 * Combines platform-trusted CAs for checking the server with the client certificate from
 * CertificateProvider. Its InvalidCertificateException propagates out of buildCertificates.
 */
package com.obleno.app.common.data.remote.client

import okhttp3.tls.HandshakeCertificates

class SslFactoryBuilder(
    private val certificateProvider: Lazy<CertificateProvider>,
) {

    fun buildCertificates(baseHost: String): HandshakeCertificates {
        return HandshakeCertificates.Builder()
            .addPlatformTrustedCertificates()
            .heldCertificate(certificateProvider.value.getCertificate())
            .build()
    }

}
