/*
 * Gives access to a shared ApiClient and lets callers discard it.
 */
package com.obleno.app.common.data.remote.client

interface ApiClientHolder {
    val apiClient: ApiClient
    fun reset()
}
