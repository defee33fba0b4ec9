/*
 * Finds every ViewBinding class compiled into the listed packages by scanning their class-path
 * directories, then builds each one against a themed context. A class with a static inflate method
 * is built through that method. Any other class gets the layout named for it in layouts.txt
 * inflated, and that view is passed to its static bind. The layout map is read once before the
 * loop. The final check compares the number bound with a second scan of the same directories. A
 * separate test checks that the theme wrapper resolves colorPrimary, so a failure there points at
 * the theme rather than at a layout.
 */
package app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.viewbinding.ViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cc.pelrimex.tool.R;

/** Every built view-binding class inflates its layout under the app theme and binds it. */
@RunWith(RobolectricTestRunner.class)
public class BindingsInflateTest {
    /**
     * Packages scanned for binding classes. bindingClasses skips a package that has no directory
     * on the class path, or that sits inside a jar, rather than failing.
     */
    private static final String[] PACKAGES = {"app.binding", "databinding", "com.cyvatix.androidupnpdemo.databinding"};

    /**
     * Wrapping the Application with R.style.AppTheme gives every inflation below the app's theme
     * attributes, whatever theme the test Application has.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    /**
     * Runs before each test, so Fresco views in the layouts find Fresco initialized before they
     * are inflated.
     */
    @org.junit.Before
    public void startImageLoading() {
        // App.onCreate does this in the app; the test's Application is the plain one
        com.facebook.drawee.backends.pipeline.Fresco.initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theAppThemeResolvesItsColours() {
        TypedValue value = new TypedValue();
        // resolveAttribute returns false when the theme chain lacks the attribute. Passing true
        // follows references through to the final value.
        assertTrue(context.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, value, true));
    }

    @Test
    public void everyBuiltBindingInflatesAndBinds() throws Exception {
        // Read before the loop. Types without an inflate method look up their layout here by
        // simple class name.
        Map<String, String> layouts = layoutsOfBindingsWithoutInflate();
        LayoutInflater inflater = LayoutInflater.from(context);
        // The FrameLayout parent is passed with attachToRoot false. Layout params come from it
        // while each root stays detached, so one parent serves every binding.
        ViewGroup parent = new FrameLayout(context);
        List<String> bound = new ArrayList<>();
        for (Class<?> type : bindingClasses()) {
            ViewBinding binding;
            Method inflate = findInflate(type);
            // One-parameter inflate(LayoutInflater) gets only the inflater, and the
            // three-parameter form gets the parent and false. Both are static, so the receiver is
            // null.
            if (inflate != null) {
                binding = (ViewBinding) (inflate.getParameterCount() == 1
                        ? inflate.invoke(null, inflater) : inflate.invoke(null, inflater, parent, false));
            } else {
                // Fallback for types without a usable inflate. layouts.txt must name their layout,
                // or the assertion below fails with the class name.
                String layout = layouts.get(type.getSimpleName());
                assertNotNull("no layout known for " + type.getName(), layout);
                // getIdentifier returns 0 for an unknown name, and inflating id 0 throws, so a
                // wrong entry in layouts.txt fails at the next line.
                int id = context.getResources().getIdentifier(layout, "layout", context.getPackageName());
                View root = inflater.inflate(id, parent, false);
                // bind is looked up by its exact View signature, and getMethod throws
                // NoSuchMethodException if the type lacks it.
                binding = (ViewBinding) type.getMethod("bind", View.class).invoke(null, root);
            }
            assertNotNull(type.getName(), binding.getRoot());
            bound.add(type.getSimpleName());
        }
        assertEquals(bindingClasses().size(), bound.size());
        // Guards against a vacuous pass when no package resolved to a directory and the loop ran
        // zero times.
        assertTrue("no binding class is built", !bound.isEmpty());
    }

    /**
     * Returns the first public inflate whose first parameter is LayoutInflater and that takes one
     * or three parameters. getMethods has no fixed order, so if a class has both forms, either may
     * be chosen.
     */
    private static Method findInflate(Class<?> type) {
        for (Method m : type.getMethods()) {
            if (m.getName().equals("inflate") && m.getParameterTypes()[0] == LayoutInflater.class
                    && (m.getParameterCount() == 1 || m.getParameterCount() == 3)) {
                return m;
            }
        }
        // null sends the caller to the layouts.txt and bind path.
        return null;
    }

    private static List<Class<?>> bindingClasses() throws Exception {
        List<Class<?>> out = new ArrayList<>();
        for (String pkg : PACKAGES) {
            // Maps a package name to its resource directory. Only exploded class directories, with
            // the file protocol, can be listed; any other URL is skipped.
            java.net.URL url = BindingsInflateTest.class.getClassLoader().getResource(pkg.replace('.', '/'));
            if (url == null || !"file".equals(url.getProtocol())) {
                continue;
            }
            // Only top-level classes are kept. Names containing $ belong to nested or synthetic
            // classes and are left out.
            for (String name : new File(url.toURI()).list()) {
                if (!name.endsWith(".class") || name.contains("$")) {
                    continue;
                }
                // Strips the 6-character .class suffix, e.g. FooBinding.class becomes FooBinding.
                Class<?> type = Class.forName(pkg + "." + name.substring(0, name.length() - 6));
                if (ViewBinding.class.isAssignableFrom(type)) {
                    out.add(type);
                }
            }
        }
        return out;
    }

    private static Map<String, String> layoutsOfBindingsWithoutInflate() throws Exception {
        Map<String, String> map = new HashMap<>();
        // The relative name is resolved against this class's package, so the file read is
        // app/binding/layouts.txt on the class path, read as UTF-8.
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                BindingsInflateTest.class.getResourceAsStream("layouts.txt"), "UTF-8"))) {
            for (String line; (line = in.readLine()) != null; ) {
                // Each line is split on runs of whitespace. A line with exactly two tokens, such
                // as "FooBinding foo_layout", maps a simple class name to a layout name. Blank,
                // one-token or longer lines are ignored, and a repeated class name keeps its last
                // layout.
                String[] parts = line.trim().split("\\s+");
                if (parts.length == 2) {
                    map.put(parts[0], parts[1]);
                }
            }
        }
        return map;
    }
}
