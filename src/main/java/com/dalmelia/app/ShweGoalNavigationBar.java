/*
 * Styles an activity's navigation bar as dark buttons on a white background, choosing the method
 * by API level. Below API 35 it sets the bar color directly and returns. From API 35 it adds a
 * white view to the bottom of the decor view, and an inset listener keeps that view's height equal
 * to the navigation bar's bottom inset. The listener collapses the view while the keyboard is up.
 * Each call to install adds another such view.
 */
package com.dalmelia.app;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.FrameLayout;

final class ShweGoalNavigationBar {
    private ShweGoalNavigationBar() {}

    static void install(Activity activity) {
        Window window = activity.getWindow();
        View decorView = window.getDecorView();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.setNavigationBarContrastEnforced(false);
        }
        // Dark navigation bar buttons on a light background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsController controller = window.getInsetsController();
            if (controller != null) {
                // The flag is passed as both value and mask, so only the light-navigation bit
                // changes.
                controller.setSystemBarsAppearance(
                        WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
                        WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
                );
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // OR-ing keeps the system UI flags already set on the decor view.
            decorView.setSystemUiVisibility(
                    decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            );
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // Before API 26 there is no light-navigation flag, so the buttons stay light and a
            // black bar keeps them visible.
            window.setNavigationBarColor(
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Color.WHITE : Color.BLACK
            );
            return;
        }

        // From API 35 on, a white view is laid under the navigation bar instead.
        FrameLayout root = (FrameLayout) decorView;
        View navigationScrim = new View(activity);
        navigationScrim.setBackgroundColor(Color.WHITE);
        navigationScrim.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        // The view stays hidden at zero height until the listener first sees insets.
        navigationScrim.setVisibility(View.INVISIBLE);
        navigationScrim.setOnApplyWindowInsetsListener((view, insets) -> {
            int navigationBottom = insets.getInsets(WindowInsets.Type.navigationBars()).bottom;
            int keyboardBottom = insets.getInsets(WindowInsets.Type.ime()).bottom;
            boolean keyboardVisible = insets.isVisible(WindowInsets.Type.ime());
            // Collapse the scrim while the keyboard is shown.
            int visibleHeight = keyboardVisible || keyboardBottom > navigationBottom
                    ? 0
                    : navigationBottom;
            // For example, a navigation inset of 48 with the keyboard hidden gives 48 and VISIBLE.
            // A keyboard inset of 300 gives 0 and INVISIBLE.
            int visibility = visibleHeight == 0 ? View.INVISIBLE : View.VISIBLE;

            // Visibility and params are only set when they change, so repeated inset passes do not
            // request layout again.
            if (view.getVisibility() != visibility) {
                view.setVisibility(visibility);
            }

            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params.height != visibleHeight) {
                params.height = visibleHeight;
                view.setLayoutParams(params);
            }

            return insets;
        });

        // Zero height with bottom gravity pins the view to the bottom edge, and the listener sets
        // the real height.
        root.addView(
                navigationScrim,
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        0,
                        Gravity.BOTTOM
                )
        );
        // Requests a fresh inset pass so the listener sizes the view now, without waiting for the
        // next inset change.
        navigationScrim.requestApplyInsets();
    }
}
