/*
 * Decides whether the modal is dark from the provider's mode, or for AUTO from the system night
 * flag. It then builds one ModalColors palette and a Web3ModalTypography whose text colour comes
 * from that palette, and publishes both to content through LocalColors and LocalTypography. The
 * palette mixes eight values from the provider's custom colours for the chosen mode with five from
 * that mode's default palette. Composables inside content read the themed values, while reads
 * outside fall back to the locals' defaults.
 */
package com.walletconnect

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.platform.LocalConfiguration
import com.walletconnect.web3.modal.ui.Web3ModalTheme.Mode

/**
 * This default is used only when the local is read with no provided value above it, for example
 * outside ModalThemeProvider, and its factory runs at that read.
 */
val LocalTypography = compositionLocalOf { localTypographyComposition() }
/**
 * Same fallback rule as LocalTypography; because compositionLocalOf tracks reads, a new provided
 * palette recomposes only the composables that read it.
 */
val LocalColors = compositionLocalOf { localColorsComposition() }

@Composable
internal fun ModalThemeProvider(
    content: @Composable () -> Unit,
) {
    // The nearest provider above this call in the composition supplies the mode and both custom
    // colour sets, so it alone decides the theme.
    val provider = LocalCustomComposition.current
    // The when is an exhaustive expression over Mode, so a new mode value will not compile until
    // it gets a branch here.
    val isDarkMode = when (provider.mode) {
        Mode.LIGHT -> false
        Mode.DARK -> true
        // Follow the system night mode
        Mode.AUTO -> (LocalConfiguration.current.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    }

    // Custom colors come from the provider, the remaining ones from the default palette of the mode
    val colors = if (isDarkMode) {
        val custom = provider.darkColors
        // Accent, secondary, tertiary, glass and border come only from these defaults; the
        // provider's colours are not consulted for them.
        val defaults = DefaultModalColors.dark
        // Arguments are positional, so their order must match the ModalColors parameter order;
        // swapping two entries of the same type mixes up colours without a compile error.
        ModalColors(
            custom.main100,
            custom.main90,
            custom.main20,
            custom.foreground,
            custom.background,
            custom.overlay,
            custom.success,
            custom.error,
            defaults.accent,
            defaults.secondary,
            defaults.tertiary,
            defaults.glass,
            defaults.border,
        )
    } else {
        // The light branch mirrors the dark one value for value, so any change to which colours
        // come from the provider has to be made in both branches.
        val custom = provider.lightColors
        val defaults = DefaultModalColors.light
        ModalColors(
            custom.main100,
            custom.main90,
            custom.main20,
            custom.foreground,
            custom.background,
            custom.overlay,
            custom.success,
            custom.error,
            defaults.accent,
            defaults.secondary,
            defaults.tertiary,
            defaults.glass,
            defaults.border,
        )
    }

    // Every one of the seventeen styles takes colors.foreground.primary, so text colour follows
    // the resolved mode and changes for all of them at once. Sizes step down 24, 20, 16, 14, 12
    // across header, medium, small, tiny and extra, and suffixes 1, 2 and 3 map to Regular, Medium
    // and SemiBold. caption2 and caption3 repeat the size 12 Medium and SemiBold styles but use
    // letter spacing 0.02 instead of -0.04.
    val typography = Web3ModalTypography(
        header1 = TextStyleConfig(
            color = colors.foreground.primary,
            size = AttributeReader.fontSize(24),
            weight = Web3ModalDefaults.Weight.Regular,
            letterSpacing = AttributeReader.letterSpacing(4294967296L, -0.04f),
        ),
        header2 = TextStyleConfig(
            color = colors.foreground.primary,
            size = AttributeReader.fontSize(24),
            weight = Web3ModalDefaults.Weight.Medium,
            letterSpacing = AttributeReader.letterSpacing(4294967296L, -0.04f),
        ),
        header3 = TextStyleConfig(
            color = colors.foreground.primary,
            size = AttributeReader.fontSize(24),
            weight = Web3ModalDefaults.Weight.SemiBold,
            letterSpacing = AttributeReader.letterSpacing(4294967296L, -0.04f),
        ),
        medium1 = TextStyleConfig(
            color = colors.foreground.primary,
            size = AttributeReader.fontSize(20),
            weight = Web3ModalDefaults.Weight.Regular,
            letterSpacing = AttributeReader.letterSpacing(4294967296L, -0.04f),
        ),
        medium2 = TextStyleConfig(
            color = colors.foreground.primary,
            size = AttributeReader.fontSize(20),
            weight = Web3ModalDefaults.Weight.Medium,
            letterSpacing = AttributeReader.letterSpacing(4294967296L, -0.04f),
        ),
        medium3 = TextStyleConfig(
            color = colors.foreground.primary,
            size = AttributeReader.fontSize(20),
            weight = Web3ModalDefaults.Weight.SemiBold,
            letterSpacing = AttributeReader.letterSpacing(4294967296L, -0.04f),
        ),
        small1 = TextStyleConfig(
            color = colors.foreground.primary,
            size = AttributeReader.fontSize(16),
            weight = Web3ModalDefaults.Weight.Regular,
            letterSpacing = AttributeReader.letterSpacing(4294967296L, -0.04f),
        ),
        small2 = TextStyleConfig(
            color = colors.foreground.primary,
            size = AttributeReader.fontSize(16),
            weight = Web3ModalDefaults.Weight.Medium,
            letterSpacing = AttributeReader.letterSpacing(4294967296L, -0.04f),
        ),
        small3 = TextStyleConfig(
            color = colors.foreground.primary,
            size = AttributeReader.fontSize(16),
            weight = Web3ModalDefaults.Weight.SemiBold,
            letterSpacing = AttributeReader.letterSpacing(4294967296L, -0.04f),
        ),
        tiny1 = TextStyleConfig(
            color = colors.foreground.primary,
            size = AttributeReader.fontSize(14),
            weight = Web3ModalDefaults.Weight.Regular,
            letterSpacing = AttributeReader.letterSpacing(4294967296L, -0.04f),
        ),
        tiny2 = TextStyleConfig(
            color = colors.foreground.primary,
            size = AttributeReader.fontSize(14),
            weight = Web3ModalDefaults.Weight.Medium,
            letterSpacing = AttributeReader.letterSpacing(4294967296L, -0.04f),
        ),
        tiny3 = TextStyleConfig(
            color = colors.foreground.primary,
            size = AttributeReader.fontSize(14),
            weight = Web3ModalDefaults.Weight.SemiBold,
            letterSpacing = AttributeReader.letterSpacing(4294967296L, -0.04f),
        ),
        extra1 = TextStyleConfig(
            color = colors.foreground.primary,
            size = AttributeReader.fontSize(12),
            weight = Web3ModalDefaults.Weight.Regular,
            letterSpacing = AttributeReader.letterSpacing(4294967296L, -0.04f),
        ),
        extra2 = TextStyleConfig(
            color = colors.foreground.primary,
            size = AttributeReader.fontSize(12),
            weight = Web3ModalDefaults.Weight.Medium,
            letterSpacing = AttributeReader.letterSpacing(4294967296L, -0.04f),
        ),
        extra3 = TextStyleConfig(
            color = colors.foreground.primary,
            size = AttributeReader.fontSize(12),
            weight = Web3ModalDefaults.Weight.SemiBold,
            letterSpacing = AttributeReader.letterSpacing(4294967296L, -0.04f),
        ),
        caption2 = TextStyleConfig(
            color = colors.foreground.primary,
            size = AttributeReader.fontSize(12),
            weight = Web3ModalDefaults.Weight.Medium,
            letterSpacing = AttributeReader.letterSpacing(4294967296L, 0.02f),
        ),
        caption3 = TextStyleConfig(
            color = colors.foreground.primary,
            size = AttributeReader.fontSize(12),
            weight = Web3ModalDefaults.Weight.SemiBold,
            letterSpacing = AttributeReader.letterSpacing(4294967296L, 0.02f),
        ),
    )

    // Both locals are provided together, so content always sees a palette and typography built for
    // the same mode; reads made outside this call get the defaults instead.
    CompositionLocalProvider(
        LocalColors provides colors,
        LocalTypography provides typography,
        content = content
    )
}
