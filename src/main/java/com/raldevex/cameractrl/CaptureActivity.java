/*
 * Handles the camera launch intents for this app. The secure actions let the activity show over
 * the lock screen and register a screen-off receiver. The capture actions read the caller's output
 * Uri into a holder. Both results go into CaptureOptions for the composed content. onDestroy
 * releases the receiver if one was registered.
 */
package com.raldevex.cameractrl;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import java.lang.invoke.VarHandle;

import unnamed.CaptureCompanion;
import unnamed.CaptureOptions;
import unnamed.KeyEventHandler;
import unnamed.ScreenOffReceiver;
import unnamed.CaptureActivityContent;
import unnamed.ResultBox;
import unnamed.CaptureRequestAnswer;
import unnamed.ErrorMapper;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import androidx.fragment.app.FragmentActivity;
import androidx.activity.EdgeToEdge;
import androidx.activity.compose.ComponentActivityKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.jvm.functions.Function2;

public final class CaptureActivity extends FragmentActivity {

    public static final int defaultFlag = 0;
    private static final CaptureCompanion Companion = new CaptureCompanion();
    public ScreenOffReceiver screenOffReceiver;

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Fails fast with a NullPointerException on a null event; the shared handler gets first
        // chance, and default dispatch runs only when it returns false.
        event.getClass();
        return KeyEventHandler.handle(event) || super.dispatchKeyEvent(event);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        String action = intent != null ? intent.getAction() : null;
        // For IMAGE_CAPTURE_SECURE both tests match, so secure is true and captureFlag is 1;
        // STILL_IMAGE_CAMERA_SECURE gives secure but flag 0; plain IMAGE_CAPTURE gives flag 1 but
        // not secure.
        boolean secure = Intrinsics.areEqual(action, "android.media.action.STILL_IMAGE_CAMERA_SECURE")
                || Intrinsics.areEqual(action, "android.media.action.IMAGE_CAPTURE_SECURE");
        int captureFlag = Intrinsics.areEqual(action, "android.media.action.IMAGE_CAPTURE")
                || Intrinsics.areEqual(action, "android.media.action.IMAGE_CAPTURE_SECURE") ? 1 : 0;
        if (secure) {
            setShowWhenLocked(true);
            ScreenOffReceiver receiver = new ScreenOffReceiver(this);
            // The receiver is registered as not exported, so other apps cannot send to it.
            registerReceiver(receiver, new IntentFilter("android.intent.action.SCREEN_OFF"), RECEIVER_NOT_EXPORTED);
            this.screenOffReceiver = receiver;
        }
        // The typed getParcelableExtra overload is used, and output is null when the extra is
        // absent.
        Uri output = (captureFlag != 0 && (intent = getIntent()) != null)
                ? intent.getParcelableExtra("output", Uri.class) : null;
        CaptureRequestAnswer uriHolder = null;
        // uriHolder stays null outside capture mode, which is how CaptureOptions tells the modes
        // apart.
        if (captureFlag != 0) {
            uriHolder = new CaptureRequestAnswer((byte) 11);
            uriHolder.e = this;
            uriHolder.f = output;
            VarHandle.storeStoreFence();
        }
        CaptureOptions state = new CaptureOptions(secure, uriHolder);
        EdgeToEdge.enable(this);
        CaptureActivityContent content = new CaptureActivityContent((byte) 0);
        content.f = this;
        content.e = secure;
        content.g = state;
        VarHandle.storeStoreFence();
        ComponentActivityKt.setContent(this, null, (Function2) ComposableLambdaKt.composableLambdaInstance(1782666148, true, content));
    }

    @Override
    public final void onDestroy() {
        ScreenOffReceiver receiver = this.screenOffReceiver;
        if (receiver != null) {
            // Failures while unregistering are caught and not rethrown.
            Object result;
            try {
                unregisterReceiver(receiver);
                result = Unit.INSTANCE;
            } catch (Throwable e) {
                result = ErrorMapper.createFailure(e);
            }
            ResultBox.a(result);
        }
        // Clearing the field keeps a later call from unregistering the same receiver twice.
        this.screenOffReceiver = null;
        super.onDestroy();
    }
}
