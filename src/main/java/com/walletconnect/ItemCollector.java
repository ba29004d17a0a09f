/*
 * Pairs a CollectorHost with a mutable list of items that starts empty.
 */
package com.walletconnect;

import java.util.ArrayList;

public final class ItemCollector {
   public final CollectorHost host;
   public final ArrayList items = new ArrayList();

   public ItemCollector(CollectorHost host) {
      this.host = host;
   }
}
