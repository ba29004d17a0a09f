/*
 * Maps each Status constant's ordinal to a case number from 1 to 6, in the order SUCCESS, LOADING,
 * ERROR, FAILURE, AUTHENTICATION_FAIL, NO_INTERNET, for switching on Status.
 */
package com.walletconnect;

import io.vallazo.data.api.utils.Status;

public abstract class StatusIndexMap {
   public static final int[] $SwitchMap$io$vallazo$data$api$utils$Status;

   static {
      int[] mapping = new int[Status.values().length];
      // A NoSuchFieldError for one constant leaves its slot at 0 without stopping the others.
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
