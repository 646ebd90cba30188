/*
 * Stands in for the video encoder's persistent input surface, which Robolectric leaves out:
 * MediaCodec.createPersistentInputSurface() returns null there, while a device always gives a
 * surface that a camera session can stream into and a MediaRecorder can take as its input. This
 * shadow (named in the run's @Config(shadows = ...)) returns a MediaCodec.PersistentSurface with no
 * encoder behind it, so that a camera session for video mode can be configured; nothing is encoded.
 */
package com.raldevex.cameractrl.stubs;

import android.media.MediaCodec;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.util.ReflectionHelpers;

@Implements(MediaCodec.class)
public class VideoEncoderStandIn extends ShadowMediaCodec {
    @Implementation
    protected static Surface createPersistentInputSurface() {
        try {
            return ReflectionHelpers.callConstructor(Class.forName("android.media.MediaCodec$PersistentSurface").asSubclass(Surface.class));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
