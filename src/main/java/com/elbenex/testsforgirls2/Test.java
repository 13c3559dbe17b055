/*
 * Runs one quiz for a theme whose name arrives in the "selectedTheme" extra. It resolves the name
 * to an id in the themes table and reads that theme's questions in random order. For each question
 * it reads the answer texts and weights from the answers table and shows them on up to five radio
 * buttons. Each click of the answer button adds the chosen answer's weight to a running total and
 * moves on. After the last question it opens ResultTest with the total, the theme name and its id;
 * an interstitial ad is requested at most once along the way, and back navigation opens Topics.
 */
package com.elbenex.testsforgirls2;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Random;

/**
 * Acts as its own click listener for the answer button and its own selection listener for the
 * radio group, so onClick and onCheckedChanged share the fields below.
 */
public class Test extends AppCompatActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    TextView tvTheme;
    TextView tvQuestion;
    Button answer;
    RadioGroup radioGroup;
    RadioButton radiobutton1, radiobutton2, radiobutton3, radiobutton4, radiobutton5;
    ProgressBar pb;
    /**
     * Question count taken from the first load; it sets the progress bar max and the index at
     * which the button label switches to finishing.
     */
    int questions_quantity;
    DataBase dbHelper;
    String selectedTheme;
    String id_selectedTheme;
    int randomNumber = 0;
    private InterstitialAd interstitial;
    /**
     * Mirrors the bar's progress and only grows through the guarded increment in onClick.
     */
    int progress = 0;
    /**
     * Zero-based index of the question on screen; the label shows questionIndex+1.
     */
    int questionIndex = 0;

    /**
     * Texts and ids are appended together by getArrayListQuestions, so index i in both lists
     * refers to the same question.
     */
    ArrayList<String> arrayListQuestions = new ArrayList<>();
    ArrayList<String> arrayListIdQuestions = new ArrayList<>();
    /**
     * Answer texts of the question on screen; arrayListSumForTest holds their weights at the same
     * positions.
     */
    ArrayList<String> arrayListForRadioButtons = new ArrayList<>();
    ArrayList<Integer> arrayListSumForTest = new ArrayList<>();

    /**
     * Running total of the chosen answers' weights, sent to ResultTest as count_sum.
     */
    int sumForTests = 0;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or Android throws, which is why
        // it precedes the layout call.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // скрыть заголовок
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); // скрыть ещё и статус-бар
        setContentView(R.layout.test);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// принудительная ориентация экрана



        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.background_action_bar));



        tvTheme = findViewById(R.id.theme);
        tvQuestion = findViewById(R.id.question);
        answer = findViewById(R.id.answer);

        radioGroup = findViewById(R.id.radiogroup);
        radiobutton1 = findViewById(R.id.radiobutton1);
        radiobutton2 = findViewById(R.id.radiobutton2);
        radiobutton3 = findViewById(R.id.radiobutton3);
        radiobutton4 = findViewById(R.id.radiobutton4);
        radiobutton5 = findViewById(R.id.radiobutton5);

        selectedTheme = getIntent().getStringExtra("selectedTheme");
        tvTheme.setText(selectedTheme);

        // getId_selectedTheme runs a new database query on every call. getArrayListQuestions
        // appends to the member lists instead of building new ones, so the count is taken from
        // this first call.
        questions_quantity = getArrayListQuestions(getId_selectedTheme()).size();

        // The second call appends another freshly shuffled copy to both member lists. Index 0
        // still holds the first call's first question, and ids stay aligned with texts because
        // both lists are appended together.
        tvQuestion.setText(Html.fromHtml("1) "+getArrayListQuestions(getId_selectedTheme()).get(0)));
        arrayListForRadioButtons = getArrayListAnswers(arrayListIdQuestions.get(0));
        arrayListSumForTest = getArrayListSumAnswers(arrayListIdQuestions.get(0));

        // Shows only as many buttons as the question has answers; buttons 1 and 2 are never hidden
        // here, and sizes outside 2 to 5 leave every button as it was.
        if (arrayListForRadioButtons.size() == 2) {
            radiobutton1.setText(arrayListForRadioButtons.get(0));
            radiobutton2.setText(arrayListForRadioButtons.get(1));

            radiobutton3.setVisibility(View.GONE);
            radiobutton4.setVisibility(View.GONE);
            radiobutton5.setVisibility(View.GONE);
        } else if(arrayListForRadioButtons.size() == 3) {
            radiobutton1.setText(arrayListForRadioButtons.get(0));
            radiobutton2.setText(arrayListForRadioButtons.get(1));
            radiobutton3.setText(arrayListForRadioButtons.get(2));

            radiobutton3.setVisibility(View.VISIBLE);
            radiobutton4.setVisibility(View.GONE);
            radiobutton5.setVisibility(View.GONE);
        } else if(arrayListForRadioButtons.size() == 4) {
            radiobutton1.setText(arrayListForRadioButtons.get(0));
            radiobutton2.setText(arrayListForRadioButtons.get(1));
            radiobutton3.setText(arrayListForRadioButtons.get(2));
            radiobutton4.setText(arrayListForRadioButtons.get(3));

            radiobutton3.setVisibility(View.VISIBLE);
            radiobutton4.setVisibility(View.VISIBLE);
            radiobutton5.setVisibility(View.GONE);
        } else if(arrayListForRadioButtons.size() == 5) {
            radiobutton1.setText(arrayListForRadioButtons.get(0));
            radiobutton2.setText(arrayListForRadioButtons.get(1));
            radiobutton3.setText(arrayListForRadioButtons.get(2));
            radiobutton4.setText(arrayListForRadioButtons.get(3));
            radiobutton5.setText(arrayListForRadioButtons.get(4));

            radiobutton3.setVisibility(View.VISIBLE);
            radiobutton4.setVisibility(View.VISIBLE);
            radiobutton5.setVisibility(View.VISIBLE);
        }

        answer.setOnClickListener(this);
        radioGroup.setOnCheckedChangeListener(this);

        pb = findViewById(R.id.progressBar);//Сменить цвет прогрессбара

        pb.getProgressDrawable().setColorFilter(getResources().getColor(R.color.aqua),
                PorterDuff.Mode.MULTIPLY);
        // Max is one less than the question count because the finishing click does not advance the
        // bar; with 10 questions the bar is full after the 9th answer.
        pb.setMax(questions_quantity-1);
        pb.setProgress(progress);
        pb.setScaleY(0.5f);//изменяем высоту progressBar

        Random random = new Random();
        // Gives 4, 5 or 6. The ad is requested when questionIndex reaches that value, so it appears
        // after the 4th, 5th or 6th answer. With fewer questions it never appears.
        randomNumber = random.nextInt(3) + 4;

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // Replays the button animation whenever the checked option changes. onClick detaches this
        // listener while it resets the group, so moving to a new question does not trigger it.
        Animation anim = AnimationUtils.loadAnimation(Test.this, R.anim.anim_for_button_next);

        answer.startAnimation(anim);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.answer:

                // Nothing advances until an option is checked; otherwise a toast near the bottom
                // asks for a choice.
                if(radioGroup.getCheckedRadioButtonId() != View.NO_ID) {

                    // The guard stops at the max, so the click that finishes the quiz leaves
                    // progress where it is.
                    if(pb.getProgress() < (questions_quantity-1)) pb.setProgress(++progress);


                    String selectedAnswers;
                    RadioButton radioButton = findViewById(radioGroup.getCheckedRadioButtonId());
                    selectedAnswers = radioButton.getText().toString();

                    // The chosen text is matched against the answers in order, and the weight at
                    // the same index is added, so texts and weights must line up by position; if
                    // two answers share a text, the first one's weight counts. Example: answers
                    // Yes, No with weights 2, 0 and No checked adds 0 to the total.
                    if(selectedAnswers.equals(arrayListForRadioButtons.get(0))) sumForTests += arrayListSumForTest.get(0);
                    else if(selectedAnswers.equals(arrayListForRadioButtons.get(1))) sumForTests += arrayListSumForTest.get(1);
                    else if(selectedAnswers.equals(arrayListForRadioButtons.get(2))) sumForTests += arrayListSumForTest.get(2);
                    else if(selectedAnswers.equals(arrayListForRadioButtons.get(3))) sumForTests += arrayListSumForTest.get(3);
                    else if(selectedAnswers.equals(arrayListForRadioButtons.get(4))) sumForTests += arrayListSumForTest.get(4);


                    // The button label, not questionIndex, decides whether this click advances or
                    // finishes, so the label set below controls when the quiz ends.
                    if(!answer.getText().equals("Завершить")) {
                        questionIndex++;
                        if(randomNumber == questionIndex) loadAndShowReklam();

                        // questionIndex now indexes the question about to be shown. When that is the
                        // last one, the label switches so the following click finishes.
                        if(questionIndex == (questions_quantity-1)) answer.setText("Завершить");

                        // Display numbering is one-based, so questionIndex 3 is shown as "4) "
                        // before the question text, which may contain HTML.
                        tvQuestion.setText(Html.fromHtml((questionIndex+1)+") "+arrayListQuestions.get(questionIndex)));
                        // Both lists are replaced with the new question's answers and weights,
                        // read by its id, rather than appended to.
                        arrayListForRadioButtons = getArrayListAnswers(arrayListIdQuestions.get(questionIndex));
                        arrayListSumForTest = getArrayListSumAnswers(arrayListIdQuestions.get(questionIndex));

                        if (arrayListForRadioButtons.size() == 2) {
                            radiobutton1.setText(arrayListForRadioButtons.get(0));
                            radiobutton2.setText(arrayListForRadioButtons.get(1));

                            radiobutton3.setVisibility(View.GONE);
                            radiobutton4.setVisibility(View.GONE);
                            radiobutton5.setVisibility(View.GONE);

                        } else if(arrayListForRadioButtons.size() == 3) {
                            radiobutton1.setText(arrayListForRadioButtons.get(0));
                            radiobutton2.setText(arrayListForRadioButtons.get(1));
                            radiobutton3.setText(arrayListForRadioButtons.get(2));

                            radiobutton3.setVisibility(View.VISIBLE);
                            radiobutton4.setVisibility(View.GONE);
                            radiobutton5.setVisibility(View.GONE);

                        } else if(arrayListForRadioButtons.size() == 4) {
                            radiobutton1.setText(arrayListForRadioButtons.get(0));
                            radiobutton2.setText(arrayListForRadioButtons.get(1));
                            radiobutton3.setText(arrayListForRadioButtons.get(2));
                            radiobutton4.setText(arrayListForRadioButtons.get(3));

                            radiobutton3.setVisibility(View.VISIBLE);
                            radiobutton4.setVisibility(View.VISIBLE);
                            radiobutton5.setVisibility(View.GONE);

                        } else if(arrayListForRadioButtons.size() == 5) {
                            radiobutton1.setText(arrayListForRadioButtons.get(0));
                            radiobutton2.setText(arrayListForRadioButtons.get(1));
                            radiobutton3.setText(arrayListForRadioButtons.get(2));
                            radiobutton4.setText(arrayListForRadioButtons.get(3));
                            radiobutton5.setText(arrayListForRadioButtons.get(4));

                            radiobutton3.setVisibility(View.VISIBLE);
                            radiobutton4.setVisibility(View.VISIBLE);
                            radiobutton5.setVisibility(View.VISIBLE);
                        }


                        // Clearing the check would fire onCheckedChanged and replay the button
                        // animation, so the listener is detached for the reset and reattached
                        // afterwards.
                        radioGroup.setOnCheckedChangeListener(null);
                        radioGroup.clearCheck();
                        radioGroup.setOnCheckedChangeListener(this);

                    } else {

                        // ResultTest receives the weight total, the theme name and the numeric
                        // theme id; parseInt requires the id string from the themes table to be a
                        // whole number.
                        Intent intent = new Intent(this, ResultTest.class);
                        intent.putExtra("count_sum", sumForTests);
                        intent.putExtra("selectedTheme", selectedTheme);
                        intent.putExtra("id_theme", Integer.parseInt(getId_selectedTheme()));
                        startActivity(intent);
                    }
                } else {

                    Toast toast = Toast.makeText(getApplicationContext(), "Выберите вариант ответа", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.BOTTOM, 0,200);
                    toast.show();
                }
                break;

        }
    }

    /**
     * Looks up the theme id by name, passing the name as a bound argument. If several rows match,
     * the loop leaves the last row's id in the field. With no match, it shows a toast and returns
     * whatever the field already held, which is null before any successful lookup. Each call opens
     * and closes its own helper, and the activity calls it from three places.
     */
    public String getId_selectedTheme() {//Получаем id темы из БД
        dbHelper = new DataBase(this);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        String [] columns = { "id" };
        String selection = "name = ?";
        String [] selectionArgs = { String.valueOf(selectedTheme) };

        Cursor c2 = db.query("themes", columns, selection, selectionArgs, null, null, null);


        if (c2.moveToFirst()) {

            do {
                id_selectedTheme = c2.getString(0);

            } while (c2.moveToNext());

        } else {

            Toast toast = Toast.makeText(getApplicationContext(), "В таблице themes 0 строк", Toast.LENGTH_SHORT);
            toast.show();
        }
        c2.close();
        // закрываем соединение с базой данных
        dbHelper.close();

        return id_selectedTheme;
    }

    /**
     * Reads the theme's questions ordered by RANDOM(), so each call yields a new order. Each row's
     * id and text are appended to the two member lists at the same position, and the member list
     * itself is returned. The id is concatenated into the selection string; with no rows, a toast
     * appears and the lists are left unchanged.
     */
    public ArrayList<String> getArrayListQuestions(String id_selectedTheme) {//Получаем список всех вопросов выбранной темы
        dbHelper = new DataBase(this);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        String selection = "id_theme = " +id_selectedTheme;

        Cursor c = db.query("questions", null, selection, null, null, null, "RANDOM()");


        if (c.moveToFirst()) {

            int idColIndex = c.getColumnIndex("id");

            int textColIndex = c.getColumnIndex("q_text");

            do {

                arrayListIdQuestions.add(c.getString(idColIndex));
                arrayListQuestions.add(c.getString(textColIndex));

            } while (c.moveToNext());

        } else {

            Toast toast = Toast.makeText(getApplicationContext(), "В таблице themes 0 строк", Toast.LENGTH_SHORT);
            toast.show();
        }
        c.close();
        // закрываем соединение с базой данных
        dbHelper.close();

        return arrayListQuestions;
    }

    /**
     * Builds a fresh list of one question's answer texts in whatever order the query returns rows,
     * since no ordering is given. An empty result yields an empty list plus a toast.
     */
    public ArrayList<String> getArrayListAnswers(String id_question) { // все ответы
        ArrayList<String> answersArrayList = new ArrayList<>();

        dbHelper = new DataBase(this);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        String selection = "id_question = " +id_question;

        Cursor c = db.query("answers", null, selection, null, null, null, null);


        if (c.moveToFirst()) {

            int nameColIndex = c.getColumnIndex("ans_text");

            do {
                answersArrayList.add(c.getString(nameColIndex));
            } while (c.moveToNext());

        } else {
            Toast toast = Toast.makeText(getApplicationContext(), "В таблице themes 0 строк", Toast.LENGTH_SHORT);
            toast.show();
        }
        c.close();

        // закрываем соединение с базой данных
        dbHelper.close();

        return answersArrayList;
    }

    /**
     * Runs the same query as getArrayListAnswers but keeps the weight column. onClick pairs the
     * two lists by index, so both queries are relied on to return rows in the same order.
     */
    public ArrayList<Integer> getArrayListSumAnswers(String id_question) { // веса всех ответов
        ArrayList<Integer> sumArrayList = new ArrayList<>();

        dbHelper = new DataBase(this);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        String selection = "id_question = " +id_question;

        Cursor c = db.query("answers", null, selection, null, null, null, null);


        if (c.moveToFirst()) {

            int sumColIndex = c.getColumnIndex("weight");

            do {
                sumArrayList.add(c.getInt(sumColIndex));

            } while (c.moveToNext());

        } else {

            Toast toast = Toast.makeText(getApplicationContext(), "В таблице themes 0 строк", Toast.LENGTH_SHORT);
            toast.show();
        }
        c.close();
        // закрываем соединение с базой данных
        dbHelper.close();

        return sumArrayList;
    }

    /**
     * Creates a new interstitial on each call and shows it from onAdLoaded once loading completes.
     * Loading is asynchronous, so the quiz keeps running meanwhile and the ad may appear over a
     * later question.
     */
    public void loadAndShowReklam() { // Загружаем и показываем рекламу
        // Create an interstitial ad
        interstitial = new InterstitialAd(Test.this);
        // Insert the Ad Unit ID
        interstitial.setAdUnitId(getString(R.string.admob_interstitialAd_1));

        // Create ad request
        AdRequest adRequest = new AdRequest.Builder().build();

        interstitial.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {//Если реклама загрузилась то показываем иначе ничего не делаем
                if (interstitial.isLoaded()) {
                    interstitial.show();
                }
            }

            @Override
            public void onAdClosed() {

            }
        });

        // Begin loading your interstitial
        interstitial.loadAd(adRequest);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so this activity is not finished; Topics is started
        // on top of it and the quiz remains in the back stack.
        Intent intent = new Intent(this, Topics.class);
        startActivity(intent);
    }
}
