/*
 * Describes a chain for a wallet connection: its name, namespace and reference, the methods and
 * events it requires or allows, its token, and optional RPC and block explorer URLs.
 */
package com.walletconnect

data class Chain private constructor(
    val chainName: String,
    val chainNamespace: String,
    val chainReference: String,
    val requiredMethods: List<String>,
    val optionalMethods: List<String>,
    val events: List<String>,
    val token: Token,
    val chainImage: AssetBase?,
    val rpcUrl: String?,
    val blockExplorerUrl: String?
) {
    // Chains are always in the eip155 namespace and have no image.
    constructor(chainName: String, chainReference: String, requiredMethods: List<String>, optionalMethods: List<String>, events: List<String>, token: Token, rpcUrl: String?, blockExplorerUrl: String?) :
        this(chainName, "eip155", chainReference, requiredMethods, optionalMethods, events, token, null, rpcUrl, blockExplorerUrl)

    /**
     * Uses the literal eip155, not chainNamespace, so reference 1 gives eip155:1.
     */
    val chainId: String = "eip155:$chainReference"
}
