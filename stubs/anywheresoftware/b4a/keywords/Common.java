// Stand-in for the B4A runtime's Common keywords, written from this app's calls.
package anywheresoftware.b4a.keywords;

import android.content.Intent;
import android.os.Environment;
import android.widget.Toast;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import java.util.*;

public class Common {
    public static float Density = 1;
    public static final boolean False = false;
    public static final Object Null = null;
    public static final File File = new File();
    private static final Random random = new Random();

    public static class File {
        public String getDirRootExternal() { return Environment.getExternalStorageDirectory().getPath(); }

        public String Combine(String dir, String fileName) { return dir + "/" + fileName; }

        public void MakeDir(String parent, String dir) { new java.io.File(parent, dir).mkdirs(); }
    }

    public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {}

    public static void Sleep(BA ba, BA.ResumableSub rs, int milliseconds) {
        BA.post(milliseconds, () -> rs.resume(ba, null));
    }

    public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object sender) {
        if (sender instanceof AbsObjectWrapper) sender = ((AbsObjectWrapper<?>) sender).getObject();
        if (sender instanceof BA.ResumableSub) ((BA.ResumableSub) sender).completeBA = ba;
        ba.waitFors.add(new Object[] {event.toLowerCase(), rs, sender});
    }

    // Raised later, so that a caller that starts the sub and then waits for it is registered first.
    public static void ReturnFromResumableSub(BA.ResumableSub rs, Object value) {
        BA.post(0, () -> {
            if (rs.completeBA != null) rs.completeBA.raiseEvent(rs, "complete", value);
        });
    }

    private static void callSub(Object module, String sub, Object... args) {
        BA.post(0, () -> ((BA) ((Class<?>) module).getField("processBA").get(null)).raiseEvent(null, sub, args));
    }

    /**
     * This stub posts the call to the module's existing processBA and never starts the module,
     * whereas B4A's CallSubDelayed first starts an activity or service that is not running.
     */
    public static void CallSubDelayed(BA ba, Object module, String sub) { callSub(module, sub); }

    public static void CallSubDelayed2(BA ba, Object module, String sub, Object arg) { callSub(module, sub, arg); }

    public static void CallSubDelayed3(BA ba, Object module, String sub, Object arg1, Object arg2) { callSub(module, sub, arg1, arg2); }

    public static List ArrayToList(Object[] array) {
        return (List) AbsObjectWrapper.ConvertToWrapper(new List(), new ArrayList<>(Arrays.asList(array)));
    }

    public static int Rnd(int min, int max) { return min + random.nextInt(max - min); }

    public static int DipToCurrent(int dip) { return (int) (dip * Density); }

    public static void StartActivity(BA ba, Object activity) { ba.context.startActivity(new Intent(ba.context, (Class<?>) activity)); }

    public static void StartService(BA ba, Object service) { ba.context.startService(new Intent(ba.context, (Class<?>) service)); }

    public static void ToastMessageShow(CharSequence message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
