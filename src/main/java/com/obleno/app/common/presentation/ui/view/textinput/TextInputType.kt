/*
 * Selects how TextInput shows its text: either plain or masked as a password.
 */
package com.obleno.app.common.presentation.ui.view.textinput

enum class TextInputType {
    TEXT,
    PASSWORD,
}
