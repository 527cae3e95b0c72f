/*
 * Builds a 328×78 black vector logo as an ImageVector companion extension property and caches it
 * in a file-private variable, so the path data is assembled only on first access. The getter
 * checks _icLogo, and on a miss runs ImageVector.Builder with four filled paths, stores the
 * result, then returns it. The first three paths form a mark in an upper band (y 0 to 37.56), and
 * the first of them is drawn at 85% opacity. The fourth path holds many closed subpaths in a lower
 * band (y 58.28 to 75.42). The only shared state is the cached instance.
 */
package com.obleno.app.common.presentation.ui.imagevector

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType.Companion.NonZero
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap.Companion.Butt
import androidx.compose.ui.graphics.StrokeJoin.Companion.Miter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * Returns the same ImageVector instance on every call after the first, so every caller shares one
 * built vector rather than rebuilding the path lists each time.
 */
val ImageVector.Companion.IcLogo: ImageVector
    get() {
        // A non-null cache means a previous access already built the vector, so the builder below
        // is skipped entirely.
        if (_icLogo != null) {
            // The `!!` is needed because _icLogo is a mutable top-level property, which Kotlin
            // will not smart-cast after the null check.
            return _icLogo!!
        }
        // The viewport equals the default size, so one viewport unit is one dp at default size.
        // Drawn at 164×39 dp instead, each unit covers 0.5 dp and all coordinates below scale with
        // it.
        _icLogo = Builder(
            name = "IcLogo",
            defaultWidth = 328.0.dp,
            defaultHeight = 78.0.dp,
            viewportWidth = 328.0f,
            viewportHeight = 78.0f
        ).apply {
            // Paths paint in declaration order, later ones over earlier ones. Opaque black
            // (0xFF000000) multiplied by fillAlpha 0.85 gives this first shape 85% opacity, while
            // the other three use 1.0. Because stroke is null, nothing is stroked, and the stroke
            // width, cap, join and miter values have no visible effect.
            path(
                fill = SolidColor(Color(0xFF000000)),
                fillAlpha = 0.85f,
                stroke = null,
                strokeAlpha = 0.85f,
                strokeLineWidth = 0.0f,
                strokeLineCap = Butt,
                strokeLineJoin = Miter,
                strokeLineMiter = 4.0f,
                pathFillType = NonZero
            ) {
                // Traced outline: from (159.56, 22.72) up-left to (146.41, 0.3), a small rounded
                // corner to the top edge, left to 131.58, diagonally down to (149.5, 34.9), and
                // round into (151.26, 36.88). It then returns to (159.56, 22.73). There is no
                // close(), and the fill treats the open outline as closed.
                moveTo(159.56f, 22.72f)
                lineTo(146.41f, 0.3f)
                // In curveTo, the first two pairs are the cubic control points and the last pair
                // is the end point. Here they round the corner over about half a unit.
                curveTo(146.3f, 0.11f, 146.13f, 0.0f, 145.94f, 0.0f)
                horizontalLineTo(131.58f)
                curveTo(131.13f, 0.0f, 130.85f, 0.59f, 131.09f, 1.05f)
                lineTo(149.5f, 34.9f)
                curveTo(149.94f, 35.75f, 150.55f, 36.42f, 151.26f, 36.88f)
                // The endpoint sits 0.01 below the start point. Those two points and (151.26,
                // 36.88) are exactly the ones the next path passes through, so both fills share
                // the same seam.
                lineTo(159.56f, 22.73f)
            }
            // The opaque shape to the right of the translucent one. Its left edge retraces the
            // seam of the first path in reverse.
            path(
                fill = SolidColor(Color(0xFF000000)),
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 0.0f,
                strokeLineCap = Butt,
                strokeLineJoin = Miter,
                strokeLineMiter = 4.0f,
                pathFillType = NonZero
            ) {
                moveTo(185.91f, 0.0f)
                horizontalLineTo(173.18f)
                curveTo(172.99f, 0.0f, 172.81f, 0.11f, 172.71f, 0.3f)
                lineTo(159.56f, 22.72f)
                // This 0.01-unit step matches the gap between the first path's start point and end
                // point, keeping the shared edge identical.
                verticalLineTo(22.73f)
                lineTo(151.26f, 36.88f)
                // Rounds from the seam's lower end onto the flat bottom at y 37.56, the same
                // baseline the third path uses.
                curveTo(151.93f, 37.32f, 152.7f, 37.56f, 153.49f, 37.56f)
                // Two collinear horizontal segments (153.49 → 159.56 → 163.43) draw the same
                // straight bottom edge as one would.
                horizontalLineTo(159.56f)
                horizontalLineTo(163.43f)
                curveTo(164.22f, 37.56f, 164.98f, 37.32f, 165.65f, 36.88f)
                curveTo(166.36f, 36.42f, 166.97f, 35.74f, 167.41f, 34.89f)
                // The long right edge runs from near the bottom at (167.41, 34.89) up to (186.41,
                // 1.05). The final curve rounds back to the starting point, so close() adds only a
                // zero-length segment.
                lineTo(186.41f, 1.05f)
                curveTo(186.64f, 0.59f, 186.36f, 0.0f, 185.91f, 0.0f)
                close()
            }
            // A slanted band further right, spanning x 169.55 to 197.15 at the same height as the
            // first two paths.
            path(
                fill = SolidColor(Color(0xFF000000)),
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 0.0f,
                strokeLineCap = Butt,
                strokeLineJoin = Miter,
                strokeLineMiter = 4.0f,
                pathFillType = NonZero
            ) {
                moveTo(196.42f, 0.0f)
                horizontalLineTo(191.48f)
                curveTo(191.28f, 0.0f, 191.11f, 0.11f, 191.0f, 0.3f)
                // The diagonal from the top-right corner to (169.55, 36.88) is the band's left
                // edge. The bottom is only 2.15 units wide (171.78 to 173.93) before the right
                // edge climbs back to the top.
                lineTo(169.55f, 36.88f)
                curveTo(170.23f, 37.32f, 170.99f, 37.56f, 171.78f, 37.56f)
                horizontalLineTo(173.93f)
                curveTo(174.72f, 37.56f, 175.48f, 37.32f, 176.16f, 36.88f)
                curveTo(176.87f, 36.42f, 177.48f, 35.74f, 177.91f, 34.9f)
                lineTo(196.91f, 1.05f)
                curveTo(197.15f, 0.59f, 196.87f, 0.0f, 196.42f, 0.0f)
                close()
            }
            // All remaining shapes are subpaths of this one path, so they share one fill and one
            // NonZero rule. The subpaths lie between x 75.27 and 253.38, on a common bottom line
            // at y 72.56, with two parts dropping below it to 75.42 and 74.74.
            path(
                fill = SolidColor(Color(0xFF000000)),
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 0.0f,
                strokeLineCap = Butt,
                strokeLineJoin = Miter,
                strokeLineMiter = 4.0f,
                pathFillType = NonZero
            ) {
                // The outer contour runs clockwise on screen: right across the rounded top, down
                // to 72.56, then left. Its bottom edge steps up to 69.46 between x 79.17 and
                // 84.63, leaving a notch.
                moveTo(81.93f, 58.28f)
                curveTo(83.25f, 58.28f, 84.41f, 58.55f, 85.41f, 59.08f)
                curveTo(86.43f, 59.6f, 87.21f, 60.37f, 87.75f, 61.38f)
                curveTo(88.31f, 62.38f, 88.59f, 63.59f, 88.59f, 65.0f)
                verticalLineTo(72.56f)
                horizontalLineTo(84.63f)
                verticalLineTo(69.46f)
                horizontalLineTo(79.17f)
                verticalLineTo(72.56f)
                horizontalLineTo(75.27f)
                verticalLineTo(65.0f)
                curveTo(75.27f, 63.59f, 75.55f, 62.38f, 76.09f, 61.38f)
                curveTo(76.65f, 60.37f, 77.43f, 59.6f, 78.43f, 59.08f)
                curveTo(79.45f, 58.55f, 80.61f, 58.28f, 81.93f, 58.28f)
                close()
                // This inner contour winds counter-clockwise: up its right side, left over the
                // top, then down. Under NonZero the opposite windings cancel, so the region x
                // 79.17–84.63, y 61.56–66.4 stays unfilled as a hole.
                moveTo(84.63f, 66.4f)
                verticalLineTo(64.66f)
                curveTo(84.63f, 63.63f, 84.39f, 62.86f, 83.89f, 62.34f)
                curveTo(83.4f, 61.82f, 82.74f, 61.56f, 81.91f, 61.56f)
                curveTo(81.07f, 61.56f, 80.41f, 61.82f, 79.91f, 62.34f)
                curveTo(79.42f, 62.86f, 79.17f, 63.63f, 79.17f, 64.66f)
                verticalLineTo(66.4f)
                horizontalLineTo(84.63f)
                close()
                // A single contour that needs no hole. An outer arc and an inner arc are joined by
                // the two straight segments to (102.49, 63.2) and (105.01, 70.2), leaving the ring
                // open on its right side.
                moveTo(98.99f, 72.84f)
                curveTo(97.53f, 72.84f, 96.21f, 72.53f, 95.03f, 71.92f)
                curveTo(93.87f, 71.29f, 92.96f, 70.43f, 92.29f, 69.32f)
                curveTo(91.63f, 68.21f, 91.29f, 66.96f, 91.29f, 65.56f)
                curveTo(91.29f, 64.16f, 91.63f, 62.91f, 92.29f, 61.8f)
                curveTo(92.96f, 60.69f, 93.87f, 59.83f, 95.03f, 59.22f)
                curveTo(96.21f, 58.59f, 97.53f, 58.28f, 98.99f, 58.28f)
                curveTo(100.27f, 58.28f, 101.43f, 58.51f, 102.45f, 58.96f)
                curveTo(103.48f, 59.41f, 104.33f, 60.07f, 105.01f, 60.92f)
                // The straight cut from (105.01, 60.92) inward, which starts the inner arc.
                lineTo(102.49f, 63.2f)
                curveTo(101.59f, 62.11f, 100.49f, 61.56f, 99.19f, 61.56f)
                curveTo(98.43f, 61.56f, 97.75f, 61.73f, 97.15f, 62.06f)
                curveTo(96.57f, 62.39f, 96.11f, 62.87f, 95.77f, 63.48f)
                curveTo(95.45f, 64.08f, 95.29f, 64.77f, 95.29f, 65.56f)
                curveTo(95.29f, 66.35f, 95.45f, 67.05f, 95.77f, 67.66f)
                curveTo(96.11f, 68.26f, 96.57f, 68.73f, 97.15f, 69.06f)
                curveTo(97.75f, 69.39f, 98.43f, 69.56f, 99.19f, 69.56f)
                curveTo(100.49f, 69.56f, 101.59f, 69.01f, 102.49f, 67.92f)
                lineTo(105.01f, 70.2f)
                curveTo(104.33f, 71.05f, 103.48f, 71.71f, 102.45f, 72.16f)
                curveTo(101.43f, 72.61f, 100.27f, 72.84f, 98.99f, 72.84f)
                close()
                // A rectilinear outline whose right part continues below the 72.56 bottom line to
                // 75.42, between x 119.08 and 122.7.
                moveTo(122.7f, 69.42f)
                verticalLineTo(75.42f)
                horizontalLineTo(119.08f)
                verticalLineTo(72.56f)
                horizontalLineTo(107.6f)
                verticalLineTo(58.56f)
                horizontalLineTo(111.5f)
                verticalLineTo(69.42f)
                horizontalLineTo(116.88f)
                verticalLineTo(58.56f)
                horizontalLineTo(120.78f)
                verticalLineTo(69.42f)
                horizontalLineTo(122.7f)
                close()
                // The outer ring contour starts at the bottom and goes left, up, across the top
                // and down the right, which is clockwise on screen.
                moveTo(132.26f, 72.84f)
                curveTo(130.77f, 72.84f, 129.44f, 72.53f, 128.26f, 71.9f)
                curveTo(127.08f, 71.27f, 126.15f, 70.41f, 125.47f, 69.3f)
                curveTo(124.81f, 68.19f, 124.47f, 66.95f, 124.47f, 65.56f)
                curveTo(124.47f, 64.17f, 124.81f, 62.93f, 125.47f, 61.82f)
                curveTo(126.15f, 60.71f, 127.08f, 59.85f, 128.26f, 59.22f)
                curveTo(129.44f, 58.59f, 130.77f, 58.28f, 132.26f, 58.28f)
                curveTo(133.74f, 58.28f, 135.06f, 58.59f, 136.24f, 59.22f)
                curveTo(137.42f, 59.85f, 138.35f, 60.71f, 139.01f, 61.82f)
                curveTo(139.7f, 62.93f, 140.04f, 64.17f, 140.04f, 65.56f)
                curveTo(140.04f, 66.95f, 139.7f, 68.19f, 139.01f, 69.3f)
                curveTo(138.35f, 70.41f, 137.42f, 71.27f, 136.24f, 71.9f)
                curveTo(135.06f, 72.53f, 133.74f, 72.84f, 132.26f, 72.84f)
                close()
                // The inner contour starts at the bottom and goes right first, which is
                // counter-clockwise on screen, so NonZero leaves the centre, about 7.56 units
                // across, unfilled.
                moveTo(132.26f, 69.56f)
                curveTo(132.96f, 69.56f, 133.6f, 69.39f, 134.18f, 69.06f)
                curveTo(134.75f, 68.73f, 135.2f, 68.26f, 135.54f, 67.66f)
                curveTo(135.87f, 67.05f, 136.04f, 66.35f, 136.04f, 65.56f)
                curveTo(136.04f, 64.77f, 135.87f, 64.08f, 135.54f, 63.48f)
                curveTo(135.2f, 62.87f, 134.75f, 62.39f, 134.18f, 62.06f)
                curveTo(133.6f, 61.73f, 132.96f, 61.56f, 132.26f, 61.56f)
                curveTo(131.55f, 61.56f, 130.91f, 61.73f, 130.34f, 62.06f)
                curveTo(129.76f, 62.39f, 129.31f, 62.87f, 128.98f, 63.48f)
                curveTo(128.64f, 64.08f, 128.48f, 64.77f, 128.48f, 65.56f)
                curveTo(128.48f, 66.35f, 128.64f, 67.05f, 128.98f, 67.66f)
                curveTo(129.31f, 68.26f, 129.76f, 68.73f, 130.34f, 69.06f)
                curveTo(130.91f, 69.39f, 131.55f, 69.56f, 132.26f, 69.56f)
                close()
                // A small chevron with its point at the left (148.69, 67.12), spanning y 63.18 to
                // 71.08.
                moveTo(148.69f, 67.12f)
                lineTo(151.47f, 63.18f)
                horizontalLineTo(154.85f)
                lineTo(152.15f, 67.12f)
                lineTo(154.85f, 71.08f)
                horizontalLineTo(151.47f)
                lineTo(148.69f, 67.12f)
                close()
                // The same chevron shifted right by 4.9 units (153.59 − 148.69), with every
                // coordinate moved by the same amount.
                moveTo(153.59f, 67.12f)
                lineTo(156.37f, 63.18f)
                horizontalLineTo(159.75f)
                lineTo(157.05f, 67.12f)
                lineTo(159.75f, 71.08f)
                horizontalLineTo(156.37f)
                lineTo(153.59f, 67.12f)
                close()
                // The open-ring contour from the subpath starting at (98.99, 72.84), translated
                // right by 70.31 units (169.3 − 98.99). Every x differs by that amount, for
                // example 175.32 − 105.01 = 70.31.
                moveTo(169.3f, 72.84f)
                curveTo(167.84f, 72.84f, 166.51f, 72.53f, 165.34f, 71.92f)
                curveTo(164.18f, 71.29f, 163.27f, 70.43f, 162.6f, 69.32f)
                curveTo(161.93f, 68.21f, 161.6f, 66.96f, 161.6f, 65.56f)
                curveTo(161.6f, 64.16f, 161.93f, 62.91f, 162.6f, 61.8f)
                curveTo(163.27f, 60.69f, 164.18f, 59.83f, 165.34f, 59.22f)
                curveTo(166.51f, 58.59f, 167.84f, 58.28f, 169.3f, 58.28f)
                curveTo(170.58f, 58.28f, 171.74f, 58.51f, 172.76f, 58.96f)
                curveTo(173.79f, 59.41f, 174.64f, 60.07f, 175.32f, 60.92f)
                lineTo(172.8f, 63.2f)
                curveTo(171.9f, 62.11f, 170.79f, 61.56f, 169.5f, 61.56f)
                curveTo(168.74f, 61.56f, 168.06f, 61.73f, 167.46f, 62.06f)
                curveTo(166.88f, 62.39f, 166.41f, 62.87f, 166.08f, 63.48f)
                curveTo(165.76f, 64.08f, 165.6f, 64.77f, 165.6f, 65.56f)
                curveTo(165.6f, 66.35f, 165.76f, 67.05f, 166.08f, 67.66f)
                curveTo(166.41f, 68.26f, 166.88f, 68.73f, 167.46f, 69.06f)
                curveTo(168.06f, 69.39f, 168.74f, 69.56f, 169.5f, 69.56f)
                curveTo(170.79f, 69.56f, 171.9f, 69.01f, 172.8f, 67.92f)
                lineTo(175.32f, 70.2f)
                curveTo(174.64f, 71.05f, 173.79f, 71.71f, 172.76f, 72.16f)
                curveTo(171.74f, 72.61f, 170.58f, 72.84f, 169.3f, 72.84f)
                close()
                // The outer contour of the subpath starting at (81.93, 58.28), shifted right by
                // 102.42 units (191.01 − 88.59 = 102.42).
                moveTo(184.35f, 58.28f)
                curveTo(185.67f, 58.28f, 186.83f, 58.55f, 187.83f, 59.08f)
                curveTo(188.84f, 59.6f, 189.62f, 60.37f, 190.17f, 61.38f)
                curveTo(190.73f, 62.38f, 191.01f, 63.59f, 191.01f, 65.0f)
                verticalLineTo(72.56f)
                horizontalLineTo(187.05f)
                verticalLineTo(69.46f)
                horizontalLineTo(181.59f)
                verticalLineTo(72.56f)
                horizontalLineTo(177.69f)
                verticalLineTo(65.0f)
                curveTo(177.69f, 63.59f, 177.96f, 62.38f, 178.51f, 61.38f)
                curveTo(179.07f, 60.37f, 179.85f, 59.6f, 180.85f, 59.08f)
                curveTo(181.86f, 58.55f, 183.03f, 58.28f, 184.35f, 58.28f)
                close()
                // Its inner hole, shifted by the same 102.42 (187.05 − 84.63). It keeps the
                // counter-clockwise winding, so NonZero still cuts it out.
                moveTo(187.05f, 66.4f)
                verticalLineTo(64.66f)
                curveTo(187.05f, 63.63f, 186.8f, 62.86f, 186.31f, 62.34f)
                curveTo(185.82f, 61.82f, 185.16f, 61.56f, 184.33f, 61.56f)
                curveTo(183.49f, 61.56f, 182.82f, 61.82f, 182.33f, 62.34f)
                curveTo(181.84f, 62.86f, 181.59f, 63.63f, 181.59f, 64.66f)
                verticalLineTo(66.4f)
                horizontalLineTo(187.05f)
                close()
                // One contour with no hole. It runs down the right upright from (207.14, 58.56),
                // curves below the bottom line to y 74.74, and returns along an inner curve to the
                // upright between x 203.18 and 207.14.
                moveTo(207.14f, 58.56f)
                verticalLineTo(68.06f)
                curveTo(207.14f, 69.47f, 206.86f, 70.69f, 206.3f, 71.7f)
                curveTo(205.74f, 72.7f, 204.94f, 73.45f, 203.9f, 73.96f)
                curveTo(202.87f, 74.48f, 201.65f, 74.74f, 200.24f, 74.74f)
                curveTo(199.0f, 74.74f, 197.87f, 74.58f, 196.86f, 74.26f)
                curveTo(195.86f, 73.95f, 195.0f, 73.51f, 194.28f, 72.94f)
                // The straight segment from (194.28, 72.94) to (195.76, 70.08) closes off the
                // lower curve's left end before the contour turns back right.
                lineTo(195.76f, 70.08f)
                curveTo(196.4f, 70.55f, 197.09f, 70.9f, 197.82f, 71.14f)
                curveTo(198.55f, 71.38f, 199.3f, 71.5f, 200.08f, 71.5f)
                curveTo(201.15f, 71.5f, 201.93f, 71.24f, 202.42f, 70.72f)
                curveTo(202.93f, 70.2f, 203.18f, 69.39f, 203.18f, 68.28f)
                verticalLineTo(67.64f)
                curveTo(202.29f, 68.72f, 201.02f, 69.26f, 199.4f, 69.26f)
                curveTo(197.64f, 69.26f, 196.29f, 68.76f, 195.34f, 67.76f)
                curveTo(194.39f, 66.75f, 193.92f, 65.3f, 193.92f, 63.42f)
                verticalLineTo(58.56f)
                horizontalLineTo(197.88f)
                verticalLineTo(63.16f)
                curveTo(197.88f, 64.11f, 198.09f, 64.82f, 198.52f, 65.3f)
                curveTo(198.96f, 65.77f, 199.59f, 66.0f, 200.42f, 66.0f)
                curveTo(201.26f, 66.0f, 201.93f, 65.75f, 202.42f, 65.26f)
                curveTo(202.93f, 64.77f, 203.18f, 64.0f, 203.18f, 62.96f)
                verticalLineTo(58.56f)
                horizontalLineTo(207.14f)
                close()
                // Built only from horizontal and vertical lines: two 3.96-unit-wide uprights
                // (210.72–214.68 and 220.08–224.04) joined by a crossbar from y 63.82 to 67.1.
                moveTo(224.04f, 58.56f)
                verticalLineTo(72.56f)
                horizontalLineTo(220.08f)
                verticalLineTo(67.1f)
                horizontalLineTo(214.68f)
                verticalLineTo(72.56f)
                horizontalLineTo(210.72f)
                verticalLineTo(58.56f)
                horizontalLineTo(214.68f)
                verticalLineTo(63.82f)
                horizontalLineTo(220.08f)
                verticalLineTo(58.56f)
                horizontalLineTo(224.04f)
                close()
                // A full-height upright at x 235.7–239.6 joined by curves to a shorter left part
                // at x 226.68–230.58, which ends near y 68.34.
                moveTo(239.6f, 58.56f)
                verticalLineTo(72.56f)
                horizontalLineTo(235.7f)
                verticalLineTo(67.8f)
                curveTo(234.62f, 68.16f, 233.63f, 68.34f, 232.72f, 68.34f)
                curveTo(230.76f, 68.34f, 229.26f, 67.87f, 228.22f, 66.94f)
                curveTo(227.19f, 65.99f, 226.68f, 64.63f, 226.68f, 62.86f)
                verticalLineTo(58.56f)
                horizontalLineTo(230.58f)
                verticalLineTo(62.42f)
                curveTo(230.58f, 64.22f, 231.46f, 65.12f, 233.22f, 65.12f)
                curveTo(234.18f, 65.12f, 235.01f, 64.96f, 235.7f, 64.64f)
                verticalLineTo(58.56f)
                horizontalLineTo(239.6f)
                close()
                // The two chevrons here are the mirror of the earlier pair: their points are on
                // the right, at 248.48 and 253.38, and the second is again offset by 4.9 units.
                moveTo(242.3f, 71.08f)
                lineTo(245.0f, 67.12f)
                lineTo(242.3f, 63.18f)
                horizontalLineTo(245.68f)
                lineTo(248.48f, 67.12f)
                lineTo(245.68f, 71.08f)
                horizontalLineTo(242.3f)
                close()
                moveTo(247.2f, 71.08f)
                lineTo(249.9f, 67.12f)
                lineTo(247.2f, 63.18f)
                horizontalLineTo(250.58f)
                lineTo(253.38f, 67.12f)
                lineTo(250.58f, 71.08f)
                horizontalLineTo(247.2f)
                close()
            }
        }.build()
        // Returns the instance stored just above. The `!!` is needed for the same smart-cast
        // reason as in the early return.
        return _icLogo!!
    }

/**
 * File-private cache for the built vector. It stays null until the first read of IcLogo, and the
 * getter never clears it afterwards.
 */
private var _icLogo: ImageVector? = null
