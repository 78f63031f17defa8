/*
 * Implements a zero-argument function whose body is picked by the integer kind given at
 * construction, so one class can serve many unrelated lambdas that each capture a single source
 * object. Each call casts source to the type its branch expects, then wraps it in a new action,
 * forwards it to a helper, or walks its collections to build a result. A source of the wrong type
 * fails its cast with ClassCastException when invoked, not when constructed. Kinds 0 through 28
 * have their own branches, and every other value falls to the sheet density branch.
 */
package app.invoice.preview

import D.F_2
import Db.k
import F0.h_2
import Fb.D_2
import Fb.c0_2
import Fb.i0_2
import Fb.z_2
import Ja.L_2
import Ja.P_2
import Ja.V_2
import Ja.s0_2
import Ja.s_2
import Ja.t0_2
import M3.x_2
import O.F1_2
import O.G1_2
import O.v0_2
import O.w0_2
import Pa.O_2
import Pa.T_2
import Pa.l_2
import Sa.Q
import Sa.U_2
import Sa.W_2
import T9.v_2
import U3.m_2
import W.O2_2
import androidx.fragment.app.D0_2
import androidx.recyclerview.widget.f0_2
import app.state.actions.AppState
import com.bumptech.glide.j_2
import com.zenridor.common.utils.navigation.NavigationDispatcher
import com.zenridor.feature.invoicedetails.api.InvoiceDetailsScreenParams
import com.zenridor.feature.invoicepayments.api.InvoicePaymentsScreenParams
import com.zenridor.feature.preview.api.PreviewScreenParams
import com.zenridor.feature.settings.api.SettingsScreenParams
import com.zenridor.feature.webview.api.WebViewScreenParams
import invoicepayments.OpenPaymentScreenAction
import invoicepayments.presenter.InvoicePaymentsViewModel
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import java.util.ArrayList
import java.util.Arrays
import java.util.HashSet
import jb.A_2
import jb.I_2
import kotlin.Unit
import kotlin.jvm.functions.Function0
import l0.o_2
import na.C_2
import na.K_2
import na.M_2
import na.d0_2
import na.y_2
import preview2.InitPreviewAction
import redux.HideNotificationAction
import settings.SettingsFeature
import webview.InitWebViewAction
import webview.presenter.WebViewViewModel

/**
 * Bundles several small deferred computations; [kind] selects which one runs against [source].
 */
class DeferredValueProvider(@JvmField val source: Any?, @JvmField val kind: Int) : Function0<Any?> {

    /**
     * Dispatches on kind on every call; nothing is cached, so each call reruns the branch and
     * repeats any side effects, such as those of kinds 4 and 15.
     */
    override fun invoke(): Any? {
        return when (kind) {
            // Wraps the preview screen params in a fresh InitPreviewAction on every call.
            0 -> {
                val params = this.source as PreviewScreenParams
                InitPreviewAction(params)
            }
            1 -> {
                val feature = source as PreviewViewModel?
                v_2.H(feature as NavigationDispatcher)
            }
            2 -> {
                val content = this.source as m_2
                // A hash set, so a name reached through more than one of the three sources below
                // is kept once.
                val keysToCheck: HashSet<Any?> = hashSetOf()
                val navigationControlDisabled = content.d as k
                val preferencesKeys: Iterator<*> = (navigationControlDisabled.H.l() as Collection<*>).iterator()
                while (preferencesKeys.hasNext()) {
                    val preferenceKeys = j_2.n((preferencesKeys.next() as z_2).X(), null, 3) as Collection<l_2>
                    for (member in preferenceKeys) {
                        // Only members that are Q or O_2 contribute their names; other members of
                        // each collection are skipped.
                        if (member is Q || member is O_2) {
                            keysToCheck.add(member.name)
                        }
                    }
                }
                val preferenceScreen = navigationControlDisabled.w
                // Second source: each A_2 entry of w.K is passed with F.e to x_2.D, and the result
                // is added to the set.
                val rowPreferenceKeys: Iterator<*> = (preferenceScreen.K as Iterable<*>).iterator()
                val rowPreferenceKeysCopy = navigationControlDisabled.F
                while (rowPreferenceKeys.hasNext()) {
                    keysToCheck.add(
                        x_2.D(
                            rowPreferenceKeysCopy.e as lb.f_2,
                            (rowPreferenceKeys.next() as A_2).z
                        )
                    )
                }
                // Third source: the same mapping through x_2.D, applied to each I_2 in w.L.
                for (property in preferenceScreen.L as List<I_2>) {
                    keysToCheck.add(
                        x_2.D(
                            rowPreferenceKeysCopy.e as lb.f_2,
                            property.z
                        )
                    )
                }
                // Passes the finished set as both arguments to d0_2.e, whose result is this
                // branch's value.
                d0_2.e(keysToCheck, keysToCheck)
            }
            3 -> {
                // The cast only checks the type; the params are not used, and a plain
                // HideNotificationAction is returned.
                this.source as InvoiceDetailsScreenParams
                HideNotificationAction()
            }
            4 -> {
                val p = source as F0.d_2
                // Sets f to false before the two parallel pairs are processed.
                p.f = false
                // Collects the G0.d_2 nodes that F0.d_2.b adds during both passes; because it is a
                // set, each distinct node gets A0 called once at the end, even if both passes add
                // it.
                val stateListener: HashSet<G0.d_2> = HashSet()
                val stateItemChanged = p.d
                val size = stateItemChanged.i
                val fe = p.e
                // Guards the do-while, which would otherwise read index 0 of an empty array; items
                // and fe.d are read at the same index i, from 0 to size minus one, so the two
                // arrays are treated as parallel.
                if (size > 0) {
                    val items = stateItemChanged.d
                    var i = 0
                    do {
                        val layoutNode = items[i] as androidx.compose.ui.node.a_2
                        val snapshotAction = fe.d[i] as h_2
                        val node = layoutNode.Q.f as o_2
                        // Entries whose node has G unset are skipped here, but the f() calls below
                        // still run on their containers.
                        if (node.G) {
                            F0.d_2.b(node, snapshotAction, stateListener)
                        }
                    } while (++i < size)
                }
                // Calls f() on both parallel containers only after the loop has read every pair.
                stateItemChanged.f()
                fe.f()
                val nodes = p.b
                val nodeCount = nodes.i
                val nodeLocals = p.c
                // The same pass over the second parallel pair, b with c, with the same guard
                // against a zero count.
                if (nodeCount > 0) {
                    val nodeItems = nodes.d
                    var j = 0
                    do {
                        val backwardsNode: o_2 = nodeItems[j] as G0.d_2
                        val snapshotAction2 = nodeLocals.d[j] as h_2
                        if (backwardsNode.G) {
                            F0.d_2.b(backwardsNode, snapshotAction2, stateListener)
                        }
                        j++
                    } while (j < nodeCount)
                }
                nodes.f()
                nodeLocals.f()
                // A0 runs only after both passes and all four f() calls.
                for (pending in stateListener) {
                    pending.A0()
                }
                // Returns Unit because this branch is run only for its side effects.
                Unit
            }
            5 -> {
                val t = this.source as Fb.I_2
                io.sentry.config.a_2.U(t.a)
            }
            6 -> {
                val factory = (source as Gb.j_2).b
                // Yields null when b is null; otherwise calls b and casts its result to a nullable
                // List.
                factory?.invoke() as List<*>?
            }
            7 -> {
                this.source as SettingsScreenParams
                // As in kind 3, the params are only type-checked, and a new AppState is returned.
                AppState()
            }
            8 -> {
                val feature = source as SettingsFeature?
                v_2.H(feature as NavigationDispatcher)
            }
            9 -> {
                val extras = this.source as s_2
                // Stays null unless every check on the suspend path succeeds; only then is the
                // fallback below skipped.
                var returnType: Type? = null
                if (extras.isSuspend) {
                    val paramType = K_2.S(extras.m().a())
                    val type = paramType as? ParameterizedType
                    // Only a ParameterizedType whose raw type is exactly qa.a_2 is unwrapped; any
                    // other shape leaves returnType null.
                    if (type != null && type.rawType == qa.a_2::class.java) {
                        val argType = y_2.O(type.actualTypeArguments)
                        val wildcard = argType as? WildcardType
                        if (wildcard != null) {
                            val lowerBounds = wildcard.lowerBounds
                            // The type that y_2.y picks from the wildcard's lower bounds becomes
                            // the result.
                            if (lowerBounds != null) {
                                returnType = y_2.y(lowerBounds) as Type?
                            }
                        }
                    }
                }
                // Falls back to the return type of m() for non-suspend extras, or when the
                // unwrapping above does not succeed.
                returnType ?: extras.m().returnType
            }
            10 -> {
                Ja.K_2(this.source as L_2)
            }
            11 -> {
                Ja.O_2(this.source as P_2)
            }
            12 -> {
                val feature = this.source as V_2
                v_2.u(feature.e)
            }
            13 -> {
                val bound = this.source as t0_2
                val upperBounds = bound.d.upperBounds as Iterable<z_2>
                // The list is presized from C_2.o(upperBounds, 10) and holds one s0_2 per upper
                // bound, in the same order.
                val wildCardTypeList: ArrayList<Any?> = ArrayList(C_2.o(upperBounds, 10))
                for (upperBound in upperBounds) {
                    wildCardTypeList.add(s0_2(upperBound, null))
                }
                wildCardTypeList
            }
            14 -> {
                val dateString = this.source as Map<*, *>
                // Adds one term per entry, so entry order does not change the total; the sum wraps
                // on overflow, as Int arithmetic does.
                var hashCode = 0
                for (productConfig in dateString.entries) {
                    val key = productConfig.key as String
                    val value = productConfig.value
                    // Arrays are hashed by content, so maps holding equal arrays get equal codes,
                    // and a null value throws NullPointerException. For key "a" (hash 97) and
                    // value 1, the term is 1 xor 12319, which is 12318.
                    hashCode += (when (value) {
                        is BooleanArray -> Arrays.hashCode(value)
                        is CharArray -> Arrays.hashCode(value)
                        is ByteArray -> Arrays.hashCode(value)
                        is ShortArray -> Arrays.hashCode(value)
                        is IntArray -> Arrays.hashCode(value)
                        is FloatArray -> Arrays.hashCode(value)
                        is LongArray -> Arrays.hashCode(value)
                        is DoubleArray -> Arrays.hashCode(value)
                        is Array<*> -> Arrays.hashCode(value)
                        else -> value!!.hashCode()
                    }) xor (key.hashCode() * 127)
                }
                hashCode
            }
            15 -> {
                val p2 = this.source as M.h_2
                // Clears V's value before the three G0.g_2 calls, which run in the order t, s, r;
                // the branch then returns true.
                p2.V.value = null
                G0.g_2.t(p2)
                G0.g_2.s(p2)
                G0.g_2.r(p2)
                true
            }
            16 -> {
                val root = this.source as N.k
                ed.a_2.I(root.a())
            }
            17 -> {
                w0_2.a(this.source as w0_2).W(v0_2.c)
            }
            18 -> {
                G1_2.a(this.source as G1_2).W(F1_2.b)
            }
            19 -> {
                val document = source as ByteArray
                val buffer = ha.c_2()
                // If filling the buffer fails, the buffer is closed and the error rethrown; on
                // success, buffer.y() is returned and the buffer is not closed here.
                try {
                    f0_2.K(buffer, document)
                    buffer.y()
                } catch (error: Throwable) {
                    buffer.close()
                    throw error
                }
            }
            20 -> {
                val jReader = this.source as Qa.j_2
                jReader.a.i(jReader.b).r()
            }
            21 -> {
                val params = this.source as WebViewScreenParams
                InitWebViewAction(params)
            }
            22 -> {
                v_2.H(this.source as WebViewViewModel)
            }
            23 -> {
                val typeAlias = this.source as Sa.f_2
                val aliasImpl = typeAlias as Db.v_2
                val classDescriptor = aliasImpl.V0()
                // Without a class descriptor there are no constructors to map, so M_2.d is
                // returned instead of a list.
                if (classDescriptor == null) {
                    M_2.d
                } else {
                    val constructors = classDescriptor.z() as Iterable<Sa.l_2>
                    val created = ArrayList<U_2>()
                    // Each constructor is mapped on its own; one that fails any step below is
                    // skipped without ending the loop, so the result may hold fewer entries than
                    // there are constructors.
                    for (constructorDescriptor in constructors) {
                        val storageManager = typeAlias.w
                        // The substitutor is rebuilt from W0() for every constructor, and is null
                        // if V0() returns null at that point.
                        val substitutor: c0_2? =
                            if (aliasImpl.V0() == null) null else c0_2.d(aliasImpl.W0())
                        var descriptor: U_2?
                        if (substitutor != null) {
                            val substituted: Sa.l_2? = constructorDescriptor.g_4(substitutor)
                            if (substituted != null) {
                                val annotations = constructorDescriptor.annotations
                                val constructorKind = constructorDescriptor.f()
                                val sourceElement: T_2 = typeAlias.source
                                descriptor = U_2(
                                    storageManager,
                                    typeAlias,
                                    substituted,
                                    null,
                                    annotations,
                                    constructorKind,
                                    sourceElement
                                )
                                val valueParameters = constructorDescriptor.a0()
                                // A null parameter list calls Sa.y_2.O0(28) and then throws
                                // NullPointerException.
                                if (valueParameters == null) {
                                    Sa.y_2.O0(28)
                                    throw NullPointerException()
                                }
                                val substitutedParameters =
                                    Sa.y_2.Z0(descriptor, valueParameters, substitutor, false, false, null)
                                if (substitutedParameters != null) {
                                    // Combines the substituted constructor's return type with the
                                    // alias's r() type through Fb.v_2.g to form the descriptor's
                                    // return type.
                                    val returnType: D_2 = Fb.v_2.c(substituted.A.N())
                                    val defaultType: D_2 = aliasImpl.r()
                                    val fullReturnType: D_2 = Fb.v_2.g(returnType, defaultType)
                                    val dispatchReceiver = constructorDescriptor.D
                                    val emptyAnnotations = Qa.g_2.a
                                    // A receiver D on the constructor is substituted with
                                    // INVARIANT variance and attached to the new descriptor;
                                    // without one, null is passed.
                                    val extensionReceiver = if (dispatchReceiver != null) {
                                        D0_2.q(
                                            descriptor,
                                            substitutor.h((dispatchReceiver as Sa.z_2).b(), i0_2.INVARIANT),
                                            emptyAnnotations
                                        )
                                    } else {
                                        null
                                    }
                                    val ownerDescriptor = aliasImpl.V0()
                                    // Each context receiver is substituted with INVARIANT variance
                                    // and rebuilt against the class descriptor, keeping its t()
                                    // name and passing its list position to ob.g_2.a.
                                    val contextReceivers = if (ownerDescriptor != null) {
                                        (constructorDescriptor.s0() as Iterable<*>).mapIndexed { index, item ->
                                            val receiver = item as Sa.z_2
                                            val substitutedType = substitutor.h(receiver.b(), i0_2.INVARIANT)
                                            val value = receiver.value
                                            val receiverName = (value as zb.a_2).t()
                                            val implicitReceiver = zb.a_2(ownerDescriptor, substitutedType, receiverName)
                                            Sa.z_2(ownerDescriptor, implicitReceiver, emptyAnnotations, ob.g_2.a(index))
                                        }
                                    } else {
                                        M_2.d
                                    }
                                    // Completes the descriptor with modality FINAL and the alias's
                                    // own t() and z values, then keeps it for the result.
                                    descriptor.a1(
                                        extensionReceiver,
                                        null,
                                        contextReceivers,
                                        typeAlias.t(),
                                        substitutedParameters,
                                        fullReturnType,
                                        Pa.A_2.FINAL,
                                        typeAlias.z
                                    )
                                } else {
                                    descriptor = null
                                }
                            } else {
                                descriptor = null
                            }
                        } else {
                            descriptor = null
                        }
                        if (descriptor != null) {
                            created.add(descriptor)
                        }
                    }
                    created
                }
            }
            24 -> {
                val passkey = this.source as W_2
                passkey.d1()
            }
            25 -> {
                // Yields true only when both A and B currently hold non-null values.
                val feature3 = this.source as T.m_2
                (feature3.A.value as a1.j_2?) != null && (feature3.B.value as a1.k?) != null
            }
            26 -> {
                val params = this.source as InvoicePaymentsScreenParams
                // Wraps the payment params in a new OpenPaymentScreenAction on every call.
                OpenPaymentScreenAction(params)
            }
            27 -> {
                val feature4 = this.source as InvoicePaymentsViewModel
                v_2.H(feature4)
            }
            28 -> {
                val extras3 = this.source as F_2
                extras3.h()
            }
            else -> {
                // Reached by every kind above 28 or below 0, and expects source to be an O2_2.
                val sheetState = this.source as O2_2
                val density = sheetState.d
                // A null d means no density is attached, so the branch throws
                // IllegalArgumentException with the message below instead of calling W.
                if (density == null) {
                    throw IllegalArgumentException(
                        "SheetState did not have a density attached. Are you using SheetState with BottomSheetScaffold or ModalBottomSheet component?"
                    )
                }
                // Passes 125 to the density's W and returns its result.
                density.W(125)
            }
        }
    }
}
