/*
 * Static tables mapping event names to DirtyCallHandler instances, split by dispatch mode:
 * synchronous, main-thread and worker-thread, plus a single init handler. The tables are built
 * once when the class loads, and the getters return the same shared maps, not copies.
 */
package com.walletconnect;

import java.util.HashMap;
import java.util.Map;

public final class CallRegistry6 implements CallRegistryBase {
	
	
	public static final HashMap synchronyCalls;
	public static final HashMap mainThreadCalls;
	public static final HashMap workerThreadCalls;
	public static final DirtyCallHandler initCall;
	
	
	@Override
	public final CallHandler getInitCall() {
		return initCall;
	}
	
	
	@Override
	public final Map getMainThreadCalls() {
		return mainThreadCalls;
	}
	
	
	@Override
	public final Map getSynchronyCalls() {
		return synchronyCalls;
	}
	
	
	@Override
	public final Map getWorkerThreadCalls() {
		return workerThreadCalls;
	}
	
	
	public static final ActionKey defaultHolder;
	
	
	static {

		defaultHolder = new ActionKey(6);

		HashMap hashMap = new HashMap();

		// Each handler wraps a numeric id; one event name can map to different handlers in
		// different tables, as EXPORT_DONE does here and in the worker-thread table.
		hashMap.put("EditorSaveState.EXPORT_DONE", new DirtyCallHandler(14));

		hashMap.put("EditorSaveState.EXPORT_START", new DirtyCallHandler(15));

		hashMap.put("LoadSettings.SOURCE", new DirtyCallHandler(16));

		hashMap.put("VideoState.REQUEST_NEXT_FRAME", new DirtyCallHandler(17));

		hashMap.put("VideoState.SEEK_START", new DirtyCallHandler(18));

		hashMap.put("VideoState.SEEK_STOP", new DirtyCallHandler(19));

		hashMap.put("VideoState.VIDEO_START", new DirtyCallHandler(20));

		hashMap.put("VideoState.VIDEO_STOP", new DirtyCallHandler(21));

		synchronyCalls = hashMap;
		hashMap = new HashMap();

		// The main-thread table is left empty, so getMainThreadCalls returns a map with no
		// entries.
		mainThreadCalls = hashMap;
		hashMap = new HashMap();

		hashMap.put("EditorSaveState.EXPORT_DONE", new DirtyCallHandler(22));

		hashMap.put("EditorShowState.RESUME", new DirtyCallHandler(11));

		hashMap.put("VideoCompositionSettings.VIDEO_LIST_CHANGED", new DirtyCallHandler(12));

		workerThreadCalls = hashMap;
		DirtyCallHandler handler = new DirtyCallHandler(13);

		initCall = handler;
	}
}
