/*
 * Holds one untyped delegate object and implements many unrelated interfaces by casting that
 * delegate to whatever type each method needs. The constructor that ran decides what the delegate
 * is, so only the methods matching that type can be called without a cast failure. The methods
 * fall into groups. One group answers pager layout queries from a PagerModel. Another queries
 * fonts through a ContentProviderClient. Others keep a versioned store state, look up classes and
 * descriptors, enhance Java signatures, control the soft keyboard, handle billing and registration
 * callbacks, track pointers, and keep a multi-value map. In the signature group, data flows from
 * enhanceSignatures into createOverrideDescriptor and then into wrapWithQualifiers. The groups
 * share no state except the single delegate field.
 */
package app.delegate

import android.content.ContentProviderClient
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.os.RemoteException
import android.util.Log
import android.util.SparseArray
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore

import annotations.AnnotatedNode
import annotations.AnnotationGroup
import annotations.AnnotationList
import annotations.EmptyAnnotationGroup

import app.billing.BillingConnector
import billing.PurchaseCancelled
import billing.PurchaseFailed
import billing.PurchaseOutcome
import app.billing.PurchaseSuccess

import checks.EnhancementChecks

import classdata.ClassDataInfo
import classdata.ClassDataLookup

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.zenridor.common.analytics.api.GeneratedAnalytics
import com.zenridor.common.analytics.events.billingUpdated
import com.zenridor.common.logger.Logger
import com.zenridor.common.logger.d
import com.zenridor.common.logger.w

import compat.CompatImpl

import deserialized.DeserializedFragment

import descriptorimpl.ReceiverParamImpl
import descriptorimpl.ValueParam
import descriptorimpl.ValueParamImpl

import descriptors.CallableDesc
import descriptors.CallableMember
import descriptors.ClassDesc
import descriptors.FragmentProvider
import descriptors.FunctionDesc
import descriptors.MemberKind
import descriptors.OptimizedFragmentProvider
import descriptors.PropertyDesc

import descriptorutils.DescriptorUtils

import emoji.EmojiLoader

import emojistate.FixedState
import emojistate.LoadStateCallback

import enhancement.EnhancementInfo
import enhancement.PredefinedEnhancement
import enhancement.PredefinedEnhancements
import enhancement.SignatureContext
import enhancement.TypeSelectors

import extras.ExtrasBundle

import flows.ChannelFactory
import flows.MutableAccountStateFlow

import fragments.PackageFragments

import helpers.ContextCopier
import helpers.ModuleExtensions

import input.HandlerFactory
import input.RawPointerEvent

import insets.KeyboardController

import io.intercom.android.sdk.IntercomError
import io.intercom.android.sdk.IntercomStatusCallback

import java.util.HashMap
import java.util.WeakHashMap
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.Lock

import javadescriptors.JavaCallable
import javadescriptors.JavaMethod
import javadescriptors.JavaProperty

import javaload.ApplicabilityKind
import javaload.ClassRequest
import javaload.FunctionTypeDeprecation

import javaresolve.JavaResolverComponents

import keys.DescriptorKeys

import lambdas.ParamTypeSelector

import lazyjava.LazyAnnotation
import lazyjava.LazyJavaClass
import lazyjava.SignatureUtils

import logging.LogLevel

import names.ClassIdentifier

import pager.PageInfo
import pager.PagerModel

import paging.PagedScrollScope

import platform.HasAnnotations
import platform.HostView
import platform.ViewRunnable

import reflection.ModelClassRef

import reflectjava.ReflectJavaClassRef

import registration.RegistrationFlowImpl

import registry.DefinitionRegistry

import resolution.FontQueryClient
import resolution.ResolverContext

import runtime.ComposerEmpty
import runtime.ComposerUtils
import runtime.State
import runtime.StringBuilderHelper

import scatter.LongKeyArray
import scatter.OpenHashMap
import scatter.OpenHashSet
import scatter.ScatterConstants
import scatter.SparseMarkers

import search.ArraySearch

import selection.SelectionMode

import storage.StorageLock

import store.CorruptionError
import store.CorruptionHandler
import store.StoreData
import store.StoreFinal
import store.StoreReadError
import store.StoreState
import store.StoreUninitialized

import textselection.DialogState

import typeenhance.TypeEnhancer

import types.DescriptorType
import types.TypeUtils

import viewmodel.ProviderImpl

import work.WorkData

/**
 * Each interface method re-casts delegate on every call, so a holder built for one purpose throws
 * when a method from another group is called on it.
 */
open class DelegateHolder :
    ClassDataLookup,
    FontQueryClient,
    StorageLock,
    PagedScrollScope,
    CorruptionHandler,
    PurchasesUpdatedListener,
    IntercomStatusCallback {
    /**
     * Public and mutable, so callers can swap the backing object. It stays null after the
     * no-argument constructor or the integer 7, and any method that casts it to a non-null type
     * then throws.
     */
    @JvmField
    var delegate: Any? = null

    /**
     * Stores the object unchanged. The pre-30 branch of the View constructor uses this to wrap the
     * view, and a Lock passed here makes lock and unlock usable.
     */
    constructor(o: Any?) {
        delegate = o
    }

    /**
     * findClassDescriptor later casts this value to OptimizedFragmentProvider, so a provider of
     * any other kind fails there.
     */
    constructor(packageFragmentProvider: FragmentProvider) {
        delegate = packageFragmentProvider
    }

    /**
     * The function is what apply invokes to turn a CorruptionError into replacement data.
     */
    constructor(produceNewData: Function1<CorruptionError, Any?>) {
        delegate = produceNewData
    }

    /**
     * On API 30 and above the delegate is a KeyboardController bound to the view. Below that it is
     * a nested holder whose delegate is the view itself, which is the shape showSoftInput and
     * hideSoftInput expect.
     */
    constructor(view: View) {
        if (Build.VERSION.SDK_INT >= 30) {
            val controller = KeyboardController(view)
            controller.view = view
            delegate = controller
        } else {
            delegate = DelegateHolder(view as Any)
        }
    }

    /**
     * getViewModel relies on this constructor, because it casts delegate to the ProviderImpl built
     * here.
     */
    constructor(store: ViewModelStore, factory: ViewModelProvider.Factory, defaultCreationExtras: ExtrasBundle) {
        delegate = ProviderImpl(store, factory, defaultCreationExtras)
    }

    /**
     * The integer only selects which container becomes the delegate. For example, 11 gives an
     * AtomicInteger starting at 0 and 25 gives a SparseArray with capacity 10. 7 leaves delegate
     * null, and any value not listed falls through to a LongKeyArray.
     */
    constructor(i: Int) {
        when (i) {
            7 -> Unit
            8 -> delegate = HashMap<String, Any?>()
            9 -> delegate = HandlerFactory.createAsync(Looper.getMainLooper())
            11 -> delegate = AtomicInteger(0)
            12 -> delegate = ChannelFactory.create(StoreUninitialized.instance)
            14 -> delegate = DefinitionRegistry()
            15 -> delegate = if (Build.VERSION.SDK_INT >= 28) io.sentry.hints.j_2(21) else CompatImpl(19)
            19 -> delegate = WeakHashMap<Any?, Any?>()
            25 -> delegate = SparseArray<Any?>(10)
            26 -> {
                ScatterConstants.emptyGroup
                delegate = OpenHashMap()
            }
            else -> delegate = LongKeyArray(null)
        }
    }

    /**
     * Leaves delegate null, so most methods fail until the field is assigned.
     */
    constructor()

    override fun lock() {
        (delegate as Lock).lock()
    }

    override fun unlock() {
        (delegate as Lock).unlock()
    }

    /**
     * Despite the name, this returns the pager's first visible page index, not a pixel width.
     */
    override fun getWidth(): Int =
        (delegate as PagerModel).firstVisiblePage

    /**
     * Returns the first visible page's offset, not a height.
     */
    override fun getHeight(): Int =
        (delegate as PagerModel).firstVisiblePageOffset

    /**
     * The first argument is a page index and the second a pixel offset, converted to a fraction of
     * one page plus spacing. For example, an offset of 50 with pageSizeWithSpacing 200 stores
     * 0.25. The method sets the current page, nearest range and fraction, clears the remembered
     * key, and finally asks the remeasurement object to run if one is set.
     */
    override fun updateLayoutBounds(i: Int, i2: Int) {
        val layoutState = delegate as PagerModel
        val floatHeight = i2.toFloat() / layoutState.pageSizeWithSpacing()
        val measurementHelper = layoutState.scrollPosition
        measurementHelper.currentPage.setIntValue(i)
        measurementHelper.nearestRange.update(i)
        // normalizes -0.0f to 0.0f
        measurementHelper.pageOffsetFraction.setFloatValue(if (java.lang.Math.abs(floatHeight) == 0.0f) 0.0f else floatHeight)
        measurementHelper.lastKnownKey = null
        (layoutState.remeasurement.getValue() as androidx.compose.ui.node.a_2?)?.j()
    }

    override fun getCount(): Int =
        (delegate as PagerModel).pageCount()

    /**
     * Returns the index of the last visible page. last() throws NoSuchElementException when no
     * page is visible.
     */
    override fun getCurrentItemId(): Int =
        ((delegate as PagerModel).layoutInfo().visiblePages.last() as PageInfo).index

    /**
     * One page step in pixels, for example a page of 300 plus spacing of 16 gives 316. positionOf
     * multiplies by this value.
     */
    override fun getTotalSize(): Int {
        val layoutState = delegate as PagerModel
        val pageSize = layoutState.pageSize()
        return layoutState.pageSpacing() + pageSize
    }

    /**
     * Returns 0 both for a page that is not visible and for a visible page at offset 0, so callers
     * cannot tell the two apart from the result.
     */
    override fun getItemOffset(index: Int): Int {
        val visiblePages = (delegate as PagerModel).layoutInfo().visiblePages
        val page = visiblePages.firstOrNull { (it as PageInfo).index == index } as PageInfo?
        return page?.offset ?: 0
    }

    /**
     * Distance from the current page in page steps plus innerOffset. With current page 2, index 4,
     * total size 316 and innerOffset 10, the result is 2 * 316 + 10 = 642. Pages before the
     * current one give negative values.
     */
    override fun positionOf(index: Int, innerOffset: Int): Float =
        (index - (delegate as PagerModel).scrollPosition.currentPage.getIntValue()).toFloat() * getTotalSize() + innerOffset

    /**
     * Forwards the error to the function passed to the Function1 constructor and returns whatever
     * it produces.
     */
    override fun apply(value: CorruptionError): Any? =
        (delegate as Function1<CorruptionError, Any?>).invoke(value)

    /**
     * Returns null when there is no client. Otherwise it queries with the fixed selection "query =
     * ?", the caller's selectionArgs, and no sort order or cancellation signal. A RemoteException
     * is logged and turned into null, while other exceptions propagate.
     */
    override fun query(uri: Uri, projection: Array<String>?, selectionArgs: Array<String>?): Cursor? {
        val client = delegate as ContentProviderClient? ?: return null
        return try {
            client.query(uri, projection, "query = ?", selectionArgs, null, null)
        } catch (e: RemoteException) {
            Log.w("FontsProvider", "Unable to query the content provider", e)
            null
        }
    }

    /**
     * Does nothing when delegate is null. The holder keeps the reference after release.
     */
    override fun close() {
        (delegate as ContentProviderClient?)?.release()
    }

    /**
     * Reads the shared emoji loader state once. While loading is not finished, it returns a
     * mutable state starting at false and registers a callback holding that state and this holder,
     * so the state can be updated later.
     */
    fun getOrCreateState(): State {
        val thisObject = EmojiLoader.get()
        // 1 means loading already finished successfully
        return if (thisObject.getLoadState() == 1) {
            FixedState(true)
        } else {
            val newValue = ComposerUtils.createState(false, ComposerEmpty.defaultPolicy)
            thisObject.registerInitCallback(LoadStateCallback(newValue, this))
            newValue
        }
    }

    /**
     * Has an empty body: calling it changes nothing.
     */
    fun reset() {}

    fun getState(): StoreState =
        (delegate as MutableAccountStateFlow).getValue() as StoreState

    /**
     * A compare-and-set loop. Read errors and the uninitialized marker are always replaced. For
     * StoreData, a current version 3 is replaced by a new version 5 but kept when the new version
     * is also 3, because only a strictly greater version wins. A StoreFinal is never replaced.
     */
    fun updateState(newState: StoreState) {
        val accountFlow = delegate as MutableAccountStateFlow
        while (true) {
            val currentValue = accountFlow.getValue()
            val currentState = currentValue as StoreState
            // read errors and the uninitialized marker are always replaced, data only by a newer version, a final state never
            val nextState = when (currentState) {
                is StoreReadError, StoreUninitialized.instance -> newState
                is StoreData -> if (newState.version > currentState.version) newState else currentState
                is StoreFinal -> currentState
                else -> throw NoWhenBranchMatchedException()
            }
            // When another thread changed the value between the read and the compare-and-set, the
            // call fails and the loop recomputes nextState from the fresh value. Without this loop
            // a concurrent update could be lost or applied over a final state.
            if (accountFlow.compareAndSet(currentValue, nextState)) break
        }
    }

    /**
     * Builds a binary class name from the class id and loads it with the delegate ClassLoader.
     * Returns null when tryLoadClass finds nothing.
     */
    fun loadClass(request: ClassRequest): ReflectJavaClassRef? {
        val classId = request.getClassId()
        val packageFqName = classId.packageFqName()
        val relativeName = classId.relativeClassName().asString()
        // nested classes use '$' in binary names
        val binaryName = kotlin.text.u_2.q(relativeName, '.', '$')
        // For the root package the converted relative name is used alone. Otherwise it is prefixed
        // with the package name and a dot.
        val loaded = ModuleExtensions.tryLoadClass(
            if (!packageFqName.isRoot()) packageFqName.asString() + "." + binaryName else binaryName,
            delegate as ClassLoader,
        )
        return if (loaded != null) ReflectJavaClassRef(loaded) else null
    }

    /**
     * Searches only the DeserializedFragment entries among the package's fragments and returns the
     * first non-null descriptor, in the order PackageFragments.collect yields them. It returns
     * null when nothing is found, including when the package has no fragments.
     */
    override fun findClassDescriptor(classId: ClassIdentifier): ClassDataInfo? {
        val packageFqName = classId.packageFqName()
        for (fragment in PackageFragments.collect(delegate as OptimizedFragmentProvider, packageFqName)) {
            if (fragment is DeserializedFragment) {
                fragment.classDataLookup.findClassDescriptor(classId)?.let { found -> return found }
            }
        }
        return null
    }

    /**
     * The key combines a fixed prefix with the qualified class name, so every request for the same
     * class uses the same key string. Classes without a qualified name are rejected with
     * IllegalArgumentException.
     */
    fun getViewModel(modelClass: ModelClassRef): ViewModel {
        val canonicalName = modelClass.qualifiedName()
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        return (delegate as ProviderImpl).getViewModel(
            modelClass,
            "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName,
        )
    }

    /**
     * The delegate is the configured threshold. A level passes when the threshold compares less
     * than or equal to it, according to LogLevel's own ordering.
     */
    fun isLoggable(level: LogLevel): Boolean =
        (delegate as LogLevel).compareTo(level) <= 0

    fun logIfEnabled(level: LogLevel, msg: String) {
        if (isLoggable(level)) emitLog(level, msg)
    }

    fun logDebug(msg: String) {
        logIfEnabled(LogLevel.DEBUG, msg)
    }

    /**
     * Copies entries into the delegate HashMap. A key that is not a String throws
     * ClassCastException. Entries copied before a failing entry stay in the map, so a failure can
     * leave it partly filled.
     */
    fun putAll(map: HashMap<*, *>) {
        for ((entryKey, value) in map) {
            val key = entryKey as String
            val values = delegate as HashMap<String, Any?>
            // Null values are stored explicitly as null rather than skipped.
            if (value == null) {
                values[key] = null
                continue
            }
            val type: Class<*> = value.javaClass
            // Uses exact class equality, so a Short or a Character is not accepted here and
            // reaches the IllegalArgumentException below.
            if (type == Boolean::class.javaObjectType || type == Byte::class.javaObjectType ||
                type == Int::class.javaObjectType || type == Long::class.javaObjectType ||
                type == Float::class.javaObjectType || type == Double::class.javaObjectType ||
                type == String::class.java || type == Array<Boolean>::class.java ||
                type == Array<Byte>::class.java || type == Array<Int>::class.java ||
                type == Array<Long>::class.java || type == Array<Float>::class.java ||
                type == Array<Double>::class.java || type == Array<String>::class.java
            ) {
                values[key] = value
                continue
            }
            // primitive arrays are stored boxed
            when (type) {
                // Each primitive array becomes its boxed counterpart, for example an IntArray of 1
                // and 2 is stored as an Array<Int> of 1 and 2.
                BooleanArray::class.java -> {
                    WorkData.tag
                    values[key] = (value as BooleanArray).toTypedArray()
                }
                ByteArray::class.java -> {
                    WorkData.tag
                    values[key] = (value as ByteArray).toTypedArray()
                }
                IntArray::class.java -> {
                    WorkData.tag
                    values[key] = (value as IntArray).toTypedArray()
                }
                LongArray::class.java -> {
                    WorkData.tag
                    values[key] = (value as LongArray).toTypedArray()
                }
                FloatArray::class.java -> {
                    WorkData.tag
                    values[key] = (value as FloatArray).toTypedArray()
                }
                DoubleArray::class.java -> {
                    WorkData.tag
                    values[key] = (value as DoubleArray).toTypedArray()
                }
                else -> throw IllegalArgumentException("Key $key has invalid type $type")
            }
        }
    }

    /**
     * Does nothing without an anchor view. Only an anchor that is in edit mode or reports itself
     * as a text editor is focused and used directly. Otherwise the window's current focus is
     * targeted.
     */
    fun showSoftInput() {
        val anchor = delegate as View? ?: return
        var view: View?
        if (!anchor.isInEditMode && !anchor.onCheckIsTextEditor()) {
            view = anchor.rootView.findFocus()
        } else {
            anchor.requestFocus()
            view = anchor
        }
        // When nothing in the window has focus, the content root view is used as the target
        // instead.
        if (view == null) {
            view = anchor.rootView.findViewById<View>(android.R.id.content)
        }
        // Without window focus nothing is posted, so the call has no effect. post runs the
        // runnable after the current message on the view's thread.
        if (view != null && view.hasWindowFocus()) {
            view.post(ViewRunnable(view, 3))
        }
    }

    /**
     * Asks the input method service to hide the keyboard for the view's window token, with no
     * flags. A null delegate is ignored.
     */
    fun hideSoftInput() {
        val view = delegate as View?
        if (view != null) {
            (view.context.getSystemService("input_method") as InputMethodManager)
                .hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * Marks registration as failed after logging the error. onSuccess below sets the flag the
     * other way.
     */
    override fun onFailure(intercomError: IntercomError) {
        Logger.w("Intercom", "User registration failed: $intercomError")
        (delegate as RegistrationFlowImpl).setRegistered(false)
    }

    override fun onSuccess() {
        (delegate as RegistrationFlowImpl).setRegistered(true)
        Logger.d("Intercom", "Unknown user registered successfully")
    }

    /**
     * The outcome is a success only when the response code is 0, the billing library's OK code,
     * and the list is non-empty. Only the first purchase is reported. Code 1, the library's
     * user-cancelled code, gives PurchaseCancelled, and every other combination, including OK with
     * a null or empty list, gives PurchaseFailed.
     */
    override fun onPurchasesUpdated(
        purchaseUpdateResult: BillingResult,
        list: List<Purchase>?,
    ) {
        val connectionChannel = (delegate as BillingConnector).connectionChannel
        val result: PurchaseOutcome =
            if (purchaseUpdateResult.responseCode != 0 ||
                list.isNullOrEmpty()
            ) {
                if (purchaseUpdateResult.responseCode == 1) {
                    Logger.d("onPurchaseUpdated: cancelled")
                    PurchaseCancelled.instance
                } else {
                    Logger.d("onPurchaseUpdated: error $purchaseUpdateResult")
                    PurchaseFailed.instance
                }
            } else {
                val purchase = list.first()
                Logger.d("onPurchaseUpdated: result is OK: ${purchase.orderId}")
                PurchaseSuccess(purchase)
            }
        // The Boolean returned by tryEmit is ignored.
        connectionChannel.tryEmit(result)
        // Analytics are sent on every callback, failures included. The order id and product come
        // from the first purchase and its first product, each null when missing, and the count is
        // 0 for a null list.
        val orderId = list?.firstOrNull()?.orderId
        val purchaseCount = list?.size ?: 0
        val sku = list?.firstOrNull()?.products?.firstOrNull()
        GeneratedAnalytics.billingUpdated(
            orderId,
            sku,
            ModuleExtensions.responseCodeName(purchaseUpdateResult.responseCode),
            purchaseUpdateResult.debugMessage,
            purchaseCount,
        )
    }

    /**
     * Requires the DefinitionRegistry delegate created by the integer constructor, and passes the
     * result of register on to StringBuilderHelper.consume.
     */
    fun submitDefinition(definition: io.sentry.hints.j_2) {
        StringBuilderHelper.consume((delegate as DefinitionRegistry).register(definition))
    }

    /**
     * Returns one entry per input, in input order. Each member is either kept as is or replaced by
     * the result of member.enhance. A member is kept when it is not a JavaCallable, when it is a
     * fake override of exactly one member, or when no type or deprecation changed.
     */
    fun enhanceSignatures(c: ResolverContext, platformSignatures: Collection<CallableMember>): ArrayList<CallableDesc> {
        val enhanced = ArrayList<CallableDesc>(platformSignatures.size)
        for (member in platformSignatures) {
            val signature: CallableDesc = run enhance@{
                if (member !is JavaCallable) return@enhance member
                // a fake override with a single overridden member keeps that member's signature
                if (member.getKind() == MemberKind.FAKE_OVERRIDE && member.getOriginal().getOverriddenDescriptors().size == 1) {
                    return@enhance member
                }
                // Annotations come from the member itself. When its top-level class is a
                // LazyJavaClass with module annotations, those are wrapped in LazyAnnotation and
                // appended, and an empty combined list becomes EmptyAnnotationGroup.
                val topLevel = DescriptorUtils.topLevelClassifier(member)
                val annotations: AnnotationGroup = if (topLevel == null) {
                    (member as HasAnnotations).getAnnotations()
                } else {
                    val moduleAnnotations = (topLevel as? LazyJavaClass)?.moduleAnnotations()
                    if (!moduleAnnotations.isNullOrEmpty()) {
                        val lazyAnnotations = moduleAnnotations.map { LazyAnnotation(c, it, true) }
                        val combined = (member as HasAnnotations).getAnnotations() + lazyAnnotations
                        if (combined.isEmpty()) EmptyAnnotationGroup.instance else AnnotationList(combined, 0)
                    } else {
                        (member as HasAnnotations).getAnnotations()
                    }
                }
                // Every later context is derived from this one, so parameter and receiver
                // annotations add to the member's annotations rather than replacing them.
                val memberContext = ContextCopier.withAnnotations(c, annotations)
                // a property with an explicit getter takes its annotations from the getter
                val annotationOwner: CallableDesc = if (member is JavaProperty) {
                    val getter = member.propertyGetter
                    if (getter != null && !getter.isDefault()) member.propertyGetter!! else member
                } else {
                    member
                }
                // Only extension members get a receiver type. Receiver annotations come from the
                // original receiver stored in the function's user data, and when that is absent
                // memberContext is used alone.
                val receiverType = if (member.getExtensionReceiverParameter() != null) {
                    val function = annotationOwner as? FunctionDesc
                    val receiverParam = function?.getUserData(JavaMethod.originalReceiverKey) as ValueParam?
                    val receiverContext = receiverParam?.let {
                        ContextCopier.withAnnotations(memberContext, (it as HasAnnotations).getAnnotations())
                    } ?: memberContext
                    createOverrideDescriptor(
                        member,
                        receiverParam,
                        false,
                        receiverContext,
                        ApplicabilityKind.VALUE_PARAMETER,
                        null,
                        false,
                        TypeSelectors.receiverType,
                    )
                } else {
                    null
                }
                // Only Java methods can have a predefined enhancement, looked up by their
                // signature within the containing class. A containing declaration that is not a
                // ClassDesc makes the cast throw.
                val method = member as? JavaMethod
                val predefined = if (method != null) {
                    val owner = method.getContainingDeclaration() as ClassDesc
                    val key = SignatureUtils.signature(owner, com.bumptech.glide.j_2.d(method, 3))
                    if (key != null) PredefinedEnhancements.bySignature().get(key) as PredefinedEnhancement? else null
                } else {
                    null
                }
                if (predefined != null) {
                    predefined.parametersInfo().size
                    member.getValueParameters().size
                }
                // Nullability is ignored only when the checks are enabled in the resolver settings
                // and the member has erased parameters.
                val ignoreNullability = if (!EnhancementChecks.isEnabled((c.components as JavaResolverComponents).settings)) {
                    false
                } else {
                    EnhancementChecks.hasErasedParameters(member)
                }
                // Parameters come from annotationOwner, which is the getter for properties with an
                // explicit one. getOrNull gives null info for indexes beyond the predefined list,
                // for example the third parameter when only two are described.
                val valueParameterTypes = annotationOwner.getValueParameters().map { parameter ->
                    val parameterInfo = predefined?.parametersInfo()?.getOrNull(parameter.getIndex())
                    val parameterContext = parameter?.let {
                        ContextCopier.withAnnotations(memberContext, (it as HasAnnotations).getAnnotations())
                    } ?: memberContext
                    createOverrideDescriptor(
                        member,
                        parameter,
                        false,
                        parameterContext,
                        ApplicabilityKind.VALUE_PARAMETER,
                        parameterInfo,
                        ignoreNullability,
                        ParamTypeSelector(parameter, 10),
                    )
                }
                val property = member as? PropertyDesc
                // A property backed by a Java field is enhanced with FIELD applicability. Every
                // other member uses METHOD_RETURN_TYPE.
                val returnKind = if (property != null && SignatureUtils.isJavaField(property)) {
                    ApplicabilityKind.FIELD
                } else {
                    ApplicabilityKind.METHOD_RETURN_TYPE
                }
                val returnInfo = predefined?.returnTypeInfo()
                // This is the only call that passes true for including extra owners, and it uses
                // annotationOwner as the annotated node.
                val returnType = createOverrideDescriptor(
                    member,
                    annotationOwner,
                    true,
                    memberContext,
                    returnKind,
                    returnInfo,
                    false,
                    TypeSelectors.returnType,
                )
                // The member is marked deprecated when its return type, extension receiver type or
                // any parameter type contains a type matched by deprecatedTypeCheck.
                val deprecatedCheck = TypeSelectors.deprecatedTypeCheck
                val declaredReturnType = member.getReturnType()!!
                val deprecated = TypeUtils.contains(declaredReturnType, deprecatedCheck, null) ||
                    (
                        member.getExtensionReceiverParameter()
                            ?.let { (it as ReceiverParamImpl).getType() }
                            ?.let { TypeUtils.contains(it, deprecatedCheck, null) } ?: false
                        ) ||
                    member.getValueParameters().any {
                        TypeUtils.contains((it as ValueParamImpl).getType(), deprecatedCheck, null)
                    }
                val deprecation = if (deprecated) {
                    Pair(DescriptorKeys.deprecation, FunctionTypeDeprecation(member))
                } else {
                    null
                }
                // nothing changed: keep the original member
                if (receiverType == null && returnType == null && valueParameterTypes.none { it != null } && deprecation == null) {
                    return@enhance member
                }
                // A null result means no change, so each missing part falls back to the declared
                // type. Parameter positions are matched to the member's own parameters by index,
                // so enhance receives one type for every parameter.
                val enhancedReceiver = receiverType
                    ?: member.getExtensionReceiverParameter()?.let { (it as ReceiverParamImpl).getType() }
                val enhancedParameters = valueParameterTypes.mapIndexed { index, type ->
                    type ?: (member.getValueParameters()[index] as ValueParamImpl).getType()
                }
                val enhancedReturn = returnType ?: member.getReturnType()!!
                member.enhance(enhancedReceiver, enhancedParameters, enhancedReturn, deprecation)
            }
            enhanced.add(signature)
        }
        return enhanced
    }

    /**
     * Applies the same transform to the member and to each overridden descriptor, so the qualifier
     * computation compares like with like, for example every return type. enhanceSignatures treats
     * a null result as no change.
     */
    fun createOverrideDescriptor(
        baseOwner: JavaCallable,
        initialOwner: AnnotatedNode?,
        includeExtraOwners: Boolean,
        baseContext: ResolverContext,
        contextQualifierOwner: ApplicabilityKind,
        typeQualifiers: EnhancementInfo?,
        rawQualifierTypeNullability: Boolean,
        transform: (CallableMember) -> DescriptorType,
    ): DescriptorType? {
        val signatureContext = SignatureContext(
            initialOwner,
            includeExtraOwners,
            baseContext,
            contextQualifierOwner,
        )
        val baseType = transform(baseOwner)
        return wrapWithQualifiers(
            qualifierOwner = signatureContext,
            baseType = baseType,
            overrides = baseOwner.getOverriddenDescriptors().map(transform),
            initialOverriddenQualifiers = typeQualifiers,
            isHeadTypeConstructor = rawQualifierTypeNullability,
        )
    }

    fun wrapWithQualifiers(
        qualifierOwner: SignatureContext,
        baseType: DescriptorType,
        overrides: List<DescriptorType>,
        initialOverriddenQualifiers: EnhancementInfo?,
        isHeadTypeConstructor: Boolean,
    ): DescriptorType? {
        // Qualifiers are derived from the base type, the overridden types, any predefined info and
        // the head-constructor flag, then applied to the unwrapped base type starting at index 0.
        val computedQualifiers = qualifierOwner.computeQualifiers(
            baseType,
            overrides,
            initialOverriddenQualifiers,
            isHeadTypeConstructor,
        )
        val extraAnnotations = qualifierOwner.enhancementFlag()
        return TypeEnhancer.enhance(baseType.unwrap(), computedQualifiers, 0, extraAnnotations).resultType()
    }

    /**
     * Returns false without changing anything when the text is empty or no layout result exists
     * yet. Otherwise it updates the selection by the given delta with every flag false.
     */
    fun tryScrollBy(delta: Long, callback: SelectionMode): Boolean {
        val controller = delegate as DialogState
        if (controller.currentValue().styledText.text.length == 0) {
            return false
        }
        val editorState = controller.editorState
        if (editorState != null && editorState.layoutResult() != null) {
            DialogState.updateSelection(controller, controller.currentValue(), delta, false, false, callback, false)
            return true
        }
        return false
    }

    /**
     * Follows the same empty-text and layout checks as tryScrollBy. On success it focuses, records
     * the drag start, resets the previous drag offset, enters selection and updates the selection
     * from the recorded start.
     */
    fun scrollTo(position: Long, callback: SelectionMode): Boolean {
        val controller = delegate as DialogState
        if (controller.currentValue().styledText.text.length == 0) {
            return false
        }
        val editorState = controller.editorState
        if (editorState != null && editorState.layoutResult() != null) {
            controller.focusHandle?.requestFocus()
            controller.dragStartPosition = position
            controller.previousDragOffset = -1
            controller.enterSelection(true)
            DialogState.updateSelection(
                controller,
                controller.currentValue(),
                controller.dragStartPosition,
                true,
                false,
                callback,
                false,
            )
            return true
        }
        return false
    }

    /**
     * Builds one PointerChange per pointer, pairing current data with the last stored state for
     * the same id from the delegate LongKeyArray. The returned changes are keyed by pointer id.
     */
    fun applyChanges(
        u32Changes: RawPointerEvent,
        positionMapper: ScreenPositionMapper,
    ): PointerEventResult {
        val pointers = u32Changes.pointers as List<*>
        val changes = LongKeyArray(pointers.size)
        val count = pointers.size
        for (index in 0 until count) {
            val pointer = pointers[index] as PointerData
            val previousData = delegate as LongKeyArray
            val previous = previousData.get(pointer.id) as PreviousPointerData?
            val previousUptime: Long
            val previousPosition: Long
            val previousDown: Boolean
            // A pointer seen for the first time uses its own uptime and position as the previous
            // values and counts as previously up.
            if (previous == null) {
                previousUptime = pointer.uptime
                previousPosition = pointer.position
                previousDown = false
            } else {
                // The previous position is stored in screen coordinates and converted with the
                // current mapper each time it is read.
                previousPosition = (positionMapper as HostView).screenToLocal(previous.positionOnScreen)
                previousUptime = previous.uptime
                previousDown = previous.down
            }
            changes.put(
                pointer.id,
                PointerChange(
                    pointer.id,
                    pointer.uptime,
                    pointer.position,
                    pointer.down,
                    pointer.pressure,
                    previousUptime,
                    previousPosition,
                    previousDown,
                    pointer.type,
                    pointer.historical,
                    pointer.scrollDelta,
                    pointer.originalEventPosition,
                ),
            )
            // History is updated after the change is built, so the change still reports the old
            // state. For example, pointer 5 down at 100 and still down at 116 gives previous
            // uptime 100 and previous down true. On release its history is dropped, so a later
            // press with id 5 starts fresh.
            if (pointer.down) {
                previousData.put(pointer.id, PreviousPointerData(pointer.uptime, pointer.positionOnScreen, pointer.down))
            } else {
                // released pointers are dropped: the slot is marked deleted and compacted later
                val slot = ArraySearch.binarySearch(previousData.keys, previousData.keyCount, pointer.id)
                if (slot >= 0) {
                    val values = previousData.values
                    // garbage is set only on a new deletion, so releasing an already removed
                    // pointer changes nothing.
                    if (values[slot] !== SparseMarkers.DELETED) {
                        values[slot] = SparseMarkers.DELETED
                        previousData.garbage = true
                    }
                }
            }
        }
        return PointerEventResult(changes, u32Changes)
    }

    /**
     * Each map value is either one scope or an OpenHashSet of scopes. The given scope is removed
     * from every set by identity, and a key is dropped when its set becomes empty or its single
     * value is that same scope.
     */
    fun removeScopesMatching(scope: Any?) {
        val scopeMap = delegate as OpenHashMap
        val metadata = scopeMap.metadata
        val lastGroup = metadata.size - 2
        // A metadata array shorter than 2 means there are no groups to scan.
        if (lastGroup < 0) {
            return
        }
        var group = 0
        while (true) {
            var word = metadata[group]
            // each metadata byte below 0x80 marks an occupied slot
            if (((word.inv() shl 7) and word and -9187201950435737472L) != -9187201950435737472L) {
                // Every group before the last scans 8 slots. For the last group, (0).inv() ushr 31
                // is 1, so 7 slots are scanned and the walk ends after it.
                val slotCount = 8 - ((group - lastGroup).inv() ushr 31)
                for (slot in 0 until slotCount) {
                    // The low byte of word belongs to the current slot, and shifting right by 8
                    // moves to the next slot.
                    if ((word and 0xffL) < 128L) {
                        val index = (group shl 3) + slot
                        val stored = scopeMap.values[index]
                        val matched = if (stored is OpenHashSet) {
                            val elements = stored.elements
                            val setMetadata = stored.metadata
                            val lastSetGroup = setMetadata.size - 2
                            if (lastSetGroup >= 0) {
                                var setGroup = 0
                                while (true) {
                                    var setWord = setMetadata[setGroup]
                                    if (((setWord.inv() shl 7) and setWord and -9187201950435737472L) != -9187201950435737472L) {
                                        val setSlotCount = 8 - ((setGroup - lastSetGroup).inv() ushr 31)
                                        for (setSlot in 0 until setSlotCount) {
                                            if ((setWord and 0xffL) < 128L) {
                                                val setIndex = (setGroup shl 3) + setSlot
                                                // Identity comparison, so an equal but distinct
                                                // object is left in the set.
                                                if (elements[setIndex] === scope) {
                                                    stored.removeElementAt(setIndex)
                                                }
                                            }
                                            setWord = setWord shr 8
                                        }
                                        if (setSlotCount != 8) {
                                            break
                                        }
                                    }
                                    if (setGroup == lastSetGroup) {
                                        break
                                    }
                                    setGroup++
                                }
                            }
                            // A set that still holds other scopes keeps its key.
                            stored.isEmpty()
                        } else {
                            stored === scope
                        }
                        if (matched) {
                            scopeMap.removeAt(index)
                        }
                    }
                    word = word shr 8
                }
                if (slotCount != 8) {
                    return
                }
            }
            if (group == lastGroup) {
                return
            }
            group++
        }
    }

    /**
     * Returns false when the key is absent or maps to null. A set value loses one element and its
     * key is dropped once the set is empty. A single value is compared with equals here, unlike
     * the identity test in removeScopesMatching.
     */
    fun removePairIfValueMatches(key: Any?, value: Any?): Boolean {
        val associativeList = delegate as OpenHashMap
        val associatedValue = associativeList.get(key) ?: return false

        if (associatedValue is OpenHashSet) {
            val removed = associatedValue.remove(value)
            if (removed && associatedValue.isEmpty()) {
                associativeList.remove(key)
            }
            return removed
        } else if (associatedValue == value) {
            associativeList.remove(key)
            return true
        }
        return false
    }

    /**
     * The first value is stored directly. A second value, distinct by identity, turns the entry
     * into a set holding both. For example, putting a, then b, then a again for one key leaves the
     * set {a, b}.
     */
    fun putValue(key: Any?, value: Any?) {
        val associativeList = delegate as OpenHashMap

        // a negative result is the inverted slot for a new key
        val findNext = associativeList.findIndexOrInsertSlot(key)
        val valueExists = findNext >= 0
        val actualValue = if (valueExists) associativeList.values[findNext] else null

        // a second distinct value turns the entry into a set
        val resultValue = if (actualValue != null) {
            // A stored null counts as absent, so the new value simply overwrites it.
            if (actualValue is OpenHashSet) {
                actualValue.add(value)
                actualValue
            } else if (actualValue !== value) {
                OpenHashSet().apply {
                    add(actualValue)
                    add(value)
                }
            } else {
                actualValue
            }
        } else value

        // The slot for a new key is the bitwise inverse of the negative result, for example -4
        // gives slot 3.
        if (!valueExists) {
            associativeList.keys[findNext.inv()] = key
            associativeList.values[findNext.inv()] = resultValue
        } else {
            associativeList.values[findNext] = resultValue
        }
    }

    companion object {
        @JvmStatic
        fun emitLog(level: LogLevel, msg: String) {}
    }
}
