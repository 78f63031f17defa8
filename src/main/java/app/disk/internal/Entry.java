package app.disk.internal;

import app.callbacks.Editor;

import java.io.File;

public final class Entry {
  public final String key;

  /** The lengths of the files containing the cache data for this entry. */
  public final long[] lengths;

  /** The files containing the cache data for this entry. */
  public final File[] cleanFiles;

  /** The temporary files for this entry. */
  public final File[] dirtyFiles;

  /** True if this entry is readable. */
  public boolean readable;

  /** The current editor for this entry. */
  public Editor currentEditor;
  public final DiskLruCache cache;

  public Entry(DiskLruCache cache, String key) {
    this.cache = cache;
    this.key = key;

    // All three arrays have valueCount slots, and index i in each refers to the same value.
    lengths = new long[cache.valueCount];
    cleanFiles = new File[cache.valueCount];
    dirtyFiles = new File[cache.valueCount];

    // For key "abc" and valueCount 2 this yields abc.0, abc.0.tmp, abc.1 and abc.1.tmp in the
    // cache directory.
    final StringBuilder builder = new StringBuilder(key).append('.');
    final int truncateTo = builder.length();

    for (int i = 0 ; i < cache.valueCount; ++i) {
      builder.append(i);
      cleanFiles[i] = new File(cache.directory, builder.toString());
      builder.append(".tmp");
      dirtyFiles[i] = new File(cache.directory, builder.toString());
      // Cut back to "key." so each index starts from the same prefix.
      builder.setLength(truncateTo);
    }
  }

  /**
   * Each length gets a leading space, so {3, 10} gives " 3 10" and no lengths give "".
   */
  public final String formatLengths() {
    final StringBuilder builder = new StringBuilder();
    for (final long len : lengths) {
      builder.append(' ').append(len);
    }
    return builder.toString();
  }
}
