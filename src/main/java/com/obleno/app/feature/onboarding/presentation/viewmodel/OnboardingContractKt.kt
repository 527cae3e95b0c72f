@file:JvmName("OnboardingContractKt")

package com.obleno.app.feature.onboarding.presentation.viewmodel

/**
 * Whether step is necessary to complete onboarding to use application
 */
fun OnboardingContract.State.isStepRequired(): Boolean = when (step) {
    // There is no else, so a new Step needs a branch here. Every step currently returns false.
    OnboardingContract.Step.NOTIFICATIONS -> false
    OnboardingContract.Step.OVERLAY -> false
    OnboardingContract.Step.LOCATION -> false
    OnboardingContract.Step.BATTERY -> false
    OnboardingContract.Step.SOUND -> false
    OnboardingContract.Step.LAUNCH -> false
}
