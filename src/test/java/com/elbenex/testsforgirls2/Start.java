/*
 * Prints what the launcher screen lists, without asserting anything. The launch intent comes from
 * the package manager, the class it names is loaded by reflection, and Robolectric builds that
 * activity; each row of its R.id.list then goes to standard output. The test fails only if one of
 * these steps throws.
 */
package com.elbenex.testsforgirls2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the phone does, under Robolectric, its host here: the launcher activity of the
 * manifest (the MAIN/LAUNCHER intent of this package) is started and what its screen lists is
 * printed. Run it with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @org.junit.Test
    public void start() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();

        ListView list = screen.findViewById(R.id.list);
        // println uses the item's toString, which for Topics is the test name.
        for (int k = 0; k < list.getCount(); k++) System.out.println(list.getItemAtPosition(k));
    }
}
