/*
 * Starts the settings server from stubs/ on the port of Constant's default URL, then launches the
 * launcher activity and follows every activity it starts. For each screen it waits for the next
 * started intent, draws the decor view into a bitmap, saves it as a PNG and prints the view tree
 * with sizes, texts and whether images are filled. The loop ends when a screen starts nothing
 * within the wait.
 */
package com.syvotix.fitnessquoteswallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import settings.SettingsServer;

/**
 * The start (mvn test -Dtest=LaunchExample), not part of the test run: the settings server from
 * stubs/, then the manifest's launcher activity and each activity started after it, each screen
 * saved as a PNG under target/ and its views printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchExample {

    @Test
    public void launch() throws Exception {
        // Port 8765 matches the default in Constant._URL, so the app reaches this server without
        // setting settings.url.
        SettingsServer.main(new String[] {"8765", "stubs/settings/settings.json"});
        Context context = RuntimeEnvironment.getApplication();
        // A null launch intent skips the loop entirely.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        for (int screen = 1; intent != null; screen++) {
            // The started component's class must be an Activity subclass, or asSubclass throws
            // ClassCastException.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            Intent next = null;
            // Up to 150 rounds, each advancing the looper clock 10 ms for delayed posts and
            // sleeping 10 ms of real time so background requests can finish: 1.5 s of looper time
            // in all.
            for (int i = 0; i < 150 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                Thread.sleep(10);
                next = shadowOf(activity).getNextStartedActivity();
            }
            View root = activity.getWindow().getDecorView();
            // createBitmap needs a positive width and height, so the decor view must have been
            // laid out by setup().
            Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(picture));
            String file = "target/screen-" + screen + "-" + type.getSimpleName() + ".png";
            try (OutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality argument has no effect.
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen " + screen + ": " + type.getSimpleName() + ", saved as " + file);
            print(root, "  ");
            // The next screen's intent, or null after the last screen, which ends the loop.
            intent = next;
        }
    }

    private static void print(View view, String indent) {
        String line = indent + view.getClass().getSimpleName() + " " + view.getWidth() + "x" + view.getHeight();
        if (view instanceof TextView)
            line += " \"" + ((TextView) view).getText() + "\"";
        if (view instanceof ImageView)
            line += ((ImageView) view).getDrawable() != null ? " showing an image" : " empty";
        System.out.println(line);
        // Recurses into each child with two more spaces of indent; leaf views print only their own
        // line.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            print(((ViewGroup) view).getChildAt(i), indent + "  ");
    }
}
