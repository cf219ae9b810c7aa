/*
 * Finds the launcher activity from the package manager's launch intent, builds it as a launch
 * would, and prints the views depth first. For each view with an app resource id it prints the
 * entry name, the text of a text view, the position on screen and the size in pixels.
 */
package brilalia.convert.mts.to.mp4.mtstomp4converter;

import android.app.*;
import android.content.Intent;
import android.view.*;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;

// Starts the app in its host as the launcher does, and prints the views on screen.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {
    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        print(Robolectric.buildActivity(launcher, launch).setup().get().getWindow().getDecorView());
    }

    private static void print(View v) {
        // App resource ids have 0x7f in their top byte. View.NO_ID (-1) shifts to 0xff and
        // framework ids to 0x01, so only the app's own views are printed.
        if (v.getId() >>> 24 == 0x7f) {
            int[] at = new int[2];
            v.getLocationOnScreen(at);
            String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
            System.out.println(v.getResources().getResourceEntryName(v.getId()) + text + " at " + at[0] + "," + at[1] + " size " + v.getWidth() + "x" + v.getHeight());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
    }
}
