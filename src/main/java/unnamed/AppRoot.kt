/*
 * MainActivity's content: the dark theme around a NavHost whose start route, ModesRoute, is the
 * camera screen. That screen shows the preview area, the content of the chosen mode and the row
 * of modes; it opens the first back camera for the chosen mode (CameraScreen), shows the camera's
 * errors and, in photo mode, a shutter button and the last capture; tapping a mode in the row selects it, and its settings button opens the settings
 * screen: the photo, assist and video sections of CameraSettingsPage, the backup export and
 * import, and from there the about page. The mode row lies on the animated accent track (TrackColorComposable).
 */
package unnamed

import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.hardware.camera2.CameraCharacteristics
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.produceState
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalView
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import com.raldevex.cameractrl.CameraCtrlApp
import com.raldevex.cameractrl.R
import com.raldevex.cameractrl.data.settings.SettingsBackupCodec
import java.time.Instant
import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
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
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.raldevex.cameractrl.ui.nav.ModesRoute

@Composable
fun AppRoot(activity: ComponentActivity) {
    remember { AccentColorStore.load(activity.getSharedPreferences("accent", 0)) }
    MaterialTheme(colorScheme = darkColorScheme(background = Color.Black, surface = Color.Black)) {
        val nav = rememberNavController()
        Surface(Modifier.fillMaxSize()) {
        LockGate(activity) {
        NavHost(nav, startDestination = ModesRoute) {
            composable<ModesRoute> { ModesScreen(activity, openSettings = { nav.navigate("settings") }) }
            composable("settings") {
                SettingsScreen(activity, openAbout = { nav.navigate("about") }, openInfo = { nav.navigate("info") })
            }
            composable("about") { AboutScreen(activity) }
            composable("info") { CameraInfoScreen() }
        }
        }
        }
    }
}

@Composable
fun ModesScreen(activity: ComponentActivity, openSettings: () -> Unit) {
    var mode by rememberSaveable { mutableModeOf() }
    val setup = (activity.application as CameraCtrlApp).getContainer()
    val controller = setup.controller!!
    val settings by controller.settingsFlow!!.collectAsState()
    val scope = rememberCoroutineScope()
    val update = { transform: (CameraSettings) -> CameraSettings -> scope.launch { controller.update(transform) } }
    val screen = remember { CameraScreen.of(activity)!! }
    val camera = remember { getCameraInfos(activity).let { all -> all.firstOrNull { it.lensFacing == CameraCharacteristics.LENS_FACING_BACK } ?: all.firstOrNull() } }
    val state by screen.controller._uiState.collectAsState()
    val rotation = (LocalView.current.display?.rotation ?: 0) * 90
    SideEffect {
        screen.controller.soundEnabled = settings.shutterSound
        screen.controller.flashMode = settings.flash
        screen.controller.deviceRotation = rotation
    }
    LaunchedEffect(mode, camera) { if (camera != null) screen.select(CaptureConfig.of(mode, camera, settings)) }
    Column(Modifier.fillMaxSize().safeDrawingPadding()) {
        Row(Modifier.fillMaxWidth().padding(8.dp), horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.CenterVertically) {
            optionRow(stringResource(R.string.settings), action = { openSettings() })
        }
        Box(Modifier.weight(1f).fillMaxWidth(), contentAlignment = Alignment.Center) {
            IntervalScreenKt.ScreenPreview(0, currentComposer)
            FocusTapArea(screen.controller)
            LevelOverlay(settings.level)
            val error = state.error ?: if (camera == null) R.string.err_open else null
            if (error != null) Text(stringResource(error), Modifier.background(Color(0xAA000000)).padding(12.dp))
        }
        state.scanned?.let {
            IntervalScreenKt.ConfirmDialog(it, Producer { screen.controller._uiState.update { s -> s.copy(scanned = null) } }, currentComposer, 0)
        }
        val shutter = { screen.controller.backgroundHandler.post(CaptureTask(1, screen.controller, null, null, true, null, null)) }
        VolumeShutter(settings.volumeShutter && mode == ScanMode.PHOTO) { if (state.ready && !state.busy) shutter() }
        if (mode == ScanMode.PHOTO) {
            Row(Modifier.fillMaxWidth().padding(8.dp), Arrangement.spacedBy(12.dp, Alignment.CenterHorizontally), Alignment.CenterVertically) {
                LastCapture(activity, state.lastUri)
                optionRow(stringResource(R.string.shutter), enabled = state.ready && !state.busy, action = { shutter() })
            }
        }
        key(mode) {
        when (mode) {
            ScanMode.NIGHT -> IntervalScreenKt.NightModeOptions(
                settings.nightPreset, true, Invokable { p -> update { it.copy(nightPreset = p as NightPreset) } }, currentComposer, 0,
            )
            ScanMode.INTERVAL -> IntervalScreenKt.IntervalSettings(
                settings, Invokable { t -> update { (t as pf0).i(it) as CameraSettings } }, currentComposer, 0,
            )
            else -> {}
        }
        }
        val track = remember {
            TrackColorComposable().apply { baseColor = Color(0xFF262626).value.toLong(); scale = 0.9f; dynamic = true }
        }
        @Suppress("UNCHECKED_CAST")
        Row(
            Modifier.fillMaxWidth().composed(factory = track as @Composable Modifier.() -> Modifier)
                .horizontalScroll(rememberScrollState()).padding(12.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp, Alignment.CenterHorizontally),
        ) {
            for (entry in ScanMode.entries) {
                optionRow(stringResource(entry.label), selected = entry == mode, action = { mode = entry })
            }
        }
    }
}

@Composable
fun SettingsScreen(activity: ComponentActivity, openAbout: () -> Unit, openInfo: () -> Unit) {
    val setup = (activity.application as CameraCtrlApp).getContainer()
    val controller = setup.controller!!
    val settings = controller.settingsFlow!!.collectAsState()
    val source = SettingsSource(rememberCoroutineScope())
    var section by rememberSaveable { mutableStateOf(0) }
    val scope = rememberCoroutineScope()
    var message by rememberSaveable { mutableStateOf(0) }
    val export = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("application/json")) { uri ->
        if (uri != null) activity.contentResolver.openOutputStream(uri)?.use {
            it.write(SettingsBackupCodec.encodeBackup(settings.value, Instant.now().toString()).toByteArray())
            message = R.string.backup_exported
        }
    }
    val import = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri != null) scope.launch { message = importBackup(activity, uri, controller) }
    }
    Column(Modifier.fillMaxSize().safeDrawingPadding().verticalScroll(rememberScrollState())) {
        Text(stringResource(R.string.settings), Modifier.padding(16.dp), style = MaterialTheme.typography.titleLarge)
        Row(Modifier.padding(horizontal = 12.dp), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            listOf(R.string.mode_photo, R.string.settings_assist, R.string.mode_video).forEachIndexed { index, label ->
                optionRow(stringResource(label), selected = index == section, action = { section = index })
            }
        }
        key(section) {
            val page = remember(section) { CameraSettingsPage(section.toByte()) }
            page.settingsSource = source
            page.viewModel = setup
            page.settingsState = settings
            page.c(this, currentComposer, 0)
        }
        LockSettingRows(activity)
        Row(Modifier.padding(16.dp)) {
            optionRow(stringResource(R.string.backup_export), action = { export.launch("cameractrl-settings.json") })
            optionRow(stringResource(R.string.backup_import), action = { import.launch(arrayOf("application/json", "text/plain")) })
            optionRow(stringResource(R.string.camera_info), action = { openInfo() })
            optionRow(stringResource(R.string.about), action = { openAbout() })
        }
        if (message != 0) Text(stringResource(message), Modifier.padding(horizontal = 16.dp))
    }
}

/**
 * Reads a picked backup (BackgroundJob kind 2, at most 256 KiB), decodes it and merges its valid
 * fields into the current settings, which are then saved. Returns the message to show; a refused
 * file leaves the settings as they were.
 */
@Suppress("UNCHECKED_CAST")
suspend fun importBackup(activity: ComponentActivity, uri: Uri, controller: CameraController2): Int = try {
    val text = withContext(Dispatchers.IO, BackgroundJob(activity, uri, null, 2) as suspend CoroutineScope.() -> Any?) as String
    val backup = SettingsBackupCodec.decodeBackup(text)
    controller.update { SettingsBackupCodec.applySettings(it, backup.settings) }
    R.string.backup_imported
} catch (e: TooLargeException) {
    R.string.backup_too_large
} catch (e: InvalidBackupException) {
    if (e.newer) R.string.backup_newer else R.string.backup_invalid
} catch (e: Exception) {
    R.string.backup_read_failed
}

/** The about page: the sponsor, issues, source and licence links, each an AboutLinkAction. */
@Composable
fun AboutScreen(activity: ComponentActivity) {
    Column(Modifier.fillMaxSize().safeDrawingPadding().padding(12.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text(stringResource(R.string.about), Modifier.padding(4.dp), style = MaterialTheme.typography.titleLarge)
        listOf(R.string.about_sponsor, R.string.about_issues, R.string.about_source, R.string.about_license)
            .forEachIndexed { index, label ->
                val link = AboutLinkAction((index + 2).toByte()).apply { context = activity }
                optionRow(stringResource(label), action = { link.produce() })
            }
    }
}

/** A small picture of the last saved capture, read back from the media store. */
@Composable
fun LastCapture(activity: ComponentActivity, uri: Uri?) {
    val bitmap by produceState<Bitmap?>(null, uri) {
        value = if (uri == null) null else withContext(Dispatchers.IO) {
            runCatching {
                activity.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply { inSampleSize = 8 }) }
            }.getOrNull()
        }
    }
    bitmap?.let { Image(it.asImageBitmap(), stringResource(R.string.last_capture), Modifier.size(56.dp)) }
}

private fun mutableModeOf() = androidx.compose.runtime.mutableStateOf(ScanMode.PHOTO)
