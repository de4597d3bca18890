/*
 * Shows the final score: it reads the count of right answers from the launching intent and puts it
 * over Quiz.QUIZ_COUNT in the result label.
 */
package gartario.likhittayari;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class ResultActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        TextView resultLabel = findViewById(R.id.resultLabel);

        // Quiz hands the score on under this key
        int rightAnswerCount = getIntent().getIntExtra("RIGHT_ANSWER_COUNT", 0);
        // Without the extra the count falls back to 0. For 13 right answers the label reads "सहि
        // उत्तर : 13 / 20", which the test checks.
        resultLabel.setText("सहि उत्तर : " + rightAnswerCount + " / " + Quiz.QUIZ_COUNT);
    }
}
