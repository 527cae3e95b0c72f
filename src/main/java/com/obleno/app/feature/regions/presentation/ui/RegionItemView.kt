/*
 * Draws one row of a collapsible region tree: an expand arrow, the region name and a three-state
 * checkbox. A single transition keyed on the item's expanded flag animates both the row background
 * and the arrow rotation. Row taps and checkbox taps are not handled here. They go out through
 * onEvent as contract events, so the caller owns the state and recomposes this row with a new
 * item. getIcon maps the check status to the icon drawn over the checkbox background.
 */
package com.obleno.app.feature.regions.presentation.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateColor
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obleno.app.common.presentation.ui.imagevector.IcCheckboxBackground
import com.obleno.app.common.presentation.ui.imagevector.IcCheckboxChecked
import com.obleno.app.common.presentation.ui.imagevector.IcCheckboxPartiallyChecked
import com.obleno.app.common.presentation.ui.imagevector.IcExpand
import com.obleno.app.common.presentation.ui.theme.containerSecondary
import com.obleno.app.common.presentation.ui.theme.OblenoTheme
import com.obleno.app.common.presentation.ui.theme.surface
import com.obleno.app.common.presentation.ui.theme.textPrimary
import com.obleno.app.feature.regions.presentation.model.RegionItem
import com.obleno.app.feature.regions.presentation.viewmodel.RegionsContract

@Composable
fun RegionItemView(
    item: RegionItem,
    onEvent: (event: RegionsContract.Event) -> Unit,
    modifier: Modifier = Modifier
) {
    // Both animations below hang off this one transition, so the colour change and the arrow turn
    // start and settle together under the same spring spec.
    val transition = updateTransition(item.isExpanded)
    val backgroundColor by transition.animateColor(
        transitionSpec = { spring() },
        label = "ColorAnimation"
    ) { expanded ->
        if (expanded) Color.containerSecondary
        else Color.surface
    }
    // When expanded, the icon is drawn unrotated; when collapsed, it is turned to -90 degrees, and
    // the spring animates between the two angles.
    val rotation by transition.animateFloat(
        transitionSpec = { spring() },
        label = "FloatAnimation"
    ) { expanded ->
        if (expanded) 0f else -90f
    }
    // A region with no children cannot be clicked to expand. Its arrow is hidden below only
    // through alpha, so it still takes up space and the names of leaf and branch rows stay
    // aligned.
    val isExpandable = item.region.children.isNotEmpty()
    // The background and the clickable area sit before the padding, so they cover the whole padded
    // row. Indent grows by 20.dp per depth level: deep 2 gives 40.dp on top of the 4.dp padding on
    // every side.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(color = backgroundColor)
            .clickable(
                enabled = isExpandable,
                onClick = { onEvent(RegionsContract.Event.OnRegionClick(item.region)) }
            )
            .padding(all = 4.dp)
            .padding(start = 20.dp * item.deep),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Alpha 0 hides the arrow without removing it from the layout.
        Icon(
            modifier = Modifier
                .graphicsLayer { rotationZ = rotation }
                .alpha(if (item.region.children.isNotEmpty()) 1f else 0f),
            imageVector = ImageVector.IcExpand,
            contentDescription = null,
            tint = Color.textPrimary
        )
        // Weight lets the name take the remaining width, which pushes the checkbox to the end of
        // the row. Line height is 16 × 1.28 = 20.48sp.
        Text(
            modifier = Modifier
                .weight(1f),
            text = item.region.name,
            color = Color.textPrimary,
            fontSize = 16.sp,
            lineHeight = 16.sp * 1.28
        )
        // The event carries the current status, not a new one, so the receiver decides what the
        // next status is.
        IconButton(
            modifier = Modifier.size(24.dp),
            shape = RectangleShape,
            onClick = {
                onEvent(
                    RegionsContract.Event.OnRegionCheck(
                        region = item.region,
                        status = item.status
                    )
                )
            }
        ) {
            // The background image is painted for every status. The content only adds an overlay
            // icon, and AnimatedContent animates the change when the status changes.
            AnimatedContent(
                targetState = item.status,
                modifier = Modifier
                    .size(24.dp)
                    .paint(
                        painter = rememberVectorPainter(image = ImageVector.IcCheckboxBackground),
                        contentScale = ContentScale.FillBounds
                    ),
                contentAlignment = Alignment.Center
            ) { status -> status.getIcon()?.let { Icon(imageVector = it, contentDescription = null) } }
        }
    }
}

/**
 * Returning null for UNCHECKED means no overlay is drawn, so only the empty checkbox background
 * shows.
 */
internal fun RegionItem.Status.getIcon(): ImageVector? = when (this) {
    RegionItem.Status.CHECKED -> ImageVector.IcCheckboxChecked
    RegionItem.Status.PARTIALLY_CHECKED -> ImageVector.IcCheckboxPartiallyChecked
    RegionItem.Status.UNCHECKED -> null
}

@Preview(showBackground = true)
@Composable
private fun PreviewRegionItemView() {
    OblenoTheme {

    }
}
