// Stand-ins for Scarlet's service-method types (Scarlet is not served by any registry here), written
// from the tree's copies that use them in com/walletconnect: Connection (the connection a service
// method runs on, holding its state manager: MethodInvokerFactory, MessageConnection,
// ServiceProxyFactory), ConnectionMessageHandler (a service method: MessageConnection,
// MethodInvokerFactory) and MessageAdapter (a message adapter: MessageConnection).
package com.walletconnect

class Connection(val stateManager: Any)

abstract class ConnectionMessageHandler

interface MessageAdapter
