/*
 * Runs a twenty-question multiple-choice quiz. At creation it copies every question row into a
 * mutable pool, then shows one randomly drawn question at a time, with its four answers shuffled
 * onto buttons. Tapping an answer plays a sound, counts a correct pick and opens a non-cancelable
 * dialog with the right answer. That dialog's button either shows the next question or, after the
 * last one, opens ResultActivity with the score. Each shown question leaves the pool, so none
 * repeats in a run, and quizCount, rightAnswerCount and rightAnswer are shared between
 * showNextQuiz, checkAnswer and the dialog callbacks.
 */
package gartario.likhittayari;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class Quiz extends AppCompatActivity {

    /**
     * Number of questions asked per run; it must not exceed the rows in quizData, because each
     * shown question is removed from the pool and nextInt on an empty pool throws.
     */
    static final int QUIZ_COUNT = 20;
    /**
     * Incremented only when the tapped text equals rightAnswer, and sent to the result screen as
     * the final score.
     */
    private int rightAnswerCount = 0;
    /**
     * One-based number of the question on screen, shown as "Q" plus the number and compared with
     * QUIZ_COUNT before it is incremented, so a run ends after question 20.
     */
    private int quizCount = 1;
    /**
     * The activity itself, used as the dialog context in onBackPressed.
     */
    final Context context = this;


    // quize array
    ArrayList<ArrayList<String>> quizArray = new ArrayList<ArrayList<String>>();

    /**
     * Every row needs exactly five entries in this order, since onCreate reads indexes 0 to 4 and
     * showNextQuiz treats index 0 as the question and index 1 as the right answer.
     */
    String[][] quizData = {
            // {"question", "right answer", "choice1", "choice2", "choice3"}
            {"घडीको सबै अंक जोड्दा जम्मा कति हुन्छ ?", "७८", "७९", "८०", "७७"},
            {"१ देखि १११ सम्मका अंकमा १ को संख्या जम्मा कति हुन्छ ?", "३६ वटा", "३७ वटा", "३९ वटा", "४२ वटा"},
            {"१ देखि २० सम्मको अंक जोड्दा जम्मा कति हुन्छ ?", "२१०", "२१२", "२०९", "२१४"},
            {"एउटा लाठीलाई एक पटक काट्दा दुई वटा टुक्रा हुन्छन् भने पााच फटक काट्दा कति टुक्रा हुन्छन् ?", "६ टुत्रा", "१० टुत्रा", "७ टुत्रा", "५ टुत्रा"},
            {"१ देखि १०० सम्ममा १ को संख्या जम्मा कति हुन्छ ?", "२१", "२२", "२३", "२४"},
            {" कहिल्यै आाखा नचिम्लने प्राणी कुन हो ?", "माछा", "माहुरी", "कुकुर", "अस्ट्रिच"},
            {"कुन देशमा सर्प पाइादैन ?", "आइसल्यान्ड", "भुटान", "ब्राजिल", "फ्रान्स"},
            {"माकुराको कति वटा खुट्टा हुन्छन् ?", "८ वटा", "११ वटा", "१२ वटा", "९ वटा"},
            {"कुन प्राणीको पााचवटा आाखा हुन्छन् ?", "माहुरी", "चमेरो", "उडुस", "छपारो "},

            {"फुल पार्दा उभिने पंक्षी कुन हो ?", "पेङगुइन", "उडुस", "कोइली", "हास"},
            {"१२ वटा खुर हुने जनावर कुन हो ?", "घोडा", "गाई", "चितुवा", "जिराफ"},
            {"आफ्नो गुडमा फुल नपारी अर्काको गुडमा फुल पार्ने पंक्षी कुन हो ?", "कोइली", "परेवा", "गिद्ध", "हास"},
            {"माहुरीले कुन रङ छुट्याउन सक्दैन ?", "पहेलो", "सेतो", "रातो", "हरियो"},
            {"कुन देशमा मुला खेति हुदैन ?", "अमेरिका ", "भुटान", "फ्रान्स", "अस्ट्रेलिया"},
            {"युद्धबार भन्नाले कुन बारलाई बुझिन्छ ?", "मंगलबार", "शनिबार", "सोमबार", "शुक्रबार"},
            {"हाल नेपालमा कति जिल्लामा नगरपालिका रहेका छन् ?", "७२ जिल्लामा", "७० जिल्लामा", "७१ जिल्लामा", "७३ जिल्लामा"},
            {"महानगर भएको तर उपमहानगर र नगरपालिका नभएको जिल्ला कुन हो ?", "कास्की", "मुस्ताङ", "हुम्ला ", "रुकुम"},
            {"सबैभन्दा धेरै गाउापालिका भएको जिल्ला कुन हो ?", "धादिङ(११ वटा…)", "चितवन(११ वटा…)", "रौतहट(११ वटा…)", "सर्लाही(११ वटा…)"},
            {"जनसङ्ख्याका आधारमा ठूलो महानगरपालिका कुन हो ?", "काठमाडौ", "भक्तपुर ", "विराटनगर ", "ललितपुर "},


            {"नेपालको कुल क्षेत्रफल कति रहेको छ ?", "१,४७,१८१ वर्ग किमि", "१,४८,१८१ वर्ग किमि", "१,४७,२८१ वर्ग किमि", "१,४७,१८५ वर्ग किमि"},
            {"गहिरो नदी..?", "गण्डकी", "कर्णाली", "नारायणी नदी", "कोसी"},
            {"अन्तिम किरााती राजा को हन् ?", "गस्ती", "यलम्बर", "निमिष", "भुवनसिंह"},
            {"प्यागोडा शैलीको सबभन्दा पुरानो मन्दिर कुन हो ?", "चााघुनारायण मन्दिर", "पशुपति मन्दिर", "सोयम्भु मन्दिर", "मनकामना मन्दिर"},
            {"नेपालको पहिलो दैनिक पत्रिका कुन हो ?", "आवाज", "गोरखापत्र", "नागरिक", "कान्तिपुर"},
            {"नेपालका प्रथम वैज्ञानिक को हुन् ? ", "गेहेन्द्र शमशेर राणा", "भूपतिन्द्र मल्ल", "जगत जङ्ग मल्ल", "प्रताप मल्ल"},
            {"महाकवि लक्ष्मीप्रसाद देवकोटा नेपालको शिक्षा मन्त्री कहिले भएका थिए ?", "वि.सं. २०१४", "वि.सं. २०१६", "वि.सं. २०१९", "वि.सं. २०१३"},
            {"मनकामना मन्दिरमा कुन जातिका व्यक्ति पूजारी हुने प्रचलन छ ?", "मगर", "राई", "नेवार", "बाहुन"},
            {"कुन रुखलाई औषधिको वृक्ष भनी चिनिन्छ ?", "निमको रुख", "बेलौतीको रुख", "अनारको रुख", "स्याउको रुख"},

            {"मानिस जन्मेदेखि नबढ्ने अंग कुन हो ?", "आाखा", "कान", "दात", "नङ"},
            {"संसारको सबैभन्दा पुरानो अन्न कुनलाई मानिन्छ ?", "भटमास", "धान", "गहु", "कोदो"},
            {"एक जना व्यक्तिले एउटा आँखाले एक माइल देख्न सक्छ भने दुवै आँखाले कति माइल टाढा देख्न सक्छ ?", "१ माइल नै", "२ माइल नै", "४ माइल नै", "३ माइल नै"},
            {"एउटा त्यस्तो सङ्ख्या पत्ता लगाउनुहोस् जसको ७५ प्रतिशतमा ७५ जोड्दा  परिणाम उही आउँछ ।", "३००", "२००", "५००", "६००"},
            {"नेपालमा मात्र पाइने फल कुन हो ?", "लप्सी", "अम्बा", "केरा", "अमला"},
            {"बलेको आगो खाने चरा कुन हो ?", "लौकात  ", "गिद्ध", "पेङगुइन ", "काडेभ्याकुर "},
            {"सबैभन्दा तिब्र गतिमा दौडिने प्रणी कुन हो ?", "चितुवा", "जिराफ", "मृग", "हात्ती"},
    };

    /**
     * ATTRIBUTES
     */
    private TextView countLabel;
    private TextView questionLabel;
    /**
     * Set by showNextQuiz for the current question and compared by text in checkAnswer, so
     * correctness depends on the button label matching this string exactly.
     */
    private String rightAnswer;
    private Button answerBtn1;
    private Button answerBtn2;
    private Button answerBtn3;
    private Button answerBtn4;

    // frees each answer sound's player once the sound has played
    private final MediaPlayer.OnCompletionListener releasePlayer = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // A new player is created on every answer tap, so releasing it here frees each one
            // after its sound ends.
            mp.release();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);

        countLabel = findViewById(R.id.countLabel);
        questionLabel = findViewById(R.id.questionLabel);
        answerBtn1 = findViewById(R.id.answerBtn1);
        answerBtn2 = findViewById(R.id.answerBtn2);
        answerBtn3 = findViewById(R.id.answerBtn3);
        answerBtn4 = findViewById(R.id.answerBtn4);

        // import all quiz from quizz Data
        for (int k = 0; k < quizData.length ; k++){
            // add first element to array
            ArrayList<String> quizItem = new ArrayList<String>();
            // Each row gets its own list because showNextQuiz removes the question and shuffles
            // the remaining entries, while quizData itself stays untouched.
            quizItem.add(quizData[k][0]); // question
            quizItem.add(quizData[k][1]); // right answer
            quizItem.add(quizData[k][2]); // choice 1
            quizItem.add(quizData[k][3]); // choice 2
            quizItem.add(quizData[k][4]); // choice 3
            quizArray.add(quizItem);
        }

        // The first question is shown right away, with quizCount already at 1.
        showNextQuiz();

    }


    /**
     * Picks a question from the shrinking pool, fills the labels and buttons, records rightAnswer,
     * and removes the picked entry; called once from onCreate and then once per dialog
     * confirmation.
     */
    public void showNextQuiz() {

        // update countlabel
        countLabel.setText("Q" + quizCount);


        // random number
        Random random = new Random();
        // The bound is the current pool size, which drops by one per question; with 35 rows the
        // first draw is from 0 to 34, the second from 0 to 33, and so on.
        int randomNumber = random.nextInt(quizArray.size());

        // This is the stored list itself, not a copy, so the removal and shuffle below change the
        // pool entry before it is dropped.
        ArrayList<String> quiz = quizArray.get(randomNumber);

        // set the question
        questionLabel.setText(quiz.get(0));
        // set right answer
        rightAnswer = quiz.get(1);

        // remove question so only the choices remain
        quiz.remove(0);


        // Random suffle choice
        Collections.shuffle(quiz);


        // set data to button
        answerBtn1.setText(quiz.get(0));
        // After the question is removed, the list holds the right answer and three wrong ones, so
        // the shuffle puts the right answer on any of the four buttons.
        answerBtn2.setText(quiz.get(1));
        answerBtn3.setText(quiz.get(2));
        answerBtn4.setText(quiz.get(3));

        // remove already picked quiz to avoid repeating
        quizArray.remove(randomNumber);

    }



    // check answer
    public void checkAnswer(View view) {

        String answer ;

        // Looks up the tapped button by the view's id to read its label.
        Button btnCLick = findViewById(view.getId());
        String btnText = btnCLick.getText().toString();



        // A match is by text alone, which is why rightAnswer keeps the exact label string.
        if(btnText.equals(rightAnswer)){
            // sahi
            final MediaPlayer mp = MediaPlayer.create(this, R.raw.correct);
            rightAnswerCount++;
            // Hands the player to the shared listener so it is released after playing.
            mp.setOnCompletionListener(releasePlayer);
            mp.start();
            answer = "सहि!";

        }else {
            // galat
           final MediaPlayer mp = MediaPlayer.create(this, R.raw.incorrect);
            // The same release path as a correct answer, so both branches free their player.
            mp.setOnCompletionListener(releasePlayer);
            mp.start();
            answer = "गलत!";
        }

        // alert dialog
        AlertDialog.Builder dialogBilder = new AlertDialog.Builder(this);

            // The title shows whether the pick was right, while the message always reveals the
            // right answer.
            dialogBilder.setTitle(answer);
            dialogBilder.setMessage("उत्तर : " + rightAnswer);

            // All progress happens in this button, so the next question appears only after the
            // user confirms the dialog.
            dialogBilder.setPositiveButton("अर्को", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // when last question
                    if(quizCount == QUIZ_COUNT){
                        // show result
                        Intent intent = new Intent(getApplicationContext(), ResultActivity.class);
                        // Passes the score under this key.
                        intent.putExtra("RIGHT_ANSWER_COUNT", rightAnswerCount);
                        startActivity(intent);

                       // Finishing removes the quiz from the back stack, so going back from the
                       // result screen does not reopen a used-up pool.
                       finish();

                    }else {
                        // Incremented before showNextQuiz so the label shows the new question
                        // number.
                        quizCount++;
                        // call function to show the next question
                        showNextQuiz();
                    }
                }
            });


        // alert ton none cancalable
        dialogBilder.setCancelable(false);

        // show dialog
        dialogBilder.show();
    }



    /**
     * Replaces the default back action with a confirmation, so a single press does not lose the
     * run.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        // set dialog message
        alertDialogBuilder
                .setMessage("साच्चै बन्द गर्न चाहनुहुन्छ ?")
                .setIcon(R.drawable.ic_launcher_foreground)
                .setCancelable(true)
                .setPositiveButton("चाहन्छु",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id)
                    {
                        // Closes the quiz without showing a result.
                        finish();
                    }
                })

                .setNegativeButton("चाहन्न",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        // Only dismisses the dialog, and the current question stays on screen.
                        dialog.cancel();
                    }
                });

        // Built with the activity context stored in the field, which is the same object as this.
        AlertDialog alertDialog = alertDialogBuilder.create();
        // show alert
        alertDialog.show();
    }
}
