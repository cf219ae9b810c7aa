/*
 * Start screen of the app. Its first create sets up the process BA that indexes the subs, runs the
 * process globals of both modules once, and raises activity_create. activity_create loads
 * ScaleOnly and then MainButtons into the panel that ScaleOnly binds. A click on jzphov96 opens
 * convertactivity; a button with no matching _<name>_click sub gets no listener.
 */
package brilalia.convert.mts.to.mp4.mtstomp4converter;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.PanelWrapper;

public class main extends android.app.Activity {
    public static main mostCurrent;
    public static BA processBA;
    static boolean processGlobalsRun;
    public BA activityBA;
    public static Class<?> getObject() {
        return main.class;
    }
    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        boolean firstTime = processBA == null;
        if (firstTime) {
            processBA = new BA(getApplicationContext(), null, null, getPackageName(), getClass().getName());
            processBA.loadHtSubs(this.getClass());
        }
        activityBA = new BA(this, null, processBA, getPackageName(), getClass().getName());
        _activity = new PanelWrapper();
        _activity.Initialize(activityBA, "activity");
        setContentView(_activity.getObject());
        initializeProcessGlobals();
        processBA.raiseEvent(null, "activity_create", firstTime);
    }
    // Runs each module's process globals once per process; the service calls it by reflection.
    public static void initializeProcessGlobals() {
        // The flag is set before the modules run, so a module that throws is not run again on a
        // later call; its exception comes out wrapped in a RuntimeException.
        if (!processGlobalsRun) {
            processGlobalsRun = true;
            try {
                convertactivity._process_globals();
                nnbcrsllb339._process_globals();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }
public PanelWrapper _activity = null;
public PanelWrapper _pnl_main = null;
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("ScaleOnly",mostCurrent.activityBA);
mostCurrent._pnl_main.LoadLayout("MainButtons",mostCurrent.activityBA);
return "";
}
public static String  _jzphov96_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,convertactivity.getObject());
return "";
}
}
