/*
 * The foreground service of an interval (timelapse) run. Each start begins a run unless one is
 * going: in the foreground with a notification, it takes the app's interval recorder and the
 * current settings, builds the run's options (a video or photos, the video's 4K and HEVC
 * permissions, the camera the screen had chosen, the stop condition and the interval), publishes
 * a running state with its target and runs recordTimelapse as a job of its own in the recorder's
 * session, the job that Stop cancels. When the run ends the service leaves the foreground and
 * stops itself (DispatchKinds kind 14); a run that cannot start or fails shows interval_err_start.
 */
package com.raldevex.cameractrl.interval

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.os.SystemClock
import com.raldevex.cameractrl.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import unnamed.DispatchKinds
import unnamed.IntervalCompanion
import unnamed.ShotEstimator
import unnamed.TargetInfo
import unnamed.TimelapseRecorder
import unnamed.TimelapseSchedule
import unnamed.TimelapseSettings
import unnamed.TimelapseState
import unnamed.TypeChecks
import unnamed.getCameraInfos

class IntervalService : Service() {
    companion object : IntervalCompanion()

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val setup = TypeChecks.from(this)
        val recorder = setup.lazyRecorder!!.value as TimelapseRecorder
        if (recorder.scope?.isActive == true) return START_NOT_STICKY
        val settings = setup.controller!!.settingsFlow!!.value
        recorder.scope = recorder.session.launch {
            try {
                getSystemService(NotificationManager::class.java)!!.createNotificationChannel(
                    NotificationChannel("interval", getString(R.string.mode_interval), NotificationManager.IMPORTANCE_LOW))
                startForeground(1, Notification.Builder(this@IntervalService, "interval").setSmallIcon(android.R.drawable.ic_menu_camera)
                    .setContentTitle(getString(if (settings.intervalVideo) R.string.interval_running_video else R.string.interval_running_photos))
                    .setOngoing(true).build())
                val device = getCameraInfos(this@IntervalService).first { it.cameraId() == intent?.getStringExtra(cameraExtra) }
                val options = TimelapseSettings(settings.shutterSound, false, settings.intervalVideo, settings.videoUhd, settings.hevc,
                    settings, device, TimelapseSchedule(settings.intervalStop, settings.intervalSeconds * 1000L))
                recorder.settings = options
                recorder.stateFlow.value = TimelapseState(running = true, startedAt = SystemClock.elapsedRealtime(),
                    target = TargetInfo(options.recordVideo, ShotEstimator(options.schedule.intervalMs, options.schedule.limit)))
                recorder.recordTimelapse(options)
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                recorder.showStartError()
            } finally {
                DispatchKinds(14).apply { target = this@IntervalService }.produce()
            }
        }
        return START_NOT_STICKY
    }
}
