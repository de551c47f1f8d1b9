/*
 * Builds a themed context whose configuration uses a requested language: it copies the base
 * configuration, sets the locale and layout direction, and wraps the result with R.style.AppTheme.
 * wrap is the entry point, and the two setters pick the locale API that matches the running SDK.
 */
package com.bralatia.advisor.utils

import android.annotation.TargetApi
import android.content.Context
import android.content.res.Configuration
import android.os.Build

import androidx.appcompat.view.ContextThemeWrapper

import com.bralatia.advisor.R

import java.util.Locale

class ApplicationLanguageHelper(base: Context) : ContextThemeWrapper(base, R.style.AppTheme) {

    companion object {
        fun wrap(context: Context, language: String): ContextThemeWrapper {
            var contextApp = context
            val config = Configuration(contextApp.resources.configuration)
            // An empty language skips every change and just wraps the original context.
            if (language != "") {
                val locale = Locale(language)
                // This also changes the process-wide JVM default locale, not only the
                // configuration.
                Locale.setDefault(locale)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    setSystemLocale(config, locale)
                } else {
                    setSystemLocaleLegacy(config, locale)
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    // Layout direction follows the locale, so a right-to-left language also flips
                    // layouts; createConfigurationContext returns a new context and leaves the
                    // base one unchanged.
                    config.setLayoutDirection(locale)
                    contextApp = contextApp.createConfigurationContext(config)
                } else {
                    // Older devices update the base context's resources in place instead.
                    contextApp.resources.updateConfiguration(
                        config,
                        contextApp.resources.displayMetrics
                    )
                }
            }
            return ApplicationLanguageHelper(contextApp)
        }

        @Suppress("DEPRECATION")
        fun setSystemLocaleLegacy(config: Configuration, locale: Locale) {
            config.locale = locale
        }

        @TargetApi(Build.VERSION_CODES.N)
        fun setSystemLocale(config: Configuration, locale: Locale) {
            config.setLocale(locale)
        }
    }
}
