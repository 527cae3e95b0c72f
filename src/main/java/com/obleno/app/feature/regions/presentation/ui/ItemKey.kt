/*
 * Enum naming two item kinds, a header and a region.
 */
package com.obleno.app.feature.regions.presentation.ui

internal enum class ItemKey {
    HEADER, REGION
}
