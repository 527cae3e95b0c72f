/*
 * Renders one settings row: a title over a secondary value on the left and, only when isSet is
 * given, a toggle on the right. SettingsItem lays out the texts in a weighted column and passes
 * isSet and onClick to the private Toggle. Toggle drives the track color, the thumb color and the
 * thumb position from that one boolean through a shared transition. The caller owns the checked
 * state and must pass the changed value back for the toggle to move. Three previews show the row
 * with no toggle, checked and unchecked, on a black background.
 */
package com.obleno.app.feature.settings.presentation.ui

import androidx.compose.animation.animateColor
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.times

import com.obleno.app.common.presentation.ui.theme.OblenoTheme
import com.obleno.app.common.presentation.ui.theme.accent
import com.obleno.app.common.presentation.ui.theme.containerSecondary
import com.obleno.app.common.presentation.ui.theme.textPrimary
import com.obleno.app.common.presentation.ui.theme.textSecondary

@Composable
fun SettingsItem(
    title: String,
    value: String,
    isSet: Boolean? = null,
    onClick: () -> Unit = {},
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weight of 1f lets long title or value text wrap within the width left over after the
        // toggle and the 10dp gap.
        Column(
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.weight(1f),
        ) {
            // Line heights are multiples of the font size: 1.28 × 16sp gives 20.48sp here, and 1.2
            // × 14sp gives 16.8sp for the value below.
            Text(
                text = title,
                color = Color.textPrimary,
                fontSize = 16.sp,
                lineHeight = 1.28f * 16.sp,
            )
            Text(
                text = value,
                color = Color.textSecondary,
                fontSize = 14.sp,
                lineHeight = 1.2f * 14.sp,
            )
        }
        // A null isSet shows no toggle, and onClick is then never called because the row
        // itself is not clickable.
        if (isSet != null) {
            // Toggle keeps no state of its own. The thumb moves only when the caller passes a new
            // isSet.
            Toggle(isSet, onClick)
        }
    }
}

/**
 * Draws a ToggleSize thumb inside a wider track. The outer box adds 3dp of padding on each side,
 * so with a 30×26dp thumb the toggle measures 68×32dp overall.
 */
@Composable
private fun Toggle(isChecked: Boolean, onClick: () -> Unit) {
    // Track is two thumbs wide plus a small gap
    val toggleSize = remember {
        // With a 30dp thumb the inner track is 62×26dp. The remember has no keys because
        // ToggleSize is a constant.
        ToggleSize.copy(width = ToggleSize.width * 2f + 2.dp)
    }
    // All three animated values come from this one transition, so the colors and the thumb
    // position start and run together whenever isChecked flips.
    val transition = updateTransition(isChecked)
    val backgroundColor by transition.animateColor {
        if (it) Color.accent else Color.containerSecondary
    }
    val thumbColor by transition.animateColor {
        if (it) Color.textPrimary else Color.textSecondary
    }
    // The offset uses a spring that settles at the Dp visibility threshold, while the colors keep
    // the default transition spec.
    val thumbOffset by transition.animateDp(
        transitionSpec = { spring(visibilityThreshold = Dp.VisibilityThreshold) }
    ) {
        // Checked moves the thumb by 62dp − 30dp = 32dp, so the 30dp thumb ends exactly at the
        // track's inner right edge. Unchecked leaves it at the left.
        if (it) {
            toggleSize.width - ToggleSize.width
        } else {
            0.dp
        }
    }

    // Clip, background and clickable come before padding, so the rounded color fill and the click
    // target both cover the 3dp padded margin.
    Box(
        modifier = Modifier
            .clip(ToggleShape)
            .background(backgroundColor)
            // Only clickable while unchecked
            .clickable(enabled = !isChecked, onClick = onClick)
            .padding(3.dp)
            .size(toggleSize),
        contentAlignment = Alignment.TopStart,
    ) {
        Box(
            modifier = Modifier
                .graphicsLayer { translationX = thumbOffset.toPx() }
                .clip(RoundedCornerShape(2.dp))
                .size(ToggleSize)
                .background(thumbColor),
        )
    }
}

/**
 * Thumb size; Toggle derives the track size from it.
 */
private val ToggleSize = DpSize(30.dp, 26.dp)
private val ToggleShape = RoundedCornerShape(4.dp)

/**
 * The three previews cover each isSet case. This one passes null, so only the texts show.
 */
@Preview(
    backgroundColor = 0xFF000000,
)
@Composable
private fun PreviewSettingsItemWithoutChecked() {
    OblenoTheme {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterVertically),
        ) {
            SettingsItem(
                title = "Lorem diesum",
                value = "Mattis ac mi rutrum in. Lorem ipsum dolor sit amet consectetur.",
            )
        }
    }
}

@Preview(
    backgroundColor = 0xFF000000,
)
@Composable
private fun PreviewSettingsItemWithCheckedTrue() {
    OblenoTheme {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterVertically),
        ) {
            SettingsItem(
                title = "Lorem diesum",
                value = "Mattis ac mi rutrum in. Lorem ipsum dolor sit amet consectetur.",
                isSet = true,
            )
        }
    }
}

@Preview(
    backgroundColor = 0xFF000000,
)
@Composable
private fun PreviewSettingsItemWithCheckedFalse() {
    OblenoTheme {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterVertically),
        ) {
            SettingsItem(
                title = "Lorem diesum",
                value = "Mattis ac mi rutrum in. Lorem ipsum dolor sit amet consectetur.",
                isSet = false,
            )
        }
    }
}
