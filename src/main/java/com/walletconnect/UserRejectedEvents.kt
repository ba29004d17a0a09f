/*
 * Carries a given message with the fixed error code 5003.
 */
package com.walletconnect

data class UserRejectedEvents(
    override val message: String
): nn6(){
    override val code: Int = 5003
}
