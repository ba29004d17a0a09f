/*
 * Table from Status ordinal to case numbers 1 to 6 for SUCCESS, LOADING, ERROR, FAILURE,
 * AUTHENTICATION_FAIL and NO_INTERNET, in that order.
 */
package com.walletconnect;

import io.vallazo.data.api.utils.Status;

public abstract class StatusSwitchMap6 {
   public static final int[] $SwitchMap$io$vallazo$data$api$utils$Status;

   static {
      int[] mapping = new int[Status.values().length];
      // Each entry has its own try, so a NoSuchFieldError for a missing constant leaves only that
      // slot at its default 0.
      try {
         mapping[Status.SUCCESS.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         mapping[Status.LOADING.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         mapping[Status.ERROR.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
      try {
         mapping[Status.FAILURE.ordinal()] = 4;
      } catch (NoSuchFieldError e) {
      }
      try {
         mapping[Status.AUTHENTICATION_FAIL.ordinal()] = 5;
      } catch (NoSuchFieldError e) {
      }
      try {
         mapping[Status.NO_INTERNET.ordinal()] = 6;
      } catch (NoSuchFieldError e) {
      }
      $SwitchMap$io$vallazo$data$api$utils$Status = mapping;
   }
}
