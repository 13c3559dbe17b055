/*
 * Walks through Test as reached from the launcher. @Before taps the first row of Topics and builds
 * Test from the Intent that Topics started, so every test begins on question 1 of "Тест 1".
 * Expected answers and weights come straight from the database: the shown question, minus its "n)
 * " prefix (questionText), is matched against questions.q_text. The asserts require "Тест 1" to
 * have seven questions with two to five answers each.
 */
package com.elbenex.testsforgirls2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs "Тест 1" in Test as Topics starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    /**
     * The five answer slots in screen order; for an answer count c, the first c should be visible.
     */
    private static final int[] RADIO_BUTTONS = {
            R.id.radiobutton1, R.id.radiobutton2, R.id.radiobutton3, R.id.radiobutton4, R.id.radiobutton5 };

    private Test test;
    private TextView question;
    private Button answer;
    private ProgressBar progressBar;

    @Before
    public void startFromTopics() {
        Topics topics = Robolectric.buildActivity(Topics.class).setup().get();
        ((ListView) topics.findViewById(R.id.list)).performItemClick(null, 0, 0);
        // getNextStartedActivity pops the Intent Topics started, so Test receives the same
        // selectedTheme extra as on a device.
        test = Robolectric.buildActivity(Test.class, shadowOf(topics).getNextStartedActivity()).setup().get();
        question = test.findViewById(R.id.question);
        answer = test.findViewById(R.id.answer);
        progressBar = test.findViewById(R.id.progressBar);
    }

    @org.junit.Test
    public void firstQuestionShowsWithItsAnswers() {
        assertEquals("Тест 1", ((TextView) test.findViewById(R.id.theme)).getText().toString());
        assertTrue(question.getText().toString().startsWith("1) Тест 1, вопрос "));
        assertEquals(0, progressBar.getProgress());

        // The query has no ORDER BY, so the check below expects Test to show answers in the order
        // SQLite returns them.
        Cursor c = new DataBase(test).getReadableDatabase().rawQuery(
                "select ans_text from answers a join questions q on a.id_question = q.id where q.q_text = ?",
                new String[] { questionText() });
        assertTrue(c.getCount() >= 2 && c.getCount() <= 5);
        for (int k = 0; k < RADIO_BUTTONS.length; k++) {
            RadioButton button = test.findViewById(RADIO_BUTTONS[k]);
            // For example, with 3 answers, buttons 1 to 3 must be visible and buttons 4 and 5 must
            // not.
            assertEquals(k < c.getCount(), button.getVisibility() == View.VISIBLE);
            if (c.moveToNext()) assertEquals(c.getString(0), button.getText().toString());
        }
        c.close();
    }

    @org.junit.Test
    public void answeringEveryQuestionOpensTheResultWithTheSumOfTheWeights() {
        RadioGroup radioGroup = test.findViewById(R.id.radiogroup);
        int sum = 0;
        for (int n = 1; n <= 7; n++) {
            assertTrue(question.getText().toString().startsWith(n + ") "));
            // Only the seventh question's button reads "Завершить".
            assertEquals(n == 7, answer.getText().toString().equals("Завершить"));

            // Always the second answer, which exists because each question has at least two.
            RadioButton chosen = test.findViewById(R.id.radiobutton2);
            // Clearing first makes the assert below prove that checking a button started an
            // animation, not that one was left over.
            answer.clearAnimation();
            chosen.setChecked(true);
            assertNotNull(answer.getAnimation());
            // The weight is read before the click, while this question is still on screen.
            sum += weight(questionText(), chosen.getText().toString());
            answer.performClick();

            // After an answer n < 7, progress equals n and the selection is cleared; the last
            // answer leaves the screen, so it is not checked.
            if (n < 7) {
                assertEquals(n, progressBar.getProgress());
                assertEquals(View.NO_ID, radioGroup.getCheckedRadioButtonId());
            }
        }

        Intent result = shadowOf(test).getNextStartedActivity();
        assertEquals(ResultTest.class.getName(), result.getComponent().getClassName());
        assertTrue(sum > 0);
        // The default of -1 makes a missing extra fail.
        assertEquals(sum, result.getIntExtra("count_sum", -1));
        assertEquals("Тест 1", result.getStringExtra("selectedTheme"));
        assertEquals(1, result.getIntExtra("id_theme", -1));
        // Topics was started without reklam, so the single log line of show() can only come from
        // Test on finishing.
        assertEquals(1, ShadowLog.getLogsForTag(InterstitialAd.TAG).size());
    }

    @org.junit.Test
    public void answerWithNothingChosenShowsAToastAndStays() {
        answer.performClick();

        assertEquals("Выберите вариант ответа", ShadowToast.getTextOfLatestToast());
        assertTrue(question.getText().toString().startsWith("1) "));
        assertEquals(0, progressBar.getProgress());
        // Null means no activity was started.
        assertNull(shadowOf(test).getNextStartedActivity());
    }

    @org.junit.Test
    public void backOpensTopicsWithoutReklam() {
        test.onBackPressed();

        Intent topics = shadowOf(test).getNextStartedActivity();
        assertEquals(Topics.class.getName(), topics.getComponent().getClassName());
        assertFalse(topics.hasExtra("reklam"));
    }

    /** The question on screen, without its number. */
    private String questionText() {
        String shown = question.getText().toString();
        // For example, "1) Тест 1, вопрос 4" gives "Тест 1, вопрос 4".
        return shown.substring(shown.indexOf(") ") + 2);
    }

    private int weight(String questionText, String answerText) {
        Cursor c = new DataBase(test).getReadableDatabase().rawQuery(
                "select weight from answers a join questions q on a.id_question = q.id"
                        + " where q.q_text = ? and a.ans_text = ?", new String[] { questionText, answerText });
        // If no row matches, getInt throws and the test fails.
        c.moveToFirst();
        int weight = c.getInt(0);
        c.close();
        return weight;
    }
}
