/*
 * Chooses a transition style for each Glide data source. Memory-cache loads get the shared
 * EmptyStyle, and every other source shares one CrossFadeStyle that is built the first time it is
 * needed from the stored capacity and flag.
 */
package com.walletconnect;

import com.bumptech.glide.load.DataSource;

public final class CacheSelector implements StyleSet {
   public CrossFadeStyle cachedDecoder;
   public final int capacity;
   public final boolean useMemoryCache;

   public CacheSelector(int capacity, boolean useMemoryCache) {
      this.capacity = capacity;
      this.useMemoryCache = useMemoryCache;
   }

   @Override
   public final TransitionStyle select(DataSource dataSource) {
      TransitionStyle decoder;
      // Images already in the memory cache get no transition.
      if (dataSource == DataSource.MEMORY_CACHE) {
         decoder = EmptyStyle.INSTANCE;
      } else {
         if (this.cachedDecoder == null) {
            this.cachedDecoder = new CrossFadeStyle(this.capacity, this.useMemoryCache);
         }

         decoder = this.cachedDecoder;
      }

      return decoder;
   }
}
