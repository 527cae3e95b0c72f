// Stand-in for the app's backend, which can't be had here. It serves https://<host>/services/ on
// 443 with its own CA (ca.pem beside this folder), requires a client certificate, and speaks the
// app's envelope: a body {"_enc": hex cipher} and an answer {"success", "data", "appConfig", "_uc"},
// each field a hex cipher under the DES key taken from the client certificate's subject. Its
// state (regions, accounts, users, alarms, pushes) lives in memory. Written from the app's
// callers; it shares no code with the app.
package com.obleno.backend

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder
import java.io.File
import java.math.BigInteger
import java.net.InetAddress
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.cert.X509Certificate
import java.util.Base64
import java.util.Date
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import javax.naming.ldap.LdapName

class Backend(caPem: String = File("stubs/backend/ca.pem").readText()) {
    data class Region(val topic: String, val name: String, val children: List<Region> = emptyList())
    data class Account(val password: String, var pin: String? = null)
    data class User(val account: String?, var regions: Set<String>, var pushTokens: Set<String> = emptySet(), var status: JsonObject? = null)
    data class Alarm(val fields: JsonObject, val regions: Set<String>)
    /** A push to a device token or a region topic (android_<region>): the message's data map. */
    data class Push(val to: String, val data: Map<String, String>)

    val regions = CopyOnWriteArrayList(
        listOf(
            Region("north", "North", listOf(Region("north-city", "North City"), Region("north-village", "North Village"))),
            Region("south", "South"),
        ),
    )
    val accounts = mutableMapOf("operator@backend.example" to Account("secret"))
    val devices = mutableMapOf<String, String>()
    val users = mutableMapOf<String, User>()
    val alarms = CopyOnWriteArrayList<Alarm>()
    val readBy = mutableMapOf<String, MutableSet<String>>()
    val pushes = CopyOnWriteArrayList<Push>()
    var appConfig: JsonObject = buildJsonObject {
        put("getGPSAccurate", 600); put("getGPSApproximate", 300); put("syncGSMTime", 120); put("syncWiFiTime", 60)
    }
    private val anonymousTokens = mutableMapOf<String, String>()
    private val ca = HeldCertificate.decode(caPem)
    val server = MockWebServer()

    fun start(port: Int = 443) = apply {
        val serverCertificate = HeldCertificate.Builder()
            .addSubjectAlternativeName("backend.example").addSubjectAlternativeName("dev.backend.example")
            .signedBy(ca).build()
        val certificates = HandshakeCertificates.Builder()
            .heldCertificate(serverCertificate, ca.certificate).addTrustedCertificate(ca.certificate).build()
        server.useHttps(certificates.sslSocketFactory(), false)
        server.requireClientAuth()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = synchronized(this@Backend) { answer(request) }
        }
        server.start(InetAddress.getByName("127.0.0.1"), port)
    }

    fun shutdown() = server.shutdown()

    /** Operator side: a new alarm for the regions, pushed to their topics. */
    fun addAlarm(title: String, body: String, regions: Set<String>, type: String = "high", sound: String = "default", filePath: String? = null): String {
        val id = UUID.randomUUID().toString()
        val fields = buildJsonObject {
            put("_id", id); put("title", title); put("body", body); put("typeAlarm", type); put("typeSound", sound)
            put("filePath", filePath); put("isRead", false); put("isAlarm", true); put("date", java.time.Instant.now().toString())
        }
        alarms += Alarm(fields, regions)
        regions.forEach { pushes += Push("android_$it", mapOf("data" to JsonObject(fields + ("_tp" to JsonPrimitive("alarm"))).toString())) }
        return id
    }

    /** The pushes queued for the device token or topics, removed from the queue. */
    fun takePushes(to: Set<String>): List<Push> = pushes.filter { it.to in to }.also { pushes.removeAll(it.toSet()) }

    private class Failure(message: String) : Exception(message)
    private class Unauthorized : Exception()

    private fun answer(request: RecordedRequest): MockResponse {
        val client = request.handshake?.peerCertificates?.firstOrNull() as? X509Certificate
            ?: return MockResponse().setResponseCode(403)
        val keyHash = keyHash(client)
        return try {
            val sent = Json.parseToJsonElement(request.body.clone().readUtf8()).jsonObject["_enc"]!!.jsonPrimitive.content
            val text = decrypt(sent, keyHash)
            val body = if (text.isBlank()) JsonObject(emptyMap()) else Json.parseToJsonElement(text).jsonObject
            var userCertificate: JsonObject? = null
            val data = handle(request.path!!.substringAfter("/services/"), request.getHeader("Authorization"), body) { userCertificate = it }
            envelope(true, keyHash, data, userCertificate)
        } catch (e: Unauthorized) {
            MockResponse().setResponseCode(401).setBody("Unauthorized")
        } catch (e: Failure) {
            envelope(false, keyHash, JsonPrimitive(e.message), null)
        }
    }

    private fun envelope(success: Boolean, keyHash: String, data: JsonElement, userCertificate: JsonObject?) =
        MockResponse().setHeader("Content-Type", "application/json").setBody(
            buildJsonObject {
                put("success", success)
                put("data", encrypt(data.toString(), keyHash))
                put("appConfig", encrypt(appConfig.toString(), keyHash))
                userCertificate?.let { put("_uc", encrypt(it.toString(), keyHash)) }
            }.toString(),
        )

    private fun handle(path: String, token: String?, body: JsonObject, issueCertificate: (JsonObject) -> Unit): JsonElement {
        fun user() = users[token] ?: throw Unauthorized()
        fun ok(data: JsonElement = JsonObject(emptyMap())) = buildJsonObject { put("success", true); put("data", data) }
        fun strings(key: String) = body[key]?.jsonArray?.map { it.jsonPrimitive.content }.orEmpty()
        fun string(key: String) = body[key]?.jsonPrimitive?.content ?: throw Failure("$key is missing")
        return when (path) {
            "initial/locations" -> ok(buildJsonArray { regions.forEach { add(it.toJson()) } })
            "initial/authentication" -> {
                val pushToken = string("_pid")
                devices[pushToken] = string("_dt")
                val anonymousToken = UUID.randomUUID().toString()
                anonymousTokens[anonymousToken] = pushToken
                pushes += Push(pushToken, mapOf("data" to buildJsonObject { put("_tp", "authentication"); put("_tk", anonymousToken) }.toString()))
                ok()
            }
            "initial/authorization" -> {
                val pushToken = anonymousTokens.remove(token ?: "") ?: throw Unauthorized()
                val userToken = UUID.randomUUID().toString()
                users[userToken] = User(null, strings("_ustc").toSet(), setOf(pushToken))
                issueCertificate(userCertificate(userToken))
                ok(buildJsonObject { put("_t", userToken) })
            }
            "authorization" -> {
                val email = string("email")
                val account = accounts[email]?.takeIf { it.password == string("password") } ?: throw Failure("Wrong email or password")
                val userToken = UUID.randomUUID().toString()
                users[userToken] = User(email, emptySet())
                buildJsonObject { put("_t", userToken); put("has_pin_code", account.pin != null) }
            }
            "setpin", "checkpin" -> {
                val user = user()
                val account = accounts[user.account] ?: throw Failure("No account")
                if (path == "setpin") account.pin = string("pincode")
                else if (account.pin != string("pincode")) throw Failure("Wrong PIN")
                val userToken = UUID.randomUUID().toString()
                users[userToken] = user
                buildJsonObject { put("_t", userToken) }
            }
            "app/sync_user" -> {
                val user = user()
                user.regions = strings("_ustc").toSet()
                user.pushTokens = listOfNotNull(body["_fpid"], body["_rspid"]).filter { it !is JsonNull }.map { it.jsonPrimitive.content }.toSet()
                ok()
            }
            "app/unread_message" -> {
                val user = user()
                user.status = body
                ok(buildJsonArray { alarmsOf(token!!, user).filter { !it.second }.forEach { add(it.first) } })
            }
            "app/history_message" -> ok(buildJsonArray { alarmsOf(token!!, user()).forEach { add(it.first) } })
            "app/read_message" -> { user(); readBy.getOrPut(token!!) { mutableSetOf() } += string("id"); buildJsonObject { put("success", true) } }
            "app/read_message_many" -> { user(); readBy.getOrPut(token!!) { mutableSetOf() } += strings("ids"); buildJsonObject { put("success", true) } }
            "get_file_link" -> { user(); buildJsonObject { put("link", "https://backend.example/files/${string("fileId")}?type=${string("type")}") } }
            else -> throw Failure("Unknown endpoint $path")
        }
    }

    /** The user's alarms (those of their regions), newest first, each with whether they read it. */
    private fun alarmsOf(token: String, user: User) = alarms.reversed().filter { it.regions.any(user.regions::contains) }.map {
        val read = it.fields["_id"]!!.jsonPrimitive.content in readBy[token].orEmpty()
        JsonObject(it.fields + ("isRead" to JsonPrimitive(read))) to read
    }

    private fun Region.toJson(): JsonObject = buildJsonObject {
        put("topic", topic); put("name", name); put("childrens", buildJsonArray { children.forEach { add(it.toJson()) } })
    }

    private fun userCertificate(userToken: String): JsonObject {
        val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        val now = System.currentTimeMillis()
        val holder = JcaX509v3CertificateBuilder(
            ca.certificate, BigInteger.valueOf(now), Date(now - 60_000), Date(now + 365L * 86_400_000),
            X500Name("DC=example,O=Obleno,CN=user,UID=$userToken"), keys.public,
        ).build(JcaContentSignerBuilder("SHA256withRSA").build(ca.keyPair.private))
        val certificate = JcaX509CertificateConverter().getCertificate(holder)
        return buildJsonObject {
            put("_c", pem("CERTIFICATE", certificate.encoded))
            put("_k", pem("PRIVATE KEY", keys.private.encoded))
        }
    }

    private fun pem(type: String, der: ByteArray) =
        "-----BEGIN $type-----\n" + Base64.getMimeEncoder(64, "\n".toByteArray()).encodeToString(der) + "\n-----END $type-----"

    companion object {
        /** UID_O_CN_DC of the certificate's subject. */
        fun keyHash(certificate: X509Certificate): String {
            val values = LdapName(certificate.subjectX500Principal.getName("RFC2253")).rdns.associate { it.type.uppercase() to it.value.toString() }
            return listOf("UID", "O", "CN", "DC").mapNotNull { values[it] }.joinToString("_")
        }

        /** DES-CBC with PKCS#7 padding; key and IV are the first and second 8 hex digits of SHA-256(keyHash). */
        private fun cipher(mode: Int, keyHash: String): Cipher {
            val hex = MessageDigest.getInstance("SHA-256").digest(keyHash.toByteArray()).joinToString("") { "%02x".format(it) }
            return Cipher.getInstance("DES/CBC/PKCS5Padding").apply {
                init(mode, SecretKeySpec(hex.substring(0, 8).toByteArray(), "DES"), IvParameterSpec(hex.substring(8, 16).toByteArray()))
            }
        }

        fun encrypt(text: String, keyHash: String): String =
            cipher(Cipher.ENCRYPT_MODE, keyHash).doFinal(text.toByteArray()).joinToString("") { "%02x".format(it) }

        fun decrypt(hex: String, keyHash: String): String =
            String(cipher(Cipher.DECRYPT_MODE, keyHash).doFinal(hex.chunked(2).map { it.toInt(16).toByte() }.toByteArray()))
    }
}

/** Runs the stand-in on its own until the process is stopped. */
fun main() {
    Backend().start()
    println("Backend stand-in on https://backend.example/services/ (127.0.0.1:443)")
    Thread.currentThread().join()
}
