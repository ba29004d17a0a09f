/*
 * Provides one shared instance, created at class load; it adds no members.
 */
package com.walletconnect;

public final class NoOpHolder implements NoOpContract {


	public static final NoOpHolder instance;


	static {
		NoOpHolder holder = new NoOpHolder();

		instance = holder;
	}
}
