/*
 * Builds a ConnectionMessageHandler from a Connection and a reflective Method.
 */
package com.walletconnect;

import java.lang.reflect.Method;

public interface MethodInvokerFactory {

    ConnectionMessageHandler createInvoker(Connection conn, Method method);
}
