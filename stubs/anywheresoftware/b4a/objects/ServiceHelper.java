// Stand-in for the B4A runtime's ServiceHelper. No starter service is modelled, so a start runs at once.
package anywheresoftware.b4a.objects;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class ServiceHelper {
    private final Service service;

    public ServiceHelper(Service service) { this.service = service; }

    public static void init() {}

    public void StopAutomaticForeground() { service.stopForeground(Service.STOP_FOREGROUND_REMOVE); }

    public static class StarterHelper {
        /**
         * The foreground flag is ignored and startService is always used, unlike B4A, which starts
         * a foreground service when asked.
         */
        public static void startServiceFromReceiver(Context context, Intent intent, boolean foreground, Class<?> ba) {
            context.startService(intent);
        }

        public static boolean startFromServiceCreate(BA ba, boolean wait) { return true; }

        public static boolean onStartCommand(BA ba, Runnable start) {
            start.run();
            return true;
        }

        public static void addWaitForLayout(Runnable start) { start.run(); }

        public static void removeWaitForLayout() {}

        public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA ba) {
            return (IntentWrapper) AbsObjectWrapper.ConvertToWrapper(new IntentWrapper(), intent);
        }
    }
}
