/*
 * Picks a button's minimum height and whether its icon stacks above the label.
 */
package com.obleno.app.common.presentation.ui.view.button

enum class ButtonSize {
    DEFAULT,
    LARGE
}
