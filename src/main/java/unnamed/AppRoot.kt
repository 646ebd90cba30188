/*
 * MainActivity's content: the dark theme around a NavHost whose start route, ModesRoute, is the
 * camera screen. That screen shows the preview area with the viewfinder aids, the content of the
 * chosen mode and the row of modes; it opens the selected camera (at first the first back camera)
 * for the chosen mode (CameraScreen), or the lens the close-up switch moved to, and shows the
 * camera's errors, the flash mode, the lens row with the zoom steps, the last capture and the
 * shutter: in photo and night mode a capture after the self-timer's countdown (with the night
 * shot's progress), in video mode recording with its elapsed time, in interval mode the start of a
 * run, whose running view then takes the screen; tapping a mode in the row selects it, and its settings button opens the settings
 * screen: the photo, assist and video sections of CameraSettingsPage, the backup export and
 * import, and from there the about page. The mode row lies on the animated accent track (TrackColorComposable).
 */
package unnamed

import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import android.hardware.camera2.CameraCharacteristics
import androidx.compose.foundation.background
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.platform.LocalView
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.produceState
import android.os.SystemClock
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import com.raldevex.cameractrl.CameraCtrlApp
import com.raldevex.cameractrl.R
import com.raldevex.cameractrl.data.settings.SettingsBackupCodec
import com.raldevex.cameractrl.interval.IntervalService
import java.time.Instant
import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.delay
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
    val cameras = remember { getCameraInfos(activity).filter { it.cameraId() !in CandidatePicker.unopenableIds } }
    val selection = remember {
        m31(LensSelection((cameras.firstOrNull { it.lensFacing == CameraCharacteristics.LENS_FACING_BACK } ?: cameras.firstOrNull())?.cameraId()))
    }
    val chosen = cameras.firstOrNull { it.cameraId() == selection.value.key }
    val closeup = chosen?.let { CloseupSwitch(settings.closeUpSwitch, it, cameras, screen.controller, selection) }
    val camera = closeup?.switchedTo?.value?.let { id -> cameras.firstOrNull { it.cameraId() == id } } ?: chosen
    val state by screen.controller._uiState.collectAsState()
    val run by (remember { setup.lazyRecorder!!.value as TimelapseRecorder }).stateFlow.collectAsState()
    // The display turns the other way to the device, so its rotation is taken from 360.
    val rotation = (360 - (LocalView.current.display?.rotation ?: 0) * 90) % 360
    SideEffect {
        screen.controller.soundEnabled = settings.shutterSound
        screen.controller.flashMode = settings.flash
        screen.controller.deviceRotation = rotation
    }
    // Video records sound: the microphone permission is asked on entering video mode (CaptureCoroutine mode 0).
    val audioPermission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {}
    LaunchedEffect(mode) {
        @Suppress("UNCHECKED_CAST")
        launch(block = CaptureCoroutine(mode, AudioSettings(false), activity, iy0(audioPermission), null) as suspend CoroutineScope.() -> Unit)
    }
    val config = camera?.let { CaptureConfig.of(mode, it, settings) }
    LaunchedEffect(config) { if (config != null) screen.select(config) }
    // A zoom step or the close-up switch's zoom-out sets the selection's ratio; BackgroundJob kind 3
    // writes it into the CaptureSettings, which the camera's requests follow.
    val pendingZoom = remember { mutableStateOf<Float?>(null) }
    LaunchedEffect(selection.value.zoomRatio) {
        pendingZoom.value = selection.value.zoomRatio
        @Suppress("UNCHECKED_CAST")
        launch(block = BackgroundJob(screen.captureSettings, pendingZoom, null, 3) as suspend CoroutineScope.() -> Unit)
    }
    val captureSettings = screen.captureSettings.value
    LaunchedEffect(captureSettings) {
        screen.controller.settings = captureSettings
        screen.controller.backgroundHandler.post { screen.controller.startRepeatingRequest() }
    }
    // While an interval run goes on its view takes the screen; the preview goes with the rest, so the
    // screen's camera closes for the run's own. Stop is AboutLinkAction kind 0.
    if (run.running) {
        IntervalScreenKt.IntervalRunningContent(run, remember { AboutLinkAction(0).apply { context = activity } }, currentComposer, 0)
        return
    }
    Column(Modifier.fillMaxSize().safeDrawingPadding()) {
        Row(Modifier.fillMaxWidth().padding(8.dp), horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.CenterVertically) {
            if (camera != null && camera.canFlash()) FlashModeButton(setup, settings.flash, camera.aeModes.contains(2))
            optionRow(stringResource(R.string.settings), action = { openSettings() })
        }
        Box(Modifier.weight(1f).fillMaxWidth(), contentAlignment = Alignment.Center) {
            IntervalScreenKt.ScreenPreview(0, currentComposer)
            ViewfinderAids(screen.preview.value, true, settings.grid, settings.histogram, settings.peaking)
            FocusTapArea(screen.controller)
            LevelOverlay(settings.level)
            val error = state.error ?: run.error?.takeIf { mode == ScanMode.INTERVAL } ?: if (camera == null) R.string.err_open else null
            if (error != null) Text(stringResource(error), Modifier.background(Color(0xAA000000)).padding(12.dp))
        }
        state.scanned?.let {
            IntervalScreenKt.ConfirmDialog(it, Producer { screen.controller._uiState.update { s -> s.copy(scanned = null) } }, currentComposer, 0)
        }
        Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp), Arrangement.spacedBy(12.dp), Alignment.CenterVertically) {
            LensRow(cameras, selection)
            for (zoom in camera?.zoomRange?.let { range -> presets.filter { it in range.lower..range.upper } }.orEmpty()) {
                optionRow(zoomLabel(zoom), selected = zoom == selection.value.zoomRatio, action = {
                    closeup?.manualChoice?.value = true
                    selection.value = selection.value.copy(zoomRatio = zoom)
                })
            }
        }
        // The self-timer counts down on the shutter (settings.timer seconds, 0 for none), then captures:
        // a photo, or in night mode the night shot. In video mode the shutter starts and stops recording,
        // in interval mode it starts a run (IntervalService) on the camera shown.
        var countdown by remember { mutableIntStateOf(0) }
        val capture = { screen.controller.backgroundHandler.post(CaptureTask(1, screen.controller, null, null, true, null, null)) }
        val shutter = {
            if (mode == ScanMode.VIDEO) screen.controller.backgroundHandler.post(CameraTask(0, screen.controller))
            else if (mode == ScanMode.INTERVAL) camera?.let { IntervalService.start(activity, it.cameraId()) }
            else if (settings.timer <= 0) capture() else if (countdown == 0) scope.launch(Dispatchers.Main) {
                for (left in settings.timer downTo 1) {
                    countdown = left
                    delay(1000L)
                }
                countdown = 0
                capture()
            }
        }
        val shutterModes = listOf(ScanMode.PHOTO, ScanMode.NIGHT, ScanMode.VIDEO, ScanMode.INTERVAL)
        VolumeShutter(settings.volumeShutter && mode in shutterModes) { if (state.ready && !state.busy) shutter() }
        if (mode in shutterModes) {
            Row(Modifier.fillMaxWidth().padding(8.dp), Arrangement.spacedBy(12.dp, Alignment.CenterHorizontally), Alignment.CenterVertically) {
                save(state.lastUri, state.lastIsVideo, state.busy)
                optionRow(
                    when {
                        countdown > 0 -> countdown.toString()
                        mode == ScanMode.INTERVAL -> stringResource(R.string.interval_start)
                        mode != ScanMode.VIDEO -> stringResource(R.string.shutter)
                        state.recording -> stringResource(R.string.record_stop)
                        else -> stringResource(R.string.record)
                    },
                    enabled = state.ready && !state.busy && countdown == 0, action = { shutter() },
                )
                if (mode == ScanMode.NIGHT && state.nightTotal > 0 && (state.busy || state.lastNightMerged > 0)) {
                    Text("${if (state.busy) state.nightFrames else state.lastNightMerged}/${state.nightTotal}")
                }
                if (mode == ScanMode.VIDEO && state.recording) {
                    val elapsed by produceState(0L, state.recordStart) {
                        withContext(Dispatchers.Main) {
                            while (true) {
                                value = SystemClock.elapsedRealtime() - state.recordStart
                                delay(1000L)
                            }
                        }
                    }
                    Text(Formats.formatMillis(elapsed))
                }
            }
            if (mode == ScanMode.VIDEO && state.videoExtras.isNotEmpty()) {
                Text(state.videoExtras, Modifier.align(Alignment.CenterHorizontally), style = MaterialTheme.typography.labelMedium)
            }
        }
        key(mode) {
        when (mode) {
            ScanMode.NIGHT -> IntervalScreenKt.NightModeOptions(
                settings.nightPreset, true, Invokable { p -> update { it.copy(nightPreset = p as NightPreset) } }, currentComposer, 0,
            )
            ScanMode.INTERVAL -> IntervalScreenKt.IntervalSettings(
                settings, Invokable { t -> update { (t as Function1Bridge).i(it) as CameraSettings } }, currentComposer, 0,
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
        Row(Modifier.padding(16.dp).horizontalScroll(rememberScrollState())) {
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
suspend fun importBackup(activity: ComponentActivity, uri: Uri, controller: SettingsRepository): Int = try {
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

private fun mutableModeOf() = androidx.compose.runtime.mutableStateOf(ScanMode.PHOTO)
