/*
 * Base for Robolectric tests that drive the real app screens against a local API stub. Before each
 * test it starts the stub on a free port, publishes its addresses and token as system properties,
 * and resets process-wide state that would otherwise leak between tests. Helpers start the
 * launcher, pump the main looper until a condition holds, and find the page, the card or the next
 * activity. A shadow makes Retrofit deliver results on the main looper, which is why waiting means
 * idling it.
 */
package com.sollerio;

import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sollerio.app.Root;
import com.sollerio.stub.ApiStub;
import com.sollerio.ui.MainActivity;
import com.sollerio.ui.SplashActivity;
import com.sollerio.ui.fragment.EventCardFragment;
import com.sollerio.util.Util;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric against a fresh API stand-in on this machine for each test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTest.AndroidRetrofit.class)
public abstract class AppTest {

    protected ApiStub stub;

    @Before
    public void startStub() throws Exception {
        // Port 0 lets the system choose a free port, so no fixed port is needed.
        stub = ApiStub.start(0);
        // Every test's stub has new addresses, so these are rewritten here, before launch starts
        // any screen.
        System.setProperty("sollerio.api", stub.apiBase());
        System.setProperty("sollerio.beacon", stub.beaconBase());
        System.setProperty("sollerio.upload", stub.uploadBase());
        System.setProperty("sollerio.token", stub.token());
        // Screens of earlier tests stay subscribed to the default bus: start each test on a new one.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // The field is static, so the target object is null; the next getDefault builds a new bus.
        bus.set(null, null);
        // ButterKnife drops clicks until a message it posts re-enables them; a test that ends
        // first would leave clicks off for the tests after it.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // The app's static state, and the database stand-in's listeners, left by earlier tests.
        Util.isProdApi = true;
        // These values match the declarations in Util; new lists replace the old ones rather than
        // clearing them, leaving any references earlier screens kept untouched.
        Util.isStreamOnDemand = false;
        Util.JWT_TOKEN = "";
        Util.aToZList = new ArrayList<>();
        Util.items = new ArrayList<>();
        Util.isAToZPage = false;
        Util.isGenrePage = false;
        // The class is looked up by name through reflection, and its registrations list is emptied
        // in place.
        Object store = ReflectionHelpers.getStaticField(Class.forName("com.google.firebase.database.Store"), "INSTANCE");
        ((List<?>) ReflectionHelpers.getField(store, "registrations")).clear();
        // The home carousel's endless animation would keep the main looper busy.
        ReflectionHelpers.callStaticMethod(ValueAnimator.class, "setDurationScale", ClassParameter.from(float.class, 0f));
    }

    @After
    public void stopStub() {
        // Jobs still queued by this test's screens must not post into the next test.
        Root.getInstance().getJobManager().stop();
        // Releases the port; the next test's startStub starts a new stub with fresh addresses.
        stub.stop();
    }

    /** Runs the main looper until the condition holds (the app's HTTP calls run on other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        // The deadline is 20 s of real time; each pass idles the looper, checks, then sleeps 10 ms
        // so background HTTP threads can post their results.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Runs everything already due on the main looper, including results Retrofit posted
            // there, before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // Failing with AssertionError marks the test as failed instead of letting it hang.
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt also fails the test, keeping the cause.
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the launcher, optionally with a notification's url, and returns the MainActivity it opens. */
    protected MainActivity launch(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class);
        if (url != null) {
            intent.putExtra("url", url);
        }
        // setup runs create, start, resume and visible; whatever the splash then starts shows up
        // in the application's queue of started activities.
        Robolectric.buildActivity(SplashActivity.class, intent).setup();
        // A one-element array, because the lambda can only capture effectively final locals but
        // must hand the intent out.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // Builds MainActivity from that intent whatever component it names, so launch assumes the
        // splash's first start is the main screen.
        return Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
    }

    /** The page shown in MainActivity's frame. */
    protected static Fragment current(MainActivity main) {
        // Null until a page has been added to the frame.
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** The event card, a dialog over MainActivity, or null. */
    protected static EventCardFragment card(MainActivity main) {
        // Throws ClassCastException if some other fragment uses the DialogFragment tag.
        return (EventCardFragment) main.getSupportFragmentManager().findFragmentByTag("DialogFragment");
    }

    /** Waits, moving the clock on, until the event card shows the named event. */
    protected static void waitForCard(MainActivity main, String eventName) {
        waitFor(() -> {
            // Advancing the looper clock by 50 ms per pass lets delayed posts run, while the idle
            // in waitFor only runs what is already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The name must match exactly after toString; a card that has no view yet counts as
            // not shown.
            return card(main) != null && card(main).getView() != null
                    && ((TextView) card(main).getView().findViewById(R.id.view_event_name)).getText().toString().equals(eventName);
        });
    }

    /** The rows a list of the screen has laid out, 0 before it has an adapter. */
    protected static int rows(View root, int id) {
        RecyclerView list = root.findViewById(id);
        // getChildCount counts only laid-out child views, not adapter items, so a long list
        // reports just what fits on screen.
        return list.getAdapter() == null ? 0 : list.getChildCount();
    }

    protected static <T extends Activity> T started(Activity from, Class<T> type) {
        // Takes the next intent started from that activity off Robolectric's queue, so a second
        // call sees the one after it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * On a device Retrofit (the app's REST calls, the PubNub SDK's history and publish) answers on
     * the main thread, where the app touches its views; on the JVM it answers on OkHttp's threads.
     * Retrofit here takes its Android platform, as on a device.
     */
    @Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
    public static class AndroidRetrofit {
        @Implementation
        protected static Object findPlatform() throws ClassNotFoundException {
            // The nested Platform$Android class is built by reflection from its name; Retrofit
            // then uses its main-thread callback executor.
            return ReflectionHelpers.callConstructor(Class.forName("retrofit2.Platform$Android"));
        }
    }
}
