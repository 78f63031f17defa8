/*
 * The constructor that runs fixes mode and what the two untyped fields hold. Each method casts
 * those fields to one role's types, so it works only on an instance built by that role's
 * constructor; on any other instance the cast throws ClassCastException. isPaused is reused by
 * each role in its own way. getInstance lazily creates a single shared connectivity instance.
 */
package app.media.request

import android.content.Context
import android.media.MediaCodec
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import app.audio.NoisyAudioListener
import app.audio.NoisyAudioReceiver
import app.base.ValueSupplier
import app.codec.AsyncBufferEnqueuer
import app.codec.AsyncCodecAdapter
import app.codec.BufferEnqueuer
import app.codec.CodecAdapterFactory
import app.codec.CodecConfiguration
import app.codec.CodecThreadSupplier
import app.common.DeviceInfo
import app.common.Tracing
import app.descriptors.CallableDeclaration
import app.descriptors.TypeParameterDeclaration
import app.media.MimeTypeUtil
import app.network.NetworkCallbackMonitor
import app.queueing.DirectBufferEnqueuer
import app.request.TrackedRequest
import app.resolve.DeclarationEquivalence
import app.services.SystemServiceSupplier
import app.suppliers.MemoizingSupplier
import app.typecheck.TypeConstructorMatcher
import app.types.TypeConstructor
import app.util.Snapshots
import java.io.IOException
import java.util.Collections
import java.util.HashSet
import java.util.WeakHashMap

/**
 * Shared implementation whose role is picked by [mode]:
 * 0 connectivity monitoring, 1 request tracking, 2 receiver registration,
 * 3 type constructor matching, 4 codec adapter creation.
 * The meaning of [pendingRequests], [completedRequests] and [isPaused] depends on the mode.
 */
class RequestTracker :
	TypeConstructorMatcher,
	CodecAdapterFactory {

	@JvmField
	val mode: Int

	@JvmField
	val pendingRequests: Any

	@JvmField
	val completedRequests: Any

	@JvmField
	var isPaused = false

	constructor(
		firstCallable: CallableDeclaration,
		secondCallable: CallableDeclaration,
		isPaused: Boolean,
	) {
		mode = 3
		this.isPaused = isPaused
		pendingRequests = firstCallable
		completedRequests = secondCallable
	}

	/**
	 * Removes the request from both sets: the pending removal runs before the ||, and the
	 * completed removal is its left operand, so both always run. The request is cleared if either
	 * set held it. Example: a request held only as pending gives true then false, so it is cleared
	 * and true is returned. An unknown request returns false and is left untouched, and null
	 * returns true.
	 */
	fun removeRequest( request: TrackedRequest? ): Boolean {
		if( request == null )
			return true
		val removedFromPending = ( pendingRequests as MutableSet<TrackedRequest> ).remove( request )
		val canceled = ( completedRequests as HashSet<TrackedRequest> ).remove( request ) || removedFromPending

		if( canceled )
			request.clear()

		return canceled
	}

	/**
	 * Identical constructors match at once. Two type-parameter declarations go to
	 * DeclarationEquivalence with a predicate that accepts only the two stored callables, in
	 * constructor order. Any other combination returns false.
	 */
	override fun matches( first: TypeConstructor, second: TypeConstructor ): Boolean {
		val firstCallable = pendingRequests as CallableDeclaration
		val secondCallable = completedRequests as CallableDeclaration
		if( first == second )
			return true
		val firstDeclaration = first.declaration()
		val secondDeclaration = second.declaration()
		return if( firstDeclaration is TypeParameterDeclaration && secondDeclaration is TypeParameterDeclaration )
			DeclarationEquivalence.areTypeParametersEquivalent(
				firstDeclaration,
				secondDeclaration,
				isPaused,
			) { x, y -> x == firstCallable && y == secondCallable }
		else
			false
	}

	/**
	 * Creates the codec by name and picks an enqueuer. It wraps both in an adapter driven by the
	 * thread from pendingRequests, then initializes the adapter with the chosen flags. On failure
	 * it releases the raw codec if no adapter exists yet, otherwise the adapter, then rethrows.
	 */
	@Throws( IOException::class )
	override fun createAdapter(
		configuration: CodecConfiguration,
	): AsyncCodecAdapter {
		val name = configuration.codecInfo.name
		var adapter: AsyncCodecAdapter? = null
		var codec: MediaCodec? = null
		try {
			Tracing.beginSection( "createCodec:$name" )
			codec = MediaCodec.createByCodecName( name )
			var flags = 0
			val enqueuer: BufferEnqueuer
			// in this mode the flag is always set and allows direct queueing where the format qualifies
			if( isPaused &&
			    DeviceInfo.SDK_INT >= 34 &&
			    MimeTypeUtil.isVideo( configuration.format.mimeType ) ) {
				enqueuer = DirectBufferEnqueuer( codec, 9 )
				flags = 4
			} else {
				// Otherwise buffers are queued on the thread from completedRequests. For example,
				// an audio format on API 34 lands here with flags still 0.
				enqueuer = AsyncBufferEnqueuer(
					codec,
					( completedRequests as ValueSupplier<*> ).get() as HandlerThread,
				)
			}
			adapter = AsyncCodecAdapter(
				codec,
				( pendingRequests as ValueSupplier<*> ).get() as HandlerThread,
				enqueuer,
			)
			Tracing.endSection()
			AsyncCodecAdapter.initialize(
				adapter,
				configuration.mediaFormat,
				configuration.surface,
				configuration.crypto,
				flags,
			)
			return adapter
		} catch( e: Exception ) {
			if( adapter == null )
				codec?.release()
			else
				adapter.release()
			throw e
		}
	}

	/**
	 * Loops over a snapshot so that changes to the weak set do not disturb it. Each request that
	 * is neither complete nor cleared is cleared. It is then restarted when not paused, or parked
	 * in completedRequests while paused, where removeRequest still finds it.
	 */
	fun clearRequests() {
		for( request in Snapshots.copyOf( pendingRequests as Set<TrackedRequest> ) )
			if( !request.isComplete() && !request.isCleared() ) {
				request.clear()
				if( !isPaused )
					request.begin()
				else
					( completedRequests as HashSet<TrackedRequest> ).add( request )
			}
	}

	/**
	 * Unregisters only while isPaused is true, then resets it, so a second call does nothing.
	 */
	fun unregisterReceiver2() {
		if( isPaused ) {
			( pendingRequests as Context ).unregisterReceiver( completedRequests as NoisyAudioReceiver )
			isPaused = false
		}
	}

	override fun toString(): String {
		return when( mode ) {
			1 -> "${super.toString()}{" +
			     "numRequests=" + ( pendingRequests as Set<*> ).size +
			     ", isPaused=" + isPaused +
			     "}"
			else -> super.toString()
		}
	}

	constructor() {
		mode = 1
		pendingRequests = Collections.newSetFromMap( WeakHashMap<TrackedRequest, Boolean>() )
		completedRequests = HashSet<TrackedRequest>()
	}

	constructor(
		context: Context,
		handler: Handler,
		listener: NoisyAudioListener,
	) {
		mode = 2
		pendingRequests = context.applicationContext
		completedRequests = NoisyAudioReceiver(
			this,
			handler,
			listener,
		)
	}

	/**
	 * The callback receives this before pendingRequests is assigned. API 24 and above get
	 * NetworkCallbackMonitor, older levels get BroadcastConnectivityMonitor, and both share the
	 * wrapped supplier.
	 */
	constructor(
		context: Context,
	) {
		mode = 0
		completedRequests = HashSet<Any>()
		val serviceSupplier = SystemServiceSupplier( context, 8 )
		val memoizedSupplier = MemoizingSupplier( serviceSupplier )
		val callback = ConnectivityCallback( this )
		pendingRequests = when {
			Build.VERSION.SDK_INT >= 24 -> NetworkCallbackMonitor( memoizedSupplier, callback )
			else -> BroadcastConnectivityMonitor( context, memoizedSupplier, callback )
		}
	}

	/**
	 * The two suppliers differ only in their second argument. Setting isPaused to true leaves
	 * createAdapter's direct path depending only on API level and video format.
	 */
	constructor(
		trackType: Int,
	) {
		mode = 4
		val callbackThreadSupplier = CodecThreadSupplier( trackType, 0 )
		val queueingThreadSupplier = CodecThreadSupplier( trackType, 1 )
		pendingRequests = callbackThreadSupplier
		completedRequests = queueingThreadSupplier
		isPaused = true
	}

	companion object {

		@Volatile
		@JvmField
		var instance: RequestTracker? = null

		/**
		 * Double-checked locking: later calls return from the unlocked volatile read. The second
		 * read inside the lock stops two threads that both saw null from building two instances.
		 */
		@JvmStatic
		fun getInstance( context: Context ): RequestTracker =
			instance
				?: synchronized( RequestTracker::class.java ) {
					instance
						?: RequestTracker( context.applicationContext )
							.also { instance = it }
				}
	}
}
