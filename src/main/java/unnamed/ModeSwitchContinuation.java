/*
 * Continuation for TimelapseRecorder.recordTimelapse. Its fields hold the method's locals across
 * suspension points.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.io.File;

public final class ModeSwitchContinuation extends ContinuationImpl {
   public Object result;
   public int resumeState;
   public final TimelapseRecorder recorder;
   public long toMs;
   public en0 request;
   public CameraController camera;
   public File file;
   public String name;
   public k42 cleanup;
   public xu1 state;
   public tj1 counter;
   public int index;
   public ValueRef primaryRef;
   public ValueRef secondaryRef;
   public long elapsed;
   public long startTime;
   public Throwable failure;
   public Object pending;

   public ModeSwitchContinuation(TimelapseRecorder recorder, Continuation completion) {
      super(completion);
      this.recorder = recorder;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the top bit of resumeState before re-entering recordTimelapse with this object. The
      // null first argument is passed on every resume.
      this.resumeState |= Integer.MIN_VALUE;
      return this.recorder.recordTimelapse(null, this);
   }
}
