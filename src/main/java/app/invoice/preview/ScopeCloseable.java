/*
 * AutoCloseable that closes a dependency scope through DIKt.closeScope and passes the watcher
 * along, so the scope can be released by try-with-resources.
 */
package app.invoice.preview;

import di.DependencyHolder;

import com.zenridor.common.utils.DIKt;
import com.zenridor.common.utils.RefWatcher;

public final class ScopeCloseable implements AutoCloseable {

  // Every kind closes the scope the same way.
  public final int kind;
  public final DependencyHolder scope;
  public final RefWatcher refWatcher;

  public ScopeCloseable(DependencyHolder scope, RefWatcher watcher, int kind) {
    this.kind = kind;
    this.scope = scope;
    this.refWatcher = watcher;
  }

  @Override public void close() {
    DIKt.closeScope(scope, refWatcher);
  }
}
