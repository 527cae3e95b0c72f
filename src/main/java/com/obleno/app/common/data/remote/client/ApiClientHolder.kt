package com.obleno.app.common.data.remote.client

interface ApiClientHolder {
    fun getApiClient(): ApiClient
    fun reset()
}
