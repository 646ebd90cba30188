/*
 * Main launcher screen: routes key events through the shared handler first, then sets composed
 * content that holds a reference to this activity.
 */
package com.raldevex.cameractrl;

import android.os.Bundle;
import android.view.KeyEvent;

import java.lang.invoke.VarHandle;

import unnamed.KeyEventHandler;
import unnamed.MainActivityContent;
import androidx.fragment.app.FragmentActivity;
import androidx.activity.EdgeToEdge;
import androidx.activity.compose.ComponentActivityKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.jvm.functions.Function2;

public final class MainActivity extends FragmentActivity {

    public static final int initialFlag = 0;

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        event.getClass();
        // The handler's true result consumes the event, so the default dispatch is skipped.
        return KeyEventHandler.handle(event) || super.dispatchKeyEvent(event);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        EdgeToEdge.enable(this);
        MainActivityContent content = new MainActivityContent((byte) 14);
        content.e = this;
        VarHandle.storeStoreFence();
        ComponentActivityKt.setContent(this, null, (Function2) ComposableLambdaKt.composableLambdaInstance(-1883104678, true, content));
    }
}
