/*
 * Holds fifteen static composable lambdas, each created once when the class initializes. Each is
 * built by passing false, a fixed int and a lambda singleton to ViewModelScope.composableLambda,
 * and every reader shares the same resulting object.
 */
package com.walletconnect;

import com.walletconnect.web3.modal.ui.components.internal.commons.ComposableSingletons$IconsKt$lambda_1$1;
import com.walletconnect.web3.modal.ui.components.internal.commons.ComposableSingletons$IconsKt$lambda_10$1;
import com.walletconnect.web3.modal.ui.components.internal.commons.ComposableSingletons$IconsKt$lambda_11$1;
import com.walletconnect.web3.modal.ui.components.internal.commons.ComposableSingletons$IconsKt$lambda_12$1;
import com.walletconnect.web3.modal.ui.components.internal.commons.ComposableSingletons$IconsKt$lambda_13$1;
import com.walletconnect.web3.modal.ui.components.internal.commons.ComposableSingletons$IconsKt$lambda_14$1;
import com.walletconnect.web3.modal.ui.components.internal.commons.ComposableSingletons$IconsKt$lambda_15$1;
import com.walletconnect.web3.modal.ui.components.internal.commons.ComposableSingletons$IconsKt$lambda_2$1;
import com.walletconnect.web3.modal.ui.components.internal.commons.ComposableSingletons$IconsKt$lambda_3$1;
import com.walletconnect.web3.modal.ui.components.internal.commons.ComposableSingletons$IconsKt$lambda_4$1;
import com.walletconnect.web3.modal.ui.components.internal.commons.ComposableSingletons$IconsKt$lambda_5$1;
import com.walletconnect.web3.modal.ui.components.internal.commons.ComposableSingletons$IconsKt$lambda_6$1;
import com.walletconnect.web3.modal.ui.components.internal.commons.ComposableSingletons$IconsKt$lambda_7$1;
import com.walletconnect.web3.modal.ui.components.internal.commons.ComposableSingletons$IconsKt$lambda_8$1;
import com.walletconnect.web3.modal.ui.components.internal.commons.ComposableSingletons$IconsKt$lambda_9$1;

/**
 * The class is abstract and has only static fields, so it is used through those fields and is
 * never instantiated.
 */
public abstract class IconComposableHolder {
    /**
     * Each iconLambdaN wraps lambda_N of the same N; the int argument differs from field to field,
     * and the boolean is false in all fifteen.
     */
    public static final androidx.compose.runtime.internal.a iconLambda1 =
        ViewModelScope.composableLambda(false, 1776373965, ComposableSingletons$IconsKt$lambda_1$1.INSTANCE);

    public static final androidx.compose.runtime.internal.a iconLambda2 =
        ViewModelScope.composableLambda(false, 1114784492, ComposableSingletons$IconsKt$lambda_2$1.INSTANCE);

    public static final androidx.compose.runtime.internal.a iconLambda3 =
        ViewModelScope.composableLambda(false, 453195019, ComposableSingletons$IconsKt$lambda_3$1.INSTANCE);

    public static final androidx.compose.runtime.internal.a iconLambda4 =
        ViewModelScope.composableLambda(false, -208394454, ComposableSingletons$IconsKt$lambda_4$1.INSTANCE);

    public static final androidx.compose.runtime.internal.a iconLambda5 =
        ViewModelScope.composableLambda(false, -869983927, ComposableSingletons$IconsKt$lambda_5$1.INSTANCE);

    public static final androidx.compose.runtime.internal.a iconLambda6 =
        ViewModelScope.composableLambda(false, -1531573400, ComposableSingletons$IconsKt$lambda_6$1.INSTANCE);

    public static final androidx.compose.runtime.internal.a iconLambda7 =
        ViewModelScope.composableLambda(false, 2101804423, ComposableSingletons$IconsKt$lambda_7$1.INSTANCE);

    public static final androidx.compose.runtime.internal.a iconLambda8 =
        ViewModelScope.composableLambda(false, 1440214950, ComposableSingletons$IconsKt$lambda_8$1.INSTANCE);

    public static final androidx.compose.runtime.internal.a iconLambda9 =
        ViewModelScope.composableLambda(false, 778625477, ComposableSingletons$IconsKt$lambda_9$1.INSTANCE);

    public static final androidx.compose.runtime.internal.a iconLambda10 =
        ViewModelScope.composableLambda(false, 117036004, ComposableSingletons$IconsKt$lambda_10$1.INSTANCE);

    public static final androidx.compose.runtime.internal.a iconLambda11 =
        ViewModelScope.composableLambda(false, 1757688612, ComposableSingletons$IconsKt$lambda_11$1.INSTANCE);

    public static final androidx.compose.runtime.internal.a iconLambda12 =
        ViewModelScope.composableLambda(false, 1096099139, ComposableSingletons$IconsKt$lambda_12$1.INSTANCE);

    public static final androidx.compose.runtime.internal.a iconLambda13 =
        ViewModelScope.composableLambda(false, 434509666, ComposableSingletons$IconsKt$lambda_13$1.INSTANCE);

    public static final androidx.compose.runtime.internal.a iconLambda14 =
        ViewModelScope.composableLambda(false, -227079807, ComposableSingletons$IconsKt$lambda_14$1.INSTANCE);

    /**
     * Fields initialize in declaration order, from iconLambda1 down to this one, on first use of
     * the class.
     */
    public static final androidx.compose.runtime.internal.a iconLambda15 =
        ViewModelScope.composableLambda(false, -888669280, ComposableSingletons$IconsKt$lambda_15$1.INSTANCE);
}
