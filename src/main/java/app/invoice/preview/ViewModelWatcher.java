/*
 * AutoCloseable that, on close, hands a view model to the ref watcher with a fixed message; the
 * watcher comes from a lazy provider that is read only at close time.
 */
package app.invoice.preview;

import androidx.lifecycle.k0_2;

import com.zenridor.common.utils.RefWatcher;

import optional.LazyValue;

/**
 * 用于对 ViewModel 的观察
 */
public final class ViewModelWatcher implements AutoCloseable {
  // Every kind is watched the same way.
  public final int kind;
  public final k0_2 viewModel;
  public final LazyValue refWatcherProvider;

  public ViewModelWatcher(LazyValue provider, k0_2 viewModel, int kind) {
    this.kind = kind;
    this.refWatcherProvider = provider;
    this.viewModel = viewModel;
  }

  @Override public void close() {
    RefWatcher refWatcher = (RefWatcher) this.refWatcherProvider.getValue();
    refWatcher.watchRef(viewModel, "ViewModel is cleared");
  }
}
