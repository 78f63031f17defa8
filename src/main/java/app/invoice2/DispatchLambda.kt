/*
 * Zero-argument callback that, when invoked, sends one object built from index through dispatcher:
 * an IndexedAction when kind is 0, an IndexedEvent for any other kind.
 */
package app.invoice2

import app.actions.IndexedAction
import app.events.IndexedEvent
import com.zenridor.common.utils.redux.ActionDispatcher
import com.zenridor.common.utils.redux.invoke
import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class DispatchLambda(
  val dispatcher: ActionDispatcher,
  val index: Int,
  val kind: Int,
) : Lambda<Unit>(0),
    Function0<Unit> {

  override fun invoke(): Unit {
    when (kind) {
      0 -> {
        val action = IndexedAction(index)
        dispatcher.invoke(action)
      }
      else -> {
        val event = IndexedEvent(index)
        dispatcher.invoke(event)
      }
    }
  }
}
