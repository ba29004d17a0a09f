/*
 * Finds an installed browser package that offers the Custom Tabs service, picks a redirect URI the
 * validator accepts, and renders the account button composables. The three non-UI members share
 * one guard pattern: when ErrorGuard reports this object disabled they return null at once, and
 * any Throwable is passed to ErrorGuard.handleThrowable before null is returned. AccountButton
 * collects the state flow chosen by the button type and hands its value to AccountButtonState,
 * which picks the composable to draw. Each drawn button is wrapped in ModalThemeProvider.Provide.
 */
package com.walletconnect

import android.content.Intent
import android.content.pm.ResolveInfo
import androidx.compose.runtime.Composable
import com.walletconnect.web3.modal.ui.components.button.AccountButtonOnClick
import com.walletconnect.web3.modal.ui.components.button.AccountButtonMixedContent
import com.walletconnect.web3.modal.ui.components.button.AccountButtonNormalContent
import com.walletconnect.web3.modal.ui.components.button.AccountButtonType

object CustomTabsHelper {
    /**
     * Only these package names are accepted as results of chromePackageName, and their order here
     * does not set priority.
     */
    private val customTabPackages = arrayOf(
        "com.android.chrome",  // Chrome package name
        "com.chrome.beta",     // Chrome beta package name
        "com.chrome.dev"       // Chrome dev package name
    )

    val chromePackageName: String?
        get() {
            if (ErrorGuard.isDisabled(CustomTabsHelper::class.java)) {
                return null
            }
            try {
                val context = AppContextProvider.getContext()

                val activityIntent =
                    Intent("android.support.customtabs.action.CustomTabsService")
                val resolvedActivities: List<ResolveInfo> =
                    context.packageManager.queryIntentServices(activityIntent, 0)

                val possiblePackages = HashSet<String>(3)
                possiblePackages.addAll(customTabPackages)

                // Services are checked in the order the package manager returns them, so the first
                // listed match wins; for example, if the beta package is resolved before the
                // stable one, the beta package name is returned. Entries without serviceInfo are
                // skipped.
                for (info in resolvedActivities) {
                    val serviceInfo = info.serviceInfo ?: continue
                    if (possiblePackages.contains(serviceInfo.packageName)) {
                        return serviceInfo.packageName
                    }
                }
                // Reached when no resolved Custom Tabs service belongs to a listed package.
                return null
            } catch (e: Throwable) {
                ErrorGuard.handleThrowable(CustomTabsHelper::class.java, e)
                return null
            }
        }

    fun getValidRedirectUri(developerDefinedRedirectURI: String): String? {
        if (ErrorGuard.isDisabled(CustomTabsHelper::class.java)) {
            return null
        }
        try {
            // The developer's URI wins if it is valid, and otherwise the fallback is tried. An
            // empty string, not null, means neither passed, while null means the object is
            // disabled or a call threw.
            return if (RedirectValidator.isValid(
                    AppContextProvider.getContext(),
                    developerDefinedRedirectURI
                )
            ) {
                developerDefinedRedirectURI
            } else if (RedirectValidator.isValid(
                    AppContextProvider.getContext(),
                    getFallbackRedirectUri()
                )
            ) getFallbackRedirectUri() else ""
        } catch (e: Throwable) {
            ErrorGuard.handleThrowable(CustomTabsHelper::class.java, e)
            return null
        }
    }

    fun getFallbackRedirectUri(): String? {
        if (ErrorGuard.isDisabled(CustomTabsHelper::class.java)) {
            return null
        }
        try {
            return "fbconnect://cct." + AppContextProvider.getContext().packageName
        } catch (e: Throwable) {
            ErrorGuard.handleThrowable(CustomTabsHelper::class.java, e)
            return null
        }
    }

    @Composable
    fun AccountButton(
        composableState: Web3ModalState,
        accountButtonType: AccountButtonType = AccountButtonType.NORMAL
    ) {
        // The button type only chooses which state flow is collected; both types render through
        // AccountButtonState.
        val stateFlow = when (accountButtonType) {
            AccountButtonType.NORMAL -> StateUtils.collectAsState(composableState.accountNormalButtonState)
            AccountButtonType.MIXED -> StateUtils.collectAsState(composableState.accountMixedButtonState)
        }

        AccountButtonState(stateFlow.value, AccountButtonOnClick(composableState))
    }

    @Composable
    fun AccountButtonState(state: AccountButtonUiState, onClick: () -> Unit) {
        // Unavailable and Loading are matched as single values, while normal and mixed states
        // carry text. A mixed button shows networkOverride when it is non-null and network
        // otherwise, and any other state draws nothing.
        when (state) {
            AccountButtonUiStates.Unavailable -> UnavailableSession()
            AccountButtonUiStates.Loading -> LoadingButtonPreview()
            is NormalAccountButtonUiState -> AccountButtonNormal(state.text, onClick)
            is MixedAccountButtonUiState -> AccountButtonMixed(
                state.text,
                state.icon,
                state.networkOverride ?: state.network,
                onClick
            )
            else -> {}
        }
    }

    @Composable
    fun UnavailableSession() {
        ModalThemeProvider.Provide {
            AccountButtonDisconnected()
        }
    }

    @Composable
    fun AccountButtonMixed(
        text: String,
        icon: AssetBase,
        network: String,
        onClick: () -> Unit,
        enabled: Boolean = true,
    ) {
        ModalThemeProvider.Provide {
            AccountButtonMixedContent(enabled, onClick, icon, network, text)
        }
    }

    @Composable
    fun AccountButtonNormal(text: String, onClick: () -> Unit, enabled: Boolean = true) {
        ModalThemeProvider.Provide {
            AccountButtonNormalContent(text, enabled, onClick)
        }
    }
}
