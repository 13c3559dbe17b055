/*
 * Creates tests.db at version 1 and fills it inside onCreate, so the load runs once, on the first
 * getWritableDatabase or getReadableDatabase call on a device with no such file. Each header line
 * sets the table and column list used by the data lines after it, so the order of lines in the
 * asset matters.
 */
package com.elbenex.testsforgirls2;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * The app's database: the tests (table themes), their questions and the weighted answers. It is
 * made on first use and filled from assets/data.txt, one row a line with its fields split by tabs;
 * a line "#table" followed by column names names the table and the columns of the rows below it.
 */
public class DataBase extends SQLiteOpenHelper {

    private final Context context;

    public DataBase(Context context) {
        super(context, "tests.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table themes (id integer primary key, name text)");
        db.execSQL("create table questions (id integer primary key, id_theme integer, q_text text)");
        db.execSQL("create table answers (id_question integer, ans_text text, weight integer)");

        String[] columns = null;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open("data.txt"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // split drops trailing empty strings, so a row ending in empty fields yields fewer
                // values and those columns stay null.
                String[] fields = line.split("\t");
                if (line.startsWith("#")) {
                    columns = fields;
                    continue;
                }
                ContentValues values = new ContentValues();
                // columns[0] is the "#table" token, so field k goes to column k+1; for example,
                // under "#answers\tid_question\tans_text\tweight", the line "3\tYes\t2" stores
                // id_question 3, ans_text Yes and weight 2, with SQLite's integer affinity turning
                // the text into numbers. A header must come before its rows and name at least as
                // many columns as each row has fields.
                for (int k = 0; k < fields.length; k++) values.put(columns[k + 1], fields[k]);
                // substring(1) drops the '#' to get the table name.
                db.insert(columns[0].substring(1), null, values);
            }
        } catch (IOException e) {
            // onCreate cannot throw a checked exception, and SQLiteOpenHelper runs it in a
            // transaction, so the failed load is rolled back and the next open tries again.
            throw new IllegalStateException("assets/data.txt can't be read", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
