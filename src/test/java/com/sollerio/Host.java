/*
 * Opens the app from its launcher with native graphics on a fixed phone-sized configuration. It
 * then lets the app run in real time until the main looper has been quiet for 2 s or 20 s have
 * passed, and renders the window on top into a PNG. A PubNub stub joins the API stub from AppTest,
 * and its origin is published before launch.
 */
package com.sollerio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.sollerio.stub.PubNubStub;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The host of a run (not a test): starts the stand-ins, opens the app from its launcher with the
 * link in -Durl (if any), runs the main looper on real time until the screen settles (20 s at most)
 * and writes the window on top to target/screen.png.
 * Run: mvn -B test -Dtest=Host [-Durl='https://app.example/?page=search&text=nova']
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class Host extends AppTest {

    @Test
    public void run() throws Exception {
        PubNubStub pubnub = PubNubStub.start(0);
        System.setProperty("sollerio.pubnub", pubnub.origin());
        Activity screen = launch(System.getProperty("url"));
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long last = System.currentTimeMillis();
        long quietSince = last;
        long end = last + 20000;
        // Stops at the 20 s deadline, or once 2 s pass with the looper idle and nothing due soon.
        while (last < end && last - quietSince < 2000) {
            Thread.sleep(50);
            long now = System.currentTimeMillis();
            // The looper's clock follows real time, so delayed work runs as on a device. Work due
            // now or within 2 s keeps the screen from counting as settled.
            long next = main.getNextScheduledTaskTime().toMillis();
            // A value of zero means no task is scheduled; a post due 1.5 s from now keeps the
            // screen busy, while one due in 3 s does not.
            if (!main.isIdle() || (next > 0 && next <= SystemClock.uptimeMillis() + 2000)) {
                quietSince = now;
            }
            // Advances the looper by exactly the elapsed wall time, running the tasks that came
            // due in it.
            main.idleFor(Duration.ofMillis(now - last));
            last = now;
        }
        // The window on top: a showing dialog (the event card is one), else the activity's.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog is used only while it is showing, so a dismissed card falls back to
        // the activity's window.
        View root = (dialog != null && dialog.isShowing() ? dialog.getWindow() : screen.getWindow()).getDecorView();
        // The bitmap takes the decor view's laid-out size, so the image's pixel size follows from
        // the configured screen.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screen written to " + out.getAbsolutePath());
        pubnub.stop();
    }
}
