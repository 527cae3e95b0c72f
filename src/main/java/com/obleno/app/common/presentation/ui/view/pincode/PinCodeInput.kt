/*
 * Renders a full-screen PIN entry screen with an animated title, a row of dots showing how many
 * digits are entered, a 3×4 keypad and an optional logout button. None of these composables keep
 * state of their own. The caller owns the PIN string, and each key press computes a new string and
 * passes it to onValueChange. The caller must then pass that string back as value before the dots
 * change or later key presses build on it. Digit keys append and cut the result to PinCodeLength,
 * the clear key empties it, and the back arrow removes the last character.
 */
package com.obleno.app.common.presentation.ui.view.pincode

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.obleno.app.R
import com.obleno.app.common.presentation.ui.theme.OblenoTheme
import com.obleno.app.common.presentation.ui.theme.PreviewTheme
import com.obleno.app.common.presentation.ui.theme.containerPrimary
import com.obleno.app.common.presentation.ui.theme.containerSecondary
import com.obleno.app.common.presentation.ui.view.button.Button

/**
 * Sets both the number of dots drawn and the length that appended input is cut to by take; a
 * longer value passed in is not shortened here.
 */
const val PinCodeLength = 6

@Composable
fun PinCodeInput(
    title: String,
    value: String,
    onValueChange: (String) -> Unit,
    onLogoutButtonClick: (() -> Unit)?,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = 50.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // This spacer and the one below the keypad share the leftover height equally, so the
        // title, dots and keypad sit centred while the logout button stays at the bottom.
        Spacer(modifier = Modifier.weight(1f))
        TitleView(
            title = title
        )
        PinView(
            value = value
        )
        KeyPadView(
            value = value,
            onValueChange = onValueChange
        )
        Spacer(modifier = Modifier.weight(1f))
        LogoutButton(
            onLogoutButtonClick = onLogoutButtonClick
        )
    }
}

@Composable
private fun TitleView(
    title: String
) {
    // Keyed on the title string, so changing the prompt cross-fades the old text out and the new
    // text in.
    AnimatedContent(
        targetState = title,
        modifier = Modifier.fillMaxWidth(),
        transitionSpec = { fadeIn() togetherWith fadeOut() }
    ) { text ->
        Text(
            text = text,
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.headlineMedium,
            textAlign = TextAlign.Center
        )
    }
}

@Composable
private fun PinView(
    value: String
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 40.dp),
        horizontalArrangement = Arrangement.spacedBy(
            space = 10.dp,
            alignment = Alignment.CenterHorizontally
        ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Dot index i is filled when value has more than i characters. For example, "123" fills
        // dots 0–2 and leaves 3–5 empty, and characters beyond six add no dots.
        repeat(times = PinCodeLength) { index ->
            PinItem(selected = (value.length > index))
        }
    }
}

@Composable
private fun PinItem(
    selected: Boolean
) {
    // Animates between the two colours whenever selected flips, so a dot fades in as a digit is
    // typed and fades out when it is removed.
    val color by animateColorAsState(
        targetValue = if (selected) {
            Color.containerPrimary
        } else {
            Color.containerSecondary
        }
    )

    Box(
        modifier = Modifier
            .size(12.dp)
            .clip(shape = CircleShape)
            .background(color = color)
    )
}

@Composable
private fun KeyPadView(
    value: String,
    onValueChange: (String) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Each key's digit is row*3+column+1. Row 1, column 2 gives 6, so the rows read 1–3, 4–6
        // and 7–9.
        repeat(times = 3) { row ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(
                    space = 20.dp,
                    alignment = Alignment.CenterHorizontally
                ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                repeat(times = 3) { column ->
                    KeyItem(
                        text = (((row * 3) + column) + 1).toString(),
                        onClick = { onValueChange("$value${((row * 3) + column) + 1}".take(PinCodeLength)) }
                    )
                }
            }
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(
                space = 20.dp,
                alignment = Alignment.CenterHorizontally
            ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Resets the input to an empty string whatever its current length.
            KeyItem(
                icon = Icons.Filled.Clear,
                onClick = { onValueChange("") }
            )
            KeyItem(
                text = "0",
                onClick = { onValueChange("${value}0".take(PinCodeLength)) }
            )
            // dropLast on an empty string returns an empty string, so backspace at length zero
            // reports "".
            KeyItem(
                icon = Icons.Filled.KeyboardArrowLeft,
                onClick = { onValueChange(value.dropLast(1)) }
            )
        }
    }
}

/**
 * The RowScope receiver provides weight. weight(1f, false) splits the row width among the keys
 * without forcing them to fill it, widthIn caps each key at 96dp, and aspectRatio keeps each key
 * square before it is clipped to a circle.
 */
@Composable
private fun RowScope.KeyItem(
    text: String? = null,
    icon: ImageVector? = null,
    onClick: () -> Unit
) {
    Box(
        modifier = Modifier
            .widthIn(max = 96.dp)
            .weight(1f, false)
            .aspectRatio(1f)
            .clip(shape = CircleShape)
            .background(color = if (icon == null) MaterialTheme.colorScheme.background else Color.Transparent)
            .clickable(role = Role.Button, onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // Text takes priority if both text and icon are set; if both are null, the key draws
        // nothing but still responds to clicks.
        when {
            (text != null) -> Text(
                text = text,
                style = MaterialTheme.typography.headlineLarge.copy(fontWeight = FontWeight.Light)
            )
            (icon != null) -> Icon(
                imageVector = icon,
                contentDescription = null
            )
        }
    }
}

@Composable
private fun LogoutButton(
    onLogoutButtonClick: (() -> Unit)?
) {
    // A null callback leaves out the logout button entirely, but the bottom spacer still takes its
    // share of the height.
    if (onLogoutButtonClick == null) return

    Button(
        text = stringResource(id = R.string.settings_logout_button),
        onClick = onLogoutButtonClick
    )
}

@PreviewTheme
@Composable
private fun PreviewPinCodeInputWithLogoutButton() {
    // Three of six dots are filled and the logout button is shown; onValueChange ignores its
    // argument, so pressing keys changes nothing.
    OblenoTheme {
        PinCodeInput(
            title = "Hi, Good morning",
            value = "123",
            onValueChange = { Unit },
            onLogoutButtonClick = { Unit }
        )
    }
}

@PreviewTheme
@Composable
private fun PreviewPinCodeInputWithoutLogoutButton() {
    // Only one dot is filled, and passing null for onLogoutButtonClick hides the logout button.
    OblenoTheme {
        PinCodeInput(
            title = "Use your current PIN code",
            value = "1",
            onValueChange = { Unit },
            onLogoutButtonClick = null
        )
    }
}
