/*
 * Adds a setter to the inherited value getter, making the held value writable.
 */
package com.walletconnect;

public interface ValueHolder4 extends AnimationStateHolder
{
	@Override
	Object getValue();

	void setValue(Object value);
}
