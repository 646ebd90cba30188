/*
 * Callback whose byte kind picks one of three jobs when invoked: registering a shake listener on
 * the gravity or accelerometer sensor, adding a settings listener to a view model's registry, or
 * switching a biometric lock on or off when a checked value arrives. The caller fills enabled,
 * target and state before invoking, and what they hold depends on kind. Kinds 0 and 1 return an
 * object that carries what they registered; the lock kind returns Unit.INSTANCE.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.widget.Toast;

import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableState;

import com.raldevex.cameractrl.R;

import java.lang.invoke.VarHandle;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import kotlin.Unit;

public final class SensorLockWorker implements UnaryFunction {
    public boolean enabled;
    /**
     * Holds a Context for kinds 0 and 2 and a ViewModelHolder for kind 1; state is then a
     * MutableState, SettingsFlag or SetupState respectively.
     */
    public Object target;
    public Object state;
    public final byte kind;

    public SensorLockWorker(byte workerKind) {
        this.kind = workerKind;
    }

    @Override
    public final Object invoke(final Object msg) {
        switch (this.kind) {
            case 0:
                DisposableEffectScope action = (DisposableEffectScope)msg;
                Context context = (Context)this.target;
                boolean shakeEnabled = this.enabled;
                MutableState isShaking = (MutableState)this.state;
                // getClass is called only so that a null action throws here.
                action.getClass();
                SensorManager sensorManager = (SensorManager)context.getSystemService(SensorManager.class);
                Sensor sensor = null;
                if (sensorManager != null) {
                    // Prefer the gravity sensor, fall back to the accelerometer.
                    Sensor gravity = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
                    sensor = (gravity != null) ? gravity : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                }
                // Registration needs all three: the feature enabled, a sensor service and at least
                // one of the two sensors.
                if (shakeEnabled && sensorManager != null && sensor != null) {
                    ScopeHolder scope = new ScopeHolder();
                    ShakeListener listener = new ShakeListener();
                    listener.scope = scope;
                    listener.state = isShaking;
                    // The fence keeps the writes to the listener's fields ordered before the
                    // listener is handed to the sensor service.
                    VarHandle.storeStoreFence();
                    sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);
                    // The registration carries the manager, the listener and the shaking state
                    // together in one object.
                    SensorRegistration out = new SensorRegistration((byte)0);
                    out.sensorManager = sensorManager;
                    out.listener = listener;
                    out.state = isShaking;
                    VarHandle.storeStoreFence();
                    return out;
                }
                else {
                    // With the feature off or no sensor, the shaking state is cleared to null and
                    // an empty registration is returned, so the caller always gets a result.
                    isShaking.setValue(null);
                    return new EmptyRegistration((byte)0);
                }
            case 1:
                DisposableEffectScope action2 = (DisposableEffectScope)msg;
                ViewModelHolder vm = (ViewModelHolder)this.target;
                boolean flagEnabled = this.enabled;
                SettingsFlag spec = (SettingsFlag)this.state;
                CallbackEvent legacy = new CallbackEvent();
                legacy.enabled = flagEnabled;
                legacy.flag = spec;
                legacy.holder = vm;
                VarHandle.storeStoreFence();
                // The event is added to the registry before the holder is built, and the holder
                // pairs the view model with that exact event instance.
                vm.registry.listeners.add(legacy);
                ResultHolder out2 = new ResultHolder((byte)3);
                out2.first = vm;
                out2.second = legacy;
                VarHandle.storeStoreFence();
                return out2;
            default:
                SetupState sv = (SetupState)this.state;
                boolean lockEnabled = this.enabled;
                Context ctx = (Context)this.target;
                Boolean checked = (Boolean)msg;
                // Unchecking disables the lock whatever enabled says; checking does nothing unless
                // enabled is true.
                if (!checked) {
                    sv.lockController.disable();
                }
                else if (lockEnabled) {
                    Activity act = ActivityUtils.findActivity(ctx);
                    Cipher cipher = null;
                    // A cipher is prepared only when the controller has biometrics; otherwise
                    // cipher stays null and the toast branch runs.
                    if (sv.lockController.biometrics != null) {
                        Object outCipher;
                        try {
                            // Any earlier key under the same alias is deleted first, so each
                            // enable starts with a fresh key.
                            LockController.deleteKey("cameractrl_lock_biometric");
                            KeyGenerator generator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
                            // The key is AES-256 for GCM without padding, needs strong biometric
                            // authentication for every use because the timeout is 0, and is
                            // invalidated when new biometrics are enrolled.
                            KeyGenParameterSpec keySpec = new KeyGenParameterSpec.Builder("cameractrl_lock_biometric", KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT).setBlockModes(new String[] { KeyProperties.BLOCK_MODE_GCM }).setEncryptionPaddings(new String[] { KeyProperties.ENCRYPTION_PADDING_NONE }).setKeySize(256).setUserAuthenticationRequired(true).setUserAuthenticationParameters(0, KeyProperties.AUTH_BIOMETRIC_STRONG).setInvalidatedByBiometricEnrollment(true).build();
                            generator.init(keySpec);
                            SecretKey key = generator.generateKey();
                            Cipher encryptCipher = Cipher.getInstance("AES/GCM/NoPadding");
                            encryptCipher.init(Cipher.ENCRYPT_MODE, key);
                            outCipher = encryptCipher;
                        } catch (Throwable error) {
                            // Any failure while deleting, generating or initialising is turned
                            // into an ErrorResult, which the next line maps to a null cipher.
                            outCipher = ErrorMapper.createFailure(error);
                        }
                        cipher = (Cipher)((outCipher instanceof kotlin.Result.Failure) ? null : outCipher);
                    }
                    // Both an activity to host the prompt and a ready cipher are required; missing
                    // either shows the setup-failed toast.
                    if (act != null && cipher != null) {
                        BiometricPrompter defaults = BiometricPrompter.defaults;
                        String title = ctx.getString(R.string.lock_fingerprint_enable_title);
                        title.getClass();
                        String subtitle = ctx.getString(R.string.lock_fingerprint_enable_subtitle);
                        subtitle.getClass();
                        // The callback carries the setup state and context into the handling of
                        // the prompt's outcome.
                        PromptCallback callback = new PromptCallback((byte)8);
                        callback.state = sv;
                        callback.context = ctx;
                        VarHandle.storeStoreFence();
                        Activity promptActivity = act;
                        Cipher cryptoObject = cipher;
                        PromptConfig promptConfig = new PromptConfig((byte)19);
                        BiometricPrompter.authenticate(promptActivity, title, subtitle, cryptoObject, promptConfig, callback);
                    }
                    else {
                        // Duration 0 is Toast.LENGTH_SHORT.
                        Toast.makeText(ctx, ctx.getString(R.string.lock_fingerprint_setup_failed), 0).show();
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
