// Stand-in for the B4A runtime's BA, written from this app's calls: a module's context, its subs and
// its Wait For registrations, and delivery of events on the main looper.
package anywheresoftware.b4a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;

public class BA {
    public static Context applicationContext;
    public final Context context;
    public HashMap<String, Method> htSubs = new HashMap<>();
    // Each entry: event name, the waiting ResumableSub, and the sender it waits for (or null).
    public ArrayList<Object[]> waitFors = new ArrayList<>();
    public android.app.Service service;
    private boolean paused;

    public BA(Context context, Object layout, BA sharedProcessBA, String notUsed, String className) {
        this.context = context;
        applicationContext = context.getApplicationContext();
        anywheresoftware.b4a.keywords.Common.Density = context.getResources().getDisplayMetrics().density;
        if (sharedProcessBA != null) {
            htSubs = sharedProcessBA.htSubs;
            waitFors = sharedProcessBA.waitFors;
        }
    }

    public abstract static class ResumableSub {
        public int state;
        // The BA whose waiter gets this sub's "complete" event.
        public BA completeBA;
        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    public interface Job { void run() throws Exception; }

    public static void post(long delay, Job job) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            try {
                job.run();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }, delay);
    }

    /**
     * Always false in this stub, unlike B4A, where it is true for a module running in the rapid
     * debugger's shell.
     */
    public static boolean isShellModeRuntimeCheck(BA ba) { return false; }

    public static void LogInfo(String text) { Log.i("B4A", text); }

    public static String ObjectToString(Object o) { return String.valueOf(o); }

    public static String NumberToString(long n) { return String.valueOf(n); }

    public static CharSequence ObjectToCharSequence(Object o) { return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o); }

    public void loadHtSubs(Class<?> module) {
        for (Method m : module.getDeclaredMethods())
            if (m.getName().startsWith("_")) htSubs.put(m.getName().substring(1).toLowerCase(), m);
    }

    public void setActivityPaused(boolean value) { paused = value; }

    public void runHook(String hook, Object target, Object[] args) { raiseEvent(target, hook, args); }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissing, Object... params) {
        if (paused && !allowDuringPause) return null;
        event = event.toLowerCase();
        try {
            for (Object[] w : waitFors)
                if (w[0].equals(event) && (w[2] == null || w[2] == sender)) {
                    waitFors.remove(w);
                    ((ResumableSub) w[1]).resume(this, params);
                    break;
                }
            Method sub = htSubs.get(event);
            return sub == null ? null : sub.invoke(null, params);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void raiseEventFromDifferentThread(Object sender, Object container, int taskId, String event, boolean throwErrorIfMissing, Object[] params) {
        post(0, () -> raiseEvent(sender, event, params));
    }

    public static void runAsync(BA ba, Object sender, String event, Object[] errorResult, Callable<Object[]> callable) {
        new Thread(() -> {
            Object[] result;
            try {
                result = callable.call();
            } catch (Exception e) {
                result = errorResult;
            }
            ba.raiseEventFromDifferentThread(sender, null, 0, event, false, result);
        }).start();
    }
}
