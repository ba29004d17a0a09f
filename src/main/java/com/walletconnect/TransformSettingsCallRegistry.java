/*
 * Static registry of call handlers for TransformSettings. It exposes an init handler built as
 * ParamCall(26) and three name-keyed maps split by thread. Only the main-thread map has an entry,
 * TransformSettings.ASPECT; the synchrony and worker maps stay empty.
 */
package com.walletconnect;

import java.util.HashMap;
import java.util.Map;

public final class TransformSettingsCallRegistry implements CallRegistryBase {

  public static final HashMap<String, CallHandler> synchronyCalls = new HashMap<>();
  public static final HashMap<String, CallHandler> mainThreadCalls = new HashMap<>();

  static {
    mainThreadCalls.put("TransformSettings.ASPECT", new ParamCall(25));

  }

  public static final HashMap<String, CallHandler> workerThreadCalls = new HashMap<>();

  public static final ParamCall initCall = new ParamCall(26);

  @Override
  public final CallHandler getInitCall() {
    return initCall;
  }

  @Override
  public final Map<String, CallHandler> getMainThreadCalls() {
    // Returns the live static map itself, so any change a caller makes is seen by every user of
    // this class.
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
