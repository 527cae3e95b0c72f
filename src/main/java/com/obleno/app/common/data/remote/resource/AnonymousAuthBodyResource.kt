/*
 * Holds the request body for anonymous auth: push token and service, permission and region id
 * lists, and OS, phone, app and device details, serialized under short underscore-prefixed keys.
 */
package com.obleno.app.common.data.remote.resource

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AnonymousAuthBodyResource(
    @SerialName("_pid")
    val pushToken: String,
    @SerialName("_dt")
    val pushService: AnonymousTokenBodyResource.PushService,
    @SerialName("_ussc")
    val permissions: List<String>,
    @SerialName("_ustc")
    val regionsIds: List<String>,
    @SerialName("_ov")
    val osVersion: String,
    @SerialName("_pm")
    val phoneModel: String,
    @SerialName("_iva")
    val appVersion: String,
    @SerialName("_did")
    val deviceId: String,
    @SerialName("_udt")
    val deviceType: String,
    @SerialName("_fpid")
    val firebaseToken: String?,
    @SerialName("_rspid")
    val ruStoreToken : String?
)
