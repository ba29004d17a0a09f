package com.walletconnect

/** Posted on the EventBus once a login has finished and the profile is saved. */
class LoginSuccessEvent
