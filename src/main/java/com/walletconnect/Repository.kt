package com.walletconnect

/** The home screen's data source (its requests to the API service). */
interface Repository
