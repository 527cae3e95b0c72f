/*
 * Drives the sign-in, PIN and developer settings screens with Compose UI tests on MainActivity,
 * against a BackendRule backend whose accounts and users the tests set up and inspect. show
 * replaces the activity content with a NavHost holding only the account destinations, so each test
 * starts at a chosen route and reads the current route from nav. The helpers click the first node
 * with a given text and then wait for idle, and enter a PIN one keypad digit at a time. signIn
 * fills both text fields and waits until either a PIN route or the error modal appears. Outcomes
 * are checked through routes, LocalStore, the backend's records and started services.
 */
package com.obleno.app.feature

import androidx.activity.compose.setContent
import androidx.lifecycle.Lifecycle
import androidx.compose.material3.Text
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.obleno.app.MainActivity
import com.obleno.app.R
import com.obleno.app.common.data.local.model.EnvironmentLocal
import com.obleno.app.common.data.local.model.UserLocal
import com.obleno.app.common.data.local.store.LocalStore
import com.obleno.app.common.data.remote.client.ApiClientHolder
import com.obleno.app.common.domain.model.User
import com.obleno.app.common.ext.sha256
import com.obleno.app.feature.alarm.data.service.AlarmService
import com.obleno.app.feature.auth.presentation.ui.AuthScreenDestination
import com.obleno.app.feature.auth.presentation.ui.CheckPinOverlay
import com.obleno.app.feature.auth.presentation.ui.CheckPinScreenDestination
import com.obleno.app.feature.auth.presentation.ui.SetPinScreenDestination
import com.obleno.app.feature.devsettings.presentation.ui.DevSettingsScreenDestination
import com.obleno.app.host.BackendRule
import com.obleno.app.host.DeviceRunner
import com.obleno.app.host.await
import com.obleno.app.host.texts
import com.obleno.app.navigation.Route
import com.obleno.app.navigation.ext.composableRoute
import com.obleno.backend.Backend
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf

/** The account screens, each through its own destination in a graph like the app's. */
@RunWith(DeviceRunner::class)
class AccountTest {
    /**
     * Order 0 is the outer rule, so the backend is up before the activity launches and stays up
     * until after it closes.
     */
    @get:Rule(order = 0)
    val backendRule = BackendRule()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    private val backend get() = backendRule.backend
    private val localStore get() = GlobalContext.get().get<LocalStore>()
    /**
     * Set by show and by tests that build their own graph. route() reads it, so it must only run
     * after content has been set.
     */
    private lateinit var nav: NavHostController

    private fun text(id: Int) = rule.activity.getString(id)
    /**
     * onFirst is used because a text can appear in more than one node. waitForIdle lets
     * recomposition and navigation settle before the next step.
     */
    private fun click(text: String) = rule.onAllNodesWithText(text).onFirst().performClick().also { rule.waitForIdle() }
    /**
     * Each digit is clicked by its label, so the PIN 123456 becomes six keypad clicks.
     */
    private fun enterPin(pin: String) = pin.forEach { click("$it") }
    /**
     * Returns an empty string when the back stack is empty, so contains checks simply fail instead
     * of throwing.
     */
    private fun route() = nav.currentBackStackEntry?.destination?.route.orEmpty()

    /**
     * Welcome renders a placeholder Text, so screens that navigate back have a target to land on.
     */
    private fun show(start: Route) = rule.activity.setContent {
        nav = rememberNavController()
        NavHost(nav, start) {
            composable<Route.Auth> { AuthScreenDestination(nav) }
            composableRoute<Route.SetPin> { SetPinScreenDestination(nav, it.user) }
            composableRoute<Route.CheckPin> { CheckPinScreenDestination(nav, it.user) }
            composable<Route.DevSettings> { DevSettingsScreenDestination(nav) }
            composable<Route.Welcome> { Text("Back") }
        }
    }.also { rule.waitForIdle() }

    /**
     * onShownScreen skips show, so a second attempt reuses the auth screen after an error has been
     * dismissed.
     */
    private fun signIn(email: String, password: String, onShownScreen: Boolean = false) {
        if (!onShownScreen) show(Route.Auth)
        // Fields are found by their set-text action: index 0 is the email field and index 1 is the
        // password field.
        rule.onAllNodes(hasSetTextAction())[0].performTextReplacement(email)
        rule.onAllNodes(hasSetTextAction())[1].performTextReplacement(password)
        click(text(R.string.auth_screen_auth_button).uppercase())
        // Waits for either outcome and leaves it to the caller to assert which one happened.
        rule.await { "SetPin" in route() || "CheckPin" in route() || text(R.string.error_modal_title) in rule.texts() }
    }

    @Test
    fun wrongPasswordShowsErrorUntilDismissed_userWithoutPinGoesToSetPin() {
        signIn("operator@backend.example", "wrong")
        click(text(R.string.error_modal_ok_button))
        assertFalse(text(R.string.error_modal_title) in rule.texts())

        // This account has no PIN yet, so a successful sign-in leads to SetPin.
        signIn("operator@backend.example", "secret", onShownScreen = true)
        assertTrue(route().contains("SetPin"))
    }

    @Test
    fun tenQuickTitleTapsOpenDevSettings_slowOnesDoNot() {
        show(Route.Auth)
        // Nine taps, a 600 ms pause, then a tenth tap: the pause must reset the count, so the
        // route stays on Auth.
        repeat(9) { click(text(R.string.auth_screen_title)) }
        Thread.sleep(600)
        click(text(R.string.auth_screen_title))
        // Route strings from type-safe navigation equal the route class's qualified name.
        assertEquals(Route.Auth::class.qualifiedName, route())
        // The tap after the pause started a new run, so nine more quick taps make ten in a row and
        // open DevSettings.
        repeat(9) { click(text(R.string.auth_screen_title)) }
        assertEquals(Route.DevSettings::class.qualifiedName, route())
    }

    @Test
    fun setPinTwice_mismatchShowsError_matchStoresUserAndStartsService() {
        // A new account without a PIN, so sign-in goes to SetPin.
        backend.accounts["new@backend.example"] = Backend.Account("secret")
        signIn("new@backend.example", "secret")
        // The first entry moves to the confirmation title. A different second entry shows the
        // error, and dismissing it returns to the original title to start over.
        enterPin("111111")
        assertTrue(text(R.string.set_pin_screen_title_confirmation) in rule.texts())
        enterPin("222222")
        rule.await { text(R.string.error_modal_title) in rule.texts() }
        click(text(R.string.error_modal_ok_button))
        assertTrue(text(R.string.set_pin_screen_title_original) in rule.texts())
        // Two matching entries finish setup. The backend stores the PIN, the token is one the
        // backend issued, and only the SHA-256 of the PIN is kept locally.
        enterPin("123456")
        enterPin("123456")
        rule.await { localStore.user.value != null }
        val user = localStore.user.value!!
        assertEquals("123456", backend.accounts["new@backend.example"]!!.pin)
        assertTrue(user.authToken in backend.users)
        assertEquals("123456".sha256(), user.pinHash)
        // Setup also turns the service flag on and starts AlarmService. peekNextStartedService
        // looks at the started service without consuming it.
        rule.await {
            localStore.isServiceEnabled.value &&
                shadowOf(rule.activity.application).peekNextStartedService()?.component?.className == AlarmService::class.java.name
        }
    }

    @Test
    fun userWithPinGoesToCheckPin_checkedByBackendElseLocalHash_wrongPinShowsError_logoutGoesBack() {
        // The account already has PIN 123456, so sign-in goes to CheckPin.
        backend.accounts["pin@backend.example"] = Backend.Account("secret", "123456")
        signIn("pin@backend.example", "secret")
        assertTrue(route().contains("CheckPin"))
        // A wrong PIN is rejected and the error modal appears.
        enterPin("654321")
        rule.await { text(R.string.error_modal_title) in rule.texts() }
        click(text(R.string.error_modal_ok_button))
        enterPin("123456")
        rule.await { localStore.user.value != null }

        // Backend unreachable: the stored hash decides.
        backend.shutdown()
        // A user built by hand whose hash is that of 123456, so the screen can only compare
        // against this hash offline.
        val stored = User(localStore.user.value!!.authToken, true, "123456".sha256())
        // A fresh graph that starts at Welcome, so CheckPin is pushed on top of it and logout has
        // somewhere to return to.
        rule.activity.setContent {
            nav = rememberNavController()
            NavHost(nav, Route.Welcome) {
                composable<Route.Welcome> { Text("Back") }
                composableRoute<Route.CheckPin> { CheckPinScreenDestination(nav, stored) }
            }
        }
        // runOnIdle makes navigation wait until the new NavHost has composed and assigned nav.
        rule.runOnIdle { nav.navigate(Route.CheckPin(stored)) }
        enterPin("123456")
        // With the backend down, only the local hash can accept the PIN, and the stored user then
        // carries the same token.
        rule.await { localStore.user.value?.authToken == stored.authToken }

        // Logout, reached from CheckPin, clears the user and returns to Welcome.
        click(text(R.string.settings_logout_button).uppercase())
        rule.await { route() == Route.Welcome::class.qualifiedName }
        assertNull(localStore.user.value)
    }

    @Test
    fun checkPinOverlayCoversContentUntilPinConfirmed() {
        backend.accounts["pin@backend.example"] = Backend.Account("secret", "123456")
        // Gets a real token by calling auth directly, skipping the screens.
        val token = runBlocking {
            GlobalContext.get().get<ApiClientHolder>().apiClient.auth(
                com.obleno.app.common.data.remote.resource.AuthBodyResource("pin@backend.example", "secret"),
            ).token
        }
        runBlocking { localStore.setUser(UserLocal(token, true)) }
        rule.activity.setContent { CheckPinOverlay { Text("Protected") } }
        rule.waitForIdle()
        // The overlay hides its content until the PIN is confirmed.
        assertFalse("Protected" in rule.texts())
        enterPin("123456")
        rule.await { "Protected" in rule.texts() }

        // Away for 15 s or more: covered again.
        rule.activityRule.scenario.moveToState(Lifecycle.State.CREATED)
        // Sleeps 100 ms past the 15 s mark, in real time and with the activity stopped at CREATED,
        // so resuming must cover the content again.
        Thread.sleep(15_100)
        rule.activityRule.scenario.moveToState(Lifecycle.State.RESUMED)
        rule.waitForIdle()
        assertFalse("Protected" in rule.texts())
    }

    @Test
    fun devSettingsListsEnvironmentsAndSelectingOneMovesTheApi() {
        show(Route.DevSettings)
        // Production is listed on the developer settings screen.
        assertTrue("Production" in rule.texts())
        // The dropdown is found by its content description. Once it is open, Dev is picked by its
        // text.
        rule.onNodeWithContentDescription("Environment dropdown").performClick()
        rule.waitForIdle()
        click("Dev")
        rule.await { localStore.environment.value == EnvironmentLocal.Dev }
        runBlocking { GlobalContext.get().get<ApiClientHolder>().apiClient.getRegions() }
        // The next request's :authority header shows that the client held by ApiClientHolder now
        // targets the dev host.
        assertEquals("dev.backend.example", backend.server.takeRequest().headers[":authority"])
    }
}
