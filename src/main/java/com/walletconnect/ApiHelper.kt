package com.walletconnect

/**
 * What the view models call: every request of ApiService2, made on the service it is built with.
 */
open class ApiHelper(val apiService: ApiService2) : ApiService2 by apiService
