/*
 * Robolectric tests that drive the app through its screens, the picker result, the service and the
 * broadcast receiver, on a 360x640dp xhdpi screen using the stub B4A runtime. Test clips are made
 * by running the ffmpeg command, so ffmpeg must be on the PATH. Conversions finish on other
 * threads, so the tests poll with waitUntil while idling the main looper. Events from the service
 * are captured by registering Caught waiters on its processBA, which only exists once the service
 * has been created, so every WaitFor comes after creation.
 */
package brilalia.convert.mts.to.mp4.mtstomp4converter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;
import com.arthenica.mobileffmpeg.FFprobe;
import java.io.File;
import java.util.function.BooleanSupplier;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private convertactivity screen;

    /**
     * Keeps the parameters of the one event it waits for; result stays null until that event is
     * raised.
     */
    static class Caught extends BA.ResumableSub {
        Object[] result;

        @Override
        public void resume(BA ba, Object[] result) { this.result = result; }
    }

    @Before
    public void newProcess() {
        // With processBA null, the next onCreate takes the first-time path and indexes the subs
        // again. With the flag cleared, the process globals run again, so each test starts like a
        // new process.
        main.processBA = null;
        main.processGlobalsRun = false;
        convertactivity.processBA = null;
        nnbcrsllb339.processBA = null;
    }

    private File clip(String name, int seconds, String size) throws Exception {
        File f = tmp.newFile(name);
        // The lavfi testsrc source produces a synthetic clip of the given length and size, and the
        // .MTS extension makes ffmpeg write an MPEG transport stream. Exit code 0 is required.
        assertEquals(0, new ProcessBuilder("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "testsrc=d=" + seconds + ":s=" + size, f.getPath()).start().waitFor());
        return f;
    }

    // Launches the app, taps Convert, and starts what it asks Android for.
    private void openConvertScreen() {
        main start = Robolectric.buildActivity(main.class).setup().get();
        // Robolectric records the intent that jzphov96 sends instead of starting the activity, so
        // the test builds convertactivity from that intent.
        start.findViewById(R.id.jzphov96).performClick();
        Intent open = shadowOf(start).getNextStartedActivity();
        assertEquals(convertactivity.class.getName(), open.getComponent().getClassName());
        screen = Robolectric.buildActivity(convertactivity.class, open).setup().get();
        // Robolectric starts no services by itself, so the intent sent in activity_create is used
        // to create the service and give it one start command (flags 0, start id 1).
        Robolectric.buildService(nnbcrsllb339.class, shadowOf(screen).getNextStartedService()).create().startCommand(0, 1);
    }

    // Taps "Add file" and answers the picker with the clip.
    private void addFile(File clip) {
        screen.findViewById(R.id.btn_downloadmain).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT + " video/*", pick.getAction() + " " + pick.getType());
        // Uri.fromFile keeps the absolute path, so chonfile_result receives the clip's full path
        // and splits off its folder.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
    }

    private String rowStatus(int row) { return ((TextView) screen._danhsachtrangthai.Get(row)).getText().toString(); }

    private String status() { return screen._lbl_status.getObject().getText().toString(); }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // At most 1200 rounds of 50 ms, about one minute. Each round runs the work posted to the
        // main looper, which is where results from other threads are delivered.
        for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void startScreenLaysOutTwoEqualColumns() {
        main start = Robolectric.buildActivity(main.class).setup().get();
        // 360dp at density 2 is 720 pixels wide, and each of the two buttons must be 330 of them.
        assertEquals(330, start.findViewById(R.id.jzphov96).getWidth());
        assertEquals(330, start.findViewById(R.id.phbiol661).getWidth());
    }

    @Test
    public void convertsEachAddedFileToMp4() throws Exception {
        openConvertScreen();
        screen.findViewById(R.id.btn_convert).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping Convert with an empty list must leave the overall status blank.
        assertEquals("with no file, nothing is converted", "", status());
        File a = clip("a.MTS", 2, "160x120"), b = clip("b.MTS", 1, "160x120");
        addFile(a);
        addFile(b);
        Map.MyMap first = (Map.MyMap) nnbcrsllb339._danhsachfile.Get(0);
        assertEquals(a.getParent() + " a.MTS", first.get("thumuc") + " " + first.get("tenfile"));
        screen.findViewById(R.id.btn_convert).performClick();
        NotificationManager nm = screen.getSystemService(NotificationManager.class);
        boolean[] notified = {false};
        // notified stays true once the notification has been seen, because the |= runs every round
        // before the && check. The wait ends once the notification was seen and two toasts were
        // shown, even if the notification is already cancelled by then.
        waitUntil(() -> (notified[0] |= shadowOf(nm).getNotification(122280) != null) && ShadowToast.shownToastCount() == 2);
        assertNull(shadowOf(nm).getNotification(122280));
        assertEquals("Converting file 2/2: b.MTS", status());
        assertEquals("Finished! Finished!", rowStatus(0) + " " + rowStatus(1));
        // Each output is named after its clip's base name, followed by a dash and digits, inside
        // the app folder.
        File[] out = new File(convertactivity._fulllinkfolder_app).listFiles((dir, name) -> name.matches("[ab]-\\d+\\.mp4"));
        assertEquals(2, out.length);
        for (File f : out) {
            // Durations are in milliseconds and may differ from the clip length by up to 100.
            assertEquals(f.getName().startsWith("a") ? 2000 : 1000, FFprobe.getMediaInformation(f.getPath()).getDuration(), 100);
            assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(f.getPath()));
        }
        // A new screen instance must rebuild one row for each file still in the service's list.
        screen = Robolectric.buildActivity(convertactivity.class).setup().get();
        assertEquals("rows again", 2, screen._danhsachtrangthai.getSize());
    }

    @Test
    public void fileAndBaseNames() throws Exception {
        assertEquals("clip.MTS", nnbcrsllb339._getfilename("/sdcard/my.videos/clip.MTS"));
        assertEquals("clip.MTS", nnbcrsllb339._getfilename("clip.MTS"));
        assertEquals("clip", nnbcrsllb339._getbasename("/sdcard/my.videos/clip.MTS"));
        assertEquals("clip.2024", nnbcrsllb339._getbasename("clip.2024.MTS"));
    }

    @Test
    public void cancelEndsTheRunningConversion() throws Exception {
        openConvertScreen();
        // A 20-second 1280x720 clip takes long enough to convert that the cancel arrives while the
        // conversion is still running.
        addFile(clip("long.MTS", 20, "1280x720"));
        Caught finish = new Caught(), cancel = new Caught();
        // Both waiters are registered before the tap so that neither event can be raised before
        // anyone is waiting for it.
        Common.WaitFor("finishjob", nnbcrsllb339.processBA, finish, null);
        Common.WaitFor("canceljob", nnbcrsllb339.processBA, cancel, null);
        screen.findViewById(R.id.btn_convert).performClick();
        waitUntil(() -> rowStatus(0).matches("Converting \\d+%"));
        nnbcrsllb339.mostCurrent.canceljob();
        waitUntil(() -> finish.result != null && cancel.result != null && ShadowToast.getLatestToast() != null);
        // A cancelled conversion reports ERROR as the first parameter of finishjob.
        assertEquals("ERROR", finish.result[0]);
    }

    @Test
    public void mediaInfoRaisesTheDuration() throws Exception {
        // The service is created but not started; thongtinfile must work without a start command.
        Robolectric.buildService(nnbcrsllb339.class).create();
        Caught info = new Caught();
        Common.WaitFor("thongtin", nnbcrsllb339.processBA, info, null);
        nnbcrsllb339.mostCurrent.thongtinfile(clip("info.MTS", 3, "160x120").getPath());
        waitUntil(() -> info.result != null);
        // The duration comes back as a Long in milliseconds: 3000 for the 3-second clip, within
        // 100.
        assertEquals(3000, (Long) info.result[0], 100);
    }

    @Test
    public void receiverStartsTheServiceWithTheBroadcast() {
        Application app = RuntimeEnvironment.getApplication();
        // The nested receiver must pass the broadcast on to the service, inside the extra
        // b4a_internal_intent.
        app.sendBroadcast(new Intent("test.ACTION").setClass(app, nnbcrsllb339.nnbcrsllb339_BR.class));
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(nnbcrsllb339.class.getName(), start.getComponent().getClassName());
        assertEquals("test.ACTION", start.<Intent>getParcelableExtra("b4a_internal_intent").getAction());
    }

    @Test
    public void serviceLifecycle() {
        ServiceController<nnbcrsllb339> first = Robolectric.buildService(nnbcrsllb339.class).create();
        // Sets both statics and then checks which ones a new create resets: the file list is
        // emptied, while _pathfilevao keeps its value.
        nnbcrsllb339._danhsachfile.Add("a file");
        nnbcrsllb339._pathfilevao = "kept";
        first.destroy();
        assertNull(nnbcrsllb339.mostCurrent);
        nnbcrsllb339 second = Robolectric.buildService(nnbcrsllb339.class).create().startCommand(0, 1).get();
        assertEquals(0, nnbcrsllb339._danhsachfile.getSize());
        assertEquals("kept", nnbcrsllb339._pathfilevao);
        // After its start command, the service has left the foreground state.
        assertTrue(shadowOf(second).isForegroundStopped());
    }
}
