/*
 * Holds the composable lambdas the onboarding screen draws from a step and its state. stepHeader,
 * permissionNote and stepContent have an AnimatedContentScope receiver, so they can only be called
 * where such a scope is the receiver, and they use nothing from it. Each one reads a step's
 * resource ids and resolves them with stringResource on every composition. preview builds a fixed
 * State and passes it to Content with a no-op event handler.
 */
package com.obleno.app.feature.onboarding.presentation.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obleno.app.R
import com.obleno.app.common.presentation.ui.theme.danger
import com.obleno.app.common.presentation.ui.theme.textPrimary
import com.obleno.app.common.presentation.ui.theme.textSecondary
import com.obleno.app.common.presentation.ui.view.header.Header
import com.obleno.app.feature.onboarding.presentation.viewmodel.OnboardingContract

/**
 * Общие composable-лямбды экрана онбординга: заголовок шага, пометка о разрешении,
 * содержимое шага и превью.
 */
object OnboardingScreenComposableSingletons {
    /**
     * The header title comes only from the step's headerRes, so each step brings its own header
     * text.
     */
    internal val stepHeader: @Composable AnimatedContentScope.(OnboardingContract.Step) -> Unit =
        { step ->
            Header(title = stringResource(step.headerRes))
        }

    /**
     * When isRequired is true the required string is shown, otherwise the optional one. The line
     * height is 14sp × 1.2 = 16.8sp.
     */
    internal val permissionNote: @Composable AnimatedContentScope.(Boolean) -> Unit =
        { isRequired ->
            Text(
                text = stringResource(
                    if (isRequired) R.string.onboarding_permission_required
                    else R.string.onboarding_permission_optional
                ),
                modifier = Modifier.fillMaxWidth(),
                color = Color.textSecondary,
                fontSize = 14.sp,
                lineHeight = 14.sp * 1.2F
            )
        }

    /**
     * The column fills all the space it is given, minus a 10dp inset on every side, and centres
     * its children horizontally.
     */
    internal val stepContent: @Composable AnimatedContentScope.(OnboardingContract.Step) -> Unit =
        { step ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(10.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // This spacer and the one at the bottom both have weight 1f, so they split the
                // leftover height equally and the block stays vertically centred. For example,
                // 300dp of free height gives 150dp above and 150dp below.
                Spacer(modifier = Modifier.weight(1f))
                // A null contentDescription makes accessibility services treat the icon as
                // decorative.
                Icon(
                    imageVector = step.icon,
                    contentDescription = null,
                    modifier = Modifier
                        .size(48.dp),
                    tint = Color.textPrimary
                )
                // The resolved title is upper-cased with Kotlin's uppercase(), which does not use
                // the device locale. The line height is 20sp × 1.2 = 24sp.
                Text(
                    text = stringResource(step.titleRes).uppercase(),
                    color = Color.textPrimary,
                    fontSize = 20.sp,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 20.dp, bottom = 10.dp),
                    textAlign = TextAlign.Center,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 20.sp * 1.2F
                )
                // The description keeps its resource's original casing. Its line height is 16sp ×
                // 1.28 = 20.48sp, and the instructions below use the same value.
                Text(
                    text = stringResource(step.descriptionRes),
                    color = Color.textPrimary,
                    fontSize = 16.sp,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    lineHeight = 16.sp * 1.28F
                )
                // Instructions appear only when instructionsRes returns a resource for this
                // step, and they use the danger colour.
                step.instructionsRes?.let { safeInstructionsRes ->
                    Text(
                        text = stringResource(safeInstructionsRes),
                        color = Color.danger,
                        fontSize = 16.sp,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 20.dp),
                        textAlign = TextAlign.Center,
                        lineHeight = 16.sp * 1.28F
                    )
                }
                // If this spacer or the top one is removed, the content is pushed against the top
                // or bottom edge instead of being centred.
                Spacer(modifier = Modifier.weight(1f))
            }
        }

    /**
     * The preview state uses the LOCATION step with the launch step included. The empty collector
     * discards events.
     */
    internal val preview: @Composable (() -> Unit) =
        {
            Content(
                state = OnboardingContract.State(
                    withLaunchStep = true,
                    step = OnboardingContract.Step.LOCATION
                ),
                onEvent = {})
        }
}
