/*
 * Holds a view with a map of captured values and a listener list. Two instances are equal when
 * they refer to the same view object and hold equal maps; listeners play no part in equals or
 * hashCode.
 */
package com.walletconnect;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public final class TransitionValues {
	
	
	public final View view;
	
	
	public final HashMap values;
	
	
	public final ArrayList listeners;
	
	
	public TransitionValues(View view) {
		values = new HashMap();
		listeners = new ArrayList();
		this.view = view;
	}
	
	
	@Override
	public final boolean equals(Object self) {
		
		if (self instanceof TransitionValues) {
			
			TransitionValues o = (TransitionValues) self;

			View view = o.view;

			if (this.view == view && values.equals(o.values))
				return true;
		}
		
		return false;
	}
	
	
	@Override
	public final int hashCode() {
		
		// Requires a non-null view; the same view object and an equal map always give the same
		// hash, matching equals.
		int ret = view.hashCode() * 31;

		return ret + values.hashCode();
	}
	
	
	@Override
	public final String toString() {

		String nameAddress = RemoteConfigPrefsHelper.concatPair("TransitionValues@" + Integer.toHexString(hashCode()) + ":\n", "    view = ").append(view).append("\n").toString();

		String ret = CodegenHelpers.concat(nameAddress, "    values:");
		
		HashMap values = this.values;

		// Each entry adds one line indented four spaces, such as "    alpha: 0.5" followed by a
		// newline.
		for (String key : (Set<String>) values.keySet()) {
			
			Object value = values.get(key);
			
			ret = ret + "    " + key + ": " + value + "\n";
		}
		
		return ret;
	}
}
