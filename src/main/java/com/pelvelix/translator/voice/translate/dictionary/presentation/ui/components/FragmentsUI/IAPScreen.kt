/*
 * Renders a subscription paywall in Jetpack Compose. IAPScreen hosts a scrolling column with a
 * delayed close icon above PlanInfo, which reads prices from the Hilt-provided IAPViewModel's
 * state flows and lists four plan cards. Tapping a card only stores its position in local state.
 * The purchase starts when the start-subscription card is tapped, which dispatches that position
 * to the matching IAPInIT method. A price of 0.0 means not yet loaded, and a comparison price of
 * 0.0 means no discount is shown.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.outlined.Circle
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.pelvelix.translator.voice.translate.dictionary.Ads.monetization.TranslateApplication
import com.pelvelix.translator.voice.translate.dictionary.R
import com.pelvelix.translator.voice.translate.dictionary.SharedVM.IAPViewModel
import com.pelvelix.translator.voice.translate.dictionary.data.Models.IAPInIT
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.theme.TranslateTheme
import kotlinx.coroutines.delay

/**
 * Shows the paywall with the close icon hidden for the first five seconds; closing pops the
 * navigation back stack, so the user returns to whatever screen opened it.
 */
@Composable
fun IAPScreen(
    modifier: Modifier = Modifier, value: Boolean?,
    navController: NavHostController
) {
    val context = LocalContext.current
    // Starts false so the first composition has no close icon; flipping it in the effect below
    // recomposes the column with the icon placed above the plans.
    var showCloseButton by remember { mutableStateOf(false) }
    // Keyed on Unit, so the delay runs once per entry into composition; if the screen leaves
    // composition before five seconds pass, the coroutine is cancelled and the flag stays false.
    LaunchedEffect(Unit) {
        // Show close button after 5000 milliseconds (5 seconds)
        delay(5000)
        showCloseButton = true
    }
    DisposableEffect(Unit) {
        // Sets the application-wide flag once, when the screen first enters composition.
        TranslateApplication.isInterAdShowing = true
        onDispose {
        }
    }

    val sub = remember { mutableStateListOf<String>("L") }
    val tabs = listOf(stringResource(R.string.plan), stringResource(R.string.details))


    val selectedTabIndex = remember { mutableStateOf(0) }

    Column(
        modifier =  modifier
            .background(MaterialTheme.colorScheme.primary)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Until the delay ends, this branch adds nothing and PlanInfo sits at the top of the
        // column.
        if (showCloseButton){
            Box(
                modifier =  Modifier
                    .fillMaxSize()
                    .padding(16.dp),
                contentAlignment = Alignment.TopEnd
            ) {
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = "Close",
                    modifier = Modifier
                        .size(32.dp)
                        .clickable {
                            // Pops rather than navigating to a fixed route, so the destination
                            // depends on the back stack at the time.
                            navController.popBackStack()
                        },
                    tint =Color(0xFF616161)
                )
            }
        }
        Box(
            modifier =Modifier.weight(1f)
                ,
            contentAlignment = Alignment.TopStart
        ) {
            PlanInfo()
        }
    }
}
/**
 * Builds the plan list and the buy button. Each collectAsState call subscribes to one view model
 * flow, so a price update recomposes this function and the cards that use that value. The IAPInIT
 * helper is constructed from the context and view model on every recomposition and is used only in
 * the buy card's click handler.
 */
@Composable
fun PlanInfo() {
    val context = LocalContext.current
    // Get the view model
    val viewModel: IAPViewModel = hiltViewModel()
    val iapInIT = IAPInIT(
        context = context,
        iapVM = viewModel
    )
    // State to track the selected item
    var selectedPosition by remember { mutableStateOf(1) }

    // Subscribe to value changes
    val onemonthPrice = viewModel.onemonthPrice.collectAsState().value
    // The plain price flows feed the shown price; the D flows feed the struck-through comparison
    // price and decide whether a discount label appears.
    val threemonthPrice = viewModel.threemonthPrice.collectAsState().value
    val sixmonthPrice = viewModel.sixmonthPrice.collectAsState().value
    val yearPrice = viewModel.yearPrice.collectAsState().value
    // Collected but unused below: the first card passes a fixed 0.0, so the one-month plan never
    // shows a struck price or a label.
    val onemonthPriceD = viewModel.onemonthPriceD.collectAsState().value
    val threemonthPriceD = viewModel.threemonthPriceD.collectAsState().value
    val sixmonthPriceD = viewModel.sixmonthPriceD.collectAsState().value
    val yearPriceD = viewModel.yearPriceD.collectAsState().value


    // Get the currency code
    val currency = viewModel.currencyCode.collectAsState().value




    // List of strings to be displayed
    val strings = listOf(
        stringResource(R.string.unlimited_access_to_all_features),
        stringResource(R.string.ads_free_experience),
        stringResource(R.string.unlimited_translation),
        stringResource(R.string._130_languages_support),
        stringResource(R.string.unlock_all_ocr_feature),
        stringResource(R.string.and_many_more)




    )
    Column(
        modifier = Modifier
            .padding(vertical = 0.dp, horizontal = 0.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    )
    {
        Image(
            painter = painterResource(id = R.drawable.vip_features),
            contentDescription = "VIP", modifier = Modifier
        )
        Card(
            modifier =  Modifier
                .fillMaxWidth()
                .padding(10.dp),
            colors = CardDefaults.cardColors(MaterialTheme.colorScheme.surface),
            border = BorderStroke(1.dp, Color(0xFFDCD9D9))
        )
        {
            // List of strings
            strings.forEach { string ->
                Row(
                    modifier = Modifier
                        .padding(10.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ){
                    // The fixed 80 dp indent shifts every feature line right by the same amount,
                    // so the star icons line up in one column.
                    Spacer(modifier = Modifier.width(80.dp))
                    Image(painter = painterResource(id = R.drawable.ic_stars), contentDescription = "Star")
                    Spacer(modifier = Modifier.width(10.dp))
                    Text(text = string,
                        color = MaterialTheme.colorScheme.onPrimary,
                        style = MaterialTheme.typography.titleSmall.copy(fontSize = 12.sp))

                }
            }
        }
        //1
        SinglePlanInfo(
            modifier = Modifier.clickable {
                // Only records the choice; nothing is bought until the start-subscription card is
                // tapped. Position 1 is also the initial value, so the one-month plan starts out
                // selected.
                selectedPosition = 1 // Update the selected position
            },
            name = context.getString(R.string.silver_plan_pre),
            price = onemonthPrice.let {
                // 0.0 is the not-yet-loaded marker: a value of 0.0 shows "Loading", while 4.99
                // becomes "4.99" and, with currency USD, the card reads "USD 4.99".
                if (it == 0.0) "Loading" else it.toString()
            } ,
            time = stringResource(R.string.one_month_subscription),
            isSelected = selectedPosition == 1,
            currency = currency,
            originalPrice = 0.0, // No original price discount for this plan
            message = ""
        )
        //2
        SinglePlanInfo(
            modifier = Modifier.clickable {
                selectedPosition = 2 // Update the selected position
            },
            name =context.getString(R.string.gold_plan_pre),
            price = threemonthPrice.let {
                // Same loading rule. The 10% Off label is fixed text rather than being computed
                // from the two prices, and it appears only when the comparison price is non-zero.
                if (it == 0.0) "Loading" else it.toString()
            } ,
            time = stringResource(R.string.three_month_subscription),
            isSelected = selectedPosition == 2,
            currency = currency,
            originalPrice = threemonthPriceD, // You can use the original price if available
            message = if(threemonthPriceD==0.0) "" else "10% Off"
        )
        //3
        SinglePlanInfo(
            modifier = Modifier.clickable {
                selectedPosition = 3 // Update the selected position
            },
            name = context.getString(R.string.diamond_plan_pre),
            price = sixmonthPrice.let {
                // Same rule: with sixmonthPriceD at 0.0 the message is empty and no struck price
                // is drawn; otherwise 20% Off appears above both prices.
                if (it == 0.0) "Loading" else it.toString()
            },
            time = stringResource(R.string.six_month_subscription),
            isSelected = selectedPosition == 3,
            currency = currency,
            originalPrice = sixmonthPriceD, // Original price for discount comparison
            message = if(sixmonthPriceD==0.0) "" else "20% Off"
        )
        //4
        SinglePlanInfo(
            modifier = Modifier.clickable {
                selectedPosition = 4 // Update the selected position
            },
            name = context.getString(R.string.platinum_plan_pre),
            price = yearPrice.let {
                // The yearly plan follows the same pattern, with a fixed 30% Off label.
                if (it == 0.0) "Loading" else it.toString()
            },
            time = stringResource(R.string.one_year_subscription),
            isSelected = selectedPosition == 4,
            currency = currency,
            originalPrice = yearPriceD, // Original price for discount comparison
            message = if (yearPriceD == 0.0) "" else "30% Off"
        )


        // The purchase trigger reads selectedPosition at click time, so the last plan card tapped
        // decides which IAPInIT call runs.
        Card(
            modifier =  Modifier
                .padding(15.dp)
                .clickable {
                    // Positions 1 to 4 match the card order above. Because selectedPosition is
                    // only ever set to those values, the else branch, which only prints to
                    // standard output, is not reached by any click here.
                    when (selectedPosition) {

                        1 -> {
                            iapInIT.subScribleOneMonth()
                        }

                        2 -> {
                            iapInIT.subScriblethreeMonth()
                        }

                        3 -> {
                            iapInIT.subScrible6Month()
                        }

                        4 -> {
                            iapInIT.subScrible12Month()
                        }

                        else -> {
                            println("Please select a subscription plan")
                        }
                    }

                },
            shape = RoundedCornerShape(8.dp),
            elevation = CardDefaults.cardElevation(5.dp),
            colors = CardDefaults.cardColors(Color.Transparent)
        )
        {
            Text(
                text = stringResource(R.string.start_subscription),
                modifier = Modifier.padding(15.dp),
                color = MaterialTheme.colorScheme.onPrimary
            )
        }
        Text(
            text = stringResource(R.string.cancel_anytime_terms),
            modifier = Modifier
                .fillMaxWidth()
                .padding(10.dp),
            color = MaterialTheme.colorScheme.onPrimary,
            style = MaterialTheme.typography.bodySmall
        )
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.CenterVertically)
        {
            // Opens the policy page through an ACTION_VIEW intent started from the composable's
            // context, so any app that handles web links may receive it.
            TextButton(onClick = {
                val browserIntent = Intent(Intent.ACTION_VIEW)
                browserIntent.data =
                    Uri.parse("https://policy.example/p/all-language-translator-free.html?m=1")
                context.startActivity(browserIntent)
            }) {
            }
            // Sends the user to the store's subscription management page, where an active plan can
            // be cancelled.
            TextButton(onClick = {
                context.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/account/subscriptions")
                    )
                )

            }) {
            }
        }
    }
}
/**
 * Frames one plan. The caller's modifier comes first, so its clickable covers the whole padded
 * card. isSelected switches the fill to light blue and the border from grey to the accent blue.
 */
@Composable
fun SinglePlanInfo(
    modifier: Modifier = Modifier,
    name: String,
    price: String,
    time: String,
    isSelected: Boolean,
    currency: String = "USD", // Default to USD if not provided
    originalPrice: Double = 0.0, // Default original price to 0.0 if not provided
    message: String
) {
    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(5.dp),
        colors = CardDefaults.cardColors(
            if (isSelected) Color(0xFFD9DFEB) else MaterialTheme.colorScheme.surface
        ),
        elevation = CardDefaults.cardElevation(5.dp),
        border = BorderStroke(1.dp, if (isSelected) Color(0xFF226DF1) else Color(0xFFDCD9D9))
    ) {
        // Arguments are positional, so their order must match singlePlanInfoContent's parameter
        // list exactly: isSelected, time, name, message, currency, price, originalPrice.
        singlePlanInfoContent(isSelected,time, name,message,currency,price,originalPrice)
    }
}


/**
 * Body of a plan card: the check circle, the plan's name and period, then its price; a plan with a
 * comparison price shows it struck through under its discount message.
 */
@Composable
fun singlePlanInfoContent(
    isSelected: Boolean,
    time: String,
    name: String,
    message: String,
    currency: String,
    price: String,
    originalPrice: Double
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        CircleCheckbox(isSelected)
        // The weight lets the name column take all space left after the checkbox and the price
        // column, which pushes the prices to the right edge.
        Column(modifier = Modifier
            .padding(start = 10.dp)
            .weight(1f)) {
            Text(text = name, color = MaterialTheme.colorScheme.onPrimary, style = MaterialTheme.typography.titleSmall)
            Text(text = time, color = MaterialTheme.colorScheme.onPrimary, style = MaterialTheme.typography.bodySmall)
        }
        Column(horizontalAlignment = Alignment.End) {
            // An empty message draws nothing. Callers pass an empty message for the one-month plan
            // and for any plan whose comparison price is 0.0.
            if (message.isNotEmpty()) {
                Text(text = message, color = Color(0xFF226DF1), style = MaterialTheme.typography.bodySmall)
            }
            // price arrives as already formatted text, so before loading finishes this reads, for
            // example, "USD Loading".
            Text(text = "$currency $price", color = MaterialTheme.colorScheme.onPrimary, style = MaterialTheme.typography.titleSmall)
            // originalPrice is a Double printed with Kotlin's default formatting, so 9.0 shows as
            // "USD 9.0" rather than "USD 9.00".
            if (originalPrice != 0.0) {
                Text(
                    text = "$currency $originalPrice",
                    color = Color.Gray,
                    style = MaterialTheme.typography.bodySmall,
                    textDecoration = TextDecoration.LineThrough
                )
            }
        }
    }
}

/**
 * When checked, draws a filled check icon in the primary color over an onPrimary circle. Otherwise
 * it draws an outlined circle tinted onPrimary on a transparent background. Both tints use 80%
 * alpha.
 */
@Composable
fun CircleCheckbox(checked: Boolean) {
    val icon = if (checked) Icons.Filled.CheckCircle else Icons.Outlined.Circle
    val colorCheck =if (checked) MaterialTheme.colorScheme.primary
    else MaterialTheme.colorScheme.onPrimary
    val color =  colorCheck.copy(alpha = 0.8f)
    Icon(
        imageVector = icon,
        contentDescription = "checkbox",
        modifier = Modifier.background(
            if (checked)
                MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.8f)
            else Color.Transparent,
            CircleShape),
        tint = color
    )
}



/**
 * Wraps only the theme, so the preview renders an empty themed area rather than the paywall.
 */
@Preview(showBackground = true)
@Composable
fun MyIAPScreenPreview() {
    TranslateTheme {
    }
}
