/*
 * Shows a Compose bottom navigation bar with five tabs that highlights the current section and
 * navigates when a tab is tapped. The selected index lives in saveable state. A LaunchedEffect
 * maps the current back-stack destination's route to an index, so the highlight also follows back
 * presses and navigation started elsewhere. The items come from DataForCompose.bottomData, and
 * each item's position in that list decides both its highlight index and the route its click
 * opens.
 */
package unnamed

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.DataForCompose
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.Screens

@Composable
fun BottomNavigation(
    navController: NavHostController
) {


    // Survives configuration changes through rememberSaveable and starts at 0, the Home tab,
    // before any destination is known.
    var selectedItem by rememberSaveable { mutableIntStateOf(0) }

    // Keep the highlighted tab in sync with the current navigation destination
    val navBackStackEntry by navController.currentBackStackEntryAsState()
    val currentDestination = navBackStackEntry?.destination
    // Reruns on every destination change. A route that matches no branch leaves selectedItem
    // unchanged, because the when has no else branch.
    LaunchedEffect(key1 = currentDestination) {
        when (currentDestination?.route) {
            Screens.Home.route -> {
                selectedItem = 0
            }

            // destination.route holds the registered pattern with its placeholder rather than the
            // filled-in argument, so the comparison uses the same "/{sltext}" pattern.
            Screens.TextAudioTranslate.route + "/{sltext}" -> {
                selectedItem = 1
            }

            Screens.FileTranslate.route -> {
                selectedItem = 2
            }

            Screens.WebTranslate.route -> {
                selectedItem = 3
            }

            Screens.Dictionary.route -> {
                selectedItem = 4
            }


        }
    }
    // Read here because bottomData needs a Context and is called from the composable scope below.
    val c = LocalContext.current
    NavigationBar(
        containerColor = MaterialTheme.colorScheme.onTertiary,
    ) {
        // The list order must match the index-to-route branches in both the effect above and
        // onClick below. For example, the third item (index 2) highlights for FileTranslate and
        // navigates there.
        DataForCompose
            .bottomData(c)
            .forEachIndexed { index, navigationItem ->
                val color = MaterialTheme.colorScheme.onPrimary
                // Clicking sets the highlight at once. When the navigation finishes, the effect
                // sees the new destination and sets the same index again.
                NavigationBarItem(
                    selected = selectedItem == index,
                    onClick = {
                        selectedItem = index
                        when (index) {
                            0 -> {
                                navController.navigate(Screens.Home.route)
                            }

                            1 -> {
                                // Passes a single space as sltext so the required path segment is
                                // filled, matching the "/{sltext}" pattern the effect checks.
                                navController.navigate(Screens.TextAudioTranslate.route + "/ ")
                            }

                            2 -> {
                                navController.navigate(Screens.FileTranslate.route)
                            }

                            3 -> {
                                navController.navigate(Screens.WebTranslate.route)
                            }

                            4 -> {
                                navController.navigate(Screens.Dictionary.route)
                            }
                        }

                    },
                    icon = {
                        Icon(
                            painter = painterResource(id = navigationItem.image),
                            contentDescription = navigationItem.name,
                            modifier = Modifier
                                .width(24.dp)
                                .height(24.dp)

                        )
                    },
                    label = {
                        Text(
                            text = navigationItem.imageName,
                            style = MaterialTheme.typography.labelSmall
                        )
                    },
                    colors = NavigationBarItemDefaults
                        .colors(
                            selectedIconColor = Color.Blue,
                            selectedTextColor = Color.Blue,
                            indicatorColor = MaterialTheme.colorScheme.secondary,
                            unselectedIconColor = MaterialTheme.colorScheme.onPrimary,
                            unselectedTextColor = color

                        )
                )
            }
    }
}
