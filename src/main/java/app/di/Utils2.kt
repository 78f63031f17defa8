/*
 * Gathers unrelated callbacks and helpers behind one class whose integer kind picks behaviour:
 * logging of profile-install results, returning fixed values, creating empty collections, and
 * passing Sentry and Ktor log calls to Android's Log. The companion holds stateless helpers:
 * sign-preserving piecewise-linear interpolation, type-projection and type-enhancement routines, a
 * back-stack entry builder, an HTTP header filter and gradient brush builders. buildTypeArguments
 * and computeFlexibleArgument call each other recursively to walk a type and its arguments
 * depth-first. Both read one running index into the qualifiers from getComponent. Each call
 * reports how many indices it used, so the caller can move past them to the next argument.
 */
package app.di

import types.FlexibleType
import types.FlexibleTypeUtils
import types.KotlinType
import types.KotlinTypeFactory
import types.SyncPreferenceKeys
import types.TypeConstructor
import types.TypeProjection
import types.TypeProjectionImpl
import types.TypeUtils
import types.UnwrappedType
import types.Variance

import descriptors.TypeParameterDescriptor

import android.content.Context
import android.os.Bundle
import android.util.Log

import androidx.appcompat.widget.a_2
import androidx.lifecycle.t_2

import com.zenridor.common.logger.Logger
import com.zenridor.common.logger.d

import enhancement.ErrorInfo
import enhancement.NotNullParameterType
import enhancement.NullabilityMode
import enhancement.RestoreContinuation
import enhancement.TypeComponentPosition
import enhancement.TypeQualifiers

import io.sentry.ILogger
import io.sentry.SentryLevel

import java.io.Serializable
import java.util.Arrays
import java.util.UUID

import annotations.TypeAnnotations
import attributes.AttributeConversions
import buffer.Chunk
import checker.ConstructorEquality
import descriptorutil.ErasureSupport
import erasure.TypeParamEraser
import eventstore.StoreConfig
import eventstore.StoreSchema
import geometry.ConstraintAnchorLinker
import graphics.ColorDefaults
import graphics.GradientBrush
import javatypes.FlexibleCapturedType
import javatypes.TypeFlexibility
import javatypes.TypeUsageAttribute
import json.InstanceFactory
import json.OrderedMap
import navigation.BackStackEntry
import navigation.Destination
import navigation.ViewModelStoreProvider
import network.HttpLogger
import numeric.Ranges
import positions.PositionChecks
import profile.ProfileResultListener
import resolve.ResolverSettings
import results.ProjectionResult
import support.SharedContract
import transport.ValueFactory

import errors.UnhandledBranchException

import collectionutil.CollectionUtils
import collectionutil.ArrayUtils

import scope.ScopeNode

/**
 * kind is fixed at construction and picks the branch taken by onResultReceived,
 * onCompressedProfile, get and create; the secondary constructors set it to 14 and 9.
 */
class Utils(@JvmField val kind: Int) : ProfileResultListener, ConstructorEquality, kotlin.coroutines.g_2,
    InstanceFactory, ILogger, HttpLogger, SharedContract, ValueFactory {

    constructor(channel: io.ktor.utils.io.p_2) : this(14) {
        val nextUpdater = Chunk.nextUpdater
        val empty = Chunk.empty
    }

    constructor() : this(9) {
        val javaResolverSettings = ResolverSettings.defaultSettings
    }

    private fun noOp() {}

    private fun ignoreResult(code: Int, data: Serializable?) {}

    /**
     * Returns true for every level, null included, so the Sentry log overloads below never filter
     * anything.
     */
    override fun isEnabled(level: SentryLevel?): Boolean {
        return true
    }

    /**
     * With kind 27 every result is dropped. Any other kind maps the code to a name and writes it
     * under the ProfileInstaller tag.
     */
    override fun onResultReceived(code: Int, data: Serializable?) {
        when (kind) {
            27 -> {}
            else -> {
                // Code 9 and any unlisted code map to an empty name, which is still logged.
                val name = when (code) {
                    1 -> "RESULT_INSTALL_SUCCESS"
                    2 -> "RESULT_ALREADY_INSTALLED"
                    3 -> "RESULT_UNSUPPORTED_ART_VERSION"
                    4 -> "RESULT_NOT_WRITABLE"
                    5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
                    6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
                    7 -> "RESULT_IO_EXCEPTION"
                    8 -> "RESULT_PARSE_EXCEPTION"
                    10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
                    11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
                    else -> ""
                }
                // Codes 6, 7 and 8 go to the error log with data passed as the throwable; every
                // other code is logged at debug level with data ignored.
                if (code != 6 && code != 7 && code != 8) {
                    Log.d("ProfileInstaller", name)
                } else {
                    Log.e("ProfileInstaller", name, data as Throwable?)
                }
            }
        }
    }

    /**
     * Null arguments are rejected before comparing: a null first argument throws with parameter
     * name "a", a null second with "b". Non-null constructors are compared with their own equals.
     */
    override fun equals(first: TypeConstructor?, second: TypeConstructor?): Boolean {
        if (first == null) {
            throwNullArgument(0)
        }
        if (second == null) {
            throwNullArgument(1)
        }
        return first == second
    }

    /**
     * Like onResultReceived, kind 27 silences this diagnostic.
     */
    override fun onCompressedProfile() {
        when (kind) {
            27 -> {}
            else -> Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
        }
    }

    override fun log(message: String) {
        Logger.d("Logger Ktor =>", message)
    }

    /**
     * Kind 21 returns a fixed string, kind 22 the schema version, and every other kind the default
     * store config.
     */
    override fun get(): Any {
        return when (kind) {
            21 -> "com.google.android.datatransport.events"
            22 -> StoreSchema.version
            else -> StoreConfig.defaultConfig
        }
    }

    /**
     * Each call returns a fresh empty container: kind 10 gives an insertion-ordered set, kind 11 a
     * list, and any other kind an OrderedMap built with true.
     */
    override fun create(): Any {
        return when (kind) {
            10 -> LinkedHashSet<Any?>()
            11 -> ArrayList<Any?>()
            else -> OrderedMap<Any?, Any?>(true)
        }
    }

    /**
     * Formats the message with args first, then hands it to the throwable overload, so both paths
     * pick the Log method the same way.
     */
    override fun log(level: SentryLevel, throwable: Throwable?, message: String, vararg args: Any?) {
        log(level, String.format(message, *args), throwable)
    }

    /**
     * INFO, WARNING, ERROR and FATAL each map to their Log method; any other level, DEBUG
     * included, is written with Log.d.
     */
    override fun log(level: SentryLevel, message: String, throwable: Throwable?) {
        when (level) {
            SentryLevel.INFO -> Log.i("Sentry", message, throwable)
            SentryLevel.WARNING -> Log.w("Sentry", message, throwable)
            SentryLevel.ERROR -> Log.e("Sentry", message, throwable)
            SentryLevel.FATAL -> Log.wtf("Sentry", message, throwable)
            else -> Log.d("Sentry", message, throwable)
        }
    }

    /**
     * Maps the level to a priority constant and prints with Log.println. Levels not listed here
     * print at DEBUG priority.
     */
    override fun log(level: SentryLevel, message: String, vararg args: Any?) {
        val priority = when (level) {
            SentryLevel.INFO -> Log.INFO
            SentryLevel.WARNING -> Log.WARN
            SentryLevel.FATAL -> Log.ASSERT
            else -> Log.DEBUG
        }
        Log.println(priority, "Sentry", String.format(message, *args))
    }

    companion object {
        @Volatile
        @JvmField
        var instance: Utils? = null

        /**
         * Builds the message from the argument index and always throws, so its Nothing return lets
         * callers treat the value as non-null afterwards.
         */
        fun throwNullArgument(argumentIndex: Int): Nothing {
            val formatArgs = arrayOfNulls<Any>(3)
            // Only index 1 names parameter "b"; any other index, 0 included, names "a".
            formatArgs[0] = if (argumentIndex != 1) "a" else "b"
            formatArgs[1] = "kotlin/reflect/jvm/internal/impl/resolve/OverridingUtil\$1"
            formatArgs[2] = "equals"
            val message = String.format(
                "Argument for @NotNull parameter '%s' of %s.%s must not be null",
                *formatArgs
            )
            throw IllegalArgumentException(message)
        }

        /**
         * Interpolates [v] from the domain [x] onto the range [y], keeping the sign of [v].
         *
         * @param x must be sorted ascending, as it is searched with a binary search
         * @param y values matching the points of [x]
         */
        fun interpolate(v: Float, x: FloatArray, y: FloatArray): Float {
            // The search runs on the magnitude, and the sign is put back at the end, so the curve
            // is mirrored for negative inputs.
            val magnitude = Math.abs(v)
            val sign = Math.signum(v)
            // binarySearch returns the exact index on a hit, or -(insertion point) - 1 on a miss.
            val index = Arrays.binarySearch(x, magnitude)
            return if (index >= 0) {
                // Exact hit, e.g. x = [1, 2, 4], y = [10, 20, 40], v = -2 gives index 1 and
                // returns -20.
                sign * y[index]
            } else {
                // Example: magnitude 3 gives index -3, so insertion is 2 and the segment is
                // x[1]..x[2].
                val insertion = -(index + 1)
                // Past the last point, the last point's slope is extended through the origin. For
                // v = 5 with the arrays above, 40 / 4 * 5 = 50. v already carries the sign, so
                // sign is not applied again here.
                if (insertion - 1 >= x.size - 1) {
                    val lastX = x[x.size - 1]
                    val lastY = y[x.size - 1]
                    // A last x of zero would divide by zero, so zero is returned instead.
                    if (lastX == 0.0f) 0.0f else lastY / lastX * v
                } else {
                    val x1: Float
                    val y1: Float
                    val x2: Float
                    val y2: Float
                    // Insertion point 0 means the magnitude lies below x[0], e.g. 0.5 with the
                    // arrays above, so the segment runs from (0, 0) to (1, 10).
                    if (insertion - 1 == -1) {
                        // Below the first point, interpolate from the origin
                        x1 = 0.0f
                        y1 = 0.0f
                        x2 = x[0]
                        y2 = y[0]
                    } else {
                        x1 = x[insertion - 1]
                        y1 = y[insertion - 1]
                        x2 = x[insertion]
                        y2 = y[insertion]
                    }
                    // mapClamped receives the bracketing y and x pairs and the magnitude, and its
                    // result takes the input's sign.
                    sign * Ranges.mapClamped(y1, y2, x1, x2, magnitude)
                }
            }
        }

        /**
         * A null scope, or one without an outer reference, is returned as is. Otherwise a node is
         * rebuilt from its builder with outerReference cleared.
         */
        fun withoutOuterReference(scope: ScopeNode?): ScopeNode? {
            return if (scope?.outerReference != null) {
                val builder = scope.toBuilder()
                builder.outerReference = null
                builder.build()
            } else {
                scope
            }
        }

        fun createProjection(
            parameter: TypeParameterDescriptor,
            typeAttr: TypeUsageAttribute,
            typeParameterUpperBoundEraser: TypeParamEraser,
            erasedUpperBound: KotlinType,
        ): TypeProjection {
            var projection: TypeProjection
            if (typeAttr !is TypeUsageAttribute) {
                return TypeProjectionImpl(erasedUpperBound, Variance.OUT_VARIANCE)
            }
            // Attributes that are not raw are switched to INFLEXIBLE before the switch, so only
            // raw attributes keep their own flexibility.
            val attribute = if (typeAttr.isRaw()) typeAttr else typeAttr.withFlexibility(TypeFlexibility.INFLEXIBLE)
            // Ordinals 0 and 1 share one path and ordinal 2 another. Any other ordinal throws
            // UnhandledBranchException.
            when (attribute.flexibility().ordinal) {
                0, 1 -> {
                    // A parameter whose variance forbids out positions gets an invariant
                    // projection of the parameter's computed erasure, ignoring erasedUpperBound.
                    if (!parameter.variance().allowsOutPosition) {
                        projection = TypeProjectionImpl(
                            ErasureSupport.computeErasure(parameter).erasure(),
                            Variance.INVARIANT,
                        )
                    } else {
                        // If the erased bound's constructor has type parameters, the result is an
                        // out-projection of that bound; otherwise it is a star projection of the
                        // parameter.
                        projection = if (!erasedUpperBound.typeConstructor().getParameters()
                                .isEmpty()
                        ) {
                            TypeProjectionImpl(erasedUpperBound, Variance.OUT_VARIANCE)
                        } else {
                            TypeUtils.makeStarProjection(parameter, attribute)
                        }
                    }
                }

                2 -> projection = TypeProjectionImpl(erasedUpperBound, Variance.INVARIANT)
                else -> throw UnhandledBranchException()
            }
            return projection
        }

        fun createNavBackStackEntry(
            context: Context?,
            destination: Destination,
            arguments: Bundle?,
            hostLifecycleState: t_2,
            viewModel: ViewModelStoreProvider?,
        ): BackStackEntry {
            // Each call gets a fresh random UUID string as its id, so two entries for the same
            // destination and arguments still differ.
            val id = UUID.randomUUID().toString()
            return BackStackEntry(
                context,
                destination,
                arguments,
                hostLifecycleState,
                viewModel,
                id,
                null
            )
        }

        fun buildTypeArguments(
            source: SyncPreferenceKeys,
            getComponent: ErrorInfo,
            index: Int,
            position: TypeComponentPosition,
            isRaw: Boolean,
            shouldEnhance: Boolean,
        ): a_2 {
            // aft is whether this position is enhanced at all. When it is false and the type has
            // no arguments, nothing can change.
            val aft = PositionChecks.shouldEnhance(position)
            // Arguments of a raw bound are passed through without enhancement
            val skipArguments = shouldEnhance && isRaw
            if (!aft && source.arguments().isEmpty()) {
                // Both early exits report one consumed index, with null and false, covering just
                // this type's own qualifier slot.
                return a_2(1, null, false)
            }
            val classifier = source.typeConstructor().declarationDescriptor()
                ?: return a_2(1, null, false)
            // The qualifiers for this type itself sit at index. Its arguments start reading from
            // index + 1.
            val qualifiers = getComponent.invoke(index) as TypeQualifiers
            val enhancedClassifier = RestoreContinuation.enhanceMutability(classifier, qualifiers, position)
            val enhancedNullability = RestoreContinuation.enhanceNullability(qualifiers, position)
            val enhanced: TypeConstructor = enhancedClassifier?.typeConstructor() ?: source.typeConstructor()
            // nextIndex moves forward by what each argument consumes, so nested arguments read
            // their qualifiers in depth-first order.
            var nextIndex = index + 1
            val arguments: Iterable<TypeProjection> = source.arguments()
            val parameters: Iterable<TypeParameterDescriptor> = enhanced.getParameters()
            val argumentIterator = arguments.iterator()
            val parameterIterator = parameters.iterator()
            // Capacity is the smaller of the two sizes reported by sizeOrDefault, which is given
            // 10 as its default.
            val enhancedArguments = ArrayList<TypeProjection?>(
                Math.min(
                    CollectionUtils.sizeOrDefault(arguments, 10),
                    CollectionUtils.sizeOrDefault(parameters, 10)
                )
            )
            // Arguments and parameters are paired in order, and the loop stops at the shorter
            // list, so any extra entries on either side are not visited.
            while (argumentIterator.hasNext() && parameterIterator.hasNext()) {
                val argument = argumentIterator.next()
                val parameter = parameterIterator.next()
                // When arguments are skipped, each gets a null type and consumes zero indices, so
                // the argument slots are not counted.
                val result = if (skipArguments) {
                    ProjectionResult(null, 0)
                } else if (!argument.isStarProjection()) {
                    // A non-star argument recurses with its unwrapped type. Its consumed count
                    // covers that argument's whole subtree.
                    computeFlexibleArgument(
                        argument.type().unwrap(),
                        getComponent,
                        nextIndex,
                        shouldEnhance
                    )
                } else if ((getComponent.invoke(nextIndex) as TypeQualifiers).nullability() == NullabilityMode.FORCE_FLEXIBILITY) {
                    val unwrapped = argument.type().unwrap()
                    ProjectionResult(
                        KotlinTypeFactory.flexibleType(
                            FlexibleTypeUtils.lowerBound(unwrapped)
                                .withNullability(false), FlexibleTypeUtils.upperBound(unwrapped)
                                .withNullability(true)
                        ),
                        1
                    )
                } else {
                    ProjectionResult(null, 1)
                }
                // Example: starting at index 4 with two arguments that each consume one slot,
                // nextIndex goes 5, 6, 7 and the consumed count is 3.
                nextIndex += result.consumedCount()
                val resultType = result.type()
                // A null entry means keep the original argument. If the classifier changed, a
                // non-star argument is rebuilt against the new parameter, and a star stays a star
                // of that parameter.
                val enhancedArgument: TypeProjection? = if (resultType != null) {
                    com.bumptech.glide.d_2.u(resultType, argument.projectionKind(), parameter)
                } else if (enhancedClassifier != null && !argument.isStarProjection()) {
                    com.bumptech.glide.d_2.u(argument.type(), argument.projectionKind(), parameter)
                } else {
                    if (enhancedClassifier != null) TypeUtils.starProjectionOf(parameter) else null
                }
                enhancedArguments.add(enhancedArgument)
            }
            val consumedCount = nextIndex - index
            // When the classifier, the nullability and every argument are unchanged, only the
            // count is reported, with null and false.
            if (enhancedClassifier == null && enhancedNullability == null && enhancedArguments.all { it == null }) {
                return a_2(consumedCount, null, false)
            }
            val annotations = source.getAnnotations()
            val mutabilityAnnotations = RestoreContinuation.mutabilityAnnotations()
            val nullabilityAnnotations = RestoreContinuation.nullabilityAnnotations()
            // The source annotations are always kept. Mutability annotations are added only if the
            // classifier changed, and nullability annotations only if nullability changed.
            // listOfNonNull drops the nulls.
            val annotationArray = arrayOf<TypeAnnotations?>(
                annotations,
                if (enhancedClassifier == null) null else mutabilityAnnotations,
                if (enhancedNullability != null) nullabilityAnnotations else null
            )
            val typeAttributes = AttributeConversions.toAttributes(
                RestoreContinuation.compositeAnnotations(ArrayUtils.listOfNonNull(annotationArray))
            )
            val originalArguments: Iterable<TypeProjection> = source.arguments()
            val enhancedIterator = enhancedArguments.iterator()
            val originalIterator = originalArguments.iterator()
            val mergedArguments = ArrayList<TypeProjection>(
                Math.min(
                    CollectionUtils.sizeOrDefault(enhancedArguments, 10),
                    CollectionUtils.sizeOrDefault(originalArguments, 10)
                )
            )
            // Null entries fall back to the original argument at the same position, so the merged
            // list matches the paired length from the first loop.
            while (enhancedIterator.hasNext() && originalIterator.hasNext()) {
                val enhancedArgument = enhancedIterator.next()
                val original = originalIterator.next()
                mergedArguments.add(enhancedArgument ?: original)
            }
            // Nullability comes from the enhancement when there is one, otherwise from whether the
            // source was marked nullable.
            val orCreateDefaultType = KotlinTypeFactory.simpleType(
                typeAttributes,
                enhanced,
                mergedArguments,
                enhancedNullability ?: source.isMarkedNullable()
            )
            val resultType: SyncPreferenceKeys =
                if (qualifiers.isNotNullTypeParameter()) NotNullParameterType(orCreateDefaultType) else orCreateDefaultType
            // The flag is true only when nullability was enhanced and the qualifiers also mark the
            // type definitely not-null.
            val definitelyNotNull = enhancedNullability != null && qualifiers.isDefinitelyNotNull()
            return a_2(consumedCount, resultType, definitelyNotNull)
        }

        fun computeFlexibleArgument(
            type: UnwrappedType,
            getComponent: ErrorInfo,
            index: Int,
            isRaw: Boolean,
        ): ProjectionResult {
            // Error types are not enhanced but still consume one qualifier slot, so later indices
            // stay aligned.
            if (FlexibleTypeUtils.isError(type)) {
                return ProjectionResult(null, 1)
            }
            if (type is FlexibleType) {
                val isRawType = type is FlexibleCapturedType
                // Both bounds are processed from the same start index, so they read the same
                // qualifiers. The count returned comes from the lower bound's result.
                val drcpArg = buildTypeArguments(
                    type.lowerBound,
                    getComponent,
                    index,
                    TypeComponentPosition.FLEXIBLE_LOWER,
                    isRawType,
                    isRaw
                )
                val drcpArg1 = buildTypeArguments(
                    type.upperBound,
                    getComponent,
                    index,
                    TypeComponentPosition.FLEXIBLE_UPPER,
                    isRawType,
                    isRaw
                )
                var enhancedType: UnwrappedType? = null
                // If neither bound's f() is non-null, enhancedType stays null.
                if (drcpArg.f() != null || drcpArg1.f() != null) {
                    // When neither result's d() is set, the flexible type is rebuilt, keeping
                    // FlexibleCapturedType for captured input and reusing the original bound where
                    // a side is null.
                    enhancedType = if (!drcpArg.d() && !drcpArg1.d()) {
                        if (isRawType) {
                            FlexibleCapturedType(
                                drcpArg.f() ?: type.lowerBound,
                                drcpArg1.f() ?: type.upperBound
                            )
                        } else {
                            KotlinTypeFactory.flexibleType(
                                drcpArg.f() ?: type.lowerBound,
                                drcpArg1.f() ?: type.upperBound
                            )
                        }
                    } else {
                        // Otherwise the upper result, if present, is paired with the lower result,
                        // or with itself when the lower is null. The chosen bound then goes to
                        // b_2.T together with the original type.
                        val upper = drcpArg1.f()
                        val bound: UnwrappedType = if (upper != null) {
                            KotlinTypeFactory.flexibleType(drcpArg.f() ?: upper, upper)
                                ?: drcpArg.f()!!
                        } else {
                            drcpArg.f()!!
                        }
                        android.support.v4.media.session.b_2.T(type, bound)
                    }
                }
                return ProjectionResult(enhancedType, drcpArg.e())
            }
            // Any type that is neither flexible nor SyncPreferenceKeys throws
            // UnhandledBranchException.
            if (type !is SyncPreferenceKeys) {
                throw UnhandledBranchException()
            }
            // A plain type is processed once at the INFLEXIBLE position with the raw flag false.
            // This method's isRaw parameter is passed on as shouldEnhance.
            val drcpArg = buildTypeArguments(
                type,
                getComponent,
                index,
                TypeComponentPosition.INFLEXIBLE,
                false,
                isRaw
            )
            // If d() is set on the result, its f() goes through b_2.T with the original type;
            // otherwise f() is returned as is.
            return ProjectionResult(
                if (drcpArg.d()) android.support.v4.media.session.b_2.T(
                    type,
                    drcpArg.f()
                ) else drcpArg.f(), drcpArg.e()
            )
        }

        /** Returns false for hop-by-hop HTTP headers, true for all other (end-to-end) headers. */
        fun isEndToEndHeader(name: String?): Boolean {
            // A null name matches none of the checks, so it counts as end-to-end and returns true.
            // The comparison ignores case, so "connection" is filtered too.
            return !"Connection".equals(name, ignoreCase = true) &&
                    !"Keep-Alive".equals(name, ignoreCase = true) &&
                    !"Proxy-Authenticate".equals(name, ignoreCase = true) &&
                    !"Proxy-Authorization".equals(name, ignoreCase = true) &&
                    !"TE".equals(name, ignoreCase = true) &&
                    !"Trailers".equals(name, ignoreCase = true) &&
                    !"Transfer-Encoding".equals(name, ignoreCase = true) &&
                    !"Upgrade".equals(name, ignoreCase = true)
        }

        /** Gradient from the origin straight down to an infinite end, with evenly spread colors. */
        fun linearGradientDefault(colors: List<ColorDefaults>): GradientBrush {
            // No stops are passed. The start is packed from (0, 0) and the end from (0, positive
            // infinity).
            return GradientBrush(
                colors,
                null,
                ConstraintAnchorLinker.packOffset(0.0f, 0.0f),
                ConstraintAnchorLinker.packOffset(0.0f, Float.POSITIVE_INFINITY),
                0
            )
        }

        /** Same gradient as [linearGradientDefault], with each color placed at its paired stop. */
        fun createGradientFromPairs(pairs: Array<out Pair<Float, ColorDefaults>>): GradientBrush {
            // The array is copied before reading, so the pairs read are the ones present at call
            // time.
            val copied = pairs.copyOf()
            val start = ConstraintAnchorLinker.packOffset(0.0f, 0.0f)
            val end = ConstraintAnchorLinker.packOffset(0.0f, Float.POSITIVE_INFINITY)
            val colors = ArrayList<ColorDefaults>(copied.size)
            for (pair in copied) {
                // Each color is rebuilt from its value. Colors and stops are filled in the same
                // order, so index i of each comes from pair i.
                colors.add(ColorDefaults(pair.second.value))
            }
            val stops = ArrayList<Float>(copied.size)
            for (pair in copied) {
                stops.add(pair.first.toFloat())
            }
            // Unlike linearGradientDefault, this passes a non-null stops list with the same start
            // and end offsets.
            return GradientBrush(colors, stops, start, end, 0)
        }
    }
}
