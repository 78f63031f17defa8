/*
 * Implements one two-argument composable callback whose variant number, fixed at construction,
 * picks which screen or layout helper to call. The three untyped slots first, second and third
 * carry that target's arguments, and invoke casts them to the types the chosen branch expects, so
 * callers must fill the slots in the order that branch reads them. Every branch except 23 passes
 * the stored changed flags through updateChangedFlags and forwards the composer. Variant 23 draws
 * the landing screen itself inside a constraint layout, chaining five references from an image
 * down to a sign-in link, and calls back its second slot if the layout scope's generation moves
 * during the pass.
 */
package app.landing

import account.AccountScreenState
import app.account.ui.AccountScreens
import account.DispatchAction
import accounts.MutableAccountStateFlow
import android.view.View
import androidx.lifecycle.u_2
import callbacks.InvoiceCallback
import catalog.CatalogItemState
import app.catalog.ui.CatalogScreenKt
import app.catalog.ui.CatalogScreenState
import app.catalog.ui.CatalogSearchScreenKt
import app.catalog.ui.CatalogSearchScreenState
import columns.ColumnLayout
import com.zenridor.common.stylekit.controls.ButtonsKt
import com.zenridor.common.utils.redux.ActionDispatcher
import com.zenridor.invoices.data.network.InvoiceDto
import constraint.ConstrainedReferences
import app.invoice.details.InvoiceDetailsKt
import app.invoice.details.InvoiceDetailsScreenState
import dialog.DialogHost
import dialog.DialogState
import dialog.RequestBuilderSet
import app.dispatch.DispatchHolder
import entries.NavEntry
import ui.FlowState
import font.FontWeight
import function.ComposableFunction3
import graphics.ColorConversionKt
import graphics.ColorDefaults
import helpers.ComposeHelpers
import hosts.ContentHost
import image.Images
import invoices.InvoiceLists
import io.intercom.android.sdk.m5.conversation.states.TeamPresenceUiState
import kotlin.jvm.internal.Lambda
import lambdas.ComposableLambda
import landingui.GetStartedLabel
import landingui.ImageConstraint
import layout.ContentScales
import layout.LayoutHelper
import layout.MeasurePolicy
import layout.ScreenScope
import compose.helpers.UiHelpers
import material.ButtonColors
import material.TextComposable
import metrics.ViewMetrics
import monitoring.SentryConfig
import payments.PaymentsConverter
import app.paywall.PaywallScreenKt
import app.paywall.PaywallScreenState
import preferencelist.PreferenceListScreen
import preferencelist.PreferenceListScreenState
import preview.PreviewScreenKt
import preview.PreviewScreenState
import resources.PainterResources
import runtime.Composer
import runtime.ComposerConstants
import runtime.ComposerImpl
import runtime.ComposerUtils
import runtime.MutableState
import saveable.StateHolderImpl
import scroll.ScrollState
import search.SearchScreenKt
import sections.SectionModel
import selection.SelectionCallback
import settings.ConstraintBlock
import app.settings.SettingsScreensKt
import snapshot.StateList
import ui.subscriptionplans.SubscriptionPlansScreenKt
import ui.subscriptionplans.SubscriptionPlansScreenState
import text.AnnotatedStringBuilder
import text.SpanStyle
import text.TextStyle
import textstyle.TextAlign
import textstyle.TextDecorations
import ui.EmptyModifier
import ui.Modifier
import units.TextUnits

/**
 * The fields are public and unchecked. A slot holding the wrong type only fails when invoke
 * reaches the matching cast, with a ClassCastException, and never at construction. Lambda arity 2
 * matches the Function2 signature of composer and flags.
 */
class LandingScreenLambda(
    @JvmField val changed: Int,
    @JvmField val variant: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    /**
     * Builds the landing-screen variant 23. The constraint scope goes to first, the layout-changed
     * callback to second and the dispatcher to third, which is the order the variant 23 branch
     * reads them.
     */
    constructor(
        state: ConstrainedReferences,
        onLayoutChanged: () -> Unit,
        changed: Int,
        dispatcher: ActionDispatcher
    ) : this(changed, 23, state, onLayoutChanged, dispatcher)

    /**
     * Argument order differs from the field order. The dispatcher passed second is stored in third
     * and the second object in second. Branches that read an ActionDispatcher from third rely on
     * this mapping.
     */
    constructor(
        first: Any?,
        dispatcher: ActionDispatcher,
        second: Any?,
        changed: Int,
        variant: Int
    ) : this(changed, variant, first, second, dispatcher)

    /**
     * Casts to function types such as () -> Unit or Function1<Any?, Unit> check only the raw
     * function interface because generics are erased. A lambda with the wrong parameter type
     * passes here and fails only when it is later called.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, force: Int) {
        // Values 0 through 26 each have their own branch. Any other value, negative ones included,
        // falls to the preference list branch at the end.
        when (variant) {
            0 -> {
                // The lowest bit is forced on before the update, so the callee always receives
                // that bit set whatever the stored flags held. Branches 24 onward write changed or
                // 1, which gives the same value.
                val updated = ComposerUtils.updateChangedFlags(1 or changed)
                // In branch 0 the state list comes from second and the dispatcher from third. The
                // LandingScreen call takes them in that order after the screen state.
                val model = second as StateList
                val dispatcher = third as ActionDispatcher
                LandingScreenKt.LandingScreen(first as LandingScreenState, model, dispatcher, composer, updated)
            }
            1 -> {
                val updated = ComposerUtils.updateChangedFlags(1 or changed)
                val dispatcher = third as ActionDispatcher
                val function = second as () -> Unit
                // The dispatcher sits in third and the callback in second, but
                // SubscriptionPlansScreen takes the dispatcher before the callback.
                SubscriptionPlansScreenKt.SubscriptionPlansScreen(
                    first as SubscriptionPlansScreenState,
                    dispatcher,
                    function,
                    composer,
                    updated
                )
            }
            2 -> {
                val updated = ComposerUtils.updateChangedFlags(1 or changed)
                // Slot order matches the parameter order exactly: modifier, content lambda, then
                // measure policy.
                LayoutHelper.layout(
                    first as Modifier,
                    second as ComposableLambda,
                    third as MeasurePolicy,
                    composer,
                    updated
                )
            }
            3 -> {
                val updated = ComposerUtils.updateChangedFlags(1 or changed)
                val function = third as Function2<Any?, Any?, Any?>
                // Here the scope is first and the modifier second, the reverse of branch 2, where
                // the modifier leads.
                LayoutHelper.scopedLayout(first as ScreenScope, second as Modifier, function, composer, updated)
            }
            4 -> {
                val updated = ComposerUtils.updateChangedFlags(1 or changed)
                val flowState = second as FlowState
                val screenScope = third as ScreenScope
                // Passes the section model, flow state and screen scope straight through in slot
                // order.
                ComposeHelpers.section(first as SectionModel, flowState, screenScope, composer, updated)
            }
            5 -> {
                val updated = ComposerUtils.updateChangedFlags(1 or changed)
                // The dispatcher is read from third and the modifier from second, then handed over
                // as dispatcher before modifier. The call order is therefore not the slot order.
                InvoiceDetailsKt.detailsBody(
                    first as InvoiceDetailsScreenState,
                    third as ActionDispatcher,
                    second as Modifier,
                    composer,
                    updated
                )
            }
            6 -> {
                val updated = ComposerUtils.updateChangedFlags(1 or changed)
                val dispatcher = third as ActionDispatcher
                val function = second as () -> Unit
                InvoiceDetailsKt.detailsScreen(first as InvoiceDetailsScreenState, dispatcher, function, composer, updated)
            }
            7 -> {
                val updated = ComposerUtils.updateChangedFlags(1 or changed)
                // Both labels are Strings, so swapping first and second raises no cast error and
                // only changes which text appears where.
                InvoiceDetailsKt.detailRow(first as String, second as String, third as Modifier, composer, updated)
            }
            8 -> {
                val updated = ComposerUtils.updateChangedFlags(1 or changed)
                val function = third as () -> Unit
                // second and third are both () -> Unit. A swap goes unnoticed at the cast and only
                // changes which callback the row uses for which role.
                SettingsScreensKt.settingsRow(first as Modifier, second as () -> Unit, function, composer, updated)
            }
            9 -> {
                val updated = ComposerUtils.updateChangedFlags(1 or changed)
                val modifier = first as Modifier
                val content = third as ComposableLambda
                // The dialog state in second sits between the modifier and the content lambda in
                // the call.
                ColumnLayout.column(modifier, second as DialogState, content, composer, updated)
            }
            10 -> {
                val updated = ComposerUtils.updateChangedFlags(1 or changed)
                val dispatcher = third as ActionDispatcher
                val scrollState = second as ScrollState
                // Search text comes from first, the dispatcher from third and the scroll state
                // from second.
                SearchScreenKt.searchContent(first as String, dispatcher, scrollState, composer, updated)
            }
            11 -> {
                val updated = ComposerUtils.updateChangedFlags(1 or changed)
                val host = first as DialogHost
                val content = third as ComposableLambda
                // Forwards a dialog host, request set and content lambda in slot order, apart from
                // the content being read from third.
                com.bumptech.glide.d_2.a(host, second as RequestBuilderSet, content, composer, updated)
            }
            12 -> {
                val updated = ComposerUtils.updateChangedFlags(1 or changed)
                val dispatcher = third as ActionDispatcher
                val function = second as Function1<Any?, Unit>
                // The callback here is one-argument, unlike the () -> Unit callbacks of branches
                // 1, 6 and 24.
                PaywallScreenKt.PaywallScreen(first as PaywallScreenState, dispatcher, function, composer, updated)
            }
            13 -> {
                val updated = ComposerUtils.updateChangedFlags(1 or changed)
                // The third slot must be a ComposableFunction3 and not a ComposableLambda, unlike
                // the content slots of branches 2, 9, 11, 19 and 22.
                io.sentry.config.a_2.h(
                    first as SentryConfig,
                    second as Modifier,
                    third as ComposableFunction3,
                    composer,
                    updated
                )
            }
            14 -> {
                val updated = ComposerUtils.updateChangedFlags(1 or changed)
                val state = third as TeamPresenceUiState
                // The presence state is read from third but passed last, after the modifier and
                // the string.
                com.bumptech.glide.d_2.g(first as Modifier, second as String, state, composer, updated)
            }
            15 -> {
                val updated = ComposerUtils.updateChangedFlags(1 or changed)
                val metrics = second as ViewMetrics
                val function = third as () -> Unit
                // first must be an android.view.View, so this branch needs a real view object and
                // not a compose modifier.
                com.bumptech.glide.c_2.e(first as View, metrics, function, composer, updated)
            }
            16 -> {
                val updated = ComposerUtils.updateChangedFlags(1 or changed)
                // Slot order matches the call: observed object, one-argument callback, then a
                // no-argument callback.
                UiHelpers.observe(
                    first as u_2,
                    second as Function1<Any?, Unit>,
                    third as () -> Unit,
                    composer,
                    updated
                )
            }
            17 -> {
                val updated = ComposerUtils.updateChangedFlags(1 or changed)
                // Branch 17 takes a mutable account state flow in second, where most screens take
                // a list or a callback.
                CatalogScreenKt.CatalogScreen(
                    first as CatalogScreenState,
                    second as MutableAccountStateFlow,
                    third as ActionDispatcher,
                    composer,
                    updated
                )
            }
            18 -> {
                val updated = ComposerUtils.updateChangedFlags(1 or changed)
                val model = second as StateList
                val dispatcher = third as ActionDispatcher
                // Same slot layout as branch 0: screen state, state list, dispatcher.
                CatalogSearchScreenKt.CatalogSearchScreen(first as CatalogSearchScreenState, model, dispatcher, composer, updated)
            }
            19 -> {
                val updated = ComposerUtils.updateChangedFlags(1 or changed)
                (first as StateHolderImpl).provide(second, third as ComposableLambda, composer, updated)
            }
            // Branch 20 reads the modifier from second but passes it after the dispatcher from
            // third.
            20 -> {
                val updated = ComposerUtils.updateChangedFlags(1 or changed)
                val modifier = second as Modifier
                PaymentsConverter.content(first as CatalogItemState, third as ActionDispatcher, modifier, composer, updated)
            }
            21 -> {
                val updated = ComposerUtils.updateChangedFlags(1 or changed)
                // The dispatch holder in third is passed before the state list in second.
                AccountScreens.AccountScreen(
                    first as AccountScreenState,
                    third as DispatchHolder,
                    second as StateList,
                    composer,
                    updated
                )
            }
            22 -> {
                val updated = ComposerUtils.updateChangedFlags(1 or changed)
                val holder = second as StateHolderImpl
                val content = third as ComposableLambda
                // The navigation entry, state holder and content lambda are passed in slot order,
                // apart from content being read from third.
                ContentHost.host(first as NavEntry, holder, content, composer, updated)
            }
            // Unlike every other branch, this one checks the incoming force flags itself and can
            // skip. When the masked bits equal 2 and the composer reports skipping, it jumps to
            // the group end and draws nothing. In that case the generation check and the
            // layout-changed callback are also skipped.
            23 -> {
                // Landing screen drawn inside a constraint layout
                if (((force and 0xb) xor 2) == 0 && (composer as ComposerImpl).isSkipping()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    // The scope's generation is read before reset, so the pass can later tell
                    // whether the layout scope moved while children were placed.
                    val scope = first as ConstrainedReferences
                    val generation = scope.generation
                    // Reset must come before createRefs so references handed out in this pass
                    // start fresh and do not pile up on top of the previous pass's.
                    scope.reset()
                    val layoutComposer = composer as ComposerImpl
                    // This outer group encloses the whole body and is closed only just before the
                    // generation check. Every group opened below is closed before it, so starts
                    // and ends stay balanced.
                    layoutComposer.startReplaceGroup(-1254255075)
                    // Five references are created in a fixed order: image, headline, caption,
                    // button, sign-in link. Each later element's constraint block is built from
                    // the reference of the element before it, forming a chain.
                    val refs = scope.createRefs().scope as ConstrainedReferences
                    val invoiceRef = refs.createRef()
                    val heroRef = refs.createRef()
                    val brandRef = refs.createRef()
                    val actionsRef = refs.createRef()
                    val signInRef = refs.createRef()
                    // The drawable is resolved through the composer, so it is read during
                    // composition and not cached by this class.
                    val painter = PainterResources.painterResource(
                        layoutComposer,
                        com.zenridor.common.stylekit.R.drawable.device3x
                    )
                    // Fit scaling keeps the whole drawable visible inside the sized box.
                    val contentScale = ContentScales.Fit
                    val modifier = EmptyModifier.INSTANCE
                    // The image is the head of the chain. It is constrained with a fixed
                    // constraint object and not a remembered block, so it has nothing to rebuild
                    // when references change.
                    Images.image(
                        painter,
                        "Invoice Image",
                        androidx.compose.foundation.layout.a_2.b(
                            androidx.compose.foundation.layout.e_2.c(
                                ConstrainedReferences.constrainAs(
                                    modifier,
                                    invoiceRef,
                                    ImageConstraint.INSTANCE
                                ), 0.8f
                            )
                        ),
                        null,
                        contentScale,
                        0.0f,
                        null,
                        layoutComposer,
                        24632,
                        104
                    )
                    // The headline is built in its own group. The first resource string is
                    // appended unstyled, then a nested group adds the highlighted part.
                    layoutComposer.startReplaceGroup(-871724819)
                    val builder = AnnotatedStringBuilder()
                    builder.append(
                        ComposeHelpers.stringResource(
                            layoutComposer,
                            com.zenridor.common.stylekit.R.string.landing_invoice_like_a_pro_with
                        )
                    )
                    layoutComposer.startReplaceGroup(-871721113)
                    // pushStyle returns an index that pop needs later to close exactly this span.
                    val styleIndex = builder.pushStyle(
                        SpanStyle(
                            ColorConversionKt.color(4294956800L), 0L, FontWeight.Bold, null, null, null, null, 0L,
                            null, null, null, 0L, null, null, 65530
                        )
                    )
                    // The try makes sure the span is popped even if reading the string resource
                    // throws, so the builder's style stack stays balanced.
                    try {
                        builder.append(
                            ComposeHelpers.stringResource(
                                layoutComposer,
                                com.zenridor.common.stylekit.R.string.landing_top_1_invoice_maker
                            )
                        )
                    } finally {
                        builder.pop(styleIndex)
                    }
                    // Closes the nested style group before the annotated string is produced. The
                    // outer headline group closes right after.
                    layoutComposer.endGroup(false)
                    val annotated = builder.toAnnotatedString()
                    layoutComposer.endGroup(false)
                    val white = ColorDefaults.White
                    // The headline uses 24 sp text on a 32 sp line height. Other style fields stay
                    // at their defaults.
                    val headlineStyle = TextStyle(
                        0L, TextUnits.sp(24), null, null,
                        0L, null, TextUnits.sp(32), 16646141
                    )
                    // Each constraint block is rebuilt only when its reference changed
                    layoutComposer.startReplaceGroup(-871706249)
                    // changed reports whether the image reference differs from the one recorded at
                    // this position in the previous pass.
                    val invoiceRefChanged = layoutComposer.changed(invoiceRef)
                    var headlineBlock = layoutComposer.rememberedValue()
                    val empty = ComposerConstants.Empty
                    // The block is rebuilt either when the image reference changed or when nothing
                    // has been remembered yet, which is the case on the first pass.
                    if (invoiceRefChanged || headlineBlock === empty) {
                        // The headline's constraints are built from the image reference and not
                        // from its own, which is how the headline is placed relative to the image.
                        headlineBlock = ConstraintBlock(invoiceRef, 8)
                        layoutComposer.updateRememberedValue(headlineBlock)
                    }
                    // The remembered value is cast back to a one-argument function, the form
                    // constrainAs takes.
                    val headlineConstraints = headlineBlock as Function1<Any?, Unit>
                    layoutComposer.endGroup(false)
                    TextComposable.annotatedText(
                        annotated,
                        ConstrainedReferences.constrainAs(modifier, heroRef, headlineConstraints),
                        white,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        TextAlign(3),
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        headlineStyle,
                        layoutComposer,
                        384,
                        12582912
                    )
                    // The caption string is fetched before its group opens, so the resource read
                    // happens outside the remembered block's group.
                    val caption = ComposeHelpers.stringResource(
                        layoutComposer,
                        com.zenridor.common.stylekit.R.string.landing_by_downloads_in_the_us_for_2023_according_to_appmagic_market_intelligence_tool
                    )
                    val captionSize = TextUnits.sp(12)
                    val gray = ColorDefaults.Gray
                    // Padding is applied before constrainAs, so the constraints wrap the padded
                    // modifier.
                    val paddedModifier = androidx.compose.foundation.layout.d_2.g(modifier, 16, 0.0f, 2)
                    layoutComposer.startReplaceGroup(-871687013)
                    // The caption's block depends on the headline reference, continuing the chain
                    // one step down.
                    val heroRefChanged = layoutComposer.changed(heroRef)
                    var captionBlock = layoutComposer.rememberedValue()
                    if (heroRefChanged || captionBlock === empty) {
                        // A new block is stored only when the headline reference changed or the
                        // slot is still empty. Otherwise the stored block from the last pass is
                        // reused.
                        captionBlock = ConstraintBlock(heroRef, 9)
                        layoutComposer.updateRememberedValue(captionBlock)
                    }
                    val captionConstraints = captionBlock as Function1<Any?, Unit>
                    layoutComposer.endGroup(false)
                    TextComposable.text(
                        caption,
                        ConstrainedReferences.constrainAs(paddedModifier, brandRef, captionConstraints),
                        gray,
                        captionSize,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        TextAlign(3),
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        layoutComposer,
                        3456,
                        0,
                        130544
                    )
                    val black = ColorDefaults.Black
                    // The button colors pair white and black in the order ButtonColors takes them.
                    val colors = ButtonColors(white, black, black, white)
                    layoutComposer.startReplaceGroup(-871671334)
                    // The button's constraints follow the caption reference, keeping the vertical
                    // chain.
                    val brandRefChanged = layoutComposer.changed(brandRef)
                    var buttonBlock = layoutComposer.rememberedValue()
                    if (brandRefChanged || buttonBlock === empty) {
                        buttonBlock = ConstraintBlock(brandRef, 10)
                        layoutComposer.updateRememberedValue(buttonBlock)
                    }
                    val buttonConstraints = buttonBlock as Function1<Any?, Unit>
                    layoutComposer.endGroup(false)
                    // Full-width sizing is applied around the already constrained modifier.
                    val buttonModifier = androidx.compose.foundation.layout.e_2.c(
                        ConstrainedReferences.constrainAs(modifier, actionsRef, buttonConstraints),
                        1.0f
                    )
                    layoutComposer.startReplaceGroup(-871678712)
                    // Both click handlers test the same masked bits of the stored changed flags,
                    // not the force flags passed to invoke.
                    val changedBits = changed and 0xe
                    // When the masked value is exactly 4, the remembered handler is replaced even
                    // if one already exists. Any other value keeps the stored handler unless the
                    // slot is empty.
                    val dispatcherChanged = changedBits == 4
                    var onGetStarted = layoutComposer.rememberedValue()
                    val dispatcher = third as ActionDispatcher
                    if (dispatcherChanged || onGetStarted === empty) {
                        // The handler wraps the dispatcher with code 3. The sign-in link below
                        // uses code 4 with the same dispatcher, so the two actions differ only in
                        // that number.
                        onGetStarted = DispatchAction(dispatcher, 3)
                        layoutComposer.updateRememberedValue(onGetStarted)
                    }
                    val getStarted = onGetStarted as () -> Unit
                    layoutComposer.endGroup(false)
                    // The label content comes from a shared object, so only the click handler,
                    // modifier and colors vary per pass.
                    ButtonsKt.CornerButton(
                        getStarted,
                        buttonModifier,
                        false,
                        colors,
                        GetStartedLabel.content,
                        layoutComposer,
                        27648,
                        4
                    )
                    val text = ComposeHelpers.stringResource(
                        layoutComposer,
                        com.zenridor.common.stylekit.R.string.landing_i_already_have_an_account
                    )
                    layoutComposer.startReplaceGroup(-871655496)
                    val dispatcherChangedForSignIn = changedBits == 4
                    var onSignIn = layoutComposer.rememberedValue()
                    if (dispatcherChangedForSignIn || onSignIn === empty) {
                        // Code 4 separates this action from the get-started button's code 3.
                        onSignIn = DispatchAction(dispatcher, 4)
                        layoutComposer.updateRememberedValue(onSignIn)
                    }
                    val signIn = onSignIn as () -> Unit
                    layoutComposer.endGroup(false)
                    val clickableModifier = androidx.compose.foundation.a_2.e(7, signIn, modifier, false)
                    layoutComposer.startReplaceGroup(-871651614)
                    // The sign-in link's block depends on the button reference, the last link in
                    // the chain.
                    val actionsRefChanged = layoutComposer.changed(actionsRef)
                    var signInBlock = layoutComposer.rememberedValue()
                    if (actionsRefChanged || signInBlock === empty) {
                        signInBlock = ConstraintBlock(actionsRef, 11)
                        layoutComposer.updateRememberedValue(signInBlock)
                    }
                    val signInConstraints = signInBlock as Function1<Any?, Unit>
                    layoutComposer.endGroup(false)
                    // Uses signInRef, the fifth reference, which nothing later depends on.
                    val modifier2 = ConstrainedReferences.constrainAs(clickableModifier, signInRef, signInConstraints)
                    // Only the underline decoration is set here. The color is passed separately as
                    // white.
                    val style = TextStyle(0L, 0L, null, null, 0L, TextDecorations.Underline, 0L, 16773119)
                    // Tap handling comes from the modifier and not from the text call itself.
                    TextComposable.text(
                        text,
                        modifier2,
                        white,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        TextAlign(3),
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        style,
                        layoutComposer,
                        384,
                        1572864,
                        65016
                    )
                    layoutComposer.endGroup(false)
                    if (scope.generation != generation) {
                        (second as () -> Unit).invoke()
                    }
                }
            }
            24 -> {
                // From here on the flags are combined as changed or 1, which yields the same value
                // as 1 or changed above.
                val updated = ComposerUtils.updateChangedFlags(changed or 1)
                val dispatcher = third as ActionDispatcher
                val function = second as () -> Unit
                PreviewScreenKt.PreviewScreen(first as PreviewScreenState, dispatcher, function, composer, updated)
            }
            25 -> {
                val updated = ComposerUtils.updateChangedFlags(changed or 1)
                // The row's mutable state comes from first and its invoice from second.
                val state = first as MutableState
                val callback = third as SelectionCallback
                InvoiceLists.stateRow(state, second as InvoiceDto, callback, composer, updated)
            }
            26 -> {
                val updated = ComposerUtils.updateChangedFlags(changed or 1)
                // Both invoices are InvoiceDto, so swapping first and second gives no cast error
                // and only changes their roles.
                val invoice = first as InvoiceDto
                val callback = third as InvoiceCallback
                InvoiceLists.invoicePair(invoice, second as InvoiceDto, callback, composer, updated)
            }
            else -> {
                // Catches every variant not matched above. Objects built with an unexpected
                // variant number therefore reach the preference list and fail at the casts if the
                // slots do not fit it.
                val updated = ComposerUtils.updateChangedFlags(changed or 1)
                val function = third as Function1<Any?, Unit>
                PreferenceListScreen.content(
                    first as PreferenceListScreenState,
                    second as () -> Unit,
                    function,
                    composer,
                    updated
                )
            }
        }
    }
}
