/*
 * Caches the ApiClient built on first access. reset clears it, so the next access builds a fresh
 * client from the current settings.
 */
package com.obleno.app.common.data.remote.client

class ApiClientHolderImpl(
    private val apiClientBuilder: Lazy<ApiClientBuilder>,
) : ApiClientHolder {

    private var _apiClient: ApiClient? = null

    override val apiClient get() = _apiClient ?: buildApiClient()

    override fun reset() {
        _apiClient = null
    }

    private fun buildApiClient(): ApiClient {
        return apiClientBuilder.value.build().apply {
            _apiClient = this
        }
    }
}
