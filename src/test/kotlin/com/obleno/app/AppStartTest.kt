package com.obleno.app

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.assertIsDisplayed
import com.obleno.app.common.util.TimberFileTree
import com.obleno.app.host.DeviceRunner
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import timber.log.Timber

@RunWith(DeviceRunner::class)
class AppStartTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun startsOnWelcomeWithNoStoredUser() {
        assertTrue(rule.activity.application is App)
        assertTrue(Timber.forest().any { it is TimberFileTree })
        assertTrue(GlobalContext.getOrNull() != null)
        rule.onNodeWithText(rule.activity.getString(R.string.welcome_select_regions_button).uppercase()).assertIsDisplayed()
    }
}
