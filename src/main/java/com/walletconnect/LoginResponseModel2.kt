package com.walletconnect

/** A failed login answer: the details the server gave for the failure. */
class LoginResponseModel2(@JvmField val details: Any?)
