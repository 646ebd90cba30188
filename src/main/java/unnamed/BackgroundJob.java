/*
 * Runs one of eight short coroutine bodies, chosen by kind: reading a result from captured bytes,
 * creating a fresh key wrapped with a PIN, reading a text document, applying a pending zoom,
 * comparing stage indexes, encoding a photo as a video frame, decoding an upright bitmap, and
 * adding an observer. invoke first calls create to get a new job that holds the captured value and
 * the right input, then runs that job's invokeSuspend with Unit. No body suspends, so each
 * finishes in a single invokeSuspend call. Failures either become null or false, or escape
 * unwrapped through sneakyThrow.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaCodec;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.Lifecycle.State;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.ListIterator;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class BackgroundJob extends SuspendBlock implements TwoArgFunction {
   /**
    * Selects the body in invoke, create and invokeSuspend; 0 to 6 have their own cases, and any
    * other value runs the observer case, which create tags as 7.
    */
   public final byte kind;
   /**
    * Fixed at construction and handed on by create to every copy: bytes, a PIN, a Uri, the pending
    * zoom holder, a stage, a captured image or an observer entry, depending on kind.
    */
   public final Object captured;
   /**
    * For kinds 0, 4 and 7 this is the receiver passed to create (a scope or a stage); for the
    * other kinds it is the context, setup state, settings holder or encoder given to the
    * four-argument constructor and carried forward.
    */
   public Object input;

   public BackgroundJob(Object input, Object captured, Continuation completion, byte kind) {
      super(2, completion);
      this.kind = kind;
      this.input = input;
      this.captured = captured;
   }

   /**
    * Leaves input null; create fills it with the invocation's receiver before the body runs.
    */
   public BackgroundJob(Object captured, Continuation completion, byte kind) {
      super(2, completion);
      this.kind = kind;
      this.captured = captured;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      Unit unit = Unit.INSTANCE;
      switch (kind) {
         case 0: {
            CoroutineScope scope = (CoroutineScope) p1;
            return ((BackgroundJob) this.create((Continuation) p2, scope)).invokeSuspend(unit);
         }
         case 1: {
            CoroutineScope scope = (CoroutineScope) p1;
            ((BackgroundJob) this.create((Continuation) p2, scope)).invokeSuspend(unit);
            // The body's value is dropped here, so callers of kinds 1, 3 and the default always
            // get Unit, while the other kinds return what invokeSuspend returns.
            return unit;
         }
         case 2: {
            CoroutineScope scope = (CoroutineScope) p1;
            return ((BackgroundJob) this.create((Continuation) p2, scope)).invokeSuspend(unit);
         }
         case 3: {
            CoroutineScope scope = (CoroutineScope) p1;
            ((BackgroundJob) this.create((Continuation) p2, scope)).invokeSuspend(unit);
            return unit;
         }
         case 4: {
            Stage stage = (Stage) p1;
            return ((BackgroundJob) this.create((Continuation) p2, stage)).invokeSuspend(unit);
         }
         case 5: {
            CoroutineScope scope = (CoroutineScope) p1;
            return ((BackgroundJob) this.create((Continuation) p2, scope)).invokeSuspend(unit);
         }
         case 6: {
            CoroutineScope scope = (CoroutineScope) p1;
            return ((BackgroundJob) this.create((Continuation) p2, scope)).invokeSuspend(unit);
         }
         default: {
            CoroutineScope scope = (CoroutineScope) p1;
            ((BackgroundJob) this.create((Continuation) p2, scope)).invokeSuspend(unit);
            return unit;
         }
      }
   }

   @Override
   public final Continuation create(Continuation completion, Object value) {
      Object captured = this.captured;
      switch (kind) {
         case 0: {
            BackgroundJob job = new BackgroundJob((byte[]) captured, completion, (byte) 0);
            job.input = value;
            return job;
         }
         case 1:
            // Kinds 1, 2, 3, 5 and 6 ignore value and copy this job's input instead.
            return new BackgroundJob((SetupState) this.input, (String) captured, completion, (byte) 1);
         case 2:
            return new BackgroundJob((Context) this.input, (Uri) captured, completion, (byte) 2);
         case 3:
            return new BackgroundJob((MutableState) this.input, (MutableState) captured, completion, (byte) 3);
         case 4: {
            BackgroundJob job = new BackgroundJob((IndexedStage) captured, completion, (byte) 4);
            job.input = value;
            return job;
         }
         case 5:
            return new BackgroundJob((FrameSink) this.input, (CaptureResult) captured, completion, (byte) 5);
         case 6:
            return new BackgroundJob((TimelapseRecorder) this.input, (CaptureResult) captured, completion, (byte) 6);
         default: {
            BackgroundJob job = new BackgroundJob((ObserverEntry) captured, completion, (byte) 7);
            job.input = value;
            return job;
         }
      }
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      try {
         switch (kind) {
            case 0: {
               CoroutineScope scope = (CoroutineScope) this.input;
               Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
               // Rethrows when the incoming result is a failure, so no body runs after a failed
               // resume; every case opens with this call.
               ErrorMapper.throwOnFailure($result);
               byte[] bytes = (byte[]) this.captured;

               Object outcome;
               try {
                  // Equality.readBytes gets 2048 and the captured bytes; any throwable becomes a
                  // failure value, which the return below turns into null.
                  outcome = Equality.readBytes(2048, bytes);
               } catch (Throwable e) {
                  outcome = ErrorMapper.createFailure(e);
               }

               return outcome instanceof kotlin.Result.Failure ? null : outcome;
            }
            case 1: {
               Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
               ErrorMapper.throwOnFailure($result);
               LockController controller = ((SetupState) this.input).lockController;
               String pin = (String) this.captured;
               int length = pin.length();

               // The PIN must be 6 to 12 digits long.
               if (6 <= length && length < 13) {
                  // Every character must pass Character.isDigit, so a six-character PIN such as
                  // 12345a is reported here and null is returned before any key material is made.
                  for (int index = 0; index < pin.length(); index++) {
                     if (!Character.isDigit(pin.charAt(index))) {
                        ErrorHandler.report("Failed requirement.");
                        return null;
                     }
                  }

                  // The key store is set up and the alias key created first; only then are 32
                  // random bytes drawn from the controller's generator and wrapped with the PIN.
                  controller.initKeystore();
                  LockController.createKey("cameractrl_lock_biometric");
                  byte[] key = new byte[32];
                  controller.random.nextBytes(key);
                  controller.wrapKey(pin, key);
                  // Clears the stored biometric key, the failure count and the lockout entries in
                  // one edit, so the new PIN starts with no failures or lockout.
                  controller.prefs.edit().remove("bio_wrapped_key").remove("pin_failed").remove("lockout_remaining")
                        .remove("lockout_base_elapsed").remove("lockout_boot").commit();
                  controller.keyStale.setValue(Boolean.FALSE);
                  controller.biometricEnabled.setValue(Boolean.TRUE);
                  // The unwrapped key stays in the controller, and save is called only after both
                  // flags have been updated.
                  controller.key = key;
                  controller.save();
                  return Unit.INSTANCE;
               }

               ErrorHandler.report("Failed requirement.");
               return null;
            }
            case 2: {
               Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
               ErrorMapper.throwOnFailure($result);
               // A null stream from the resolver skips the read and ends in the IOException below.
               InputStream stream = ((Context) this.input).getContentResolver().openInputStream((Uri) this.captured);
               if (stream != null) {
                  String text;
                  try {
                     ByteArrayOutputStream buf = new ByteArrayOutputStream();
                     byte[] chunk = new byte[8192];

                     // Copies in 8192-byte chunks until read returns a negative count.
                     while (true) {
                        int read = stream.read(chunk);
                        if (read < 0) {
                           break;
                        }

                        buf.write(chunk, 0, read);
                        // The limit is checked after each write, so exactly 262144 bytes are
                        // accepted and one byte more throws TooLargeException.
                        if (buf.size() > 262144) {
                           throw new TooLargeException(false);
                        }
                     }
                     text = buf.toString(CharsetHolder.defaultCharset.name());
                  } catch (Throwable e) {
                     try {
                        throw e;
                     } finally {
                        IconCache.closeFinally(stream, e);
                     }
                  }

                  // Closed here on the success path, since the catch above only covers failures.
                  stream.close();
                  if (text != null) {
                     return text;
                  }
               }

               throw new IOException();
            }
            case 3: {
               Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
               ErrorMapper.throwOnFailure($result);
               MutableState settingsState = (MutableState) this.input;
               List presets = ScanUtilsKt.presets;
               CaptureSettings current = (CaptureSettings) settingsState.getValue();
               MutableState pendingZoom = (MutableState) this.captured;
               // A null pending zoom resets the zoom to 1.0; the other copyWith arguments are
               // fixed values, and clearing the holder afterwards means a second run applies 1.0
               // unless a new zoom was set in between.
               Float zoom = (Float) pendingZoom.getValue();
               settingsState.setValue(CaptureSettings.copyWith(current, false, 0, 0L, null, 0, 0, false,
                     zoom != null ? zoom.floatValue() : 1.0F, 119));
               pendingZoom.setValue(null);
               return Unit.INSTANCE;
            }
            case 4: {
               Stage stage = (Stage) this.input;
               Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
               ErrorMapper.throwOnFailure($result);
               // True only for an IndexedStage whose index is at most the captured one: indexes 2
               // against 3 give true, 4 against 3 false, and any other Stage type false.
               return stage instanceof IndexedStage && ((IndexedStage) stage).index <= ((IndexedStage) this.captured).index;
            }
            case 5: {
               Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
               ErrorMapper.throwOnFailure($result);
               FrameSink encoder = (FrameSink) this.input;
               byte[] data = ((CaptureResult) this.captured).data;

               Object rotationResult;
               try {
                  // Reads the orientation from the image bytes, defaulting to 1; 3 maps to 180, 6
                  // to 90, 8 to 270 and any other value to 0, and a read failure also gives 0.
                  int orientation = new ExifInterface(new ByteArrayInputStream(data))
                        .getAttributeInt("Orientation", 1);
                  rotationResult = orientation != 3 ? orientation != 6 ? orientation != 8 ? 0 : 270 : 90 : 180;
               } catch (Throwable e) {
                  rotationResult = ErrorMapper.createFailure(e);
               }
               Integer noRotation = 0;
               int rotation = ((Number) (rotationResult instanceof kotlin.Result.Failure ? noRotation : rotationResult)).intValue();

               boolean encoded = false;
               BitmapFactory.Options bounds = new BitmapFactory.Options();
               // This first decode only fills outWidth and outHeight; a size that is not positive
               // skips all work and returns false.
               bounds.inJustDecodeBounds = true;
               BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
               int outWidth = bounds.outWidth;
               if (outWidth > 0) {
                  int outHeight = bounds.outHeight;
                  if (outHeight > 0) {
                     ValuePair size;
                     // At 90 or 270 degrees the upright size swaps width and height, so a
                     // 4000x3000 photo with orientation 6 counts as 3000x4000.
                     if (rotation % 180 == 0) {
                        Integer sizeWidth = outWidth;
                        Integer sizeHeight = bounds.outHeight;
                        size = new ValuePair(sizeWidth, sizeHeight);
                     } else {
                        Integer sizeWidth = outHeight;
                        Integer sizeHeight = bounds.outWidth;
                        size = new ValuePair(sizeWidth, sizeHeight);
                     }

                     // Set up the first encoder that accepts one of the candidate formats.
                     if (encoder.codec == null) {
                        // Only the first photo sets the shape: the chosen frame size stays in the
                        // encoder, and every later photo is fitted into it whatever its own
                        // orientation.
                        boolean landscape = ((Number) size.first).intValue() >= ((Number) size.second).intValue();
                        Integer fullHdHeight = 1080;
                        Integer fullHdWidth = 1920;
                        Integer uhdHeight = 2160;
                        boolean allow4k = encoder.allow4k;
                        Integer uhdWidth = 3840;
                        List candidates = CollectionUtils.newListBuilder();
                        boolean allowHevc = encoder.allowHevc;
                        // Candidates are tried best first: HEVC at 3840x2160 when both flags allow
                        // it, AVC at 3840x2160 when 4K is allowed, HEVC at 1920x1080 when HEVC is
                        // allowed, and AVC at 1920x1080 always last.
                        if (allowHevc && allow4k) {
                           candidates.add(new ValueTriple("video/hevc", uhdWidth, uhdHeight));
                        }
                        if (allow4k) {
                           candidates.add(new ValueTriple("video/avc", uhdWidth, uhdHeight));
                        }
                        if (allowHevc) {
                           candidates.add(new ValueTriple("video/hevc", fullHdWidth, fullHdHeight));
                        }
                        candidates.add(new ValueTriple("video/avc", fullHdWidth, fullHdHeight));
                        List built = CollectionUtils.build(candidates);
                        MediaCodecList codecList = new MediaCodecList(0);
                        ListIterator iterator = built.listIterator(0);
                        while (true) {
                           ListIterator it = iterator;
                           if (!it.hasNext()) {
                              // When every candidate fails the photo is dropped and false is
                              // returned; codec is still null, so the next call tries the whole
                              // list again.
                              return encoded;
                           }
                           ValueTriple candidate = (ValueTriple) it.next();
                           String mimeType = (String) candidate.first;
                           int longSide = ((Number) candidate.second).intValue();
                           int frameHeight = ((Number) candidate.third).intValue();
                           int frameWidth;
                           // A portrait first photo swaps the sizes, so 1920x1080 becomes a
                           // 1080x1920 frame.
                           if (landscape) {
                              frameWidth = longSide;
                           } else {
                              frameWidth = frameHeight;
                              frameHeight = longSide;
                           }
                           MediaFormat format = MediaFormat.createVideoFormat(mimeType, frameWidth, frameHeight);
                           format.setInteger("color-format", 2135033992);
                           // Bitrate depends only on the long side: 40000000 for 3840 and 16000000
                           // for 1920.
                           format.setInteger("bitrate", longSide >= 3840 ? 40000000 : 16000000);
                           format.setInteger("frame-rate", 30);
                           format.setInteger("i-frame-interval", 1);
                           // A format with no matching encoder, or a codec that cannot be created,
                           // moves on to the next candidate.
                           String codecName = codecList.findEncoderForFormat(format);
                           if (codecName != null) {
                              Object created;
                              try {
                                 created = MediaCodec.createByCodecName(codecName);
                              } catch (Throwable e) {
                                 created = ErrorMapper.createFailure(e);
                              }
                              if (created instanceof kotlin.Result.Failure) {
                                 created = null;
                              }
                              MediaCodec codec = (MediaCodec) created;
                              if (codec != null) {
                                 Object started;
                                 try {
                                    codec.configure(format, null, null, 1);
                                    codec.start();
                                    started = Unit.INSTANCE;
                                 } catch (Throwable e) {
                                    started = ErrorMapper.createFailure(e);
                                 }
                                 // A codec that fails to configure or start is released, with any
                                 // release error ignored, before the next candidate is tried.
                                 if (started instanceof kotlin.Result.Failure) {
                                    try {
                                       codec.release();
                                       continue;
                                    } catch (Throwable e) {
                                       ErrorMapper.createFailure(e);
                                       continue;
                                    }
                                 }
                                 // Buffers are sized once from the chosen frame: Y gets one byte
                                 // per pixel, U and V one per 2x2 block, so 1920x1080 gives
                                 // 2073600 and 518400 bytes.
                                 encoder.codec = codec;
                                 encoder.width = frameWidth;
                                 encoder.height = frameHeight;
                                 int pixelCount = frameWidth * frameHeight;
                                 encoder.argbPixels = new int[pixelCount];
                                 encoder.yPlane = new byte[pixelCount];
                                 int chromaCount = pixelCount / 4;
                                 encoder.uPlane = new byte[chromaCount];
                                 encoder.vPlane = new byte[chromaCount];
                                 encoder.muxer = new MediaMuxer(encoder.outputFile.getAbsolutePath(), 0);
                                 break;
                              }
                           }
                        }
                     }

                     int width = encoder.width;
                     int height = encoder.height;
                     // Doubles the sample size while the photo's short side, halved once more,
                     // still reaches the frame's short side; 3000 against 1080 stops at 2, because
                     // 3000/4 = 750 is too small.
                     int minSide = Math.min(bounds.outWidth, bounds.outHeight);
                     int sampleSize = 1;
                     while (true) {
                        int next = sampleSize << 1;
                        if (minSide / next < Math.min(width, height)) {
                           break;
                        }
                        sampleSize = next;
                     }
                     int length = data.length;
                     BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                     decodeOptions.inSampleSize = sampleSize;
                     Bitmap source = BitmapFactory.decodeByteArray(data, 0, length, decodeOptions);
                     // If the sampled decode returns null, nothing is drawn or encoded and false
                     // is returned.
                     if (source != null) {
                        try {
                           // The frame bitmap is created once at the encoder size and redrawn for
                           // every photo.
                           Bitmap frame = encoder.frameBitmap;
                           if (frame == null) {
                              frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                              encoder.frameBitmap = frame;
                           }
                           // Rotate the photo upright and scale it to cover the whole frame.
                           Matrix matrix = new Matrix();
                           matrix.postTranslate(-source.getWidth() / 2.0F, -source.getHeight() / 2.0F);
                           matrix.postRotate(rotation);
                           int rotatedWidth = rotation % 180 == 0 ? source.getWidth() : source.getHeight();
                           int rotatedHeight = rotation % 180 == 0 ? source.getHeight() : source.getWidth();
                           float targetWidth = width;
                           float targetHeight = height;
                           // The larger scale makes the photo cover the frame and crops the
                           // overflow; 2000x1500 into 1920x1080 scales by max(0.96, 0.72) = 0.96,
                           // giving 1920x1440 with 180 rows cut at the top and at the bottom.
                           float scale = Math.max(targetWidth / rotatedWidth, targetHeight / rotatedHeight);
                           matrix.postScale(scale, scale);
                           matrix.postTranslate(targetWidth / 2.0F, targetHeight / 2.0F);
                           Canvas canvas = new Canvas(frame);
                           canvas.drawColor(-16777216);
                           canvas.drawBitmap(source, matrix, encoder.paint);
                           // Copies the drawn frame into argbPixels with width as the row stride.
                           frame.getPixels(encoder.argbPixels, 0, width, 0, 0, width, height);
                        } finally {
                           // The decoded photo is recycled even if drawing throws; only the reused
                           // frame bitmap is kept.
                           source.recycle();
                        }

                        int[] pixels = encoder.argbPixels;
                        byte[] yPlane = encoder.yPlane;
                        byte[] uPlane = encoder.uPlane;
                        byte[] vPlane = encoder.vPlane;
                        // The indexing below assumes even sizes, so that every 2x2 block is whole,
                        // and arrays at least as large as the frame; if any check fails it reports
                        // and returns null.
                        if (width % 2 != 0 || height % 2 != 0) {
                           ErrorHandler.report("Failed requirement.");
                           return null;
                        }
                        int pixelCount = width * height;
                        if (pixels.length < pixelCount || yPlane.length < pixelCount) {
                           ErrorHandler.report("Failed requirement.");
                           return null;
                        }
                        int chromaCount = pixelCount / 4;
                        if (uPlane.length < chromaCount || vPlane.length < chromaCount) {
                           ErrorHandler.report("Failed requirement.");
                           return null;
                        }

                        // Converts the ARGB frame to I420 (Y plane, then subsampled U and V planes).
                        for (int index = 0; index < pixelCount; index++) {
                           int color = pixels[index];
                           // Luma uses fixed-point weights over 256, adds 128 to round and adds 16
                           // after the shift, and alpha is ignored; white (255,255,255) gives
                           // ((255*220+128)>>8)+16 = 235 and black gives 16.
                           yPlane[index] = (byte) (((color & 0xff) * 25
                                 + ((color >> 8 & 0xff) * 129 + (color >> 16 & 0xff) * 66) + 128 >> 8) + 16);
                        }
                        int halfWidth = width / 2;
                        int halfHeight = height / 2;
                        for (int row = 0; row < halfHeight; row++) {
                           for (int col = 0; col < halfWidth; col++) {
                              int redSum = 0;
                              int greenSum = 0;
                              int blueSum = 0;
                              for (int dy = 0; dy < 2; dy++) {
                                 for (int dx = 0; dx < 2; dx++) {
                                    int color = pixels[((row << 1) + dy) * width + (col << 1) + dx];
                                    redSum += color >> 16 & 0xff;
                                    greenSum += color >> 8 & 0xff;
                                    blueSum += color & 0xff;
                                 }
                              }
                              // Each chroma sample averages its 2x2 block, adding 2 before
                              // dividing by 4 so that the mean rounds to nearest; values 10, 11,
                              // 11, 11 give (43+2)>>2 = 11.
                              redSum += 2;
                              int red = redSum >> 2;
                              greenSum += 2;
                              int green = greenSum >> 2;
                              blueSum += 2;
                              int blue = blueSum >> 2;
                              int chromaIndex = row * halfWidth + col;
                              // The U weights and the V weights each sum to zero, so any gray
                              // block gives 128 in both planes; r = g = b = 200 gives
                              // ((0+128)>>8)+128 = 128.
                              uPlane[chromaIndex] = (byte) ((blue * 112 + (red * -38 - green * 74) + 128 >> 8) + 128);
                              vPlane[chromaIndex] = (byte) ((red * 112 - green * 94 - blue * 18 + 128 >> 8) + 128);
                           }
                        }
                        // Timestamps count one million units per second at 30 frames per second,
                        // so frame 3 is stamped 100000; frameIndex advances only when encodeFrame
                        // accepts the frame, so a rejected frame's slot is used again by the next
                        // photo.
                        encoded = encoder.encodeFrame(encoder.frameIndex * 1000000L / 30L, false);
                        if (encoded) {
                           encoder.frameIndex++;
                        }
                     }
                  }
               }
               return encoded;
            }
            case 6: {
               Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
               ErrorMapper.throwOnFailure($result);
               byte[] data = ((CaptureResult) this.captured).data;
               Object output = null;

               Object decoded;
               try {
                  BitmapFactory.Options opts = new BitmapFactory.Options();
                  opts.inJustDecodeBounds = true;
                  BitmapFactory.decodeByteArray(data, 0, data.length, opts);
                  // Picks the largest power-of-two sample size that keeps the long side at 480 or
                  // more; 4000x3000 stops at 8 (500 pixels wide), because 4000/16 = 250 would be
                  // too small.
                  int sampleSize = 1;

                  while (true) {
                     int maxDim = Math.max(opts.outWidth, opts.outHeight);
                     int next = sampleSize << 1;
                     if (maxDim / next < 480) {
                        break;
                     }
                     sampleSize = next;
                  }

                  int length = data.length;
                  BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                  decodeOptions.inSampleSize = sampleSize;
                  Bitmap source = BitmapFactory.decodeByteArray(data, 0, length, decodeOptions);
                  decoded = source;
                  // A failed decode returns null directly, with no orientation read.
                  if (decoded == null) {
                     return output;
                  }

                  // Uses the same orientation mapping as the frame encoder; an unreadable header
                  // throws and makes the result null.
                  int orient = new ExifInterface(new ByteArrayInputStream(data)).getAttributeInt("Orientation", 1);
                  float degrees;
                  if (orient != 3) {
                     if (orient != 6) {
                        if (orient != 8) {
                           degrees = 0.0F;
                        } else {
                           degrees = 270.0F;
                        }
                     } else {
                        degrees = 90.0F;
                     }
                  } else {
                     degrees = 180.0F;
                  }

                  if (degrees != 0.0F) {
                     int w = source.getWidth();
                     int h = source.getHeight();
                     Matrix m = new Matrix();
                     m.postRotate(degrees);
                     // createBitmap can return the same instance, so source is recycled only when
                     // a new bitmap was made.
                     Bitmap rotated = Bitmap.createBitmap(source, 0, 0, w, h, m, true);
                     if (rotated != decoded) {
                        source.recycle();
                     }
                     decoded = rotated;
                  }
               } catch (Throwable e) {
                  decoded = ErrorMapper.createFailure(e);
               }

               // Any throwable from decoding or rotating leaves output null.
               if (!(decoded instanceof kotlin.Result.Failure)) {
                  output = decoded;
               }
               return (Bitmap) output;
            }
            default: {
               Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
               ErrorMapper.throwOnFailure($result);
               CoroutineScope scope = (CoroutineScope) this.input;
               ObserverEntry entry = (ObserverEntry) this.captured;
               Registry registry = entry.registry;
               // The observer is added only while the registry's state is at least INITIALIZED in
               // State's order; otherwise the context of the scope this job runs in is cancelled.
               if (registry.state.compareTo(State.INITIALIZED) >= 0) {
                  registry.addObserver(entry);
               } else {
                  CoroutineHelpers.cancel(scope.getCoroutineContext(), null);
               }

               return Unit.INSTANCE;
            }
         }
      } catch (Throwable e) {
         // Every throwable, such as the IOException from the document read, reaches the caller
         // unchanged.
         throw sneakyThrow(e);
      }
   }

   // Rethrows checked exceptions without declaring them.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
