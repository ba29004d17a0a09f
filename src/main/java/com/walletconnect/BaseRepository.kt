package com.walletconnect

interface BaseRepository
