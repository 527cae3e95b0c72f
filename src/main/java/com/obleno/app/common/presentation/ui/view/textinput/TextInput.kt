/*
 * Draws a single-line text field on Compose's BasicTextField, with Material3 outlined decoration
 * supplying the label, placeholder, trailing icon, border and colors. TextInput creates one
 * MutableInteractionSource and one VisualTransformation and passes both to the text field and to
 * the decoration box, so both react to the same focus state and the same shown text. The component
 * keeps no text state: value is displayed as given and each edit goes to onValueChange, so the
 * caller must store the new text and pass it back. TextInputType picks the transformation.
 */
package com.obleno.app.common.presentation.ui.view.textinput

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.obleno.app.common.presentation.ui.theme.ActionPrimary
import com.obleno.app.common.presentation.ui.theme.containerPrimary
import com.obleno.app.common.presentation.ui.theme.containerSecondary
import com.obleno.app.common.presentation.ui.theme.LocalPainters
import com.obleno.app.common.presentation.ui.theme.OblenoTheme
import com.obleno.app.common.presentation.ui.theme.textPrimary
import com.obleno.app.common.presentation.ui.theme.textSecondary

/**
 * This is a lower bound only, so heightIn lets the field grow taller if the decoration needs more
 * room.
 */
private val TextInputMinHeight = 56.dp

@Composable
fun TextInput(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    readOnly: Boolean = false,
    type: TextInputType = TextInputType.TEXT,
    label: String? = null,
    placeholder: String? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
) {
    // Remembered so the same source survives recomposition, because the decoration box reads focus
    // from it to switch border color and label position.
    val interactionSource = remember { MutableInteractionSource() }
    // Keyed on type, so a new PasswordVisualTransformation is built only when type changes and not
    // on every recomposition.
    val visualTransformation = remember(type) {
        type.toVisualTransformation()
    }
    // Chained onto the caller's modifier, so the minimum height applies along with whatever the
    // caller passed.
    val heightModifier = modifier.heightIn(min = TextInputMinHeight)
    // The line height works out to 16sp × 1.28 = 20.48sp.
    val textStyle = TextStyle(
        color = Color.textPrimary,
        fontSize = 16.sp,
        lineHeight = 16.sp * 1.28,
    )
    // enabled is fixed to true, so a read-only field can still take focus and show its text, but
    // no edits are applied to it.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = heightModifier,
        enabled = true,
        readOnly = readOnly,
        singleLine = true,
        visualTransformation = visualTransformation,
        interactionSource = interactionSource,
        textStyle = textStyle,
        cursorBrush = SolidColor(Color.textPrimary),
        decorationBox = {
            TextInputComponentDecorationBox(
                value = value,
                label = label,
                placeholder = placeholder,
                trailingIcon = trailingIcon,
                interactionSource = interactionSource,
                visualTransformation = visualTransformation,
                innerTextField = it,
            )
        }
    )
}

/**
 * The value, enabled, singleLine and visualTransformation passed here must match what
 * BasicTextField received, because the decoration uses them to decide how the label and
 * placeholder are laid out.
 */
@Composable
private fun TextInputComponentDecorationBox(
    value: String,
    label: String?,
    placeholder: String?,
    trailingIcon: @Composable (() -> Unit)?,
    interactionSource: MutableInteractionSource,
    visualTransformation: VisualTransformation,
    innerTextField: @Composable () -> Unit,
) {
    // A null label maps to a null slot, so the decoration draws no label at all.
    val labelContent: (@Composable () -> Unit)? = label?.run {
        { Text(text = label) }
    }

    // Uses the same null-to-null mapping as the label.
    val placeholderContent: (@Composable () -> Unit)? = placeholder?.run {
        { Text(text = placeholder) }
    }

    // Error state, leading icon, prefix, suffix and supporting text are fixed off, so only the
    // label, placeholder and trailing icon come from callers. The focused and unfocused colors
    // differ only in the border, which is textPrimary when focused and containerPrimary otherwise.
    // The container uses 2.dp for both thicknesses, so focus changes the border color but not its
    // width.
    OutlinedTextFieldDefaults.DecorationBox(
        value = value,
        innerTextField = innerTextField,
        enabled = true,
        singleLine = true,
        visualTransformation = visualTransformation,
        interactionSource = interactionSource,
        isError = false,
        label = labelContent,
        placeholder = placeholderContent,
        leadingIcon = null,
        trailingIcon = trailingIcon,
        prefix = null,
        suffix = null,
        supportingText = null,
        colors = OutlinedTextFieldDefaults.colors(
            focusedTextColor = Color.textPrimary,
            unfocusedTextColor = Color.textPrimary,
            focusedContainerColor = Color.containerSecondary,
            unfocusedContainerColor = Color.containerSecondary,
            focusedBorderColor = Color.textPrimary,
            unfocusedBorderColor = Color.containerPrimary,
            focusedPlaceholderColor = Color.textSecondary,
            unfocusedPlaceholderColor = Color.textSecondary,
        ),
        container = {
            OutlinedTextFieldDefaults.Container(
                enabled = true,
                isError = false,
                interactionSource = interactionSource,
                shape = RoundedCornerShape(4.dp),
                focusedBorderThickness = 2.dp,
                unfocusedBorderThickness = 2.dp,
            )
        },
    )
}

/**
 * The when is exhaustive over the enum, so adding a TextInputType fails to compile until it gets a
 * mapping here.
 */
private fun TextInputType.toVisualTransformation(): VisualTransformation {
    return when(this) {
        TextInputType.TEXT -> VisualTransformation.None
        TextInputType.PASSWORD -> PasswordVisualTransformation()
    }
}

/**
 * Shows four variants: editable, read-only, password with a fixed value, and password with a
 * trailing eye icon.
 */
@Preview(showBackground = true)
@Composable
private fun PreviewTextInput() {
    OblenoTheme {
        Column(
            verticalArrangement = Arrangement.spacedBy(12.dp),
            modifier = Modifier.fillMaxWidth()
        ) {
            // The state lives in the preview, because TextInput keeps none of its own.
            var textValue by remember { mutableStateOf("Text") }
            TextInput(
                value = textValue,
                onValueChange = { textValue = it },
                label = "label",
                placeholder = "placeholder",
            )
            var readOnlyValue by remember { mutableStateOf("Read only text") }
            TextInput(
                value = readOnlyValue,
                onValueChange = { readOnlyValue = it },
                label = "label",
                placeholder = "placeholder",
                readOnly = true,
            )
            // The value is constant and the callback ignores edits, so typing in this field leaves
            // it unchanged.
            TextInput(
                value = "Text",
                onValueChange = { },
                type = TextInputType.PASSWORD,
            )
            var passwordValue by remember { mutableStateOf("Text") }
            TextInput(
                value = passwordValue,
                onValueChange = { passwordValue = it },
                type = TextInputType.PASSWORD,
                trailingIcon = {
                    Icon(
                        painter = LocalPainters.current.eye(),
                        contentDescription = "show",
                        modifier = Modifier.clickable { },
                        tint = Color.ActionPrimary,
                    )
                }
            )
        }
    }
}
