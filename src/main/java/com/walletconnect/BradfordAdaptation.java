/*
 * Chromatic adaptation built from a float array, named Bradford by toString.
 */
package com.walletconnect;

public final class BradfordAdaptation extends ChromaticAdaptation {
   public BradfordAdaptation(float[] data) {
      super(data);
   }

   @Override
   public final String toString() {
      return "Bradford";
   }
}
