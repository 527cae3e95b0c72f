/*
 * Drives the app's first screens through MainActivity against a local backend started for each
 * test, reading what is shown with the texts and await helpers. BackendRule is the outer rule, so
 * the backend is up before the activity launches and is still up until after the activity ends.
 * The main test walks the welcome screen, region selection, onboarding and anonymous sign-in to
 * the home screen. It checks the stored state, the push topics, the tracked events and what the
 * backend recorded along the way. Two more tests stop the backend to force an error screen, then
 * start a new one and press retry.
 */
package com.obleno.app.feature

import android.Manifest
import androidx.activity.compose.setContent
import androidx.compose.ui.test.filterToOne
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextClearance
import com.my.tracker.MyTracker
import com.obleno.app.MainActivity
import com.obleno.app.R
import com.obleno.app.common.data.local.store.LocalStore
import com.obleno.app.feature.auth.presentation.ui.AnonymousAuthScreenDestination
import com.obleno.app.host.BackendRule
import com.obleno.app.host.DeviceRunner
import com.obleno.app.host.await
import com.obleno.app.host.deliverPushes
import com.obleno.app.host.signIn
import com.obleno.app.host.texts
import com.obleno.backend.Backend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import ru.rustore.sdk.pushclient.RuStorePushClient

/** A new user's first run, from MainActivity, against the backend stand-in. */
@RunWith(DeviceRunner::class)
class FirstRunTest {
    /**
     * A lower order is the outer rule, so the backend starts before the compose rule launches
     * MainActivity and shuts down after the activity is gone.
     */
    @get:Rule(order = 0)
    val backendRule = BackendRule()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * This is a getter rather than a stored value, so it returns the new instance once a test has
     * replaced backendRule.backend.
     */
    private val backend get() = backendRule.backend
    private val localStore get() = GlobalContext.get().get<LocalStore>()

    private fun text(id: Int) = rule.activity.getString(id)
    /**
     * Waits for idle after the click, so the next read of texts() sees the screen as it was
     * recomposed.
     */
    private fun click(text: String) = rule.onNodeWithText(text).performClick().also { rule.waitForIdle() }
    /**
     * Takes the node showing the region name and its one clickable child; filterToOne fails if
     * there are none or more than one.
     */
    private fun checkBoxOf(region: String) = rule.onNode(hasText(region)).onChildren().filterToOne(hasClickAction())

    private fun openRegions() {
        // Buttons are looked up by the upper-case form of their string resource, because
        // onNodeWithText matches the exact text.
        click(text(R.string.welcome_select_regions_button).uppercase())
        // Regions arrive over the network on another thread, so a plain waitForIdle is not enough
        // here.
        rule.await { "North" in rule.texts() }
    }

    @Test
    fun welcomeRegionsOnboardingAnonymousAuthHome() {
        openRegions()
        // The backend lists North before South, and the assertion depends on that order.
        assertEquals(listOf("North", "South"), rule.texts().filter { it == "North" || it == "South" })

        click("North")
        assertTrue(rule.texts().containsAll(listOf("North City", "North Village")))
        // Typing "sou" filters the list so that North City drops out; clearing the field brings it
        // back before the box is checked.
        rule.onNode(hasSetTextAction()).performTextInput("sou")
        rule.waitForIdle()
        assertFalse("North City" in rule.texts())
        rule.onNode(hasSetTextAction()).performTextClearance()
        rule.waitForIdle()
        checkBoxOf("North City").performClick()
        // North is now partly checked: checking it selects all its leaves.
        checkBoxOf("North").performClick()
        click(text(R.string.regions_next_button_enabled).uppercase())

        rule.await { text(R.string.onboarding_notifications_title) in rule.texts() }
        // Selecting a parent region stores the parent's id together with every child id.
        assertEquals(setOf("north", "north-city", "north-village"), localStore.currentRegions.value)
        assertTrue(RuStorePushClient.subscribedTopics.containsAll(setOf("android_north", "android_north-city", "android_north-village")))

        // The permission is granted before "allow" is pressed, so the notification step can move
        // on to the battery step.
        shadowOf(rule.activity.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        click(text(R.string.onboarding_allow_button).uppercase())
        assertTrue(text(R.string.onboarding_battery_title) in rule.texts())
        // Skips the remaining onboarding steps one at a time; this count has to match the number
        // of steps left after the battery screen.
        repeat(4) { click(text(R.string.onboarding_skip_button)) }
        val events = MyTracker.trackedEvents.map { it.first }
        assertTrue(events.containsAll(listOf("onboarding_allow_step", "onboarding_skip_step")))

        // Starting anonymous authentication makes the backend queue a push carrying the anonymous
        // token, and the test waits for both the screen and that push.
        rule.await { text(R.string.anonymous_auth_header) in rule.texts() && backend.pushes.isNotEmpty() }
        assertEquals("rustore", backend.devices.values.single())
        // Exactly one push, the authentication one, is handed to the app's messaging service,
        // which completes the sign-in.
        assertEquals(1, backend.deliverPushes())
        rule.await { text(R.string.settings_header) in rule.texts() }
        assertNotNull(localStore.user.value)
        assertNotNull(localStore.certificateWithKey.value)
        // Checks that no tracked event carries an attribute named token.
        assertTrue(MyTracker.trackedEvents.none { (_, attributes) -> "token" in attributes })
    }

    @Test
    fun regionsLoadFailureShowsErrorAndRetryLoadsAgain() {
        // With the backend stopped, the very first regions request fails and the error screen
        // appears.
        backend.shutdown()
        click(text(R.string.welcome_select_regions_button).uppercase())
        rule.await { text(R.string.context_error_title).uppercase() in rule.texts() }

        // The default port is 443 again, so the app reaches the new instance; storing it in the
        // rule means after() shuts down this one.
        backendRule.backend = Backend().start()
        click(text(R.string.context_error_retry_button).uppercase())
        rule.await { "North" in rule.texts() }
    }

    @Test
    fun anonymousAuthFailureShowsErrorAndRetryRequestsAgain() {
        backend.shutdown()
        // Replaces the activity's content with the anonymous auth screen, so its request is sent
        // while the backend is down without going through onboarding first.
        rule.activity.setContent { AnonymousAuthScreenDestination() }
        rule.await { text(R.string.context_error_title).uppercase() in rule.texts() }

        backendRule.backend = Backend().start()
        click(text(R.string.context_error_retry_button).uppercase())
        // A queued push shows that the retried request reached the new backend.
        rule.await { backendRule.backend.pushes.isNotEmpty() }
    }
}

/**
 * Uses an empty compose rule so the test can store a user before launching MainActivity itself.
 */
@RunWith(DeviceRunner::class)
class StoredUserStartTest {
    @get:Rule(order = 0)
    val backendRule = BackendRule()

    @get:Rule(order = 1)
    val rule = createEmptyComposeRule()

    @Test
    fun storedUserStartsOnHome() {
        backendRule.backend.signIn()
        ActivityScenario.launch(MainActivity::class.java).use {
            rule.await { "Settings" in rule.texts() }
        }
    }
}
