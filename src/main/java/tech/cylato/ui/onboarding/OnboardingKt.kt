/*
 * Runs a three-page onboarding flow on first launch and then hands off to the paywall.
 * OnboardingScreen gets its view model and paywall launcher from Koin and wraps Onboarding, whose
 * onFinish callback opens the paywall and then records that onboarding is done. Onboarding keeps
 * one PagerState that the pager, the page dots and the Get Started button all share. It chooses a
 * single-column or a side-by-side layout from the window width class. Page count, pager content
 * and dots all come from the pages list, so a Triple added there adds a page everywhere.
 */
package tech.cylato.ui.onboarding

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.navbar.yellowGradientBackground
import app.ui.navbar.yellowGradientTextButtonColors
import drawables.Drawables
import kotlinx.coroutines.launch
import net.fenbevo.donut.common.exts.calculateWindowSizeClass
import net.fenbevo.donut.common.exts.withoutFocus
import net.fenbevo.donut.common.ui.AutoResizeText
import net.fenbevo.donut.common.ui.FontSizeRange
import net.fenbevo.donut.common.ui.theme.AppTypography
import net.fenbevo.donut.common.ui.theme.CylatoTheme
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import tech.cylato.ui.PaywallLauncher
import strings.Strings

// headline, description and image of each onboarding page
private val pages = listOf(
    Triple(
        Strings.onboarding_title_1,
        Strings.onboarding_desc_1,
        Drawables.onboarding_image_1
    ),
    Triple(
        Strings.onboarding_title_2,
        Strings.onboarding_desc_2,
        Drawables.onboarding_image_2
    ),
    Triple(
        Strings.onboarding_title_3,
        Strings.onboarding_desc_3,
        Drawables.onboarding_image_3
    ),
)

@Composable
fun OnboardingScreen() {
    // Shown on first use only; finishing opens the paywall tagged "onboarding" and marks it done.
    val viewModel: OnboardingViewModel = koinViewModel()
    val launcher = koinInject<PaywallLauncher>()
    val context = LocalContext.current
    CylatoTheme(true) {
        // The onboarding content is composed only while getFirstLaunch() returns true.
        // AnimatedVisibility animates the change when a recomposition reads a different value.
        AnimatedVisibility(viewModel.getFirstLaunch()) {
            Onboarding {
                // The paywall is launched before markOnboardingDone, so both steps run in a single
                // onFinish call, whether it comes from the last page's button or the close button.
                launcher.launchPaywall(context, "onboarding", showCloseButton = true)
                viewModel.markOnboardingDone()
            }
        }
    }
}

/**
 * A full-screen splash with the centered welcome title. The two decorations are pinned to opposite
 * corners and offset outward, so they hang partly past the screen edges: the bottom one moves 50dp
 * left and 55dp down, the top one 29dp right and 11dp up.
 */
@Composable
private fun Welcome() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
    ) {
        Image(
            painter = painterResource(Drawables.welcome_bottom_decoration),
            contentDescription = "",
            modifier = Modifier
                .align(Alignment.BottomStart)
                .offset((-50).dp, 55.dp)
        )
        Image(
            painter = painterResource(Drawables.welcome_top_decoration),
            contentDescription = "",
            modifier = Modifier
                .align(Alignment.TopEnd)
                .offset(29.dp, (-11).dp)
        )
        Text(
            text = stringResource(Strings.welcome_title),
            modifier = Modifier.align(Alignment.Center),
            fontSize = 48.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = AppTypography.typographyAlt,
            textAlign = TextAlign.Center,
            lineHeight = 63.sp,
            style = MaterialTheme.typography.headlineLarge,
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun Onboarding(
    onFinish: () -> Unit = {}
) {
    // animateScrollToPage is a suspend function, so advancePage needs a scope to launch it. This
    // scope belongs to the composition and is cancelled when Onboarding leaves it.
    val scope = rememberCoroutineScope()
    // The lambda is read again on each recomposition, so the pager always has one page per entry
    // in pages (three here).
    val pagerState = rememberPagerState(
        pageCount = { pages.size }
    )
    // moves to the next page, or finishes after the last one
    val advancePage: () -> Unit = remember {
        {
            // For example, with three pages on page 0 this is 1 and the pager animates there over
            // 1000ms. On page 2 it is 3, which equals pages.size, so onFinish runs instead of a
            // scroll.
            val nextPage = pagerState.currentPage + 1
            if (nextPage >= pages.size) {
                onFinish()
            } else {
                scope.launch {
                    pagerState.animateScrollToPage(
                        page = nextPage,
                        animationSpec = tween(
                            durationMillis = 1000,
                            easing = LinearOutSlowInEasing
                        )
                    )
                }
            }
        }
    }
    // The gradient runs from light to dark purple, top to bottom, behind the status bar.
    // statusBarsPadding comes after it, so the gradient stays under the bar and the content starts
    // below it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .withoutFocus()
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(
                        Color(0xFFAD50F4),
                        Color(0xFF480988),
                        Color(0xFF2C0255)
                    ),
                    tileMode = TileMode.Decal
                )
            )
            .statusBarsPadding(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The single-column layout covers every width class except Expanded, so both compact and
        // medium windows use it.
        if (calculateWindowSizeClass().widthSizeClass != WindowWidthSizeClass.Expanded) {
            /// MOBILE VIEW
            TopAppBar(
                title = {},
                actions = {
                    Button(
                        onClick = onFinish,
                    ) {
                        Icon(
                            imageVector = Icons.Default.Close,
                            contentDescription = null,
                            tint = MaterialTheme.colorScheme.inverseOnSurface
                        )
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = Color.Transparent
                )
            )
            // The pager has no weight, so it takes its measured height. These four spacers split
            // the leftover height 0.2 : 0.2 : 0.1 : 0.15. For example, 650dp of leftover space
            // becomes 200, 200, 100 and 150dp.
            Spacer(modifier = Modifier.weight(0.2f))
            // Each page shows its headline, description and image. Swiping and advancePage move
            // through the same pagerState.
            HorizontalPager(
                modifier = Modifier
                    .widthIn(max = 483.dp),
                state = pagerState,
            ) { index ->
                VerticalPage(
                    stringResource(pages[index].first),
                    stringResource(pages[index].second),
                    painterResource(pages[index].third)
                )
            }
            Spacer(modifier = Modifier.weight(0.2f))
            GetStartedButton(advancePage)
            Spacer(modifier = Modifier.weight(0.1f))
            PageIndicator(pagerState)
            Spacer(modifier = Modifier.weight(0.15f))
        } else {
            /// TABLET VIEW
            Row(
                horizontalArrangement = Arrangement.spacedBy(32.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The left column takes all width the 400dp text column leaves. Inside it, the
                // pager takes all height the dots and the 16dp spacer leave.
                Column(
                    modifier = Modifier.weight(1f)
                ) {
                    HorizontalPager(
                        modifier = Modifier.weight(1f),
                        state = pagerState,
                    ) { index ->
                        HorizontalPage(
                            stringResource(pages[index].first),
                            painterResource(pages[index].third)
                        )
                    }
                    PageIndicator(pagerState)
                    Spacer(modifier = Modifier.height(16.dp))
                }
                Column(
                    modifier = Modifier.width(400.dp),
                    verticalArrangement = Arrangement.SpaceEvenly,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // In this layout the pager pages show only images, and this column shows the
                    // matching texts. Crossfade is keyed on currentPage, so the texts fade to the
                    // new page's strings whenever the current page changes, whether by swipe or by
                    // the button.
                    Crossfade(
                        targetState = pagerState.currentPage, label = "Text-Fade"
                    ) { page ->
                        Column(
                            modifier = Modifier.align(Alignment.CenterHorizontally)
                        ) {
                            FeatureTexts(
                                stringResource(pages[page].first),
                                stringResource(pages[page].second)
                            )
                        }
                    }
                    GetStartedButton(advancePage)
                }
            }
        }
    }
}

/**
 * Stacks the texts above the image for the single-column layout. The column scrolls on its own, so
 * a page taller than the pager's space can still be read in full.
 */
@Composable
private fun VerticalPage(
    headline: String,
    description: String,
    image: Painter
) {
    // FeatureTexts adds its two texts straight into this column, so the 32dp spacing applies
    // between headline, description and image alike.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
        ,
        verticalArrangement = Arrangement.spacedBy(32.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        FeatureTexts(headline, description)
        // The fixed ratio sets the image height from the width. For example, a 400dp-wide image is
        // about 324dp tall, and FillWidth scales the picture to that width.
        Image(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.2327044f),
            contentScale = ContentScale.FillWidth,
            painter = image,
            contentDescription = headline,
        )

    }
}

@Composable
fun ColumnScope.FeatureTexts(
    headline: String,
    description: String,
) {
    // The headline gets a fixed 92dp box and a size range of 24 to 39sp. Because the box height is
    // fixed, pages with short and long headlines keep the description and image at the same
    // position.
    AutoResizeText(
        modifier = Modifier
            .height(92.dp)
            .padding(horizontal = 16.dp),
        style = MaterialTheme.typography.headlineLarge,
        fontWeight = FontWeight.Bold,
        fontFamily = AppTypography.typographyAlt,
        text = headline,
        textAlign = TextAlign.Center,
        sizeRange = FontSizeRange(min = 24.sp, max = 39.sp),
        lineHeight = 42.sp,
    )
    // The fixed 120dp height keeps the layout steady across pages whose descriptions differ in
    // length. The text colour is onSurface at 38% opacity.
    Text(
        modifier = Modifier
            .padding(horizontal = 32.dp)
            .height(120.dp),
        text = description,
        color = MaterialTheme.colorScheme.onSurface.copy(alpha=0.38f),
        fontSize = 20.sp,
        fontFamily = AppTypography.typographyBold,
        textAlign = TextAlign.Center,
        lineHeight = 24.sp,
    )
}

/**
 * The same button advances the pages and, on the last page, finishes onboarding, so its label does
 * not change per page.
 */
@Composable
private fun GetStartedButton(
    onClick: () -> Unit,
) {
    // The order matters. Height comes first, so the whole button is 48dp tall. The 32dp padding
    // sits outside the 400dp width cap, so the full width can reach 464dp. The gradient is drawn
    // after padding, so it covers only the inner area. On a 360dp-wide screen the inner width is
    // 296dp.
    Button(
        modifier = Modifier
            .height(48.dp)
            .padding(horizontal = 32.dp)
            .widthIn(max = 400.dp)
            .fillMaxWidth()
            .yellowGradientBackground(),
        onClick = onClick,
        colors = ButtonDefaults.yellowGradientTextButtonColors(),
    ) {
        Text(
            text = stringResource(Strings.get_started),
            style = TextStyle(
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
            )
        )
    }
}

/**
 * Draws one bar per page and lights the current one. It reads currentPage from the shared
 * pagerState, so it updates when the page changes by swipe or by advancePage.
 */
@Composable
private fun PageIndicator(pagerState: PagerState) {
    Row(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .padding(bottom = 8.dp),
        horizontalArrangement = Arrangement.Center,
    ) {
        // pageCount comes from pages.size through rememberPagerState, so the dot count matches the
        // number of pages.
        for (index in 0 until pagerState.pageCount) {
            // The current page is drawn at 70% white and every other page at 30%.
            val color = Color.White.copy(
                alpha = if (pagerState.currentPage == index) 0.7f
                else 0.3f
            )
            // Each indicator is a 12.5dp by 3dp pill (25dp halved) with 2dp padding on every side.
            // The clip makes its ends rounded.
            Box(
                modifier = Modifier
                    .padding(2.dp)
                    .clip(CircleShape)
                    .background(color)
                    .size(25.dp / 2, 3.dp)
            )
        }
    }
}

/**
 * Used in the side-by-side layout, where the texts are in the right column and each page shows
 * only the image. The headline serves as the image's content description for accessibility.
 */
@Composable
private fun HorizontalPage(
    headline: String,
    image: Painter
) {
    // The image is pinned to the bottom-left corner of the page area and is not scaled to fill it.
    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.BottomStart,
    ){
        Image(
            painter = image,
            contentDescription = headline
        )
    }
}
