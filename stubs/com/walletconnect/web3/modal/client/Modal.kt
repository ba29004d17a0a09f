// Stand-in for Web3Modal's Modal model holder (Web3Modal is not served by any registry here),
// written from its callers in app/ui/login (SetupLoginObserverCallback): the disconnect params of a
// session topic and the error that the client's callbacks report.
package com.walletconnect.web3.modal.client

object Modal {
    object Params {
        data class Disconnect(val sessionTopic: String)
    }

    object Model {
        data class Error(val throwable: Throwable)
    }
}
