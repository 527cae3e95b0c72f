/*
 * Single entry activity that lays out edge to edge behind transparent system bars and hosts the
 * Compose UI: the AppNavigation graph wrapped in OblenoTheme.
 */
package com.obleno.app

import android.graphics.Color
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import com.obleno.app.common.presentation.ui.theme.OblenoTheme
import com.obleno.app.navigation.AppNavigation

class MainActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Dark style on both bars means light icons are drawn over the transparent bars, whatever
        // the system theme.
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(Color.TRANSPARENT),
            navigationBarStyle = SystemBarStyle.dark(Color.TRANSPARENT),
        )

        setContent {
            OblenoTheme { AppNavigation() }
        }

    }

}
