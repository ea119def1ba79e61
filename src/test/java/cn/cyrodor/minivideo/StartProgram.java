/*
 * Walks the program from launch the way a user would meet it. It starts a local backend on a port
 * the server picks and passes its address through the "server.base" property. It sets up
 * HttpClient, grants every permission the package requests, then follows the launcher intent. For
 * each screen it builds the activity, runs queued main-looper work, prints the visible texts and
 * saves a PNG, then takes the next explicit activity start. The walk stops after MAX_SCREENS
 * screens, when no activity was started, or when the next activity class is not on the class path.
 */
package cn.cyrodor.minivideo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the program as Android does: the manifest's Application, then its launcher activity; prints
 * each screen's visible texts, writes a PNG of it under target/screens/, and follows the screens the
 * program itself opens next, against the replacement backend. Run: mvn -q -B test -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {
    /**
     * Caps the walk at three screens, so a program that keeps opening screens still ends.
     */
    static final int MAX_SCREENS = 3;

    @Test
    public void start() throws Exception {
        // the replacement backend (stubs/server), which the app reaches through the server.base setting
        backend.Server server = backend.Server.start(0);
        // The address uses server.port(), the port the server actually got, since start(0) leaves
        // the choice to it.
        System.setProperty("server.base", "http://127.0.0.1:" + server.port());
        app.net.HttpClient.setup(10, 100);
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        // the user allows what the splash screen asks for
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int screen = 0; intent != null && screen < MAX_SCREENS; screen++) {
            String name = intent.getComponent().getClassName();
            Class<? extends Activity> type;
            try {
                // Only ClassNotFoundException ends the walk quietly; a class that exists but is
                // not an Activity makes asSubclass throw and fails the test.
                type = Class.forName(name).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                System.out.println("Screen " + name + " is not built yet.");
                return;
            }
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Runs main-looper work due within the next 4 seconds of looper time, so delayed tasks
            // such as a splash timer can fire and start the next screen.
            ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS);
            show(activity);
            // getNextStartedActivity takes each intent off the queue; intents with no component
            // are dropped, so only explicit activity starts are followed.
            intent = shadowOf(app).getNextStartedActivity();
            while (intent != null && intent.getComponent() == null) {
                intent = shadowOf(app).getNextStartedActivity();
            }
        }
    }

    static void show(Activity activity) throws Exception {
        // The decor view is the window's root, so the texts and image cover the whole screen, not
        // just the content view.
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + texts);
        // Measuring with EXACTLY specs and laying out at a fixed 1080x1920 gives every screenshot
        // the same size, whatever display Robolectric emulates.
        int width = 1080, height = 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Files are named by the activity's simple class name, so a screen visited twice
        // overwrites its own PNG.
        File file = new File("target/screens/" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot: " + file.getAbsolutePath());
    }

    static void collectTexts(View view, List<String> texts) {
        // A view that is not VISIBLE is skipped together with its whole subtree, even if its
        // children are set visible.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are left out; the depth-first walk lists texts in view-tree order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), texts);
        }
    }
}
