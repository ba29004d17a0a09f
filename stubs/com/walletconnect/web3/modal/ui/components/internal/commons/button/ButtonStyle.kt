// Stand-in for Web3Modal's ButtonStyle (Web3Modal is not served by any registry here), written from
// its callers in com/walletconnect (ButtonSwitchMaps, ButtonData, LinkButtonKt, CustomTabsHelper).
package com.walletconnect.web3.modal.ui.components.internal.commons.button

enum class ButtonStyle { MAIN, ACCENT, SHADE, LOADING, ACCOUNT, LINK }
