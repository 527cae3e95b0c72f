/*
 * Wraps the Material 3 button in one app-wide Button composable whose look comes from two enums.
 * ButtonStyle picks the colors, label casing and text style. ButtonSize picks the minimum height
 * and whether the icon sits above or beside the label. Button resolves these through private
 * extension functions on the enums, then passes the same label, icon and style to ButtonContent
 * inside either a Column or a Row. Every when over an enum lists each entry with no else branch,
 * so a new enum entry fails compilation here until every mapping covers it.
 */
package com.obleno.app.common.presentation.ui.view.button

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Add
import androidx.compose.material3.Button as ComposeButton
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.obleno.app.common.presentation.ui.theme.OblenoTheme
import com.obleno.app.common.presentation.ui.theme.accent
import com.obleno.app.common.presentation.ui.theme.containerPrimary
import com.obleno.app.common.presentation.ui.theme.containerSecondary
import com.obleno.app.common.presentation.ui.theme.danger
import com.obleno.app.common.presentation.ui.theme.textDisabled
import com.obleno.app.common.presentation.ui.theme.textPrimary
import com.obleno.app.common.presentation.ui.theme.textSecondary

/**
 * The size's minimum height is added after the caller's modifier. Padding is fixed at 8dp
 * vertically and 16dp horizontally for every style and size.
 */
@Suppress("ModifierMissing")
@Composable
fun Button(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    icon: ImageVector? = null,
    enabled: Boolean = true,
    style: ButtonStyle = ButtonStyle.PRIMARY,
    size: ButtonSize = ButtonSize.DEFAULT
) {
    // onClick and enabled go straight to the Material button. When disabled, it switches to the
    // disabled colors that getColors supplies.
    ComposeButton(
        onClick = onClick,
        modifier = modifier.heightIn(min = size.getMinHeight()),
        enabled = enabled,
        shape = RoundedCornerShape(4.dp),
        colors = style.getColors(),
        contentPadding = PaddingValues(
            vertical = 8.dp,
            horizontal = 16.dp
        )
    ) {
        // Large buttons stack the icon above the label
        if (size == ButtonSize.LARGE) {
            // The 6dp gap separates icon and label vertically. With no icon only the label is
            // emitted, so the gap has no effect.
            Column(verticalArrangement = Arrangement.spacedBy(6.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                ButtonContent(text, icon, style)
            }
        } else {
            // The default size puts the icon left of the label with a 10dp gap, both centered
            // vertically.
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
                ButtonContent(text, icon, style)
            }
        }
    }
}

/**
 * Emits the optional icon and then the label as siblings, so the caller's Row or Column decides
 * how they are arranged.
 */
@Composable
private fun ButtonContent(
    label: String,
    icon: ImageVector?,
    style: ButtonStyle
) {
    if (icon != null) {
        // The icon is decorative: with a null contentDescription, accessibility services read only
        // the label.
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size(24.dp)
        )
    }
    // Keeps the label to one line and ends it with an ellipsis when it is too wide. formatLabel
    // may change it first, for example "save" becomes "SAVE" for PRIMARY.
    Text(
        style.formatLabel(label),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = style.getTextStyle()
    )
}

/**
 * Maps each style to container and content colors for both states. PRIMARY and SECONDARY share
 * DisabledContainerColor. TERTIARY is transparent in both states, so only its text color shows
 * whether it is disabled.
 */
private fun ButtonStyle.getColors(): ButtonColors =
    when (this) {
        ButtonStyle.PRIMARY -> ButtonColors(
            containerColor = Color.accent,
            contentColor = Color.textPrimary,
            disabledContainerColor = DisabledContainerColor,
            disabledContentColor = Color.textDisabled
        )
        ButtonStyle.PRIMARY_DANGER -> ButtonColors(
            containerColor = Color.danger,
            contentColor = Color.textPrimary,
            disabledContainerColor = Color.danger,
            disabledContentColor = Color.textDisabled
        )
        ButtonStyle.SECONDARY -> ButtonColors(
            containerColor = Color.containerSecondary,
            contentColor = Color.textPrimary,
            disabledContainerColor = DisabledContainerColor,
            disabledContentColor = Color.textDisabled
        )
        ButtonStyle.TERTIARY -> ButtonColors(
            containerColor = Color.Transparent,
            contentColor = Color.textSecondary,
            disabledContainerColor = Color.Transparent,
            disabledContentColor = Color.textDisabled
        )
    }

/**
 * These are minimums only, so taller content still grows the button. LARGE is taller because it
 * stacks the icon above the label.
 */
private fun ButtonSize.getMinHeight(): Dp =
    when (this) {
        ButtonSize.DEFAULT -> 56.dp
        ButtonSize.LARGE -> 79.dp
    }

/**
 * Only PRIMARY uppercases. Kotlin's uppercase() uses the invariant locale, so the casing does not
 * follow the device language.
 */
private fun ButtonStyle.formatLabel(label: String): String =
    when (this) {
        ButtonStyle.PRIMARY -> label.uppercase()
        ButtonStyle.PRIMARY_DANGER,
        ButtonStyle.SECONDARY,
        ButtonStyle.TERTIARY -> label
    }

/**
 * The three filled styles share 14sp medium text. TERTIARY uses 16sp and sets no weight.
 */
private fun ButtonStyle.getTextStyle(): TextStyle =
    when (this) {
        ButtonStyle.PRIMARY,
        ButtonStyle.PRIMARY_DANGER,
        ButtonStyle.SECONDARY -> TextStyle(
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
        ButtonStyle.TERTIARY -> TextStyle(
            fontSize = 16.sp
        )
    }

@Preview
@Composable
private fun PreviewButton() {
    OblenoTheme {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // entries follow declaration order. Four styles times two sizes times three variants
            // (plain, with icon, disabled) gives 24 buttons stacked 10dp apart, each labelled with
            // its enum names.
            ButtonStyle.entries.forEach { buttonStyle ->
                ButtonSize.entries.forEach { buttonSize ->
                    Button(
                        onClick = {},
                        text = "${buttonStyle.name} ${buttonSize.name}",
                        style = buttonStyle,
                        icon = null,
                        size = buttonSize
                    )
                    Button(
                        onClick = {},
                        text = "${buttonStyle.name} ${buttonSize.name}",
                        style = buttonStyle,
                        icon = Icons.Outlined.Add,
                        size = buttonSize
                    )
                    Button(
                        onClick = {},
                        text = "${buttonStyle.name} ${buttonSize.name}",
                        style = buttonStyle,
                        icon = Icons.Outlined.Add,
                        size = buttonSize,
                        enabled = false
                    )
                }
            }
        }
    }
}

/**
 * Disabled background shared by PRIMARY and SECONDARY. As a top-level val it is evaluated once at
 * file initialization, not on each composition.
 */
private val DisabledContainerColor = Color.containerPrimary
