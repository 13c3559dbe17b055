/*
 * Topics is the screen that starts the flow. Opening the database through DataBase builds and
 * fills it on first use; the theme names are then copied into memory and the database is closed
 * before the list is shown. The list adapter is backed by the same themes list, so a tapped
 * position indexes straight into it. Ads run only through loadAndShowReklam, whose listener shows
 * the interstitial once it reports a load.
 */
package com.elbenex.testsforgirls2;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

/**
 * The launcher screen: lists the tests of the table themes in id order and opens the one tapped in
 * Test. Started with the extra "reklam" = true, it also shows an interstitial.
 */
public class Topics extends AppCompatActivity implements AdapterView.OnItemClickListener {

    /**
     * Holds the names in list-row order; onItemClick relies on position k here being row k on
     * screen.
     */
    ArrayList<String> themes = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // скрыть заголовок
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); // скрыть ещё и статус-бар
        setContentView(R.layout.topics);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// принудительная ориентация экрана

        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.background_action_bar));

        DataBase dbHelper = new DataBase(this);
        // On the first run this call creates the tables and reads data.txt; an unreadable asset
        // surfaces here as IllegalStateException.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor c = db.query("themes", new String[] { "name" }, null, null, null, null, "id");
        while (c.moveToNext()) themes.add(c.getString(0));
        c.close();
        // Only plain strings are kept, so the helper can be closed right after the cursor.
        dbHelper.close();

        ListView list = findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, themes));
        list.setOnItemClickListener(this);

        // The extra defaults to false, so a plain launcher start shows no ad.
        if (getIntent().getBooleanExtra("reklam", false)) loadAndShowReklam();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, Test.class);
        // The name, not the row id, is what is passed on.
        intent.putExtra("selectedTheme", themes.get(position));
        startActivity(intent);
    }

    public void loadAndShowReklam() { // Загружаем и показываем рекламу
        // final so the anonymous listener can reach it.
        final InterstitialAd interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.admob_interstitialAd_1));
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // isLoaded is checked again before show.
                if (interstitial.isLoaded()) interstitial.show();
            }
        });
        // The listener is set before loadAd, so a load reported during the call still reaches it.
        interstitial.loadAd(new AdRequest.Builder().build());
    }
}
