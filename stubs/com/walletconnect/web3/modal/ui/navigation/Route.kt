// Stand-in for Web3Modal's navigation routes (Web3Modal is not served by any registry here), written from its caller com/walletconnect/Web3ModalState.kt (openWeb3Modal): the modal's route, whose path takes the choose-network flag as its last segment.
package com.walletconnect.web3.modal.ui.navigation

enum class Route(val path: String) {
    WEB3MODAL("web3modal")
}
