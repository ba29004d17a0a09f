/*
 * Holds two Compose lambdas for the all-wallets route. Each is created once at class load by
 * ViewModelScope.composableLambda from a singleton lambda instance with its own fixed integer key,
 * so every caller shares the same object.
 */
package com.walletconnect;

import com.walletconnect.web3.modal.ui.routes.connect.all_wallets.ComposableSingletons$AllWalletsRouteKt$lambda_1$1;
import com.walletconnect.web3.modal.ui.routes.connect.all_wallets.ComposableSingletons$AllWalletsRouteKt$lambda_2$1;

public abstract class AllWalletsRouteComposables {
    public static final androidx.compose.runtime.internal.a allWalletsLambdaOne = ViewModelScope.composableLambda(false, 1976441058, ComposableSingletons$AllWalletsRouteKt$lambda_1$1.INSTANCE);
    public static final androidx.compose.runtime.internal.a allWalletsLambdaTwo = ViewModelScope.composableLambda(false, 1525778771, ComposableSingletons$AllWalletsRouteKt$lambda_2$1.INSTANCE);
}
