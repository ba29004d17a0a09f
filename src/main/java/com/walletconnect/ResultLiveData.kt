package com.walletconnect

import androidx.lifecycle.MutableLiveData

/**
 * Holder of a request's Resource states.
 */
class ResultLiveData : MutableLiveData<Resource<Any>>()
