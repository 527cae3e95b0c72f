/*
 * Keeps composable lambdas as properties of one object, so each lambda instance is created once
 * and reused by the dev settings screen as slot content. They draw the localized title, a back
 * arrow and a dropdown arrow. A preview gives Content a state with no environments, Dev as
 * current, and a handler that drops every event.
 */
package com.obleno.app.feature.devsettings.presentation.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.obleno.app.R
import com.obleno.app.common.data.local.model.EnvironmentLocal
import com.obleno.app.feature.devsettings.domain.model.DevSettingsInfo
import com.obleno.app.feature.devsettings.presentation.viewmodel.DevSettingsContract
import kotlinx.collections.immutable.persistentListOf

/**
 * Shared composable lambdas used by the dev settings screen.
 */
internal object ComposableSingletonsDevSettingsScreenKt {
  internal val titleText: @Composable () -> Unit = {
    Text(
      text = stringResource(R.string.dev_settings_screen_title),
    )
  }

  /**
   * Both icons pass a null contentDescription, so accessibility services do not announce the icon
   * itself.
   */
  internal val backIcon: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.AutoMirrored.Filled.ArrowBack,
      contentDescription = null,
    )
  }

  /**
   * Icons.Default is Material's alias for the Filled set, so this draws the filled arrow.
   */
  internal val arrowDownIcon: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Default.KeyboardArrowDown,
      contentDescription = null,
    )
  }

  // Preview content with an empty environment list and no-op event handling.
  internal val contentPreview: @Composable () -> Unit = {
    val state = DevSettingsContract.State(
      DevSettingsInfo(
        persistentListOf<EnvironmentLocal>(),
        EnvironmentLocal.Dev,
      ),
    )
    Content(
      state,
      { _: DevSettingsContract.Event -> },
    )
  }
}
