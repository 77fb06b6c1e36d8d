package com.app.eyepatient;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import com.app.eyepatient.activity.HomeActivity;
import com.app.eyepatient.activity.LoginActivity;
import com.app.eyepatient.activity.SelectDoctor.SelectDoctorStartActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import backend.Backend;
import io.branch.referral.Branch;

/**
 * Plays the host's part around the app in Robolectric, the way Android does it: the backend
 * replacement, the manifest's content providers, the launcher intent, and every screen an activity
 * starts. Screens are followed until the app waits for the user.
 */
public final class AppHost {
    public static Activity current;
    private static final List<ActivityController<? extends Activity>> running = new ArrayList<>();
    /** Screens started for a result, with the intent that started them. */
    private static final Map<Activity, Intent> forResult = new HashMap<>();

    /** A fresh install: a fresh backend, the providers the manifest declares, no screen yet. */
    public static Application install() throws Exception {
        running.clear();
        forResult.clear();
        current = null;
        Backend.start();
        Backend.reset();
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric runs every test in one process: the libraries' process-wide state of the previous test goes,
        // as with a new process (Branch's session, the local broadcast receivers of its screens)
        Method shutDown = Branch.class.getDeclaredMethod("shutDown");
        shutDown.setAccessible(true);
        shutDown.invoke(null);
        Branch.getAutoInstance(app);
        Field localBroadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        localBroadcasts.setAccessible(true);
        localBroadcasts.set(null, null);
        HomeActivity.navItemIndex = 0;
        HomeActivity.CURRENT_TAG = "HOME";
        Field fileProviderRoots = FileProvider.class.getDeclaredField("sCache");
        fileProviderRoots.setAccessible(true);
        ((Map<?, ?>) fileProviderRoots.get(null)).clear();
        // the shared storage holds its public folders (Pictures, ...), as on a device
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        // the device has an id, as every Android device does
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f0a2b3c4d5e6f");
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers;
        for (ProviderInfo provider : providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
        // the app's own services answer bindService with the binder their onBind gives
        ServiceInfo[] services = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services;
        for (ServiceInfo service : services) {
            if (service.name.startsWith(app.getPackageName())) {
                Intent intent = new Intent().setClassName(app, service.name);
                Service instance = Robolectric.buildService(Class.forName(service.name).asSubclass(Service.class), intent).create().get();
                shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), instance.onBind(intent));
            }
        }
        return app;
    }

    /** The device's location: on, allowed to the app, at this position. */
    public static void setDeviceLocation(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = app.getSystemService(LocationManager.class);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(location);
    }

    /** Starts the app as the launcher does (or with the given intent, as another app does). */
    public static Activity launch(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        start(intent != null ? intent : app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        return current;
    }

    /** A fresh install, started from the launcher and skipped past the doctor choice to the log-in screen. */
    public static Activity toLogin() throws Exception {
        install();
        launch(null);
        if (!until(() -> current instanceof SelectDoctorStartActivity)) {
            throw new AssertionError("no doctor choice but " + current);
        }
        current.findViewById(R.id.textViewSkip).performClick();
        if (!until(() -> current instanceof LoginActivity)) {
            throw new AssertionError("no log-in screen but " + current);
        }
        return current;
    }

    /** Fills the log-in screen and taps "Log in". */
    public static void logIn(String email, String password) {
        enter(R.id.edtTextEmail, email);
        enter(R.id.edtTextPassword, password);
        tap(R.id.buttonLogin);
    }

    /** A fresh install that logs in with the account and lands on the home screen. */
    public static Activity toHome(String email, String password) throws Exception {
        toLogin();
        logIn(email, password);
        if (!until(() -> current instanceof HomeActivity)) {
            throw new AssertionError("no home screen but " + current);
        }
        return current;
    }

    /**
     * Runs the app until it has started no screen and done no work for 8 s (the splash screen
     * waits about that long for the unreachable deep-link service to fail).
     */
    public static Activity settle() {
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 60000;
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 8000) {
            if (step()) {
                quietSince = System.currentTimeMillis();
            }
        }
        return current;
    }

    /** Runs the app until the condition holds (or 20 s pass); returns the condition. */
    public static boolean until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            step();
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        return condition.getAsBoolean();
    }

    /** The user switches to another app and comes back to the current screen. */
    public static void leaveAndComeBack() {
        ActivityController<? extends Activity> screen = running.get(running.size() - 1);
        screen.pause().stop();
        screen.restart().resume();
    }

    /** Android recreates the current screen, as when it was reclaimed behind another app. */
    public static void recreate() {
        ActivityController<? extends Activity> screen = running.get(running.size() - 1);
        screen.recreate();
        current = screen.get();
    }

    /** One turn of the main looper (its clock moves 100 ms); opens a screen that was started. */
    private static boolean step() {
        boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null) {
            start(next);
            return true;
        }
        if (current != null && current.isFinishing()) {
            back();
            return true;
        }
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return busy;
    }

    /** The current screen has finished: it goes, and the one below it comes back, with the result it asked for. */
    private static void back() {
        ActivityController<? extends Activity> finished = running.remove(running.size() - 1);
        finished.pause().stop().destroy();
        current = null;
        if (!running.isEmpty()) {
            ActivityController<? extends Activity> below = running.get(running.size() - 1);
            below.restart();
            Intent request = forResult.remove(finished.get());
            if (request != null) {
                shadowOf(below.get()).receiveResult(request, shadowOf(finished.get()).getResultCode(),
                        shadowOf(finished.get()).getResultIntent());
            }
            below.resume();
            current = below.get();
        }
    }

    private static void start(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null || !component.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
            return;
        }
        for (ActivityController<? extends Activity> controller : new ArrayList<>(running)) {
            if (controller.get().isFinishing() || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                // the screens below the current one were paused and stopped when it came
                if (controller.get() == current) {
                    controller.pause().stop();
                }
                controller.destroy();
                running.remove(controller);
            } else if (controller.get() == current) {
                controller.pause().stop();
            }
        }
        Activity caller = current;
        ShadowActivity.IntentForResult request = caller == null ? null : shadowOf(caller).getNextStartedActivityForResult();
        try {
            Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            running.add(controller);
            current = controller.get();
            if (request != null && request.intent.filterEquals(intent) && request.requestCode >= 0) {
                forResult.put(current, request.intent);
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps the view of the current screen (or of the dialog over it). */
    public static void tap(int id) {
        view(id).performClick();
    }

    /** Types the text into the field of the current screen (or of the dialog over it). */
    public static void enter(int id, String text) {
        ((TextView) view(id)).setText(text);
    }

    private static View view(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
        return view != null ? view : current.findViewById(id);
    }

    /** Runs the app until the user sees the text. */
    public static boolean untilShown(String text) {
        return until(() -> visibleTexts().contains(text));
    }

    /** The texts a user sees: the current screen's, then a dialog's shown over it. */
    public static List<String> visibleTexts() {
        List<String> texts = new ArrayList<>();
        View decor = current.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, decor.getWidth(), decor.getHeight());
        collect(decor, texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private AppHost() {
    }
}
