package com.obleno.app.feature.devsettings.presentation.ui

import androidx.compose.runtime.Composable
import com.obleno.app.common.data.local.model.EnvironmentLocal
import com.obleno.app.feature.devsettings.domain.model.DevSettingsInfo
import kotlinx.collections.immutable.persistentListOf

/**
 * Shared composable lambdas used by EnvironmentListView.
 */
internal object ComposableSingletonsEnvironmentListViewKt {
  // Preview content listing all environments with Dev selected.
  internal val environmentListPreview: @Composable () -> Unit = {
    val info = DevSettingsInfo(
      persistentListOf<EnvironmentLocal>(
        EnvironmentLocal.Dev,
        EnvironmentLocal.Test,
        EnvironmentLocal.Stage,
        EnvironmentLocal.Production,
      ),
      EnvironmentLocal.Dev,
    )
    EnvironmentListView(
      info,
      { _: EnvironmentLocal -> },
    )
  }
}
