/*
 * One coroutine body with two jobs, chosen by mode. Mode 0 checks whether video recording with
 * sound needs the audio permission and asks the requester for it. Mode 1 delivers captured image
 * bytes: it writes them to an output content Uri, or returns an inline Intent when no Uri is
 * given. q copies the instance for a new completion, and f runs that copy's s.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.raldevex.cameractrl.CaptureActivity;

import java.io.OutputStream;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Intrinsics;

public final class CaptureCoroutine extends SuspendLambdaBase implements Function2Bridge {
	public final byte mode;
   /**
    * Holds the CaptureMode in mode 0. In mode 1 it holds the scope value that q assigns.
    */
   public Object scope;
   public final Object target;
   public final Context context;
   public final Object payload;

   public CaptureCoroutine(ScanMode scope, AudioSettings settings, Context context, iy0 requester, Continuation completion) {
      super(2, completion);
      this.mode = 0;
      this.scope = scope;
      this.target = settings;
      this.context = context;
      this.payload = requester;
   }

   public CaptureCoroutine(Uri output, CaptureActivity activity, byte[] bytes, Continuation completion) {
      super(2, completion);
      this.mode = 1;
      this.target = output;
      this.context = activity;
      this.payload = bytes;
   }

   @Override
   public final Object f(Object scopeArg, Object completionArg) {
      byte mode = this.mode;
      Object unit = Unit.INSTANCE;
      CoroutineScope coroutineScope = (CoroutineScope)scopeArg;
      Continuation completion = (Continuation)completionArg;
      switch (mode) {
         case 0:
            ((CaptureCoroutine)this.q(completion, coroutineScope)).s(unit);
            return unit;
         default:
            return ((CaptureCoroutine)this.q(completion, coroutineScope)).s(unit);
      }
   }

   @Override
   public final Continuation q(Continuation completion, Object value) {
      byte mode = this.mode;
      Object payload = this.payload;
      Object target = this.target;
      CaptureCoroutine copy;
      switch (mode) {
         case 0:
            return new CaptureCoroutine(
               (ScanMode)this.scope,
               (AudioSettings)target,
               this.context,
               (iy0)payload,
               completion
            );
         default:
            copy = new CaptureCoroutine(
               (Uri)target,
               (CaptureActivity)this.context,
               (byte[])payload,
               completion
            );
            // Only the mode 1 copy keeps the value passed in, because its scope field is not a
            // constructor argument.
            copy.scope = value;
            return copy;
      }
   }

   @Override
   public final Object s(Object result) {
      byte mode = this.mode;
      Object payload = this.payload;
      Context context = this.context;
      Object target = this.target;
      switch (mode) {
         case 0: {
            Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
            ErrorMapper.throwOnFailure(result);
            if ((ScanMode)this.scope == ScanMode.VIDEO && !((AudioSettings)target).muted) {
               int pid = android.os.Process.myPid();
               int uid = android.os.Process.myUid();
               // A result other than 0 (PERMISSION_GRANTED) means the permission is missing. The
               // request is made only for VIDEO mode with audio not muted.
               if (context.checkPermission("android.permission.RECORD_AUDIO", pid, uid) != 0) {
                  ((iy0)payload).v0("android.permission.RECORD_AUDIO");
               }
            }
            return Unit.INSTANCE;
         }
         default: {
            CoroutineScope scope = (CoroutineScope)this.scope;
            Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
            ErrorMapper.throwOnFailure(result);
            Uri uri = (Uri)target;
            Context activity = (CaptureActivity)context;
            byte[] bytes = (byte[])payload;

            Object outcome;
            try {
               if (uri != null) {
                  String scheme = uri.getScheme();
                  String authority = uri.getAuthority();
                  String packageName = activity.getPackageName();
                  packageName.getClass();
                  boolean allowed = false;
                  // Any Uri that is not a content Uri with a non-empty authority stays not allowed
                  // and is rejected with "refused".
                  if (Intrinsics.areEqual(scheme, "content") && authority != null && authority.length() != 0) {
                     // Strip a "user@" prefix before checking the provider
                     int at = authority.lastIndexOf(64, authority.length() - 1);
                     if (at != -1) {
                        authority = authority.substring(at + 1, authority.length());
                     }
                     // Refuse this app's own providers and the media provider
                     allowed = !authority.startsWith(packageName) && !authority.equalsIgnoreCase("media");
                  }
                  if (!allowed) {
                     throw new IllegalStateException("refused");
                  }

                  Object opened;
                  try {
                     // Tries "wt" first. A failure there, seen as an al1 result, falls back to
                     // "w", and a null from both ends with "no stream".
                     opened = activity.getContentResolver().openOutputStream(uri, "wt");
                  } catch (Throwable e) {
                     opened = ErrorMapper.createFailure(e);
                  }
                  OutputStream stream = (OutputStream)(opened instanceof Result.Failure ? null : opened);
                  if (stream == null) {
                     stream = activity.getContentResolver().openOutputStream(uri, "w");
                  }
                  if (stream == null) {
                     throw new IllegalStateException("no stream");
                  }

                  try {
                     stream.write(bytes);
                  } catch (Throwable e) {
                     // IconCache.closeFinally receives the stream and the error before the error is rethrown, so the
                     // stream is handled on the failure path too.
                     IconCache.closeFinally(stream, e);
                     throw e;
                  }
                  stream.close();
                  // A successful write returns an empty Intent; the written data stays at the Uri.
                  outcome = new Intent();
               } else {
                  // No output Uri: return a downscaled bitmap inline
                  Bitmap bitmap = un0.C(512, bytes);
                  if (bitmap == null) {
                     throw new IllegalStateException("decode");
                  }

                  Intent data = new Intent("inline-data").putExtra("data", bitmap);
                  data.getClass();
                  outcome = data;
               }
            } catch (Throwable e) {
               // Every failure inside the block, including the IllegalStateExceptions above, ends
               // up here as the outcome.
               outcome = ErrorMapper.createFailure(e);
            }

            // An al1 outcome becomes null, so callers only ever see an Intent or null.
            return !(outcome instanceof Result.Failure) ? outcome : null;
         }
      }
   }
}
