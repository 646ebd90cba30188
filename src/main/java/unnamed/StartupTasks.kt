/*
 * The start-up pieces of CameraCtrlApp: SettingsParser maps stored preferences to CameraSettings; MappedFlow is the
 * flow that applies it to the DataStore's data; SettingsLoadTasks kind 0 keeps the controller's settings current
 * and kind 1 marks them loaded; SetupCallbacks kind 0 builds the interval recorder and kind 1 unlocks after a
 * fingerprint; CacheCleanupTask clears cache files that an earlier process left; CoroutineFailureLogger logs uncaught coroutine
 * failures.
 */
package unnamed

import android.util.Log
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

class SettingsParser(@JvmField val kind: Int, completion: Continuation<*>?) : suspend (Any?) -> Any? {
    override suspend fun invoke(prefs: Any?): Any? = SettingsWriter.parseSettings(prefs as Preferences)
}

class MappedFlow(@JvmField val kind: Byte) : Flow<Any?> {
    @JvmField var e: Flow<Any?>? = null
    @JvmField var f: (suspend (Any?) -> Any?)? = null

    override suspend fun collect(collector: FlowCollector<Any?>) {
        val transform = f!!
        e!!.collect { collector.emit(transform(it)) }
    }
}

class SettingsLoadTasks(@JvmField val controller: SettingsRepository, completion: Continuation<*>?, @JvmField val kind: Byte) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (kind.toInt() == 0) {
            controller.store!!.collect { controller.settingsFlow!!.value = it as CameraSettings }
        } else {
            controller.store!!.first()
            controller.settingsState!!.value = true
        }
    }
}

class SetupCallbacks(@JvmField val kind: Byte) : Function0Bridge {
    @JvmField var setup: SetupState? = null

    override fun a(): Any? = when (kind.toInt()) {
        // The session lives as long as the process; each run is a job of its own in it (set when it starts),
        // so that cancelling one run leaves the session for the next.
        0 -> TimelapseRecorder(setup!!.app!!, CoroutineScope(SupervisorJob() + Dispatchers.Default), MutableStateFlow(TimelapseState()),
            MutableStateFlow(TimelapseState()), null, null, Dispatchers.Default)
        else -> {
            setup!!.lockController!!.locked.value = false
            Unit
        }
    }
}

class CacheCleanupTask(@JvmField val setup: SetupState, @JvmField val startMillis: Long, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        setup.app!!.cacheDir.listFiles()?.forEach {
            if (it.isFile && it.name.endsWith(".mp4") && it.lastModified() < startMillis) it.delete()
        }
    }
}

class CoroutineFailureLogger(@JvmField val kind: Byte) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.e("CameraCtrl", "uncaught coroutine failure", exception)
    }
}
