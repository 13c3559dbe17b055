/*
 * Checks Topics as the manifest's launcher: its list must hold 18 themes in id order, and a tap
 * must start Test with that row's name. An interstitial must appear only when reklam is true. The
 * ad check counts the lines that InterstitialAd's show() logs under its TAG.
 */
package com.elbenex.testsforgirls2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TopicsTest {

    @org.junit.Test
    public void launcherListsTheTestsAndOpensTheTappedOne() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(Topics.class.getName(), launch.getComponent().getClassName());
        Topics topics = Robolectric.buildActivity(Topics.class, launch).setup().get();

        ListView list = topics.findViewById(R.id.list);
        assertEquals(18, list.getCount());
        assertEquals("Тест 1", list.getItemAtPosition(0));
        assertEquals("Тест 18", list.getItemAtPosition(17));

        // Position 2 is the third row, so "Тест 3" is expected.
        list.performItemClick(null, 2, 2);
        Intent started = shadowOf(topics).getNextStartedActivity();
        assertEquals(Test.class.getName(), started.getComponent().getClassName());
        assertEquals("Тест 3", started.getStringExtra("selectedTheme"));
        // The launch intent has no reklam extra, so nothing may be logged.
        assertTrue(ShadowLog.getLogsForTag(InterstitialAd.TAG).isEmpty());
    }

    @org.junit.Test
    public void reklamShowsAnInterstitial() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Topics.class).putExtra("reklam", true);
        Robolectric.buildActivity(Topics.class, intent).setup();

        // Exactly one: the load reports at once and Topics shows the ad.
        assertEquals(1, ShadowLog.getLogsForTag(InterstitialAd.TAG).size());
    }
}
