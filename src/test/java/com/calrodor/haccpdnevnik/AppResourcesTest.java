/*
 * Robolectric tests check that the built app's resources resolve as expected: the manifest's
 * label, icon and theme, the dev-server settings, the splash theme's attributes, and every id in R
 * found by reflection. All three tests read through the application and Resources held in the
 * fields.
 */
package com.calrodor.haccpdnevnik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppResourcesTest {
    /**
     * Set per test instance, after the runner has started the Robolectric application.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final Resources res = app.getResources();

    @Test
    public void appLoadsFromManifestWithLabelIconAndTheme() {
        ApplicationInfo info = app.getApplicationInfo();
        assertEquals("com.calrodor.haccpdnevnik", app.getPackageName());
        assertEquals(R.string.app_name, info.labelRes);
        // The label is read through the string resource, so app_name must equal "haccpdnevnik".
        assertEquals("haccpdnevnik", app.getPackageManager().getApplicationLabel(info).toString());
        assertEquals(R.mipmap.ic_launcher, info.icon);
        assertEquals(R.style.AppTheme, info.theme);
        assertEquals("localhost", res.getString(R.string.react_native_dev_server_ip));
        assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
    }

    @Test
    public void splashThemeResolvesToAppColoursAndDrawables() {
        Resources.Theme theme = res.newTheme();
        theme.applyStyle(R.style.Theme_App_SplashScreen, true);
        // The TypedArray indexes follow this array's order: 0 edit-text background, 1 primary
        // colour, 2 splash background, 3 animated icon.
        TypedArray a = theme.obtainStyledAttributes(new int[] {
            android.R.attr.editTextBackground, android.R.attr.colorPrimary,
            android.R.attr.windowSplashScreenBackground, android.R.attr.windowSplashScreenAnimatedIcon});
        assertEquals(R.drawable.rn_edit_text_material, a.getResourceId(0, 0));
        assertEquals(res.getColor(R.color.colorPrimary, null), a.getColor(1, 0));
        assertEquals(R.color.splashscreen_background, a.getResourceId(2, 0));
        // Index 2 is checked both as a reference to the splashscreen_background colour and as its
        // resolved value, opaque white.
        assertEquals(0xffffffff, a.getColor(2, 0));
        assertEquals(R.drawable.splashscreen_logo, a.getResourceId(3, 0));
        // Returns the array to the framework, so it must come after the last read.
        a.recycle();
    }

    @Test
    public void everyIdOfRResolvesToItsTypeAndName() throws Exception {
        // Each nested class of R is one resource type, and its simple name must match what
        // getResourceTypeName reports.
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getFields()) {
                int id = field.getInt(null);
                String name = field.getName();
                assertEquals(name, type.getSimpleName(), res.getResourceTypeName(id));
                // Style fields use underscores where the entry names use dots, so
                // Theme_App_SplashScreen is compared with Theme.App.SplashScreen.
                assertEquals(type.getSimpleName().equals("style") ? name.replace('_', '.') : name,
                        res.getResourceEntryName(id));
                if (type == R.raw.class) {
                    try (InputStream in = res.openRawResource(id)) {
                        // read() returns -1 on an empty stream, so this requires each raw file to
                        // hold at least one byte.
                        assertTrue(name, in.read() >= 0);
                    }
                } else if (type == R.drawable.class || type == R.mipmap.class) {
                    // Drawables and mipmaps must actually load, not just have an id.
                    assertNotNull(name, res.getDrawable(id, null));
                }
            }
        }
    }
}
