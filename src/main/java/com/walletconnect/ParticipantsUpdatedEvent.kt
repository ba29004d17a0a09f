package com.walletconnect

/** What the app's screens post on the EventBus for their hosts. */
abstract class EventData

/** A private contest's participants were edited (EditParticipantsFragment hands it to its host). */
open class ParticipantsEdit : EventData()

/** Posted once participants were allowed or removed (RemoveParticipantsFragment). */
object ParticipantsUpdatedEvent : ParticipantsEdit()
