/*
 * Helpers put a battery capacity into Robolectric's shadow BatteryManager and build MainActivity
 * at that level; the start test prints three of its texts, in brackets, for the level read from
 * -Dlevel.
 */
package com.syrivo.batterymanager;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.BatteryManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as the device would, at the battery level given by -Dlevel, and prints its screen. */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    static void setLevel(int level) {
        BatteryManager batteryManager = (BatteryManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.BATTERY_SERVICE);
        // From here on the service reports this value for BATTERY_PROPERTY_CAPACITY; no range is
        // checked, so any int is accepted.
        shadowOf(batteryManager).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, level);
    }

    static MainActivity start(int level) {
        // The level must be set first so it is in place when setup() runs the activity through
        // creation and resume.
        setLevel(level);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void start() {
        MainActivity activity = start(Integer.getInteger("level", 82));
        for (int id : new int[] {R.id.txvPercentage, R.id.txvTime, R.id.textView}) {
            System.out.println("[" + ((TextView) activity.findViewById(id)).getText() + "]");
        }
    }
}
