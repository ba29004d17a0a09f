// Stands in for Web3Modal's model base (Modal.Model), which the copies of its session and error models extend.
package com.walletconnect

/** The base of Web3Modal's model classes (Session, RejectedSession, Error). */
abstract class Result3
