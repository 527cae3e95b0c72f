package com.obleno.app.host

import android.app.NotificationManager
import android.security.keystore.KeyGenParameterSpec
import okhttp3.internal.tls.OkHostnameVerifier
import androidx.startup.AppInitializer
import com.google.firebase.FirebaseApp
import org.koin.core.context.stopKoin
import timber.log.Timber
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.android.internal.AndroidTestEnvironment
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.ShadowProvider
import org.robolectric.pluginapi.Sdk
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import org.robolectric.manifest.AndroidManifest
import org.robolectric.pluginapi.config.ConfigurationStrategy
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import javax.inject.Named
import javax.net.ssl.HttpsURLConnection

/**
 * Stand-in for what a device does and Robolectric does not: it installs the manifest's content
 * providers (androidx.startup, Firebase) before Application.onCreate, has an "AndroidKeyStore"
 * for EncryptedSharedPreferences and a Do Not Disturb policy, verifies host names against the certificate, and starts each
 * test with no Koin, Timber trees, startup or Firebase state left from the one before.
 */
class DeviceRunner(testClass: Class<*>) : RobolectricTestRunner(testClass, injector) {
    companion object {
        private val injector = defaultInjector()
            .bind(AndroidSandbox.TestEnvironmentSpec::class.java, AndroidSandbox.TestEnvironmentSpec(DeviceEnvironment::class.java))
            .build()
    }
}

class DeviceEnvironment(
    @Named("runtimeSdk") runtimeSdk: Sdk,
    @Named("compileSdk") compileSdk: Sdk,
    shadowProviders: Array<ShadowProvider>,
    plugins: Array<TestEnvironmentLifecyclePlugin>,
) : AndroidTestEnvironment(runtimeSdk, compileSdk, shadowProviders, plugins) {
    init { setInstallContentProviders(true) }

    override fun setUpApplicationState(testName: String, configuration: ConfigurationStrategy.Configuration, appManifest: AndroidManifest) {
        // A device starts each process afresh: what the last test's app left in statics goes.
        stopKoin()
        Timber.uprootAll()
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        FirebaseApp.clearInstancesForTest()
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(SoftwareKeyStore())
        HttpsURLConnection.setDefaultHostnameVerifier(OkHostnameVerifier)
        super.setUpApplicationState(testName, configuration, appManifest)
        // A device always has a Do Not Disturb policy; its default lets alarms and media through.
        val notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)!!
        shadowOf(notifications).setNotificationPolicyAccessGranted(true)
        notifications.notificationPolicy =
            NotificationManager.Policy(NotificationManager.Policy.PRIORITY_CATEGORY_ALARMS or NotificationManager.Policy.PRIORITY_CATEGORY_MEDIA, 0, 0)
        shadowOf(notifications).setNotificationPolicyAccessGranted(false)
        // and plays any sound it is given (an hour long, so a looping alarm does not spin the clock).
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3_600_000, 0) }
    }
}

/** The device keystore in software: secret keys kept in memory, AES keys made by the JDK. */
class SoftwareKeyStore : Provider("AndroidKeyStore", "1.0", "software AndroidKeyStore") {
    init {
        put("KeyStore.AndroidKeyStore", Store::class.java.name)
        put("KeyGenerator.AES", AesGenerator::class.java.name)
    }

    class Store : KeyStoreSpi() {
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        override fun engineGetCreationDate(alias: String) = if (alias in keys) Date() else null
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) { keys[alias] = key }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) { keys.remove(alias) }
        override fun engineAliases() = Collections.enumeration(keys.keys.toList())
        override fun engineContainsAlias(alias: String) = alias in keys
        override fun engineSize() = keys.size
        override fun engineIsKeyEntry(alias: String) = alias in keys
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        override fun engineStore(stream: java.io.OutputStream?, password: CharArray?) {}
        override fun engineLoad(stream: java.io.InputStream?, password: CharArray?) {}
    }

    class AesGenerator : KeyGeneratorSpi() {
        private var spec: KeyGenParameterSpec? = null
        override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) { spec = params as KeyGenParameterSpec }
        override fun engineInit(random: SecureRandom?) = throw UnsupportedOperationException()
        override fun engineInit(keysize: Int, random: SecureRandom?) = throw UnsupportedOperationException()
        override fun engineGenerateKey(): SecretKey {
            val s = spec ?: throw IllegalStateException("not initialized")
            return KeyGenerator.getInstance("AES").apply { init(if (s.keySize > 0) s.keySize else 256) }.generateKey()
                .also { keys[s.keystoreAlias] = it }
        }
    }

    companion object {
        val keys = HashMap<String, Key>()
    }
}
