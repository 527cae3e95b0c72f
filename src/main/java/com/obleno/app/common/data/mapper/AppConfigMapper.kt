/*
 * Copies the four location and sync interval settings field by field between the server resource,
 * the local model and the domain model. It also turns a resource into a fingerprint string by
 * serialising it to JSON and hashing that text with MD5. Two resources that encode to the same
 * JSON therefore give the same string.
 */
package com.obleno.app.common.data.mapper

import com.obleno.app.common.data.local.model.AppConfigLocal
import com.obleno.app.common.data.remote.resource.AppConfigResource
import com.obleno.app.common.domain.model.AppConfig
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import kotlinx.serialization.json.Json
import timber.log.Timber

fun AppConfigLocal.toDomain(mapper: AppConfigMapper) = mapper.toDomain(local = this)

fun AppConfig.toResource(mapper: AppConfigMapper) = mapper.toResource(domain = this)

fun AppConfigResource.toMd5(mapper: AppConfigMapper) = mapper.toMd5(appConfig = this)

class AppConfigMapper(
    private val json: Lazy<Json>,
) {
    fun toLocal(resource: AppConfigResource): AppConfigLocal =
        AppConfigLocal(
            locationIntervalGPS = resource.locationIntervalGPS,
            locationIntervalNetwork = resource.locationIntervalNetwork,
            syncIntervalGSM = resource.syncIntervalGSM,
            syncIntervalWiFi = resource.syncIntervalWiFi,
        )

    fun toDomain(local: AppConfigLocal): AppConfig =
        AppConfig(
            locationIntervalGPS = local.locationIntervalGPS,
            locationIntervalNetwork = local.locationIntervalNetwork,
            syncIntervalGSM = local.syncIntervalGSM,
            syncIntervalWiFi = local.syncIntervalWiFi,
        )

    fun toResource(domain: AppConfig): AppConfigResource =
        AppConfigResource(
            locationIntervalGPS = domain.locationIntervalGPS,
            locationIntervalNetwork = domain.locationIntervalNetwork,
            syncIntervalGSM = domain.syncIntervalGSM,
            syncIntervalWiFi = domain.syncIntervalWiFi,
        )

    // The hash covers the JSON text, so field order and the shared Json instance's encoding
    // settings affect the result as well as the values.
    fun toMd5(appConfig: AppConfigResource): String {
        val jsonString = json.value.encodeToString(AppConfigResource.serializer(), appConfig)

        return try {
            val md = MessageDigest.getInstance("MD5")

            // toByteArray encodes the text as UTF-8 by default.
            val digest = md.digest(jsonString.toByteArray())

            // Each of the 16 digest bytes becomes two lowercase hex digits, giving a 32-character
            // string.
            digest.toHexString()
        } catch (e: NoSuchAlgorithmException) {
            // The fallback is a signed decimal Int, so its form and length differ from an MD5
            // result.
            Timber.e(t = e, message = "Failed to get MD5 of config $appConfig")
            // Fall back to the string hash when MD5 is unavailable
            jsonString.hashCode().toString()
        }
    }
}
