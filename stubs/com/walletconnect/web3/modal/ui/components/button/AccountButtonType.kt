// Stand-in for Web3Modal's AccountButtonType (Web3Modal is not served by any registry here),
// written from its callers in com/walletconnect (Web3ModalState, ButtonTypeFlow,
// MapOrAccountStateCollector, Web3Button).
package com.walletconnect.web3.modal.ui.components.button

enum class AccountButtonType { NORMAL, MIXED }
