/*
 * Shows the outcome of a finished quiz: onCreate reads an answer total, a theme id and a theme
 * title from the launching Intent, finds which of that theme's score bands holds the total, and
 * both shows the matching string resource and keeps it in resultText. The title and result text
 * stay in fields because the share item in onOptionsItemSelected builds its message from them, so
 * sharing only has a result once onCreate has run the lookup. The menu item and the back key both
 * reopen Topics with the reklam extra set to true.
 */
package com.elbenex.testsforgirls2;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class ResultTest extends AppCompatActivity{

    /**
     * Both are set once in onCreate from the Intent extras: id_theme picks the switch branch, and
     * answers_sum is the value tested against that branch's bands.
     */
    int id_theme, answers_sum;
    /**
     * These are fields rather than locals because onOptionsItemSelected reuses them for the share
     * text; resultText stays null when no band matches.
     */
    String selectedTheme, resultText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, since Android rejects
        // window features requested after content has been added; the fullscreen flag also hides
        // the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.scores);
		
		// Locking to portrait means turning the device does not recreate the activity and rerun
		// the lookup below.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	    
	    getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.background_action_bar)); 
	    

	        // Both views come from the scores layout set just above, so that layout must define
	        // the result and tema ids.
	        final TextView textResult = findViewById(R.id.result);
	        final TextView tema = findViewById(R.id.tema);


	        Intent intent = getIntent();
	        // If the extras are missing, the total falls back to 0 and the theme to 1, which lands
	        // in theme 1's lowest band.
	        answers_sum = intent.getIntExtra("count_sum", 0);
	        id_theme = intent.getIntExtra("id_theme", 1);
	        // This text is only a placeholder; for ids 1 to 18 a matching band below overwrites
	        // it, while any other id leaves it on screen and leaves resultText unset.
	        textResult.setText("Сумма ответов: " + answers_sum);
	        // This is null when the extra is absent, and the same value is later put in front of
	        // the share text.
	        selectedTheme = intent.getStringExtra("selectedTheme");
	        tema.setText(selectedTheme);
	        // Each case tests its bands from low to high in an else-if chain, so the first band
	        // that fits wins; every branch sets the text view and resultText from the same string
	        // id.
	        switch (id_theme) {
	            // The bands here are up to 10, 11 to 14, 15 to 25, then 25 and up. A total of
	            // exactly 25 meets the third test first, so the fourth result only shows from 26.
	            case 1:
	                if (answers_sum <= 10) {
	                    textResult.setText(getResources().getString(R.string.test1_answ1));
	                    resultText = getResources().getString(R.string.test1_answ1);
	                } else if (answers_sum >= 11 && answers_sum <= 14) {
	                    textResult.setText(getResources().getString(R.string.test1_answ2));
	                    resultText = getResources().getString(R.string.test1_answ2);
	                } else if (answers_sum >= 15 && answers_sum <= 25) {
	                    textResult.setText(getResources().getString(R.string.test1_answ3));
	                    resultText = getResources().getString(R.string.test1_answ3);
	                } else if (answers_sum >= 25) {
	                    textResult.setText(getResources().getString(R.string.test1_answ4));
	                    resultText = getResources().getString(R.string.test1_answ4);
	                }
	                break;

	            case 2:
	                // For example, a total of 130 fails the first test (130 > 80) and passes the
	                // second (81 to 130), so test2_answ2 is shown.
	                if (answers_sum <= 80) {
	                    textResult.setText(getResources().getString(R.string.test2_answ1));
	                    resultText = getResources().getString(R.string.test2_answ1);
	                } else if (answers_sum >= 81 && answers_sum <= 130) {
	                    textResult.setText(getResources().getString(R.string.test2_answ2));
	                    resultText = getResources().getString(R.string.test2_answ2);
	                } else if (answers_sum >= 131 && answers_sum <= 185) {
	                    textResult.setText(getResources().getString(R.string.test2_answ3));
	                    resultText = getResources().getString(R.string.test2_answ3);
	                } else if (answers_sum >= 186) {
	                    textResult.setText(getResources().getString(R.string.test2_answ4));
	                    resultText = getResources().getString(R.string.test2_answ4);
	                }
	                break;

	            case 3:
	                // The first band is written as <= 0, so any negative total also lands here
	                // instead of matching nothing.
	                if (answers_sum <= 0) {
	                    textResult.setText(getResources().getString(R.string.test3_answ1));
	                    resultText = getResources().getString(R.string.test3_answ1);
	                } else if (answers_sum >= 1 && answers_sum <= 18) {
	                    textResult.setText(getResources().getString(R.string.test3_answ2));
	                    resultText = getResources().getString(R.string.test3_answ2);
	                } else if (answers_sum >= 19) {
	                    textResult.setText(getResources().getString(R.string.test3_answ3));
	                    resultText = getResources().getString(R.string.test3_answ3);
	                }
	                break;

	            case 4:
	                // The bands are up to 10, 11 to 16, 17 to 23, then 24 and up; for example, 17
	                // skips the first two tests and shows test4_answ3.
	                if (answers_sum <= 10) {
	                    textResult.setText(getResources().getString(R.string.test4_answ1));
	                    resultText = getResources().getString(R.string.test4_answ1);
	                } else if (answers_sum >= 11 && answers_sum <= 16) {
	                    textResult.setText(getResources().getString(R.string.test4_answ2));
	                    resultText = getResources().getString(R.string.test4_answ2);
	                } else if (answers_sum >= 17 && answers_sum <= 23) {
	                    textResult.setText(getResources().getString(R.string.test4_answ3));
	                    resultText = getResources().getString(R.string.test4_answ3);
	                } else if (answers_sum >= 24) {
	                    textResult.setText(getResources().getString(R.string.test4_answ4));
	                    resultText = getResources().getString(R.string.test4_answ4);
	                }
	                break;

	            case 5:
	                // This theme has only three bands: up to 75, 76 to 125, and 126 or more.
	                if (answers_sum <= 75) {
	                    textResult.setText(getResources().getString(R.string.test5_answ1));
	                    resultText = getResources().getString(R.string.test5_answ1);
	                } else if (answers_sum >= 76 && answers_sum <= 125) {
	                    textResult.setText(getResources().getString(R.string.test5_answ2));
	                    resultText = getResources().getString(R.string.test5_answ2);
	                } else if (answers_sum >= 126) {
	                    textResult.setText(getResources().getString(R.string.test5_answ3));
	                    resultText = getResources().getString(R.string.test5_answ3);
	                }
	                break;


	            case 6:
	                // The bands are up to 130, 131 to 205, 206 to 290, then 291 and up; for
	                // example, 205 is the last total that still gives test6_answ2.
	                if (answers_sum <= 130) {
	                    textResult.setText(getResources().getString(R.string.test6_answ1));
	                    resultText = getResources().getString(R.string.test6_answ1);
	                } else if (answers_sum >= 131 && answers_sum <= 205) {
	                    textResult.setText(getResources().getString(R.string.test6_answ2));
	                    resultText = getResources().getString(R.string.test6_answ2);
	                } else if (answers_sum >= 206 && answers_sum <= 290) {
	                    textResult.setText(getResources().getString(R.string.test6_answ3));
	                    resultText = getResources().getString(R.string.test6_answ3);
	                } else if (answers_sum >= 291) {
	                    textResult.setText(getResources().getString(R.string.test6_answ4));
	                    resultText = getResources().getString(R.string.test6_answ4);
	                }
	                break;

	            case 7:
	                // Themes 7 and 12 share the same first two band edges (12 and 20), but theme 7
	                // has a fourth band starting at 31.
	                if (answers_sum <= 12) {
	                    textResult.setText(getResources().getString(R.string.test7_answ1));
	                    resultText = getResources().getString(R.string.test7_answ1);
	                } else if (answers_sum >= 13 && answers_sum <= 20) {
	                    textResult.setText(getResources().getString(R.string.test7_answ2));
	                    resultText = getResources().getString(R.string.test7_answ2);
	                } else if (answers_sum >= 21 && answers_sum <= 30) {
	                    textResult.setText(getResources().getString(R.string.test7_answ3));
	                    resultText = getResources().getString(R.string.test7_answ3);
	                } else if (answers_sum >= 31) {
	                    textResult.setText(getResources().getString(R.string.test7_answ4));
	                    resultText = getResources().getString(R.string.test7_answ4);
	                }
	                break;

	            case 8:
	                // For example, a total of 136 fails the first two tests (over 80 and over 135)
	                // and meets 136 to 195, so test8_answ3 is shown.
	                if (answers_sum <= 80) {
	                    textResult.setText(getResources().getString(R.string.test8_answ1));
	                    resultText = getResources().getString(R.string.test8_answ1);
	                } else if (answers_sum >= 81 && answers_sum <= 135) {
	                    textResult.setText(getResources().getString(R.string.test8_answ2));
	                    resultText = getResources().getString(R.string.test8_answ2);
	                } else if (answers_sum >= 136 && answers_sum <= 195) {
	                    textResult.setText(getResources().getString(R.string.test8_answ3));
	                    resultText = getResources().getString(R.string.test8_answ3);
	                } else if (answers_sum >= 196) {
	                    textResult.setText(getResources().getString(R.string.test8_answ4));
	                    resultText = getResources().getString(R.string.test8_answ4);
	                }
	                break;

	            case 9:
	                // The three bands are up to 7, 8 to 12, and 13 or more.
	                if (answers_sum <= 7) {
	                    textResult.setText(getResources().getString(R.string.test9_answ1));
	                    resultText = getResources().getString(R.string.test9_answ1);
	                } else if (answers_sum >= 8 && answers_sum <= 12) {
	                    textResult.setText(getResources().getString(R.string.test9_answ2));
	                    resultText = getResources().getString(R.string.test9_answ2);
	                } else if (answers_sum >= 13) {
	                    textResult.setText(getResources().getString(R.string.test9_answ3));
	                    resultText = getResources().getString(R.string.test9_answ3);
	                }
	                break;

	            case 10:
	                // The pattern is the same as theme 3, with <= 0 also catching negatives, but
	                // the middle band ends at 12 instead of 18.
	                if (answers_sum <= 0) {
	                    textResult.setText(getResources().getString(R.string.test10_answ1));
	                    resultText = getResources().getString(R.string.test10_answ1);
	                } else if (answers_sum >= 1 && answers_sum <= 12) {
	                    textResult.setText(getResources().getString(R.string.test10_answ2));
	                    resultText = getResources().getString(R.string.test10_answ2);
	                } else if (answers_sum >= 13) {
	                    textResult.setText(getResources().getString(R.string.test10_answ3));
	                    resultText = getResources().getString(R.string.test10_answ3);
	                }
	                break;

	            case 11:
	                // The bands are up to 140, 141 to 195, 196 to 285, then 286 and up.
	                if (answers_sum <= 140) {
	                    textResult.setText(getResources().getString(R.string.test11_answ1));
	                    resultText = getResources().getString(R.string.test11_answ1);
	                } else if (answers_sum >= 141 && answers_sum <= 195) {
	                    textResult.setText(getResources().getString(R.string.test11_answ2));
	                    resultText = getResources().getString(R.string.test11_answ2);
	                } else if (answers_sum >= 196 && answers_sum <= 285) {
	                    textResult.setText(getResources().getString(R.string.test11_answ3));
	                    resultText = getResources().getString(R.string.test11_answ3);
	                } else if (answers_sum >= 286) {
	                    textResult.setText(getResources().getString(R.string.test11_answ4));
	                    resultText = getResources().getString(R.string.test11_answ4);
	                }
	                break;

	            case 12:
	                // Three bands: up to 12, 13 to 20, and 21 or more.
	                if (answers_sum <= 12) {
	                    textResult.setText(getResources().getString(R.string.test12_answ1));
	                    resultText = getResources().getString(R.string.test12_answ1);
	                } else if (answers_sum >= 13 && answers_sum <= 20) {
	                    textResult.setText(getResources().getString(R.string.test12_answ2));
	                    resultText = getResources().getString(R.string.test12_answ2);
	                } else if (answers_sum >= 21) {
	                    textResult.setText(getResources().getString(R.string.test12_answ3));
	                    resultText = getResources().getString(R.string.test12_answ3);
	                }
	                break;

	            case 13:
	                // The lowest band starts at 0, so a negative total matches none of the four
	                // tests; the sum placeholder then stays on screen and resultText stays null.
	                if (answers_sum >= 0 && answers_sum <= 14) {
	                    textResult.setText(getResources().getString(R.string.test13_answ1));
	                    resultText = getResources().getString(R.string.test13_answ1);
	                } else if (answers_sum >= 15 && answers_sum <= 25) {
	                    textResult.setText(getResources().getString(R.string.test13_answ2));
	                    resultText = getResources().getString(R.string.test13_answ2);
	                } else if (answers_sum >= 26 && answers_sum <= 38) {
	                    textResult.setText(getResources().getString(R.string.test13_answ3));
	                    resultText = getResources().getString(R.string.test13_answ3);
	                } else if (answers_sum >= 39) {
	                    textResult.setText(getResources().getString(R.string.test13_answ4));
	                    resultText = getResources().getString(R.string.test13_answ4);
	                }
	                break;

	            case 14:
	                // Only an exact total of 0 gives the first result; a negative total matches no
	                // band here.
	                if (answers_sum == 0) {
	                    textResult.setText(getResources().getString(R.string.test14_answ1));
	                    resultText = getResources().getString(R.string.test14_answ1);
	                } else if (answers_sum >= 1 && answers_sum <= 9) {
	                    textResult.setText(getResources().getString(R.string.test14_answ2));
	                    resultText = getResources().getString(R.string.test14_answ2);
	                } else if (answers_sum >= 10) {
	                    textResult.setText(getResources().getString(R.string.test14_answ3));
	                    resultText = getResources().getString(R.string.test14_answ3);
	                }
	                break;

	            case 15:
	                // As in themes 13, 16, 17 and 18, the first band is bounded below by 0, so
	                // negatives match nothing.
	                if (answers_sum >= 0 && answers_sum <= 4) {
	                    textResult.setText(getResources().getString(R.string.test15_answ1));
	                    resultText = getResources().getString(R.string.test15_answ1);
	                } else if (answers_sum >= 5 && answers_sum <= 10) {
	                    textResult.setText(getResources().getString(R.string.test15_answ2));
	                    resultText = getResources().getString(R.string.test15_answ2);
	                } else if (answers_sum >= 11) {
	                    textResult.setText(getResources().getString(R.string.test15_answ3));
	                    resultText = getResources().getString(R.string.test15_answ3);
	                }
	                break;

	            case 16:
	                // The bands are 0 to 62, 63 to 108, and 109 or more; for example, 108 still
	                // gives test16_answ2.
	                if (answers_sum >= 0 && answers_sum <= 62) {
	                    textResult.setText(getResources().getString(R.string.test16_answ1));
	                    resultText = getResources().getString(R.string.test16_answ1);
	                } else if (answers_sum >= 63 && answers_sum <= 108) {
	                    textResult.setText(getResources().getString(R.string.test16_answ2));
	                    resultText = getResources().getString(R.string.test16_answ2);
	                } else if (answers_sum >= 109) {
	                    textResult.setText(getResources().getString(R.string.test16_answ3));
	                    resultText = getResources().getString(R.string.test16_answ3);
	                }
	                break;

	            case 17:
	                // The bands are 0 to 3, 4 to 9, and 10 or more.
	                if (answers_sum >= 0 && answers_sum <= 3) {
	                    textResult.setText(getResources().getString(R.string.test17_answ1));
	                    resultText = getResources().getString(R.string.test17_answ1);
	                } else if (answers_sum >= 4 && answers_sum <= 9) {
	                    textResult.setText(getResources().getString(R.string.test17_answ2));
	                    resultText = getResources().getString(R.string.test17_answ2);
	                } else if (answers_sum >= 10) {
	                    textResult.setText(getResources().getString(R.string.test17_answ3));
	                    resultText = getResources().getString(R.string.test17_answ3);
	                }
	                break;

	            case 18:
	                // This is the only theme with five bands: 0 to 4, 5 to 9, 10 to 14, 15 to 18,
	                // then 19 and up. For example, a total of 16 fails the first three tests and
	                // shows test18_answ4.
	                if (answers_sum >= 0 && answers_sum <= 4) {
	                    textResult.setText(getResources().getString(R.string.test18_answ1));
	                    resultText = getResources().getString(R.string.test18_answ1);
	                } else if (answers_sum >= 5 && answers_sum <= 9) {
	                    textResult.setText(getResources().getString(R.string.test18_answ2));
	                    resultText = getResources().getString(R.string.test18_answ2);
	                } else if (answers_sum >= 10 && answers_sum <= 14) {
	                    textResult.setText(getResources().getString(R.string.test18_answ3));
	                    resultText = getResources().getString(R.string.test18_answ3);
	                } else if (answers_sum >= 15 && answers_sum <= 18) {
	                    textResult.setText(getResources().getString(R.string.test18_answ4));
	                    resultText = getResources().getString(R.string.test18_answ4);
	                } else if (answers_sum >= 19) {
	                    textResult.setText(getResources().getString(R.string.test18_answ5));
	                    resultText = getResources().getString(R.string.test18_answ5);
	                }
	                break;
	        }
	    }
	        
	        @Override
			public boolean onCreateOptionsMenu(Menu menu) {
	    		// Inflate the menu; this adds items to the action bar if it is present.
				getMenuInflater().inflate(R.menu.menu_in_result, menu);
				// Returning true makes the inflated menu show; its item ids are the ones handled
				// in onOptionsItemSelected.
				return true;
	    	}
	        
	        @Override
			public boolean onOptionsItemSelected(MenuItem item) {
				
				// Обрабатывает нажатия на пункте в Action Bar			
				switch (item.getItemId()) { 
				case R.id.in_menu:
					
					// This opens the topic list with reklam set to true; this activity is not
					// finished here.
					Intent intent = new Intent(this, Topics.class);
					intent.putExtra("reklam", true);
		            startActivity(intent);
					return true;

				case R.id.share:
					Intent sharingIntent = new Intent(Intent.ACTION_SEND);
					// The message/rfc822 type steers the chooser toward apps that handle
					// mail-style messages; the user picks the target from the chooser started
					// below.
					sharingIntent.setType("message/rfc822");
					
					// This joins the theme title and the chosen result text; if either is null,
					// Java string concatenation writes the word null in its place.
					String shareBody = selectedTheme + ": " + resultText;
			    	
			    	// The subject line carries the app's store page address rather than a title.
			    	sharingIntent.putExtra(Intent.EXTRA_SUBJECT,"http://play.google.com/store/apps/details?id=com.elbenex.testsforgirls2");
			    	sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
			    	startActivity(Intent.createChooser(sharingIntent, "Расскажи друзьям"));
					return true;				
				
				default:
					// Any other item id is passed to AppCompatActivity's default handling, which
					// decides whether it is consumed.
					return super.onOptionsItemSelected(item);
				}
			}
			
			/**
			 * Because super is not called, the default back behavior of finishing this activity
			 * does not run; back instead opens Topics with reklam true, just like the menu item.
			 */
			@Override
			public void onBackPressed() {

				Intent intent = new Intent(this, Topics.class);
				intent.putExtra("reklam", true);
	            startActivity(intent);
			}
}
