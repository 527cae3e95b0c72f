/*
 * Renders a bold title, with an optional one-line subtitle below it. The title's font size starts
 * at 48 sp and drops 1 sp at a time until the longest space-separated word is narrower than the
 * title's width. An onSizeChanged callback records that width, and the resulting size caps
 * step-based auto-sizing. Two previews show the header with and without a subtitle.
 */
package com.obleno.app.common.presentation.ui.view.header

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obleno.app.common.presentation.ui.theme.OblenoTheme
import com.obleno.app.common.presentation.ui.theme.textPrimary
import com.obleno.app.common.presentation.ui.theme.textSecondary

@Composable
fun Header(title: String, modifier: Modifier = Modifier, subTitle: String? = null) {
    Column(modifier) {
        val textMeasurer = rememberTextMeasurer()
        // split always yields at least one element, so maxBy has input; on ties it keeps the
        // first, e.g. "Welcome" in the preview title.
        val longestWord = remember(title) { title.split(" ").maxBy { it.length } }
        // Starts at 0, so the first composition keeps 48 sp; the loop guard skips measuring until
        // layout reports a real width.
        var width by remember { mutableIntStateOf(0) }
        // Shrink the font until the longest word fits within the measured width.
        val fontSize = remember(width, longestWord) {
            var style = TextStyle(fontSize = 48.sp, fontWeight = FontWeight.Bold)
            // Both sides are pixels; >= means the word must end up strictly narrower than the
            // width.
            while (width > 0 && textMeasurer.measure(longestWord, style).size.width >= width) {
                style = style.copy(fontSize = (style.fontSize.value - 1f).sp)
            }
            style.fontSize
        }
        // Line height follows the computed size: 40 sp gives 48 sp lines. The title gets two lines
        // only when there is no subtitle.
        Text(
            title, Modifier
                .fillMaxWidth()
                .onSizeChanged { width = it.width }, color = Color.textPrimary,
            fontSize = fontSize,
            fontWeight = FontWeight.Bold,
            autoSize = TextAutoSize.StepBased(minFontSize = 24.sp, maxFontSize = fontSize),
            lineHeight = fontSize * 1.2f,
            overflow = TextOverflow.Ellipsis,
            maxLines = if (subTitle != null) 1 else 2
        )
        // Only null hides the subtitle; an empty string still adds the padded row.
        if (subTitle != null)
            Text(
                subTitle, Modifier.fillMaxWidth().padding(top = 4.dp), color = Color.textSecondary,
                fontSize = 16.sp,
                lineHeight = 16.sp * 1.2f,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
    }
}

@PreviewLightDark
@Composable
private fun PreviewHeaderWithoutSubTitle() {
    OblenoTheme {
        Surface {
            Header(title = "Welcome to Obleno")
        }
    }
}

@PreviewLightDark
@Composable
private fun PreviewHeaderWithSubTitle() {
    OblenoTheme {
        Surface {
            // Exercises the one-line title path alongside the subtitle.
            Header(title = "Welcome to Obleno", subTitle = "Updated at: 12:52 12.07.26")
        }
    }
}
