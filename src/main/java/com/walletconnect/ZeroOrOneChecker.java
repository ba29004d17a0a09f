/*
 * Stateless singleton check that accepts only the ints 0 and 1.
 */
package com.walletconnect;

public final class ZeroOrOneChecker implements IntChecker {
   public static final ZeroOrOneChecker INSTANCE = new ZeroOrOneChecker();

   @Override
   public final boolean matches(int value) {
      return value == 0 || value == 1;
   }
}
