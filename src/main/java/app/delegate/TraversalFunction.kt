/*
 * Stores nodes met during a traversal into a shared reference, and the integer chosen at
 * construction decides which nodes are kept and what the traversal does next.
 */
package app.delegate

import graph.GraphNode

import node.TraversalAction

import kotlin.Unit
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * Single-argument callback that stores the visited value into [target]; [type] picks the rule.
 */
class TraversalFunction(
    val target: Ref.ObjectRef<Any?>,
    val type: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(arg: Any?): Any? {
        when (type) {
            // Keeps the last attached node and skips its subtree while its capability is not fully
            // set up.
            0 -> {
                val q = arg as DelegateNode
                var decision: TraversalAction = TraversalAction.ContinueTraversal
                if (q.isAttached) {
                    target.element = q
                    if (q.capabilityNotFullySetup) decision = TraversalAction.SkipSubtreeAndContinueTraversal
                }
                return decision
            }
            // Returns true for every node and keeps only attached nodes that are not fully set up.
            1 -> {
                val q = arg as DelegateNode
                if (q.capabilityNotFullySetup && q.isAttached) {
                    target.element = q
                }
                return true
            }
        }
        // Any other type stores every graph node it is given.
        val node = arg as GraphNode
        target.element = node
        return Unit
    }
}
