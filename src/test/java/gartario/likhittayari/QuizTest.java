/*
 * Robolectric tests that drive the quiz as a user would. Each test starts Quiz through the
 * launcher intent and finds the on-screen question's row in quiz.quizData by matching its text. It
 * taps a button by comparing its label with that row's answer, then inspects the latest
 * AlertDialog, the last MediaPlayer shadow created and any activity that was started.
 * registerSounds runs before every test, so both sound sources are registered and players are
 * collected before the app creates any player.
 */
package gartario.likhittayari;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    /**
     * Adding a raw resource id to this prefix gives the data source the app's players are expected
     * to use.
     */
    private static final String RES = "android.resource://gartario.likhittayari/";
    /**
     * The scanning order for answer() and for the set of shown choices.
     */
    private static final int[] BUTTONS = {R.id.answerBtn1, R.id.answerBtn2, R.id.answerBtn3, R.id.answerBtn4};

    // stands in for the phone's player: every MediaPlayer the app creates
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void registerSounds() {
        for (int sound : new int[] {R.raw.correct, R.raw.incorrect}) {
            // Each sound is registered with a 300 ms duration, so the shadow player can prepare it
            // and later completes it when the looper is advanced that far.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RES + sound),
                    new ShadowMediaPlayer.MediaInfo(300, 0));
        }
        // The list grows in creation order, so its last element is the most recent player.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    /** Starts the app as the launcher does. */
    private Quiz launch() throws Exception {
        // Resolving the launcher activity from the manifest also checks the app's entry point. The
        // cast at the end fails if that activity is not Quiz.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("gartario.likhittayari");
        assertNotNull(intent);
        Class<? extends Activity> cls =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs the activity through create, start, resume and visible.
        return (Quiz) Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The quizData row of the question on screen. */
    private static String[] row(Quiz quiz) {
        String question = text(quiz, R.id.questionLabel);
        // Rows are matched on their question text, and the first match wins, so this assumes
        // question texts are unique.
        for (String[] row : quiz.quizData) {
            if (row[0].equals(question)) {
                return row;
            }
        }
        throw new AssertionError("not in quizData: " + question);
    }

    /** Taps the button with the right answer, or one with a wrong one. */
    private static void answer(Quiz quiz, boolean right) {
        // The test of the first screen shows that row[1] through row[4] are the choices and that
        // row[1] is the right one.
        String rightAnswer = row(quiz)[1];
        for (int id : BUTTONS) {
            Button button = quiz.findViewById(id);
            // The first button whose match equals the wanted flag is tapped. With right = false,
            // that is any wrong choice.
            if (button.getText().toString().equals(rightAnswer) == right) {
                button.performClick();
                return;
            }
        }
        throw new AssertionError("no such choice");
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void click(int which) {
        dialog().getButton(which).performClick();
        // Running the main looper lets work posted by the click take effect before the next
        // assertion.
        ShadowLooper.idleMainLooper();
    }

    private void assertAnswerDialog(String title, String rightAnswer, int sound) {
        AlertDialog dialog = dialog();
        assertTrue(dialog.isShowing());
        assertEquals(title, text(dialog, R.id.alertTitle));
        assertEquals("उत्तर : " + rightAnswer, text(dialog, android.R.id.message));
        // Pressing back must leave the dialog open, so the dialog must not be cancelable.
        dialog.onBackPressed();
        assertTrue("the dialog can't be cancelled", dialog.isShowing());

        // The answer is expected to have created a new player, so the last one in the list is the
        // one to check.
        ShadowMediaPlayer played = players.get(players.size() - 1);
        assertEquals(DataSource.toDataSource(RES + sound), played.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, played.getState());
        // Advancing the clock by the registered 300 ms completes playback, and the player is then
        // expected to be released.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals("released once played", ShadowMediaPlayer.State.END, played.getState());
    }

    /**
     * An overload of text() for views inside a dialog.
     */
    private static String text(android.app.Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void startShowsFirstQuestionWithItsFourChoices() throws Exception {
        Quiz quiz = launch();

        assertTrue(quiz.getSupportActionBar().isShowing());
        assertEquals("Q1", text(quiz, R.id.countLabel));
        String[] row = row(quiz);
        Set<String> shown = new HashSet<>();
        for (int id : BUTTONS) {
            shown.add(text(quiz, id));
        }
        // subList(1, 5) takes indices 1 to 4. The sets are compared, so the order of the buttons
        // does not matter.
        assertEquals(new HashSet<>(Arrays.asList(row).subList(1, 5)), shown);
    }

    @Test
    public void answerRightOrWrongSaysSoWithTheRightAnswer() throws Exception {
        Quiz quiz = launch();

        String rightAnswer = row(quiz)[1];
        answer(quiz, true);
        assertAnswerDialog("सहि!", rightAnswer, R.raw.correct);

        click(DialogInterface.BUTTON_POSITIVE);
        rightAnswer = row(quiz)[1];
        answer(quiz, false);
        assertAnswerDialog("गलत!", rightAnswer, R.raw.incorrect);
    }

    @Test
    public void nextShowsTheSecondQuestion() throws Exception {
        Quiz quiz = launch();
        String first = text(quiz, R.id.questionLabel);

        answer(quiz, true);
        click(DialogInterface.BUTTON_POSITIVE);

        assertFalse(dialog().isShowing());
        assertEquals("Q2", text(quiz, R.id.countLabel));
        assertNotEquals(first, row(quiz)[0]);
    }

    @Test
    public void twentiethAnswerOpensResultWithTheScore() throws Exception {
        Quiz quiz = launch();
        Set<String> asked = new HashSet<>();

        // Twenty questions, with every question text checked to be new. n % 3 == 0 holds for 3, 6,
        // 9, 12, 15 and 18, so the answers include six right ones.
        for (int n = 1; n <= 20; n++) {
            assertEquals("Q" + n, text(quiz, R.id.countLabel));
            assertTrue("asked before", asked.add(row(quiz)[0]));
            // No activity may start before the last answer.
            assertNull(shadowOf(quiz).getNextStartedActivity());
            answer(quiz, n % 3 == 0);
            click(DialogInterface.BUTTON_POSITIVE);
        }

        Intent result = shadowOf(quiz).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        // This is the six from the loop. A missing extra would give -1 and fail.
        assertEquals(6, result.getIntExtra("RIGHT_ANSWER_COUNT", -1));
        // The quiz closes itself once the result opens.
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void resultShowsTheScoreItIsHanded() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class)
                .putExtra("RIGHT_ANSWER_COUNT", 13);
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();

        // The denominator shows that Quiz.QUIZ_COUNT is expected to be 20.
        assertEquals("सहि उत्तर : 13 / 20", text(result, R.id.resultLabel));
    }

    @Test
    public void backAsksBeforeQuitting() throws Exception {
        Quiz quiz = launch();
        String question = text(quiz, R.id.questionLabel);

        quiz.onBackPressed();
        assertEquals("साच्चै बन्द गर्न चाहनुहुन्छ ?", text(dialog(), android.R.id.message));
        // Declining must keep the same question and count.
        click(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog().isShowing());
        assertFalse(quiz.isFinishing());
        assertEquals("Q1", text(quiz, R.id.countLabel));
        assertEquals(question, text(quiz, R.id.questionLabel));

        quiz.onBackPressed();
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(quiz.isFinishing());
        // Confirming finishes the quiz without opening the result screen.
        assertNull(shadowOf(quiz).getNextStartedActivity());
    }
}
