/*
 * Groups unrelated stateless helpers: read-only copies of maps and lists, moving bytes between
 * chunk buffers and from a channel to a stream, packing an int into a long, hit-testing a position
 * against a layout node, recursive file deletion and text reading, JSON conversion of received
 * payments, API 34 media error checks, and a Compose activity-result launcher. The object holds no
 * state, so calls need no order. Only a few members build on one another: copyTo delegates to
 * copyToLimited, packXOffset and unpackXOffset are inverses, encodePayments and decodePayments use
 * the same serializer, and deleteFileOrDirectory and requiresMangling recurse.
 */
package app.util

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import androidx.activity.compose.ActivityResultLauncherHolder
import androidx.activity.compose.LocalActivityResultRegistryOwner
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.widget.W0_2
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.node.requireLayoutNode
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import binary.KotlinJvmBinaryClass
import app.shared.ChunkBuffer
import builtins.StandardNames
import app.bytes.ByteBuffers
import app.catalog2.CatalogClientEntity
import app.catalog2.CatalogDiscountEntity
import app.catalog2.CatalogItemEntity
import app.catalog.ui.CatalogListItemState
import classfinder.DeserializationComponents
import com.zenridor.common.stylekit.controls.roundedCard
import com.zenridor.common.utils.redux.ActionDispatcher
import com.zenridor.domain.invoices.entity.catalog.Client
import com.zenridor.domain.invoices.entity.catalog.Item
import com.zenridor.domain.invoices.entity.invoice.Discount
import com.zenridor.feature.invoicestorage.internal.db.entities.ReceivedPayments
import descriptors.ClassDescriptor
import descriptors.TypeParameterDescriptor
import descriptorutil.DescriptorUtils
import dispatch.DispatchAction
import dragdrop.ModifierNode
import events.PointerEventFilter
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException
import java.io.OutputStream
import java.util.ArrayList
import java.util.Collections
import java.util.LinkedHashMap
import java.util.UUID
import kotlinx.serialization.json.Json
import media.PlatformUtil
import metadata.JvmMetadataVersion
import names.ClassId
import pools.ByteArrayPools
import resolve.InlineClassesUtils
import typechecker.TypeCheckerState
import types.KotlinType

object PaymentsConverter {
    // Returns a read-only copy sized to the number of entries.
    fun <K, V> copyAsUnmodifiableMap(map: Map<K, V>): Map<K, V> {
        val size = map.size
        // With two or more entries the LinkedHashMap copy keeps the source's iteration order, and
        // later changes to map do not show through the wrapper.
        val result = if (size != 0) {
            if (size != 1) {
                Collections.unmodifiableMap(LinkedHashMap(map))
            } else {
                val entry = map.entries.first()
                Collections.singletonMap(entry.key, entry.value)
            }
        } else {
            emptyMap()
        }

        return result
    }

    /**
     * Moves up to maxSize readable bytes from other into buffer's write area and returns how many
     * moved, e.g. other with readPosition 10 and writePosition 50 and maxSize 30 moves 30.
     */
    fun writeBufferAppend(buffer: ChunkBuffer, other: ChunkBuffer, maxSize: Int): Int {
        val size = minOf(other.writePosition - other.readPosition, maxSize)

        // Room left before the limit; the bytes between limit and capacity are a reserved end gap.
        val wm = buffer.limit - buffer.writePosition

        // When the room before the limit is not larger than size, the end gap is counted too; e.g.
        // capacity 100, limit 92, writePosition 80, size 15 gives wm 12 and fs 20, so it fits.
        if (wm <= size) {
            val fs = buffer.capacity - buffer.limit + wm
            if (fs < size) {
                throw IllegalArgumentException("Can't append buffer: not enough free space at the end")
            } else {
                // Release the end gap when the appended bytes would run past the limit.
                if (size + buffer.writePosition - buffer.limit > 0) {
                    buffer.limit = buffer.capacity
                }
            }
        }

        // Copying starts at other's read position and lands at buffer's write position.
        val mem = other.readPosition

        ByteBuffers.copyBytes(
            other.memory,
            buffer.memory,
            mem,
            size,
            buffer.writePosition
        )

        // Both this step and the next use the same size, so other gives up exactly the bytes that
        // buffer gains.
        other.discardExact(size)

        buffer.commitWritten(size)

        return size
    }

    // Packs x into the high 32 bits, with 0 in the low 32 bits.
    fun packXOffset(x: Int): Long {
        // The right-hand term is always 0; e.g. x = 5 gives 21474836480, and a negative x fills
        // the high bits with its sign.
        return (x.toLong() shl 32) or (0L and 0xffffffffL)
    }

    // Whether the position lies within the node's bounds in root coordinates.
    fun containsPosition(node: ModifierNode, position: Offset): Boolean {
        // The cast throws if the node is not a Modifier.Node; a detached node, or one whose inner
        // coordinator is detached, never reports a hit.
        if ((node as Modifier.Node).node.isAttached) {
            val coordinator = node.requireLayoutNode().nodes.innerCoordinator
            if (coordinator.tail.isAttached) {
                val size = coordinator.measuredSize

                val positionInRoot = coordinator.positionInRoot()

                val left = positionInRoot.x
                val top = positionInRoot.y

                val bottom = top + size.height

                val x = position.x

                // All four edges are inclusive, e.g. left 10 and width 50 accept x from 10 up to
                // and including 60.
                if (left <= x && x <= size.width + left) {
                    val y = position.y
                    if (top <= y && y <= bottom) {
                        return true
                    }
                }
            }
        }

        return false
    }

    fun dispatchEntered(node: ModifierNode, event: PointerEventFilter) {
        // onEntered runs before onMoved, both with the same event.
        node.onEntered(event)

        node.onMoved(event)
    }

    suspend fun copyToLimited(channel: io.ktor.utils.io.u_2, out: OutputStream, limit: Long): Long {
        // A limit of 0 passes this check and returns 0 without reading.
        require(limit >= 0L) { "Limit shouldn't be negative: $limit" }

        val buffer = ByteArrayPools.DEFAULT.borrow()
        try {
            val bufferSize = buffer.size.toLong()
            var bytesCopied: Long = 0
            while (bytesCopied < limit) {
                // Each read asks for the smaller of what is left and the pooled buffer size, so
                // the toInt cannot overflow; e.g. buffer 4096 and limit 10000 read 4096, 4096,
                // then 1808.
                val readSize = minOf(limit - bytesCopied, bufferSize).toInt()
                val rc = (channel as io.ktor.utils.io.p_2).x(buffer, 0, readSize)
                // -1 ends the copy early; a read of 0 writes and counts nothing and the loop tries
                // again.
                if (rc == -1) break

                if (rc > 0) {
                    out.write(buffer, 0, rc)
                    bytesCopied += rc
                }
            }
            return bytesCopied
        } finally {
            // The borrowed array goes back to the pool even when a read or write throws.
            ByteArrayPools.DEFAULT.recycle(buffer)
        }
    }

    suspend fun copyTo(channel: io.ktor.utils.io.u_2, out: OutputStream): Long {
        // With Long.MAX_VALUE as the limit, in practice only end of data stops the copy.
        return copyToLimited(channel, out, Long.MAX_VALUE)
    }

    fun deleteFileOrDirectory(path: File?): Boolean {
        // A null path counts as success, as does a path that does not exist.
        val file = path ?: return true

        if (file.exists()) {
            if (file.isFile) {
                return file.delete()
            } else {
                val files = file.listFiles()
                    ?: return true

                // Children go first because a non-empty directory cannot be deleted; the first
                // failing child stops the walk and leaves the rest in place.
                for (f in files) {
                    if (!deleteFileOrDirectory(f)) {
                        return false
                    }
                }
                return file.delete()
            }
        } else {
            return true
        }
    }

    fun findKotlinJvmBinaryClass(
        components: DeserializationComponents,
        classId: ClassId,
        jvmMetadataVersion: JvmMetadataVersion,
    ): KotlinJvmBinaryClass? {
        // Null when the lookup finds nothing.
        return components.findKotlinClassOrContent(classId, jvmMetadataVersion)?.kotlinJvmBinaryClass
    }

    fun getDrawable(context: Context, resId: Int): Drawable? {
        return W0_2.d().f(context, resId)
    }

    fun isErrorTypeEqualsToAnything(state: TypeCheckerState): Boolean {
        return state.settings.isErrorTypeEqualsToAnything
    }

    fun isStubTypeEqualsToAnything(state: TypeCheckerState): Boolean {
        return state.settings.isStubTypeEqualsToAnything
    }

    // Reads x back from the high 32 bits.
    fun unpackXOffset(packed: Long): Int {
        return (packed shr 32).toInt()
    }

    // On API 34 the framework may fail to construct this exception class.
    fun isFailureToConstructNotProvisionedException(e: Throwable): Boolean {
        // Only on API level 34, and only for a NoSuchMethodError whose message names this class's
        // constructor; any other throwable gives false.
        if (PlatformUtil.SDK_INT == 34 && (e is NoSuchMethodError && e.message != null && e.message!!.contains("Landroid/media/NotProvisionedException;.<init>("))) {
            return true
        }
        return false
    }

    // On API 34 the framework may fail to construct this exception class.
    fun isFailureToConstructResourceBusyException(e: Throwable): Boolean {
        if (PlatformUtil.SDK_INT == 34 && (e is NoSuchMethodError && e.message != null && e.message!!.contains("Landroid/media/ResourceBusyException;.<init>("))) {
            return true
        }
        return false
    }

    /**
     * Null in gives null out; otherwise the generated serializer writes JSON.
     */
    fun encodePayments(payments: ReceivedPayments?): String? {
        if (payments != null) {
            return Json.encodeToString(ReceivedPayments.serializer(), payments)
        } else {
            return null
        }
    }

    @Throws(IOException::class)
    fun readTextFile(file: File?): String? {
        // These cases return null instead of throwing; an IOException can still occur while
        // reading.
        if (file == null || !file.exists() || !file.isFile || !file.canRead()) {
            return null
        }

        val builder = StringBuilder()

        // readLine strips line endings and lines are rejoined with "\n", so "a\r\nb\n" becomes
        // "a\nb" and an empty file gives "".
        BufferedReader(FileReader(file)).use { reader ->
            var line = reader.readLine()

            if (line != null) {
                builder.append(line)
            }

            while (reader.readLine().also { line = it } != null) {
                builder.append("\n").append(line)
            }
        }
        return builder.toString()
    }

    @Composable
    fun <I, O> rememberLauncherForActivityResult(
        contract: ActivityResultContract<I, O>,
        onResult: (O) -> Unit,
    ): ManagedActivityResultLauncher<I, O> {
        rememberUpdatedState(contract)
        // The callback is read through state when a result arrives, so the newest lambda runs
        // without registering again.
        val currentOnResult = rememberUpdatedState(onResult)

        // The key is saved with the instance state, so after recreation the registration reuses
        // the same key and can receive a pending result.
        val key = rememberSaveable { UUID.randomUUID().toString() }

        // Throws when no registry owner is present in the composition.
        val registryOwner = LocalActivityResultRegistryOwner.current
            ?: throw IllegalStateException("No ActivityResultRegistryOwner was provided via LocalActivityResultRegistryOwner")

        val activityResultRegistry = registryOwner.activityResultRegistry

        val realLauncher = remember { ActivityResultLauncherHolder<I>() }
        // Both objects are remembered, so callers keep one stable launcher while the registration
        // inside the holder is replaced.
        val returnedLauncher = remember { ManagedActivityResultLauncher<I, O>(realLauncher) }

        // Registers again whenever the registry, key or contract changes; onDispose drops the old
        // registration first.
        DisposableEffect(activityResultRegistry, key, contract) {
            realLauncher.launcher = activityResultRegistry.register(key, contract) {
                currentOnResult.value(it)
            }
            onDispose { realLauncher.unregister() }
        }

        return returnedLauncher
    }

    fun requiresMangling(type: KotlinType): Boolean {
        val descriptor = type.constructor.declarationDescriptor
        if (descriptor != null) {
            // True for inline classes other than kotlin.Result, and for any type that needs MFVC
            // flattening.
            if (InlineClassesUtils.isValueClass(descriptor)) {
                // kotlin.Result is exempt.
                if (InlineClassesUtils.isInlineClass(descriptor) &&
                    DescriptorUtils.fqNameSafe(descriptor as ClassDescriptor) != StandardNames.RESULT_FQ_NAME
                ) {
                    return true
                }
            }
            if (InlineClassesUtils.needsMfvcFlattening(type)) {
                return true
            }
        }

        // For a type parameter, recurses on the type that com.bumptech.glide.d_2.H returns for it;
        // other types give false here.
        val typeParameter = type.constructor.declarationDescriptor as? TypeParameterDescriptor
        return typeParameter != null && requiresMangling(com.bumptech.glide.d_2.H(typeParameter))
    }

    fun decodePayments(s: String?): ReceivedPayments? {
        // Null input gives null, since let never runs.
        return runCatching {
            s?.let {
                Json.decodeFromString(ReceivedPayments.serializer(), it)
            }
        }.getOrElse {
            ReceivedPayments(emptyList())
        }
    }

    fun toComposeRect(rect: Rect): androidx.compose.ui.geometry.Rect {
        // Integer edges become floats in the same left, top, right, bottom order.
        return androidx.compose.ui.geometry.Rect(
            rect.left.toFloat(),
            rect.top.toFloat(),
            rect.right.toFloat(),
            rect.bottom.toFloat()
        )
    }

    // Returns a read-only copy sized to the number of elements.
    fun <T> copyAsUnmodifiableList(list: List<T>): List<T> {
        val size: Int = list.size
        val result1: List<T> = if (size != 0) {
            if (size != 1) {
                // The ArrayList copy detaches the result from later changes to the source list.
                Collections.unmodifiableList(ArrayList(list))
            } else {
                Collections.singletonList(list.first())
            }
        } else {
            emptyList()
        }

        return result1
    }
}
