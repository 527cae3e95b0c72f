/*
 * Shows the alarm screen for a list of Alarm objects passed as a parcelable extra. The companion
 * intent() packs the list, and onCreate unpacks it. When the first alarm is unread, onCreate wakes
 * the device, shows over the lock screen and goes fullscreen. It then hosts the Compose screen, or
 * finishes at once if the extra is missing.
 */
package com.obleno.app.feature.alarm.presentation.ui

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.obleno.app.common.domain.model.Alarm
import com.obleno.app.common.ext.isFalse
import com.obleno.app.common.presentation.ui.theme.OblenoTheme
import kotlinx.collections.immutable.toImmutableList

class AlarmActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        @Suppress("DEPRECATION")
        val alarms = intent.getParcelableArrayListExtra<Alarm>(ARG_ALARMS)
        val alarm = alarms?.firstOrNull()

        // Only the first alarm's read flag decides whether to wake and unlock the device, so an
        // already-read first alarm opens as an ordinary window.
        if (alarm?.isRead.isFalse()) {
            setFullScreenMode()
            unlockScreen()
        }

        // An empty list still reaches the screen; only a missing extra closes the activity.
        if (alarms != null) {
            setContent {
                OblenoTheme {
                    AlarmScreenDestination(alarms = alarms.toImmutableList())
                }
            }
        } else {
            finish()
        }
    }

    @Suppress("DEPRECATION")
    private fun setFullScreenMode() {
        window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                )
    }

    @Suppress("DEPRECATION")
    private fun unlockScreen() {
        // API 27 and above have activity methods for showing over the lock screen and turning the
        // screen on, and the window flags below are still added on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
        }
        window.addFlags(
            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
        )
    }

    companion object {
        private const val ARG_ALARMS = "alarms"
        fun intent(context: Context, alarms: List<Alarm>): Intent {
            val intent = Intent(
                context,
                AlarmActivity::class.java
            )
            // The list is copied into an ArrayList because putParcelableArrayListExtra only
            // accepts that type.
            intent.putParcelableArrayListExtra(ARG_ALARMS, ArrayList(alarms))
            return intent
        }
    }
}
