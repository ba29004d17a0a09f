/*
 * Holds three Compose lambdas for the wallet components. Each is built once at class load by
 * ViewModelScope.composableLambda from a singleton lambda instance, with false as the first
 * argument and its own fixed integer key, so every use shares one object.
 */
package com.walletconnect;

import com.walletconnect.web3.modal.ui.components.internal.commons.ComposableSingletons$WalletsKt$lambda_1$1;
import com.walletconnect.web3.modal.ui.components.internal.commons.ComposableSingletons$WalletsKt$lambda_2$1;
import com.walletconnect.web3.modal.ui.components.internal.commons.ComposableSingletons$WalletsKt$lambda_3$1;

public abstract class WalletsComposables {
    public static final androidx.compose.runtime.internal.a walletsLambdaOne = ViewModelScope.composableLambda(false, 1679887537, ComposableSingletons$WalletsKt$lambda_1$1.INSTANCE);
    /**
     * A negative key is passed through unchanged, just like the positive keys beside it.
     */
    public static final androidx.compose.runtime.internal.a walletsLambdaTwo = ViewModelScope.composableLambda(false, -929179824, ComposableSingletons$WalletsKt$lambda_2$1.INSTANCE);
    public static final androidx.compose.runtime.internal.a walletsLambdaThree = ViewModelScope.composableLambda(false, 756720111, ComposableSingletons$WalletsKt$lambda_3$1.INSTANCE);
}
