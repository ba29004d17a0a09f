/*
 * Abstract Binder base that also implements BinderInterface and IInterface.
 */
package com.walletconnect;

import android.os.Binder;
import android.os.IInterface;

public abstract class BinderStub extends Binder implements BinderInterface, IInterface {

    public static final int DEFAULT_CODE = 0;
}
