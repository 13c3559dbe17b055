/*
 * Tests ResultTest on its own, building it with the three extras that QuizTest expects Test to
 * send. They check which string resource fills R.id.result for a theme and sum, what the share
 * item sends, and that both the menu item and back reopen Topics with reklam set. Each start call
 * builds a new activity, so the results do not affect one another.
 */
package com.elbenex.testsforgirls2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class ResultScreenTest {

    /** ResultTest started with the extras Test sends. */
    private ResultTest start(int idTheme, int sum) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultTest.class)
                .putExtra("count_sum", sum)
                .putExtra("selectedTheme", "Тест " + idTheme)
                .putExtra("id_theme", idTheme);
        // setup drives the activity through create, start and resume, so the result text is set
        // when this returns.
        return Robolectric.buildActivity(ResultTest.class, intent).setup().get();
    }

    private String shown(ResultTest result) {
        return ((TextView) result.findViewById(R.id.result)).getText().toString();
    }

    @org.junit.Test
    public void showsTheBandThatTheTestAndScoreSelect() {
        // In test 1, a sum of 12 falls in the second band.
        ResultTest result = start(1, 12);
        assertEquals("Тест 1", ((TextView) result.findViewById(R.id.tema)).getText().toString());
        assertEquals(result.getString(R.string.test1_answ2), shown(result));

        // 25 is taken by the third band of test 1 before the fourth is tried
        result = start(1, 25);
        assertEquals(result.getString(R.string.test1_answ3), shown(result));

        // In test 18, a sum of 19 falls in the fifth band.
        result = start(18, 19);
        assertEquals(result.getString(R.string.test18_answ5), shown(result));

        // test 4's bands end at 10 and 16 inclusive
        assertEquals(result.getString(R.string.test4_answ1), shown(start(4, 10)));
        assertEquals(result.getString(R.string.test4_answ2), shown(start(4, 16)));
    }

    @org.junit.Test
    public void shareOpensAChooserForTheResult() {
        ResultTest result = start(1, 12);
        // RoboMenu is Robolectric's in-memory Menu; onCreateOptionsMenu inflates into it so
        // findItem can find the share and in_menu items.
        RoboMenu menu = new RoboMenu(result);
        assertTrue(result.onCreateOptionsMenu(menu));
        result.onOptionsItemSelected(menu.findItem(R.id.share));

        Intent chooser = shadowOf(result).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send Intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("message/rfc822", send.getType());
        assertEquals("http://play.google.com/store/apps/details?id=com.elbenex.testsforgirls2",
                send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The text is the theme name, a colon, then the band text.
        assertEquals("Тест 1: " + result.getString(R.string.test1_answ2), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @org.junit.Test
    public void menuAndBackOpenTopicsWithReklam() {
        ResultTest result = start(1, 12);
        RoboMenu menu = new RoboMenu(result);
        result.onCreateOptionsMenu(menu);
        result.onOptionsItemSelected(menu.findItem(R.id.in_menu));
        result.onBackPressed();

        // Intents come out in the order they were started: first the menu's, then the back's; a
        // missing one is null and fails with an exception.
        for (int k = 0; k < 2; k++) {
            Intent topics = shadowOf(result).getNextStartedActivity();
            assertEquals(Topics.class.getName(), topics.getComponent().getClassName());
            assertTrue(topics.getBooleanExtra("reklam", false));
        }
    }
}
