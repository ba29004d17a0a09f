/*
 * Declares an abstract navigator base, registered under the name "BottomSheetNavigator", for
 * subclasses to complete.
 */
package com.walletconnect

@NavigatorName("BottomSheetNavigator")
abstract class BottomSheetNavigatorBase : androidx.navigation.h()
