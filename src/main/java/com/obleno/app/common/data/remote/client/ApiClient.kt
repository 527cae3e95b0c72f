/*
 * Declares the Retrofit contract for the backend. Every endpoint is a suspending POST whose
 * relative path is resolved against the base URL that ApiClientBuilder picks, and bodies and
 * responses go through the kotlinx serialization JSON converter installed there. Results come back
 * wrapped in ResponseResource, as EmptyResponseResource, or as bare resource types, so callers
 * unwrap each endpoint differently. On a non-2xx status, Retrofit's suspend support throws
 * HttpException instead of returning.
 */
package com.obleno.app.common.data.remote.client

import com.obleno.app.common.data.remote.resource.AlarmResource
import com.obleno.app.common.data.remote.resource.AnonymousAuthBodyResource
import com.obleno.app.common.data.remote.resource.AnonymousAuthResource
import com.obleno.app.common.data.remote.resource.AnonymousTokenBodyResource
import com.obleno.app.common.data.remote.resource.AuthBodyResource
import com.obleno.app.common.data.remote.resource.AuthResource
import com.obleno.app.common.data.remote.resource.DeviceStatusBodyResource
import com.obleno.app.common.data.remote.resource.EmptyResponseResource
import com.obleno.app.common.data.remote.resource.FileLinkBodyResource
import com.obleno.app.common.data.remote.resource.FileLinkResource
import com.obleno.app.common.data.remote.resource.PinBodyResource
import com.obleno.app.common.data.remote.resource.ReadAlarmBodyResource
import com.obleno.app.common.data.remote.resource.ReadManyAlarmsBodyResource
import com.obleno.app.common.data.remote.resource.RegionResource
import com.obleno.app.common.data.remote.resource.ResponseResource
import com.obleno.app.common.data.remote.resource.SyncUserBodyResource
import com.obleno.app.common.data.remote.resource.TokenResource

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface ApiClient {
    /**
     * setPin, checkPin and anonymousAuth are the only calls that take the Authorization header as
     * an argument, so the caller must pass the complete header value.
     */
    @POST("setpin")
    suspend fun setPin(@Header("Authorization") authToken: String, @Body pinBody: PinBodyResource): TokenResource

    @POST("checkpin")
    suspend fun checkPin(@Header("Authorization") authToken: String, @Body pinBody: PinBodyResource): TokenResource

    @POST("app/unread_message")
    suspend fun getUnreadAlarms(@Body statusBody: DeviceStatusBodyResource): ResponseResource<List<AlarmResource>>

    /**
     * getAlarmHistory and getRegions declare no body parameter, so their POST is sent without a
     * request payload.
     */
    @POST("app/history_message")
    suspend fun getAlarmHistory(): ResponseResource<List<AlarmResource>>

    @POST("app/read_message")
    suspend fun readAlarm(@Body body: ReadAlarmBodyResource): EmptyResponseResource

    @POST("app/read_message_many")
    suspend fun readManyAlarms(@Body body: ReadManyAlarmsBodyResource): EmptyResponseResource

    /**
     * Returns ResponseResource<Unit>, so only the wrapper fields carry information;
     * requestAnonymousToken behaves the same way.
     */
    @POST("app/sync_user")
    suspend fun syncUser(@Body body: SyncUserBodyResource): ResponseResource<Unit>

    @POST("authorization")
    suspend fun auth(@Body authBody: AuthBodyResource): AuthResource

    @POST("initial/authentication")
    suspend fun requestAnonymousToken(@Body body: AnonymousTokenBodyResource): ResponseResource<Unit>

    @POST("initial/authorization")
    suspend fun anonymousAuth(
        @Header("Authorization") authToken: String,
        @Body body: AnonymousAuthBodyResource,
    ): ResponseResource<AnonymousAuthResource>

    @POST("initial/locations")
    suspend fun getRegions(): ResponseResource<List<RegionResource>>

    @POST("get_file_link")
    suspend fun getFileLink(@Body body: FileLinkBodyResource): FileLinkResource
}
