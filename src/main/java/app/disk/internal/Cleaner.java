package app.disk.internal;

import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * Trims the cache while it is open and rebuilds it when required.
 */
public final class Cleaner implements Callable<Object> {
  public final DiskLruCache cache;

  public Cleaner(DiskLruCache cache) {
    this.cache = cache;
  }

  @Override
  public final Object call() throws IOException {
    // Holding the cache lock keeps trimming and rebuilding from interleaving with other work
    // locked on the cache.
    synchronized (cache) {
      // With no writer there is nothing to trim or rebuild, so the call does nothing.
      if (cache.writer == null) {
        return null ;
      }
      cache.trim();
      if(cache.needsRebuild()) {
        cache.rebuild();
        // The operation count restarts from zero after each rebuild.
        cache.opCount = 0;
      }
    }
    return null ;
  }
}
