/*
 * Robolectric tests that launch MainActivity and check what it shows and how it styles the window.
 * Each test starts a fresh activity through launch(). The tests find the bottom scrim view with
 * scrim(), feed it synthetic insets built by insets(), and check its height and visibility with
 * assertScrim(). The scrim should match the navigation bar height until the keyboard appears.
 */
package com.dalmelia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Insets;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * setup() drives the activity through create, start and resume, so its views and window are
     * ready before any assertion.
     */
    private static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static View scrim(Window window) {
        ViewGroup decorView = (ViewGroup) window.getDecorView();
        // Relies on the scrim being the last child of the decor view; if another view were added
        // after it, these tests would read the wrong view.
        return decorView.getChildAt(decorView.getChildCount() - 1);
    }

    @Test
    public void launchShowsBundledWebApp() throws Exception {
        MainActivity activity = launch();
        ViewGroup content = activity.findViewById(android.R.id.content);
        WebView webView = (WebView) content.getChildAt(0);
        assertEquals("file:///android_asset/public/index.html", shadowOf(webView).getLastLoadedUrl());
        // open() throws if the file is absent from the assets, which fails the test when the
        // bundled web build is missing.
        activity.getAssets().open("public/index.html").close();
        assertEquals(activity.getString(R.string.title_activity_main), activity.getTitle().toString());
    }

    @Test
    public void launchStylesNavigationBar() {
        Window window = launch().getWindow();
        assertFalse(window.isNavigationBarContrastEnforced());
        // The mask keeps only the bit with value 16, so other appearance flags do not affect the
        // check.
        assertEquals(16, window.getInsetsController().getSystemBarsAppearance() & 16);
        View scrim = scrim(window);
        assertEquals(0xffffffff, ((ColorDrawable) scrim.getBackground()).getColor());
        assertScrim(scrim, 0, View.INVISIBLE);
    }

    @Test
    public void scrimFollowsNavigationBarUntilKeyboardShows() {
        View scrim = scrim(launch().getWindow());
        WindowInsets bar = insets(48, 0, false);
        // assertSame shows that the scrim passes the insets through unchanged rather than
        // consuming them.
        assertSame(bar, scrim.dispatchApplyWindowInsets(bar));
        assertScrim(scrim, 48, View.VISIBLE);

        scrim.dispatchApplyWindowInsets(insets(48, 0, true));
        assertScrim(scrim, 0, View.INVISIBLE);

        // Restores the visible state first, so the next step shows a change away from visible: a
        // keyboard inset of 300 hides the scrim even though the keyboard is flagged not visible.
        scrim.dispatchApplyWindowInsets(bar);
        scrim.dispatchApplyWindowInsets(insets(48, 300, false));
        assertScrim(scrim, 0, View.INVISIBLE);
    }

    /**
     * Only bottom edges are set, and keyboard visibility is set apart from the keyboard size, so a
     * test can pair a nonzero keyboard inset with a hidden keyboard.
     */
    private static WindowInsets insets(int navigationBottom, int keyboardBottom, boolean keyboardVisible) {
        return new WindowInsets.Builder()
                .setInsets(WindowInsets.Type.navigationBars(), Insets.of(0, 0, 0, navigationBottom))
                .setInsets(WindowInsets.Type.ime(), Insets.of(0, 0, 0, keyboardBottom))
                .setVisible(WindowInsets.Type.ime(), keyboardVisible)
                .build();
    }

    private static void assertScrim(View scrim, int height, int visibility) {
        assertEquals(height, scrim.getLayoutParams().height);
        assertEquals(visibility, scrim.getVisibility());
    }
}
