/*
 * Holds the coach-mark text of the sign-in prompt, empty by default.
 */
package com.alravik.android.configuration.entities

data class SignInPromptConfig(
    val coachMarkText: String = ""
)
