/*
 * Runs the Capacitor bridge setup first, then styles the system navigation bar for this activity.
 */
package com.dalmelia.app;

import android.os.Bundle;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShweGoalNavigationBar.install(this);
    }
}
