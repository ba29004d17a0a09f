package io.vallazo.di

import com.walletconnect.ApiHelper
import com.walletconnect.ApiService2

/**
 * ApiService: the API helper under the name that the Java view-model graph (AppComponentProvider)
 * casts the component's apiServiceProvider binding to; every request goes to the service it is built on.
 */
class ApiService(apiService: ApiService2) : ApiHelper(apiService)
