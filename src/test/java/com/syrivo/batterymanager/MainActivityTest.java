/*
 * Robolectric tests build MainActivity through Launch.start and check its texts, pictures and
 * toasts. Pictures are compared by the drawable resource id they were loaded from, and toasts by
 * their latest text and message colour. The refresh test builds a second activity from the intent
 * the first one starts, and the time test calls calculateTimeRemaining on an instance that was
 * never started.
 */
package com.syrivo.batterymanager;

import static org.junit.Assert.assertEquals;
import static com.syrivo.batterymanager.Launch.setLevel;
import static com.syrivo.batterymanager.Launch.start;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int picture(MainActivity activity, int id) {
        // getCreatedFromResId gives the resource id the drawable was made from, so a wrong picture
        // shows up as a differing R.drawable id.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static void assertMode(MainActivity activity, String time, String toast, int normal, int avion, int ultraLow) {
        assertEquals(time, text(activity, R.id.txvTime));
        assertEquals(normal, picture(activity, R.id.imvNormal));
        assertEquals(avion, picture(activity, R.id.imvAvion));
        assertEquals(ultraLow, picture(activity, R.id.imvUltraLow));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        // The latest toast must carry a view that holds android.R.id.message, or this line fails;
        // its text must be drawn green.
        TextView message = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals(Color.GREEN, message.getCurrentTextColor());
    }

    @Test
    public void startShowsLevelNormalTimeGaugeAndNoWarning() {
        MainActivity activity = start(31);
        assertEquals("31 %", text(activity, R.id.txvPercentage));
        // The expected 3 h 15 m is 31 × 630 / 100 = 195.3 minutes, the same value
        // calculateTimeRemaining(31, 630) must give below.
        assertEquals("03 h 15 m", text(activity, R.id.txvTime));
        assertEquals(R.drawable.c4, picture(activity, R.id.imvBarre));
        assertEquals("", text(activity, R.id.textView));
        assertEquals(R.drawable.normaltouche, picture(activity, R.id.imvNormal));
    }

    @Test
    public void gaugeAndWarningFollowTheLevelRanges() {
        MainActivity activity = start(31);
        // The rows sit on each range edge: under 10 gives c6, 10–19 c5, 20–49 c4, 50–74 c3, 75–89
        // c2, and 90 up c1.
        int[][] levelAndGauge = {{9, R.drawable.c6}, {10, R.drawable.c5}, {19, R.drawable.c5}, {20, R.drawable.c4},
                {49, R.drawable.c4}, {50, R.drawable.c3}, {74, R.drawable.c3}, {75, R.drawable.c2},
                {89, R.drawable.c2}, {90, R.drawable.c1}};
        for (int[] row : levelAndGauge) {
            activity.imageBatterySelected(row[0]);
            assertEquals("level " + row[0], row[1], picture(activity, R.id.imvBarre));
            assertEquals(row[0] < 10 ? "⚠ Batterie très faible ⚠" : "", text(activity, R.id.textView));
        }
    }

    @Test
    public void tappingAModeSetsItsTimePicturesAndToast() {
        MainActivity activity = start(31);
        // Each tap moves to a different mode than the one before, so every assertMode checks a
        // fresh toast and picture set.
        activity.findViewById(R.id.imvAvion).performClick();
        assertMode(activity, "04 h 39 m", "Mode Avion",
                R.drawable.normalsanstouche, R.drawable.aviontouche, R.drawable.ultralowsanstouche);
        activity.findViewById(R.id.imvUltraLow).performClick();
        assertMode(activity, "07 h 45 m", "Mode Ultra Low Consommation",
                R.drawable.normalsanstouche, R.drawable.avionsanstouche, R.drawable.ultralowtouche);
        activity.findViewById(R.id.imvNormal).performClick();
        assertMode(activity, "03 h 15 m", "Mode Normal",
                R.drawable.normaltouche, R.drawable.avionsanstouche, R.drawable.ultralowsanstouche);
    }

    @Test
    public void refreshStartsMainActivityAnewWithTheNewLevelInNormalMode() {
        MainActivity activity = start(31);
        activity.findViewById(R.id.imvAvion).performClick();
        // The level changes after the avion tap and before refresh, so the new activity must read
        // 82 and be back in normal mode: 82 × 630 / 100 = 516.6 rounds to 517 minutes, or 08 h 37
        // m.
        setLevel(82);
        activity.findViewById(R.id.imvRefresh).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Robolectric only records started intents, so the relaunch is made by building an
        // activity from that intent.
        MainActivity refreshed = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals("82 %", text(refreshed, R.id.txvPercentage));
        assertEquals("08 h 37 m", text(refreshed, R.id.txvTime));
        assertEquals(R.drawable.normaltouche, picture(refreshed, R.id.imvNormal));
    }

    @Test
    public void startLoadsAnAdIntoTheBanner() {
        AdView banner = start(31).findViewById(R.id.adView);
        // AdView.loadAd sets this text, so "Ad" shows that a request reached the banner.
        assertEquals("Ad", banner.getText().toString());
    }

    @Test
    public void timeRemainingCarriesAndPadsHoursAndMinutes() {
        MainActivity activity = new MainActivity();
        // The expectations fit level × second argument / 100 minutes, rounded: 10 × 5996 / 100 =
        // 599.6 becomes 600 and carries to 10 h 00 m, while 63 minutes pads to 01 h 03 m.
        assertEquals("10 h 00 m", activity.calculateTimeRemaining(10, 5996));
        assertEquals("02 h 00 m", activity.calculateTimeRemaining(19, 630));
        assertEquals("01 h 03 m", activity.calculateTimeRemaining(10, 630));
        assertEquals("10 h 30 m", activity.calculateTimeRemaining(100, 630));
        assertEquals("03 h 15 m", activity.calculateTimeRemaining(31, 630));
        assertEquals("04 h 39 m", activity.calculateTimeRemaining(31, 900));
        assertEquals("07 h 45 m", activity.calculateTimeRemaining(31, 1500));
        assertEquals("10 h 39 m", activity.calculateTimeRemaining(71, 900));
        // Level zero must give zero time, padded to two digits in both fields.
        assertEquals("00 h 00 m", activity.calculateTimeRemaining(0, 630));
    }
}
