/*
 * Builds the app-wide SetupState once per process start and wires the camera controller, the lock
 * controller and two SetupCallbacks callbacks into it. Coroutines for the controller and for a job stamped
 * with the start time run on one shared scope. Each object's fields are filled before a
 * store-store fence and before the object is published, so a reader that sees the reference also
 * sees its fields. The container is assigned only after all its parts exist. The AppStateObserver
 * is registered last.
 */
package com.raldevex.cameractrl;

import android.app.Application;
import android.content.SharedPreferences;

import java.lang.invoke.VarHandle;
import java.security.SecureRandom;

import unnamed.AppStateObserver;
import unnamed.BiometricPrompter;
import unnamed.SettingsRepository;
import unnamed.CameraSettings;
import unnamed.LockController;
import unnamed.SetupState;
import kotlinx.coroutines.CompletableJob;
import androidx.compose.runtime.MutableState;
import unnamed.SettingsStore;
import androidx.lifecycle.Lifecycle;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.Flow;
import unnamed.SettingsLoadTasks;
import unnamed.SetupCallbacks;
import unnamed.CacheCleanupTask;
import androidx.lifecycle.ProcessLifecycleOwner;
import unnamed.LazyValue;
import unnamed.CoroutineFailureLogger;
import unnamed.MappedFlow;
import unnamed.tn0;
import kotlinx.coroutines.CoroutineDispatcher;
import unnamed.SettingsParser;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.flow.StateFlowKt;
import androidx.compose.runtime.SnapshotStateKt;

public final class CameraCtrlApp extends Application {

    public SetupState container;

    /**
     * Callers must not run before onCreate assigns the container; until then the null branch is
     * taken, and if throwUninitializedPropertyAccessException returns, throw null raises a NullPointerException.
     */
    public final SetupState getContainer() {
        SetupState container = this.container;
        if (container != null) {
            return container;
        }
        Intrinsics.throwUninitializedPropertyAccessException("container");
        throw null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        SetupState setup = new SetupState(0);
        setup.app = this;

        CompletableJob dispatcher = SupervisorKt.SupervisorJob(null);
        CoroutineDispatcher defaultContext = Dispatchers.getDefault();
        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(
                dispatcher.plus(Dispatchers.getMain()).plus(new CoroutineFailureLogger((byte) 0)));
        setup.scope = scope;

        SettingsRepository controller = new SettingsRepository();
        controller.app = this;
        Flow store = SettingsStore.dataStore(this).getData();
        SettingsParser factory = new SettingsParser(3, null);
        MappedFlow holder = new MappedFlow((byte) 2);
        holder.e = store;
        holder.f = factory;
        // The fence orders the writes to holder.e and holder.f before the write that makes holder
        // visible through controller.store.
        VarHandle.storeStoreFence();
        controller.store = holder;
        // Each flow is stored in two fields on the controller, so settingsFlow and settings are
        // the same object, starting from a default CameraSettings, and settingsState and flag
        // start at false.
        MutableStateFlow settings = (MutableStateFlow) (controller.settingsFlow = StateFlowKt.MutableStateFlow(new CameraSettings()));
        MutableStateFlow flag = (MutableStateFlow) (controller.settingsState = StateFlowKt.MutableStateFlow(Boolean.FALSE));
        controller.settings = settings;
        controller.flag = flag;
        // Both jobs take the controller and differ only by selector byte 0 or 1; they start before
        // the controller is stored in setup.
        tn0.O(scope, null, new SettingsLoadTasks(controller, null, (byte) 0), 3);
        tn0.O(scope, null, new SettingsLoadTasks(controller, null, (byte) 1), 3);
        VarHandle.storeStoreFence();
        setup.controller = controller;

        LockController lock = new LockController();
        SharedPreferences prefs = (lock.context = getApplicationContext())
                .getSharedPreferences("app_lock_vault", 0);
        lock.prefs = prefs;
        lock.random = new SecureRandom();
        // Enrollment comes only from whether each wrapped-key entry exists in the private
        // preferences file (mode 0), never from its value.
        lock.pinEnrolled = SnapshotStateKt.mutableStateOf(prefs.contains("pin_wrapped_key"), SnapshotStateKt.structuralEqualityPolicy());
        lock.bioEnrolled = SnapshotStateKt.mutableStateOf(prefs.contains("bio_wrapped_key"), SnapshotStateKt.structuralEqualityPolicy());
        VarHandle.storeStoreFence();
        setup.lockController = lock;

        SetupCallbacks lazyInit = new SetupCallbacks((byte) 0);
        lazyInit.setup = setup;
        VarHandle.storeStoreFence();
        setup.lazyRecorder = new LazyValue(lazyInit);

        MutableState animation = BiometricPrompter.animation;
        SetupCallbacks listener = new SetupCallbacks((byte) 1);
        listener.setup = setup;
        VarHandle.storeStoreFence();
        // The listener is a static field, so every onCreate replaces it, and it keeps a reference
        // to this process's setup.
        BiometricPrompter.listener = listener;

        long currentTimeMillis = System.currentTimeMillis();
        // The start time is read once here and handed to the job, which runs on the Dispatchers.getIO() context.
        tn0.O(scope, Dispatchers.getIO(), new CacheCleanupTask(setup, currentTimeMillis, null), 2);
        VarHandle.storeStoreFence();
        // getContainer returns normally only after this line.
        this.container = setup;

        Lifecycle registry = ProcessLifecycleOwner.get().getLifecycle();
        AppStateObserver callback = new AppStateObserver();
        callback.app = this;
        VarHandle.storeStoreFence();
        registry.addObserver(callback);
    }
}
