// Stand-in for Web3Modal's ButtonSize (Web3Modal is not served by any registry here), written from
// its callers in com/walletconnect (ButtonSwitchMaps, ButtonData, LinkButtonKt, CustomTabsHelper).
package com.walletconnect.web3.modal.ui.components.internal.commons.button

enum class ButtonSize { M, S, ACCOUNT_M, ACCOUNT_S }
