// Stand-in for the B4A Phone library, written from this app's calls.
package anywheresoftware.b4a.phone;

import android.content.Intent;
import android.os.Build;
import anywheresoftware.b4a.BA;

public class Phone {
    public static int getSdkVersion() { return Build.VERSION.SDK_INT; }

    public static void SendBroadcastIntent(Object intent) { BA.applicationContext.sendBroadcast((Intent) intent); }
}
