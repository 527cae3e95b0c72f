/*
 * Exercises the background side with no UI: AlarmService syncing in the foreground,
 * AlarmServiceReceiver on boot, and RuMessagingService handling pushes and new tokens. Robolectric
 * builds the services and the receiver and captures notifications, started activities and started
 * services. Tests wait with awaitMain and advance the main looper's clock to reach timed syncs.
 * The backend records the status fields of each unread-alarms request, the reads it receives and
 * the user's push tokens. Notification 1 holds the sync status and notification 2 the current
 * alarm.
 */
package com.obleno.app.feature

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.BatteryManager
import android.os.Looper
import android.os.Vibrator
import androidx.test.core.app.ApplicationProvider
import com.obleno.app.common.data.local.store.LocalStore
import com.obleno.app.feature.alarm.data.receiver.AlarmServiceReceiver
import com.obleno.app.feature.alarm.data.service.AlarmService
import com.obleno.app.feature.alarm.data.service.messaging.RuMessagingService
import com.obleno.app.feature.alarm.presentation.ui.AlarmActivity
import com.obleno.app.host.BackendRule
import com.obleno.app.host.DeviceRunner
import com.obleno.app.host.awaitMain
import com.obleno.app.host.signIn
import kotlinx.coroutines.isActive
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBroadcastPendingResult
import org.robolectric.shadows.ShadowLooper
import ru.rustore.sdk.pushclient.RuStorePushClient
import ru.rustore.sdk.pushclient.messaging.model.RemoteMessage
import java.time.Duration

/** The alarm service, its receiver and push messages, with no screen, against the stand-in. */
@RunWith(DeviceRunner::class)
class BackgroundTest {
    @get:Rule
    val backendRule = BackendRule()

    private val backend get() = backendRule.backend
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val localStore get() = GlobalContext.get().get<LocalStore>()
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    /**
     * Returns the title of the posted notification with this id, or null if none has been posted.
     */
    private fun title(id: Int) = notifications.getNotification(id)?.extras?.getString(Notification.EXTRA_TITLE)
    private fun startedActivity(): Intent? = shadowOf(app).nextStartedActivity
    private fun startedService(): Intent? = shadowOf(app).nextStartedService
    /**
     * Each call builds and creates a new RuMessagingService and hands it a RemoteMessage with this
     * data.
     */
    private fun push(data: Map<String, String>) =
        Robolectric.buildService(RuMessagingService::class.java).create().get().onMessageReceived(RemoteMessage(data))
    /**
     * The status fields of the user's latest unread-alarms request, or null once they have been
     * reset and no request has followed.
     */
    private fun unreadRequests() = backend.users.getValue("user-token").status

    @Test
    fun serviceSyncsInForeground_startsUnreadAlarm_sendsPendingReads_waitsTheInterval_stopsWhenDisabled() {
        backend.signIn()
        // These permissions let the service read a location and post notifications.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        val locations = shadowOf(app.getSystemService(LocationManager::class.java))
        // 80 % battery capacity, which the sync must send as _bt.
        shadowOf(app.getSystemService(BatteryManager::class.java)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 80)
        val alarmId = backend.addAlarm("Fire", "Leave now", setOf("south"))
        // The service is on and an older read is queued, so the first sync can flush it.
        runBlocking { localStore.setServiceEnabled(true); localStore.updatePendingReadAlarms { setOf("old") } }

        // startCommand(0, 1) delivers one start, and the service must go foreground right away.
        val controller = Robolectric.buildService(AlarmService::class.java).create().startCommand(0, 1)
        val service = controller.get()
        assertNotNull(shadowOf(service).lastForegroundNotification)
        // Both the alarm notification and the read flush must be done before the checks.
        awaitMain { title(2) != null && backend.readBy["user-token"] != null }
        val status = unreadRequests()!!
        assertEquals("80", status.getValue("_bt").jsonPrimitive.content)
        // _ustc is a one-item array. Trimming ["south"] of its brackets and quotes leaves south.
        assertEquals(listOf("south"), status.getValue("_ustc").toString().let { listOf(it.trim('[', ']', '"')) })
        assertEquals("Fire", title(2))
        // Notification 1 reports the sync. Notification 2 shows the alarm, which also starts
        // AlarmActivity and vibration.
        assertTrue(title(1)!!.startsWith("Synced at "))
        assertEquals(AlarmActivity::class.java.name, startedActivity()!!.component!!.className)
        assertTrue(shadowOf(app.getSystemService(Vibrator::class.java)).isVibrating)
        assertEquals(setOf("old"), backend.readBy["user-token"])
        // The backend holds exactly one alarm, the one added above.
        assertEquals(alarmId, backend.alarms.single().fields.getValue("_id").jsonPrimitive.content)

        // A fix arrives; the next sync, one Wi-Fi interval (the app config's 60 s) later, reports it.
        backend.readBy.getValue("user-token") += alarmId
        locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 55.75; longitude = 37.61 })
        backend.users.getValue("user-token").status = null
        // 59 s of looper time, plus 300 ms of real time for background work, still brings no
        // request, so the sync does not run early.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59))
        Thread.sleep(300)
        assertNull(unreadRequests())
        // Two more seconds carry the clock past 60 s, which must trigger the next sync.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        awaitMain { unreadRequests() != null }
        // The simulated fix is sent in _g as latitude,longitude.
        assertEquals("55.75,37.61", unreadRequests()!!.getValue("_g").jsonPrimitive.content)
        // Each interval read shares one config flow: the loop, the state observer and that flow remain.
        awaitMain { service.coroutineContext.job.children.count() == 3 }

        // Turning the flag off must make the service stop itself. Each check advances the looper
        // by 1 s so timed work can run.
        runBlocking { localStore.setServiceEnabled(false) }
        awaitMain { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); shadowOf(service).isStoppedBySelf }
        controller.destroy()
        // After destroy, the service's coroutine scope is no longer active.
        assertFalse(service.isActive)
    }

    @Test
    fun receiverStartsTheServiceOnlyWhenEnabled_holdingTheBroadcastUntilDone() {
        // The first boot broadcast arrives with the service disabled, so nothing starts.
        val boot = Intent(Intent.ACTION_BOOT_COMPLETED)
        val receiver = shadowOf(app).getReceiversForIntent(boot).filterIsInstance<AlarmServiceReceiver>().single()
        app.sendBroadcast(boot)
        ShadowLooper.idleMainLooper()
        assertNull(startedService())

        runBlocking { localStore.setServiceEnabled(true) }
        app.sendBroadcast(boot)
        awaitMain { startedService()?.component?.className == AlarmService::class.java.name }
        // The receiver used goAsync, and its pending result was finished after the start, so the
        // broadcast was held until the work was done.
        assertTrue(shadowOf(receiver).wentAsync())
        assertTrue(Shadow.extract<ShadowBroadcastPendingResult>(shadowOf(receiver).originalPendingResult).future.isDone)
    }

    @Test
    fun alarmPushStartsTheAlarmUnlessOneIsInProgress() {
        backend.signIn()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        backend.addAlarm("First", "first body", setOf("south"))
        backend.addAlarm("Second", "second body", setOf("south"))
        // The two south alarms yield two pushes to the android_south topic, in order.
        val (first, second) = backend.takePushes(setOf("android_south"))
        push(first.data)
        // The first push raises the alarm: notification 2 is titled First and AlarmActivity
        // starts.
        awaitMain { title(2) == "First" }
        assertEquals(AlarmActivity::class.java.name, startedActivity()!!.component!!.className)

        // While First is in progress, the second push starts no activity and leaves notification 2
        // as it is. The looper is idled on both sides of a real 300 ms wait so that any async work
        // can land.
        push(second.data)
        ShadowLooper.idleMainLooper()
        Thread.sleep(300)
        ShadowLooper.idleMainLooper()
        assertNull(startedActivity())
        assertEquals("First", title(2))
    }

    @Test
    fun unknownPayloadStartsTheServiceWhenEnabled_noPayloadIsIgnored() {
        runBlocking { localStore.setServiceEnabled(true) }
        // A push without a data entry is ignored, even with the service enabled.
        push(mapOf("other" to "value"))
        ShadowLooper.idleMainLooper()
        assertNull(startedService())

        // Data with an unrecognized _tp value starts the service.
        push(mapOf("data" to """{"_tp":"something-else"}"""))
        awaitMain { startedService()?.component?.className == AlarmService::class.java.name }
    }

    @Test
    fun newTokenSyncsTheUserAndSubscribesTheRegions() {
        backend.signIn(regions = setOf("north"))
        // The new token must reach the backend's user record, and the user's region topic must be
        // subscribed.
        Robolectric.buildService(RuMessagingService::class.java).create().get().onNewToken("new-token")
        var token = ""
        // Reads the token the push client now reports. The wait compares it once the listener has
        // fired.
        RuStorePushClient.getToken().addOnSuccessListener { token = it }
        awaitMain { token in backend.users.getValue("user-token").pushTokens && "android_north" in RuStorePushClient.subscribedTopics }
    }
}
