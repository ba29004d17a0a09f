package com.walletconnect

/**
 * SecondaryApiService: the REST service that the Java view-model graph's repositories take, under
 * the name it casts AppComponent's apiService2Provider binding to; every request goes to the
 * service it is built on.
 */
class SecondaryApiService(apiService: ApiService2) : ApiService2 by apiService
