/*
 * Application exception for an invalid message, carrying only the given text.
 */
package com.walletconnect

class InvalidMessageException(_message : String) : AppException(_message) {

}
