/*
 * MainActivity's content: the dark theme around a NavHost whose start route, ModesRoute, is the
 * camera screen. That screen shows the preview area, the content of the chosen mode and the row
 * of modes; tapping a mode in the row selects it.
 */
package unnamed

import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.raldevex.cameractrl.ui.nav.ModesRoute

@Composable
fun AppRoot(activity: ComponentActivity) {
    MaterialTheme(colorScheme = darkColorScheme()) {
        val nav = rememberNavController()
        NavHost(nav, startDestination = ModesRoute, modifier = Modifier.fillMaxSize().background(Color.Black)) {
            composable<ModesRoute> { ModesScreen() }
        }
    }
}

@Composable
fun ModesScreen() {
    var mode by rememberSaveable { mutableModeOf() }
    Column(Modifier.fillMaxSize().safeDrawingPadding()) {
        Box(Modifier.weight(1f).fillMaxWidth(), contentAlignment = Alignment.Center) {
            Text(stringResource(mode.label), color = MaterialTheme.colorScheme.onSurface)
        }
        Row(
            Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(12.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp, Alignment.CenterHorizontally),
        ) {
            for (entry in ScanMode.entries) {
                optionRow(stringResource(entry.label), selected = entry == mode, action = { mode = entry })
            }
        }
    }
}

private fun mutableModeOf() = androidx.compose.runtime.mutableStateOf(ScanMode.PHOTO)
