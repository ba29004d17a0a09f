package com.walletconnect

/** What the games screens post on the EventBus. */
sealed class GamesEvent

/** A team was saved: the match lists reload and the private contest screens close. */
class TeamSavedEvent : GamesEvent()

/** The quiz page claimed a prize and the user was refreshed: the quiz tab reloads. */
class QuizPrizeClaimedEvent : GamesEvent()
