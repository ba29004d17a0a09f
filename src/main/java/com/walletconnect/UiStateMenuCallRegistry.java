/*
 * Registry of the same shape for UiStateMenu. Three main-thread names map to ModuleCall handlers
 * built with codes 9 to 11, the init handler uses code 12, and the synchrony and worker maps stay
 * empty.
 */
package com.walletconnect;

import java.util.HashMap;
import java.util.Map;

public final class UiStateMenuCallRegistry implements CallRegistryBase {

  public static final ActionKey listenerFactory = new ActionKey(2);

  public static final HashMap<String, CallHandler> synchronyCalls = new HashMap<>();
  public static final HashMap<String, CallHandler> mainThreadCalls = new HashMap<>();

  static {
    // HashMap.get for a name not listed here returns null, so only these three exact strings find
    // a main-thread handler.
    mainThreadCalls.put("UiStateMenu.ENTER_TOOL", new ModuleCall(9));
    mainThreadCalls.put("UiStateMenu.LEAVE_AND_REVERT_TOOL", new ModuleCall(10));
    mainThreadCalls.put("UiStateMenu.LEAVE_TOOL", new ModuleCall(11));

  }

  public static final HashMap<String, CallHandler> workerThreadCalls = new HashMap<>();

  public static final ModuleCall initCall = new ModuleCall(12);

  @Override
  public final CallHandler getInitCall() {
    return initCall;
  }

  @Override
  public final Map<String, CallHandler> getMainThreadCalls() {
    // These are plain HashMaps returned directly; they are not synchronized, so writing to them
    // while other threads read them is not safe.
    return mainThreadCalls;
  }

  @Override
  public final Map<String, CallHandler> getWorkerThreadCalls() {
    return workerThreadCalls;
  }

  @Override
  public final Map<String, CallHandler> getSynchronyCalls() {
    return synchronyCalls;
  }
}
