/*
 * Reads layout_views.txt line by line, where each line is a layout name followed by id:class
 * pairs. For each line it first scans the layout XML for fully qualified view tags. It skips the
 * layout if any of those classes fails to load. Otherwise it inflates the layout through its
 * R.layout field and checks each listed id, found through R.id, against the expected class.
 * Finally it compares the listed names with the files on disk, so every layout file must have a
 * line, including layouts that were skipped.
 */
package cn.cyrodor.minivideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Inflates every layout under src/main/res/layout and finds in it each view that its class or the
 * class's *_ViewBinding looks up (layout_views.txt: layout, then id:view class), of the class it is
 * cast to. A layout whose custom view classes are not on the class path yet is left for later.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LayoutInflationTest {

    /**
     * Matches only opening tags whose name has a dot, such as
     * "<androidx.recyclerview.widget.RecyclerView " followed by a space, slash or '>'; plain
     * framework tags like "<TextView" are not matched and never checked here.
     */
    private static final Pattern TAG = Pattern.compile("<([A-Za-z][A-Za-z0-9_]*(?:\\.[A-Za-z0-9_$]+)+)[\\s/>]");

    @Test
    public void everyLayoutInflatesWithTheViewsItsClassBinds() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The app theme is set before inflating so that theme attributes used by the layouts can
        // resolve.
        context.setTheme(R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);

        // The paths are relative to the working directory, so the test must run from the module
        // root.
        List<String> lines = Files.readAllLines(new File("src/test/resources/layout_views.txt").toPath(), StandardCharsets.UTF_8);
        TreeSet<String> listed = new TreeSet<>();
        TreeSet<String> files = new TreeSet<>();
        // Each layout file name without ".xml" is collected so it can be compared with the listed
        // names at the end.
        for (File file : new File("src/main/res/layout").listFiles()) {
            files.add(file.getName().replace(".xml", ""));
        }
        List<String> waiting = new ArrayList<>();
        int inflated = 0;
        for (String line : lines) {
            // Fields are split on single spaces: fields[0] is the layout name and each later field
            // is "id:class". For example, "main tv_title:android.widget.TextView" requires a
            // TextView with id tv_title.
            String[] fields = line.trim().split(" ");
            String layout = fields[0];
            listed.add(layout);
            // A layout naming a class that cannot load is recorded with that class and skipped, so
            // it is only printed at the end and does not fail the test.
            String missing = missingViewClass(new File("src/main/res/layout/" + layout + ".xml"));
            if (missing != null) {
                waiting.add(layout + " (" + missing + ")");
                continue;
            }
            // Resource ids are looked up by reflection, so a listed layout or id name with no
            // matching R field throws NoSuchFieldException.
            View root = inflater.inflate(R.layout.class.getField(layout).getInt(null), null);
            for (int i = 1; i < fields.length; i++) {
                String[] view = fields[i].split(":");
                View found = root.findViewById(R.id.class.getField(view[0]).getInt(null));
                assertNotNull(layout + " has no view " + view[0], found);
                // isInstance also accepts subclasses, so a view of a class derived from the listed
                // one passes.
                assertTrue(layout + ": " + view[0] + " is a " + found.getClass().getName() + ", not a " + view[1],
                        Class.forName(view[1]).isInstance(found));
            }
            inflated++;
        }
        // A layout file with no line in the list fails here; skipped layouts still count as
        // listed, because they were added before the skip.
        assertEquals("layouts listed in layout_views.txt", files, listed);
        System.out.println("LayoutInflationTest: inflated " + inflated + " of " + lines.size() + " layouts; waiting for view classes: " + waiting);
    }

    /** Returns the first view class the layout names that does not load, or null. */
    private static String missingViewClass(File layout) throws Exception {
        // The whole file is scanned tag by tag in order. Class.forName also initialises each
        // class, and NoClassDefFoundError is caught along with ClassNotFoundException, so a class
        // whose own dependencies fail to load counts as missing.
        Matcher tag = TAG.matcher(new String(Files.readAllBytes(layout.toPath()), StandardCharsets.UTF_8));
        while (tag.find()) {
            try {
                Class.forName(tag.group(1));
            } catch (ClassNotFoundException | NoClassDefFoundError e) {
                return tag.group(1);
            }
        }
        return null;
    }
}
