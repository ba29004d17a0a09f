// Stand-ins for the Scarlet web-socket types (not served by any registry here) that the tree's
// copies of its event classes extend or hold, written from those callers in com/walletconnect:
// ConnectionEvent2 and WebSocketEvent are the two event bases (OnConnectionOpened, OnMessageReceived,
// OnConnectionClosing, OnConnectionClosed, ConnectionFailed; OnConnectionOpened2, OnConnectionClosed),
// SocketMessage the message base (TextContent), ShutdownReason the close code and reason, BaseEvent2
// Scarlet's top event (EventWrapper), ChangeEvent / ChangeState the lifecycle change event and its
// state (StateChange), RetryState the connection state base (WaitingToRetry).
package com.walletconnect

abstract class ConnectionEvent2

abstract class WebSocketEvent

abstract class SocketMessage

data class ShutdownReason(val code: Int, val reason: String)

abstract class BaseEvent2

abstract class ChangeEvent : BaseEvent2()

interface ChangeState

abstract class RetryState
