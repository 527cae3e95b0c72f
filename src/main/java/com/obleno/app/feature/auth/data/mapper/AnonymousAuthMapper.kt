/*
 * Builds the anonymous-auth request body by copying the device fields already gathered in a
 * SyncUserBodyResource, then adding the push token, its service and a device id read from secure
 * settings. MessagingTokenMapper is held as a Lazy, so it is only resolved the first time toBody
 * runs.
 */
package com.obleno.app.feature.auth.data.mapper

import android.content.Context
import android.os.Build
import android.provider.Settings
import com.obleno.app.common.data.remote.resource.AnonymousAuthBodyResource
import com.obleno.app.common.data.remote.resource.SyncUserBodyResource
import com.obleno.app.feature.auth.domain.model.MessagingToken

class AnonymousAuthMapper(
    private val context: Context,
    private val messagingTokenMapper: Lazy<MessagingTokenMapper>,
) {
    fun toBody(
        messagingToken: MessagingToken,
        userBody: SyncUserBodyResource,
    ): AnonymousAuthBodyResource =
        AnonymousAuthBodyResource(
            pushToken = messagingToken.token,
            pushService = messagingTokenMapper.value.toBody(messagingToken).pushService,
            permissions = userBody.permissions,
            regionsIds = userBody.regionsIds,
            osVersion = userBody.osVersion,
            phoneModel = userBody.phoneModel,
            appVersion = userBody.appVersion,
            deviceId = buildDeviceId(),
            deviceType = "android",
            firebaseToken = userBody.firebaseToken,
            ruStoreToken = userBody.ruStoreToken,
        )

    /**
     * Build.FINGERPRINT is the fallback whenever the secure setting returns null.
     */
    private fun buildDeviceId(): String =
        Settings.Secure.getString(context.contentResolver, ANDROID_ID) ?: Build.FINGERPRINT

    private companion object {
        private const val ANDROID_ID = "android_id"
    }
}
