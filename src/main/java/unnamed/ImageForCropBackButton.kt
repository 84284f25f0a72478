/*
 * Draws a back-arrow image that pops the navigation back stack when tapped; the class is a
 * no-argument composable function, so an instance fits any slot typed as a composable () -> Unit.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.pelvelix.translator.voice.translate.dictionary.R

class ImageForCropBackButton(
    private val navController: NavController
): @Composable () -> Unit{
    @Composable
    override fun invoke() {
        val arrowBackImage= painterResource(R.drawable.back_ic )
        // Because clickable comes before padding, the 8dp padding lies inside the tap area.
        Image(arrowBackImage, contentDescription = "Arrow Back",
            modifier = Modifier
                .clickable { navController.popBackStack() }
                .padding(8.dp)
        )
    }
}
