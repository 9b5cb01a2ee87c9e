/*
 * Holds the app's fixed Compose colours as nested objects grouped by family, read directly by
 * components such as ModuleAccent and NegativeButton. Each value is an ARGB long whose first byte
 * is alpha, so 0xFF means opaque and smaller values let the background show through.
 */
package com.alravik.android.news.core.ui.design

import androidx.compose.ui.graphics.Color

/**
 * The design system's palette. Neutral greys run from [Core.Neutral.gray1] (darkest) to
 * [Core.Neutral.gray8] (lightest).
 */
object Colors {

    object Core {
        object Blue {
            val blue = Color(0xFF0A66C2)
            val dark = Color(0xFF00507A)
            val darker = Color(0xFF003A5C)
        }

        object Neutral {
            val black = Color(0xFF000000)
            val white = Color(0xFFFFFFFF)
            val gray1 = Color(0xFF1A1A1A)
            val gray2 = Color(0xFF303030)
            val gray3 = Color(0xFF4A4A4A)
            val gray4 = Color(0xFF707070)
            val gray5 = Color(0xFF9E9E9E)
            val gray6 = Color(0xFFC6C6C6)
            val gray7 = Color(0xFFE6E6E6)
            val gray8 = Color(0xFFF4F4F4)
        }

        object Black {
            /**
             * Alpha 0xCC is 204 of 255, which is 80% black.
             */
            val transparent80 = Color(0xCC000000)
        }
    }

    object Personalization {
        /**
         * Alpha 0x14 is 20 of 255, about 8%. 0x4D on the next line is 77 of 255, about 30%,
         * matching the names.
         */
        val black08 = Color(0x14000000)
        val black30 = Color(0x4D000000)
    }

    object USAT {
        object Additional {
            val alertError = Color(0xFFD0021B)
            val opinionHighlight = Color(0xFFE8E3F7)
        }

        object Green {
            val darker = Color(0xFF1B6B3A)
        }

        object Indigo {
            val darker = Color(0xFF3A2F8F)
        }

        object Orange {
            val darker = Color(0xFFB34700)
        }

        object Teal {
            val darker = Color(0xFF00675E)
        }

        object Purple {
            val purple = Color(0xFF7B3FB5)
            val darker = Color(0xFF55287F)
        }

        object Red {
            val red = Color(0xFFE0242F)
            val darker = Color(0xFFA3121B)
        }
    }
}
