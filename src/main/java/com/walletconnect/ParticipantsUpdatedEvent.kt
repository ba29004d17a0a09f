package com.walletconnect

/** Posted on the EventBus once a private contest's participants were allowed or removed. */
object ParticipantsUpdatedEvent
