/*
 * Picks a button's colors, label casing and text style.
 */
package com.obleno.app.common.presentation.ui.view.button

enum class ButtonStyle {
    PRIMARY,
    PRIMARY_DANGER,
    SECONDARY,
    TERTIARY
}
