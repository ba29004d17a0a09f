/*
 * Mutable holder of three int values, each set by the constructor and open to reassignment.
 */
package com.walletconnect;

public final class IntTriple {
   public int first = 0;
   public int second = 0;
   public int third = 0;

   public IntTriple(int first, int second, int third) {
      this.first = first;
      this.second = second;
      this.third = third;
   }
}
