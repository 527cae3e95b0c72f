/*
 * Checks a signed-in user's screens end to end: Home with its unread count and fetch time, the
 * alarm history, AlarmActivity, settings with regions and logout, and file links. Tests sign in on
 * the backend and add alarms for regions, then launch MainActivity or AlarmActivity through
 * ActivityScenario. They assert on visible texts, LocalStore values, the backend's read records
 * and intents captured by Robolectric. The compose rule is empty, so it observes whatever activity
 * the scenario starts. Alarms built with alarm() bypass the backend and go straight into
 * AlarmActivity's intent.
 */
package com.obleno.app.feature

import android.app.Application
import android.content.Intent
import android.media.AudioManager
import android.os.Vibrator
import android.provider.Settings
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.filterToOne
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.obleno.app.MainActivity
import com.obleno.app.R
import com.obleno.app.common.data.local.store.LocalStore
import com.obleno.app.common.domain.model.Alarm
import com.obleno.app.feature.alarm.domain.usecase.GetFileLinkUseCase
import com.obleno.app.feature.alarm.domain.usecase.ReadPendingAlarmsIfNeedUseCase
import com.obleno.app.feature.alarm.presentation.ui.AlarmActivity
import com.obleno.app.feature.home.domain.usecase.ObserveAlarmsUseCase
import com.obleno.app.host.BackendRule
import com.obleno.app.host.DeviceRunner
import com.obleno.app.host.await
import com.obleno.app.host.dump
import com.obleno.app.host.signIn
import com.obleno.app.host.texts
import com.obleno.backend.Backend
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.TimeZone
import kotlinx.datetime.number
import kotlinx.datetime.toLocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import ru.rustore.sdk.pushclient.RuStorePushClient
import kotlin.time.Clock
import kotlin.time.Instant

/** Home, alarm history, the alarm screen, settings and file links of a signed-in user. */
@RunWith(DeviceRunner::class)
class AlarmsTest {
    /**
     * As the outer rule, the backend exists before any activity starts and outlives the compose
     * rule.
     */
    @get:Rule(order = 0)
    val backendRule = BackendRule()

    @get:Rule(order = 1)
    val rule = createEmptyComposeRule()

    private val backend get() = backendRule.backend
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val koin get() = GlobalContext.get()
    private val localStore get() = koin.get<LocalStore>()

    private fun text(id: Int) = app.getString(id)
    /**
     * Matching ignores case, so uppercased labels are found by their resource text. The click
     * invokes the OnClick semantics action directly rather than injecting a touch.
     */
    private fun click(text: String) = rule.onAllNodes(hasText(text, ignoreCase = true)).onFirst().performSemanticsAction(SemanticsActions.OnClick).also { rule.waitForIdle() }
    /** The header both Home and the alarm list show for a fetch time, e.g. "Updated 9:05  13-01-2026". */
    private fun fetchAtHeader(at: Instant?): String {
        // Throws on a null fetch time, so callers must only call this after a fetch has happened.
        val local = at!!.toLocalDateTime(TimeZone.currentSystemDefault())
        // The hour is unpadded while minute, day and month are padded to two digits, with two
        // spaces before the date. The default locale applies.
        return "Updated %d:%02d  %02d-%02d-%d".format(local.hour, local.minute, local.day, local.month.number, local.year)
    }
    /**
     * Pops the next started activity intent, so each call consumes one. The loops below drain old
     * intents before an action.
     */
    private fun startedActivity(): Intent? = shadowOf(app).nextStartedActivity

    /**
     * Title and body are derived from the id, so alarm a1 appears on screen as Title a1. The time
     * is now.
     */
    private fun alarm(id: String, read: Boolean, type: Alarm.Type? = Alarm.Type.HIGH, fileUrl: String? = null) =
        Alarm(id, "Title $id", "Body $id", type, Alarm.Sound.DEFAULT, fileUrl, read, true, Clock.System.now())

    /**
     * Launches MainActivity and waits for the settings header, which marks Home as loaded. Callers
     * close the scenario with use.
     */
    private fun home(): ActivityScenario<MainActivity> = ActivityScenario.launch(MainActivity::class.java).also {
        rule.await { text(R.string.settings_header) in rule.texts() }
    }

    @Test
    fun homeShowsUnreadCountAndFetchTime_sendsPendingReads_opensSettingsAndAlarmList() {
        backend.signIn()
        // Both alarms target south, the signed-in user's region, so two are unread at first.
        val first = backend.addAlarm("First", "first body", setOf("south"))
        backend.addAlarm("Second", "second body", setOf("south"))
        // The first alarm is queued locally as read but not yet sent.
        runBlocking { localStore.updatePendingReadAlarms { setOf(first) } }
        home().use {
            // Home sends the pending read for the first alarm, which leaves one of the two unread
            // and shows (1).
            rule.await { "${text(R.string.alarm_list_header).uppercase()} (1)" in rule.texts() }
            assertTrue(fetchAtHeader(localStore.unreadAlarmsFetchAt.value) in rule.texts())
            assertTrue(text(R.string.settings_permission_description) in rule.texts())
            // The backend now records the first alarm as read by this user, and the local queue is
            // empty.
            assertEquals(setOf(first), backend.readBy["user-token"])
            assertEquals(emptySet<String>(), localStore.pendingReadAlarms.value)

            click(text(R.string.settings_header))
            rule.await { text(R.string.settings_logout_button).uppercase() in rule.texts() }
            click(text(R.string.back_button).uppercase())
            // The header with the count opens the alarm list.
            click("${text(R.string.alarm_list_header).uppercase()} (1)")
            rule.await { "Second" in rule.texts() }
        }
    }

    @Test
    fun alarmListShowsHistoryNewestFirst_tapOpensAlarm_backReturns() {
        backend.signIn()
        backend.addAlarm("Older", "older body", setOf("south"))
        backend.addAlarm("Newer", "newer body", setOf("south"))
        backend.addAlarm("Elsewhere", "not for this user", setOf("north"))
        home().use {
            // The count is 2 because the north alarm is not meant for a south user.
            rule.await { "${text(R.string.alarm_list_header).uppercase()} (2)" in rule.texts() }
            click("${text(R.string.alarm_list_header).uppercase()} (2)")
            rule.await { "Older" in rule.texts() }
            val texts = rule.texts()
            // Newer sits above Older, meaning the list is newest first.
            assertTrue(texts.indexOf("Newer") < texts.indexOf("Older"))
            assertFalse("Elsewhere" in texts)
            assertTrue(fetchAtHeader(localStore.alarmHistoryFetchAt.value) in texts)
            // The use case's stream holds the same two alarms the screen shows.
            assertEquals(2, runBlocking { koin.get<ObserveAlarmsUseCase>()().first().size })

            // Drains intents started earlier, so the next read only sees the one from the tap.
            while (startedActivity() != null) Unit
            click("Older")
            val opened = startedActivity()!!
            assertEquals(AlarmActivity::class.java.name, opened.component!!.className)
            @Suppress("DEPRECATION")
            assertEquals("Older", opened.getParcelableArrayListExtra<Alarm>("alarms")!!.single().title)

            click(text(R.string.back_button).uppercase())
            rule.await { text(R.string.settings_header) in rule.texts() }
        }
    }

    @Test
    fun unreadAlarmsSoundUntilCompleted_oneByOne_closingAfterTheLast() {
        backend.signIn()
        // The music stream volume must be raised to maximum while an unread alarm plays.
        val audio = app.getSystemService(AudioManager::class.java)!!
        val players = mutableListOf<ShadowMediaPlayer>()
        // Collects each MediaPlayer as it is created, so their states can be checked after the
        // activity ends.
        ShadowMediaPlayer.setCreateListener { _, player -> players += player }
        // Two unread alarms, the second of type LOW, are shown one at a time.
        val intent = AlarmActivity.intent(app, listOf(alarm("a1", read = false), alarm("a2", read = false, type = Alarm.Type.LOW)))
        ActivityScenario.launch<AlarmActivity>(intent).use { scenario ->
            lateinit var activity: AlarmActivity
            scenario.onActivity { activity = it }
            rule.await { "Title a1" in rule.texts() }
            assertTrue(shadowOf(app.getSystemService(Vibrator::class.java)).isVibrating)
            assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC))

            // Completing a1 sends its read and moves on to a2.
            click(text(R.string.alarm_complete_button).uppercase())
            rule.await { "Title a2" in rule.texts() }
            assertEquals(setOf("a1"), backend.readBy["user-token"])

            // Completing the last alarm finishes the activity, opens MainActivity, stops vibration
            // and ends both players.
            click(text(R.string.alarm_complete_button).uppercase())
            rule.await { activity.isFinishing }
            assertEquals(MainActivity::class.java.name, startedActivity()!!.component!!.className)
            assertEquals(setOf("a1", "a2"), backend.readBy["user-token"])
            assertFalse(shadowOf(app.getSystemService(Vibrator::class.java)).isVibrating)
            assertEquals(listOf(ShadowMediaPlayer.State.END, ShadowMediaPlayer.State.END), players.map { it.state })
        }
    }

    @Test
    fun completingBeforeAReadAlarmShowsItWithoutTheLoader() {
        backend.signIn()
        // a2 is already read, so once a1 completes it is shown without a loader, meaning no node
        // has progress range info.
        ActivityScenario.launch<AlarmActivity>(AlarmActivity.intent(app, listOf(alarm("a1", read = false), alarm("a2", read = true)))).use {
            rule.await { "Title a1" in rule.texts() }
            click(text(R.string.alarm_complete_button).uppercase())
            rule.await { "Title a2" in rule.texts() }
            rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo)).assertCountEquals(0)
        }
    }

    @Test
    fun readWithBackendDownIsKeptPendingAndSentLater() {
        backend.signIn()
        // With the backend down, the read cannot be sent.
        backend.shutdown()
        ActivityScenario.launch<AlarmActivity>(AlarmActivity.intent(app, listOf(alarm("a1", read = false)))).use {
            rule.await { "Title a1" in rule.texts() }
            click(text(R.string.alarm_complete_button).uppercase())
            // The failed read is kept in the pending reads instead.
            rule.await { localStore.pendingReadAlarms.value == setOf("a1") }
        }
        // A new backend that knows the same user token and region. The use case must send the
        // queued read and return 1, the number sent.
        backendRule.backend = Backend().start().also { it.users["user-token"] = Backend.User(null, setOf("south")) }
        assertEquals(1, runBlocking { koin.get<ReadPendingAlarmsIfNeedUseCase>()().getOrThrow() })
        assertEquals(setOf("a1"), backendRule.backend.readBy["user-token"])
        assertEquals(emptySet<String>(), localStore.pendingReadAlarms.value)
    }

    @Test
    fun readAlarmIsOnlyShown_attachmentOpensInCustomTab() {
        backend.signIn()
        // A read alarm with a file URL shows no complete button and does not vibrate.
        val intent = AlarmActivity.intent(app, listOf(alarm("a1", read = true, fileUrl = "https://backend.example/files/f1")))
        ActivityScenario.launch<AlarmActivity>(intent).use {
            rule.await { "Title a1" in rule.texts() }
            assertFalse(text(R.string.alarm_complete_button).uppercase() in rule.texts())
            assertFalse(shadowOf(app.getSystemService(Vibrator::class.java)).isVibrating)

            while (startedActivity() != null) Unit
            // The attachment opens a Custom Tab: ACTION_VIEW on the file URL, with the session
            // extra that Custom Tabs intents carry.
            click(text(R.string.alarm_attachment))
            val tab = startedActivity()!!
            assertEquals(Intent.ACTION_VIEW, tab.action)
            assertEquals("https://backend.example/files/f1", tab.dataString)
            assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"))
        }
    }

    @Test
    fun settingsShowStatesAndLinks_regionsInSettingsMode_logout() {
        org.robolectric.shadows.ShadowLog.stream = System.out
        backend.signIn(regions = setOf("south"))
        // Subscribed beforehand so that logout can be seen removing the south topics.
        RuStorePushClient.subscribeToTopic("android_south")
        home().use {
            click(text(R.string.settings_header))
            // Waits for the RuStore status. The service line may read either running or not
            // running, so both are accepted.
            rule.await { text(R.string.settings_rustore_status_available) in rule.texts() }
            assertTrue(text(R.string.settings_play_services_title) in rule.texts())
            assertTrue(rule.texts().any { it == text(R.string.settings_service_running) || it == text(R.string.settings_service_not_running) })

            while (startedActivity() != null) Unit
            // The permission toggles, in order: notifications, overlay, battery, sound, location.
            rule.onAllNodes(hasClickAction() and hasAnySibling(hasText(text(R.string.settings_battery_title))))[2].performClick()
            rule.waitForIdle()
            assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, startedActivity()!!.action)

            click(text(R.string.settings_regions_button).uppercase())
            rule.await { "North" in rule.texts() }
            // Taps North's clickable child. Selecting the parent region also adds its two
            // children, so north, north-city and north-village join south.
            rule.onNode(hasText("North")).onChildren().filterToOne(hasClickAction()).performClick()
            click(text(R.string.regions_next_button_enabled).uppercase())
            rule.await { text(R.string.settings_logout_button).uppercase() in rule.texts() }
            assertEquals(setOf("north", "north-city", "north-village", "south"), localStore.currentRegions.value)

            click(text(R.string.settings_logout_button).uppercase())
            // Logout returns to the welcome screen and drops every android_south and android_north
            // topic.
            rule.await { text(R.string.welcome_select_regions_button).uppercase() in rule.texts() }
            assertNull(localStore.user.value)
            assertFalse(RuStorePushClient.subscribedTopics.any { it.startsWith("android_south") || it.startsWith("android_north") })
        }
    }

    @Test
    fun fileLinkComesFromTheBackend_failureIsAFailedResult() {
        backend.signIn()
        val getFileLink = koin.get<GetFileLinkUseCase>()
        // The backend answers with the view link for the file id.
        assertEquals("https://backend.example/files/f1?type=view", runBlocking { getFileLink("f1") }.getOrThrow().link)
        backend.shutdown()
        // With the backend down, the use case returns a failed Result rather than throwing.
        assertTrue(runBlocking { getFileLink("f1") }.isFailure)
    }
}
