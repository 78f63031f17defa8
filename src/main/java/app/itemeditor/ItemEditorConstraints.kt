/*
 * Reusable ConstraintLayout constraint blocks. Each instance makes the item span the parent's full
 * width, from start to end, and attaches it to either the parent's top or its bottom.
 */
package app.itemeditor

import androidx.constraintlayout.compose.ConstrainScope

internal class ItemEditorConstraints(private val variant: Int) : Function1<ConstrainScope, Unit> {
	override fun invoke(scope: ConstrainScope) {
		// Variant 0 pins to the parent's top, any other variant to its bottom
		when (variant) {
			0 -> {
				scope.top.linkTo(scope.parent.top)
				scope.start.linkTo(scope.parent.start)
				scope.end.linkTo(scope.parent.end)
			}
			else -> {
				scope.bottom.linkTo(scope.parent.bottom)
				scope.start.linkTo(scope.parent.start)
				scope.end.linkTo(scope.parent.end)
			}
		}
	}

	companion object {
		/**
		 * Start uses variant 0 and pins to the top. End uses variant 1 and pins to the bottom.
		 */
		@JvmField
		val Start = ItemEditorConstraints(0)

		@JvmField
		val End = ItemEditorConstraints(1)
	}
}
