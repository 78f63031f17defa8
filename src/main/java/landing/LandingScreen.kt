/*
 * Draws the landing screen as one black, padded column whose five children sit 16dp apart and are
 * centred horizontally. The dispatcher is its only input and it reads no screen-state object.
 * Every text is resolved from string resources during composition. The two tappable elements send
 * GetStartedAction and AlreadyHaveAccountAction, and nothing else changes locally.
 */
package landing

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.landing2.AlreadyHaveAccountAction
import app.landing2.GetStartedAction
import com.zenridor.common.stylekit.R
import com.zenridor.common.stylekit.controls.CornerButton
import com.zenridor.common.utils.redux.ActionDispatcher
import com.zenridor.common.utils.redux.invoke

/**
 * Landing screen, top to bottom: the device image, the headline with its highlighted part, the
 * downloads caption, "Get started" and the underlined "I already have an account" link. Both taps
 * only dispatch their action; where they lead is up to the store.
 */
@Composable
fun LandingScreen(
    dispatch: ActionDispatcher,
) {
    // Background comes before padding in the chain, so the 16dp inset is painted black as well.
    // fillMaxSize makes the column the full available area, which gives the weighted image room to
    // grow.
    Column(
        modifier = Modifier
            .background(Color.Black)
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The image takes the height left by the texts and buttons; Fit keeps its aspect ratio.
        Image(
            painter = painterResource(R.drawable.device3x),
            contentDescription = "Invoice Image",
            modifier = Modifier.fillMaxWidth(0.8f).weight(1f),
            contentScale = ContentScale.Fit,
        )
        // The headline is a single AnnotatedString made of two resources appended back to back. No
        // separator is inserted, so any space between the plain part and the highlighted part must
        // come from the resource text itself.
        Text(
            text = buildAnnotatedString {
                append(stringResource(R.string.landing_invoice_like_a_pro_with))
                // This span's yellow colour and bold weight override the Text's White colour for
                // the second string only. The first string keeps White.
                withStyle(SpanStyle(color = Color(0xFFFFD600), fontWeight = FontWeight.Bold)) {
                    append(stringResource(R.string.landing_top_1_invoice_maker))
                }
            },
            color = Color.White,
            textAlign = TextAlign.Center,
            style = TextStyle(fontSize = 24.sp, lineHeight = 32.sp),
        )
        // The extra horizontal padding is added inside the column's own 16dp. That leaves the
        // caption 32dp narrower than the other children.
        Text(
            text = stringResource(R.string.landing_by_downloads_in_the_us_for_2023_according_to_appmagic_market_intelligence_tool),
            modifier = Modifier.padding(horizontal = 16.dp),
            color = Color.Gray,
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
        )
        // White button with black content; the disabled pair is the inverse.
        CornerButton(
            onClick = { dispatch(GetStartedAction) },
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonColors(Color.White, Color.Black, Color.Black, Color.White),
        ) {
            // GetStartedButtonContent is an extension on RowScope. It can only be called where a
            // RowScope receiver exists, as in this content lambda.
            GetStartedButtonContent()
        }
        // The clickable modifier sits on a Text that is not given full width. The tap target is
        // therefore only the text's own bounds.
        Text(
            text = stringResource(R.string.landing_i_already_have_an_account),
            modifier = Modifier.clickable { dispatch(AlreadyHaveAccountAction) },
            color = Color.White,
            textAlign = TextAlign.Center,
            style = TextStyle(textDecoration = TextDecoration.Underline),
        )
    }
}
