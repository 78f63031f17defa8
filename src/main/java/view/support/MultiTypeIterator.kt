/*
 * Keeps the source typed as Any alongside a kind code, and every method switches on that code to
 * cast the source back. Only the view-group kind supports remove. Every other kind throws
 * UnsupportedOperationException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package view.support

import android.view.ViewGroup
import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * Iterator over one of several sources, chosen by [kind]: a view group's children (0),
 * a sequence with leading elements dropped (1), a descriptor's element descriptors (2)
 * or a primitive array whose items are returned as unsigned values (3 to 6).
 */
class MultiTypeIterator : MutableIterator<Any?> {

    private val kind: Int
    private val source: Any
    /**
     * Counts remaining descriptor elements downward for kind 2 and holds elements still to skip
     * for kind 1. For every other kind it is the next position.
     */
    private var index: Int = 0

    constructor(list: SerialDescriptor) {
        kind = 2
        source = list
        // next reads position elementsCount - index. With 3 elements, index 3, 2, 1 reads
        // positions 0, 1, 2, and iteration stops at 0.
        index = list.elementsCount
    }

    constructor(drop: DropSequence<*>) {
        kind = 1
        // The iterator is created once and the skip happens lazily, on the first hasNext or next,
        // which both drain the remaining count.
        source = drop.sequence.iterator()
        index = drop.count
    }

    constructor(group: ViewGroup) {
        kind = 0
        source = group
    }

    constructor(array: ByteArray) {
        kind = 3
        source = array
    }

    constructor(array: IntArray) {
        kind = 4
        source = array
    }

    constructor(array: LongArray) {
        kind = 5
        source = array
    }

    constructor(array: ShortArray) {
        kind = 6
        source = array
    }

    override fun hasNext() = when (kind) {
        2 -> index > 0
        1 -> {
            // Skip the elements still to be dropped before looking ahead.
            while (index > 0 && (source as Iterator<*>).hasNext()) {
                (source as Iterator<*>).next()
                index--
            }
            (source as Iterator<*>).hasNext()
        }
        0 -> index < (source as ViewGroup).childCount
        3 -> index < (source as ByteArray).size
        4 -> index < (source as IntArray).size
        5 -> index < (source as LongArray).size
        else -> index < (source as ShortArray).size
    }
    
    override fun next(): Any? = when (kind) {
        2 -> (source as SerialDescriptor).let { it.getElementDescriptor(it.elementsCount - index--) }
        1 -> {
            while (index > 0 && (source as Iterator<*>).hasNext()) {
                (source as Iterator<*>).next()
                index--
            }
            (source as Iterator<*>).next()
        }
        // getChildAt returns null past the end, which becomes IndexOutOfBoundsException. Children
        // added or removed from outside shift the positions during iteration.
        0 -> (source as ViewGroup).getChildAt(index++) ?: throw IndexOutOfBoundsException()
        3 -> {
            // toUByte keeps the bits, so a byte of -1 is returned as 255u. The int, long and short
            // branches behave the same way.
            if (index < (source as ByteArray).size) {
                index++
                (source as ByteArray)[index-1].toUByte()
            } else throw NoSuchElementException(index.toString())
        }

        4 -> {
            if (index < (source as IntArray).size) {
                index++
                (source as IntArray)[index-1].toUInt()
            } else throw NoSuchElementException(index.toString())
        }

        5 -> {
            if (index < (source as LongArray).size) {
                index++
                (source as LongArray)[index-1].toULong()
            } else throw NoSuchElementException(index.toString())
        }
        else -> {
            if (index < (source as ShortArray).size) {
                index++
                (source as ShortArray)[index-1].toUShort()
            } else throw NoSuchElementException(index.toString())
        }
    }

    override fun remove(): Unit = when (kind) {
        // Removes the child last returned by next and steps back, so the child that shifts into
        // its slot comes next. After next returns child 2, index is 3. remove deletes child 2 and
        // sets index to 2, so next returns the former child 3.
        0 -> (source as ViewGroup).removeViewAt(--index)
        
        else -> throw UnsupportedOperationException(
            "Operation is not supported for read-only collection"
        )
    }
}
