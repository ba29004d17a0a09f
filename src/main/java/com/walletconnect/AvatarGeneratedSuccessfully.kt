/*
 * Success result that carries the generated avatar's id and its file path.
 */
package com.walletconnect

data class AvatarGeneratedSuccessfully(val id: String, val path: String) : AvatarGenerationResult
