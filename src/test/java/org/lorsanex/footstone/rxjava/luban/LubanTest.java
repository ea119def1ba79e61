/*
 * Writes a 3000×2000 PNG whose left half is red and right half is blue, then compresses it through
 * Luban with the IO scheduler replaced. It checks that the listener sees start and then success.
 * It checks that the output is a new, smaller file, keeps the 3:2 shape within MAX_SIDE, and still
 * shows both colours. tearDown resets the scheduler hook so that later tests get the normal IO
 * scheduler.
 */
package org.lorsanex.footstone.rxjava.luban;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LubanTest {

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void compressedImageIsSmallerAndKeepsThePicture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bitmap picture = Bitmap.createBitmap(3000, 2000, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(Color.RED);
        Paint paint = new Paint();
        paint.setColor(Color.BLUE);
        canvas.drawRect(1500, 0, 3000, 2000, paint);
        File input = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(input)) {
            // PNG is lossless and Android ignores the quality argument for it, so the input stays
            // large and keeps exact colours.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // Trampoline runs the IO work on the calling thread, so compression finishes inside
        // launch(). Idling the main looper afterwards then runs anything that launch posted there.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        List<String> events = new ArrayList<>();
        List<File> result = new ArrayList<>();
        Luban.with(app).load(input.getPath()).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
                events.add("start");
            }

            @Override
            public void onSuccess(List<File> files) {
                events.add("success");
                result.addAll(files);
            }

            @Override
            public void onError(Throwable e) {
                events.add("error " + e);
            }
        }).launch();
        shadowOf(Looper.getMainLooper()).idle();

        // An error callback would have added "error …" here, so this also proves that no failure
        // was reported.
        assertEquals(List.of("start", "success"), events);
        File output = result.get(0);
        assertNotEquals(input, output);
        assertTrue(output.length() < input.length());
        Bitmap compressed = Luban.decode(output, new BitmapFactory.Options());
        // This holds only if the 3:2 shape survives the scaling. For example, a 1500×1000 output
        // gives 3·1000 = 2·1500.
        assertEquals(3 * compressed.getHeight(), 2 * compressed.getWidth());
        assertTrue(compressed.getWidth() <= Luban.MAX_SIDE);
        // Pixels are sampled at the centre of each half, away from the boundary at mid-width where
        // compression can blend the two colours.
        int left = compressed.getPixel(compressed.getWidth() / 4, compressed.getHeight() / 2);
        int right = compressed.getPixel(compressed.getWidth() * 3 / 4, compressed.getHeight() / 2);
        // The loose thresholds allow for the small colour shifts of lossy compression.
        assertTrue(Color.red(left) > 200 && Color.blue(left) < 50);
        assertTrue(Color.blue(right) > 200 && Color.red(right) < 50);
    }
}
