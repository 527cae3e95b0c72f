/*
 * Builds composable lambdas once at file level and wraps each with composableLambdaInstance under
 * a fixed key and tracked = false, so callers share one instance instead of allocating a new
 * lambda per composition. One block renders a preview column of four RegionItemView rows that vary
 * status, expansion and depth. The other draws the icon for a RegionItem.Status.
 */
package com.obleno.app.feature.regions.presentation.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.obleno.app.common.presentation.ui.theme.textPrimary
import com.obleno.app.feature.regions.domain.model.Region
import com.obleno.app.feature.regions.presentation.model.RegionItem

import kotlinx.collections.immutable.persistentListOf

private val regionItemPreviewsContent: @Composable () -> Unit = {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Depth 0, expanded and unchecked; the single child with empty id and name only gives the
        // region a non-empty child list.
        RegionItemView(
            item = RegionItem(
                region = Region("1", "Region 1", persistentListOf(Region("", ""))),
                status = RegionItem.Status.UNCHECKED,
                isExpanded = true,
                deep = 0
            ),
            onEvent = {}
        )

        // Depth 1 shows the partially checked state on an expanded row.
        RegionItemView(
            item = RegionItem(
                region = Region("2", "Region 2", persistentListOf(Region("", ""))),
                status = RegionItem.Status.PARTIALLY_CHECKED,
                isExpanded = true,
                deep = 1
            ),
            onEvent = {}
        )

        // Depth 2, collapsed but with a child list, for comparison with the next row.
        RegionItemView(
            item = RegionItem(
                region = Region("3", "Region 3", persistentListOf(Region("", ""))),
                status = RegionItem.Status.UNCHECKED,
                isExpanded = false,
                deep = 2
            ),
            onEvent = {}
        )

        // Same id, name and depth as the row above but with no children argument, so the Region
        // default for children applies.
        RegionItemView(
            item = RegionItem(
                region = Region("3", "Region 3"),
                status = RegionItem.Status.UNCHECKED,
                isExpanded = false,
                deep = 2
            ),
            onEvent = {}
        )
    }
}

@Stable
internal val regionItemPreviews = composableLambdaInstance(
    key = -1465487785,
    tracked = false,
    block = regionItemPreviewsContent,
)

/**
 * Takes the target status as AnimatedContentScope content; when getIcon returns null nothing is
 * emitted, otherwise a 24 dp icon tinted with textPrimary and no content description.
 */
private val statusIconContent: @Composable AnimatedContentScope.(RegionItem.Status) -> Unit = { status ->
    status.getIcon()?.also {
        Icon(
            imageVector = it,
            contentDescription = null,
            modifier = Modifier
                .size(24.dp),
            tint = Color.textPrimary,
        )
    }
}

@Stable
internal val statusIcon = composableLambdaInstance(
    key = -1894247853,
    tracked = false,
    block = statusIconContent,
)
