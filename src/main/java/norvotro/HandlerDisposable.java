/*
 * Pairs a HandlerDispatcher with one Runnable; dispose() calls removeCallbacks on the dispatcher's
 * handler with that same Runnable instance and adds no behaviour of its own.
 */
package norvotro;

import coroutinecore.DisposableResource;

public final class HandlerDisposable implements DisposableResource {

   public final HandlerDispatcher dispatcher;
   public final Runnable runnable;


   public HandlerDisposable(HandlerDispatcher dispatcher, Runnable runnable) {
      this.dispatcher = dispatcher;
      this.runnable = runnable;
   }

   @Override
   public final void dispose() {
      this.dispatcher.handler.removeCallbacks(this.runnable);
   }
}
