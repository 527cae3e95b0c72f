/*
 * Drives the ApiClient that Koin builds against the backend run by BackendRule, and checks the
 * wire format from both sides. Requests leave with an enciphered body and a Req-Time header, and
 * answers are deciphered into resources. What the answers carry lands in LocalStore: the app
 * config, the user certificate, and a cleared user after an unauthorized answer. Each test reads
 * the client, the store and the logging interceptor from the global Koin context through getters,
 * so it sees whatever that context holds once the rule has run.
 */
package com.obleno.app.common.data.remote.client

import com.obleno.app.common.data.local.model.UserLocal
import com.obleno.app.common.data.local.store.LocalStore
import com.obleno.app.common.data.remote.resource.AnonymousAuthBodyResource
import com.obleno.app.common.data.remote.resource.AnonymousTokenBodyResource
import com.obleno.app.common.data.remote.resource.AuthBodyResource
import com.obleno.app.common.data.remote.client.interceptor.TimeInterceptor
import com.obleno.app.host.BackendRule
import com.obleno.app.host.DeviceRunner
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.thread

/** The app's ApiClient, as Koin builds it, against the backend stand-in. */
@RunWith(DeviceRunner::class)
class SecureChannelTest {
    /**
     * The rule supplies the backend whose server hands back recorded requests through takeRequest
     * and whose pushes are read through takePushes.
     */
    @get:Rule
    val backendRule = BackendRule()

    /**
     * These are getters, not stored values, so each access resolves from the Koin context current
     * at that moment rather than at construction.
     */
    private val koin get() = GlobalContext.get()
    private val api get() = koin.get<ApiClientHolder>().apiClient
    private val localStore get() = koin.get<LocalStore>()

    @Test
    fun callIsEncipheredAndAnswerDeciphered_timeSent_appConfigStored_releaseBuildLogsNoTraffic(): Unit = runBlocking {
        // Level NONE means the logging interceptor writes no request or response lines.
        assertEquals(HttpLoggingInterceptor.Level.NONE, koin.get<HttpLoggingInterceptor>().level)
        val regions = api.getRegions()
        assertEquals(listOf("north", "south"), regions.data.map { it.id })
        assertEquals(listOf("north-city", "north-village"), regions.data[0].children.map { it.id })

        // The recorded request is the regions call just sent.
        val request = backendRule.backend.server.takeRequest()
        // The body must be a JSON object whose only key is _enc, so no plain field of the call
        // appears beside the enciphered payload.
        assertTrue(Json.parseToJsonElement(request.body.readUtf8()).jsonObject.keys == setOf("_enc"))
        // The regex accepts date and time, a literal Z, then either a second Z or a ±hh:mm offset.
        // This is the shape the yyyy-MM-dd'T'HH:mm:ss'Z'XXX pattern in the next test produces.
        assertTrue(request.getHeader("Req-Time")!!.matches(Regex("""\d{4}-\d\d-\d\dT\d\d:\d\d:\d\dZ(Z|[+-]\d\d:\d\d)""")))
        // The app config that came with the answer is stored, so its Wi-Fi sync interval reads 60.
        assertEquals(60, localStore.appConfig.value!!.syncIntervalWiFi)
    }

    @Test
    fun timeHeaderStaysRightUnderConcurrentCalls() {
        // A ThreadLocal gives each thread its own time. The header each call gets must then match
        // that thread's date alone, which a formatter shared unsafely across threads, such as a
        // single SimpleDateFormat, could break.
        val date = ThreadLocal<Date>()
        // The second interceptor ends the chain without any network and echoes the Req-Time header
        // as the body, so each call can compare what was sent.
        val client = OkHttpClient.Builder().addInterceptor(TimeInterceptor { date.get() }).addInterceptor { chain ->
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(chain.request().header("Req-Time")!!.toResponseBody()).build()
        }.build()
        // The expected strings are formatted once, before the threads start, so this formatter is
        // only ever used on one thread.
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'XXX")
        val wrong = AtomicInteger()
        List(4) { i ->
            val at = Date(i * 300_000_000_000L + 12_345_000L)
            val header = format.format(at)
            thread {
                date.set(at)
                repeat(1000) {
                    // Any mismatch is counted. Four threads times 1000 calls give 4000 chances for
                    // a mixed-up header.
                    if (client.newCall(Request.Builder().url("https://backend.example/").build()).execute().body!!.string() != header) wrong.incrementAndGet()
                }
            }
        }.forEach { it.join() }
        assertEquals(0, wrong.get())
    }

    @Test
    fun userCertificateFromAnswerIsStoredAndPresentedNext(): Unit = runBlocking {
        val backend = backendRule.backend
        // The anonymous token is not in the answer. The backend delivers it as a push to push-1,
        // so it is taken from the recorded pushes.
        api.requestAnonymousToken(AnonymousTokenBodyResource("push-1", AnonymousTokenBodyResource.PushService.RU_STORE))
        val push = backend.takePushes(setOf("push-1")).single().data.getValue("data")
        // The push's data entry holds JSON whose _tk field is the token.
        val anonymousToken = Json.parseToJsonElement(push).jsonObject.getValue("_tk").jsonPrimitive.content
        val body = AnonymousAuthBodyResource("push-1", AnonymousTokenBodyResource.PushService.RU_STORE, emptyList(), listOf("south"), "15", "phone", "1", "device", "android", null, "push-1")
        val userToken = api.anonymousAuth(anonymousToken, body).data.token

        // The anonymousAuth answer carries a certificate, which the client stores together with
        // its key.
        assertNotNull(localStore.certificateWithKey.value)
        // The key hash is built from the new user token plus a fixed suffix, which shows it comes
        // from the certificate just stored.
        assertEquals("${userToken}_Obleno_user_example", koin.get<CertificateProvider>().getCertificateKeyHash())
        // With a signed-in user, the next call goes out under that certificate. Success shows the
        // backend accepted it.
        localStore.setUser(UserLocal(userToken, false))
        assertTrue(api.getAlarmHistory().success)
    }

    @Test
    fun unauthorizedLogsOut_failedEnvelopeFailsTheCall(): Unit = runBlocking {
        // The backend does not know this token, so it answers unauthorized.
        localStore.setUser(UserLocal("unknown-token", false))
        // The call throws UnauthorizedError, and the stored user is cleared along the way.
        assertThrows(UnauthorizedError::class.java) { runBlocking { api.getAlarmHistory() } }
        assertNull(localStore.user.value)

        // A wrong password makes the answer's envelope report failure, which surfaces as an
        // IOException instead of a resource.
        assertThrows(IOException::class.java) { runBlocking { api.auth(AuthBodyResource("operator@backend.example", "wrong")) } }
    }
}
