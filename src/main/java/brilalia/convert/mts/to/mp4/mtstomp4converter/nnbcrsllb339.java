/*
 * Runs a batch of video conversions inside an Android service. It walks a list of file maps one
 * entry at a time, hands each path to FFmpeg on a background thread, and pushes progress and
 * completion to the convertactivity module through delayed sub calls. ConvertAllFiles waits on
 * ConvertFile, which sets the static input and output paths and waits on RunFfmpegCommand.
 * RunFfmpegCommand builds the argument list and waits for the startjob_ready event that
 * InitializeAsync raises. These steps share the static path and argument fields, so only one
 * conversion can run at a time.
 */
package brilalia.convert.mts.to.mp4.mtstomp4converter;

import android.util.Log;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.NotificationWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.FFprobe;
import com.arthenica.mobileffmpeg.MediaInformation;
import com.arthenica.mobileffmpeg.Statistics;
import com.arthenica.mobileffmpeg.StatisticsCallback;

public class nnbcrsllb339 extends android.app.Service  {
	/**
	 * Starts this service when a broadcast arrives, and packs the received intent as the
	 * b4a_internal_intent extra so the original broadcast travels with the start request.
	 */
	public static class nnbcrsllb339_BR extends android.content.BroadcastReceiver {
        public void onReceive(android.content.Context context, android.content.Intent intent) {
            BA.LogInfo("** Receiver (nnbcrsllb339) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, nnbcrsllb339.class);
            if (intent != null) {
                in.putExtra("b4a_internal_intent", intent);
            }
            ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
        }

    }
    /**
     * Running instance, set in onCreate and cleared in onDestroy; static subs read _service and
     * _convertactivity through it, so they need a live instance.
     */
    static nnbcrsllb339 mostCurrent;
	/**
	 * Built once per process and kept after the service is destroyed; events, waits and delayed
	 * sub calls all go through it.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return nnbcrsllb339.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Only the first creation in a process builds processBA, runs main's
        // initializeProcessGlobals by reflection and loads the sub table; a reflection failure is
        // rethrown unchecked, which aborts creation.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "brilalia.convert.mts.to.mp4.mtstomp4converter", "brilalia.convert.mts.to.mp4.mtstomp4converter.nnbcrsllb339");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);		    
            }
            try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        // Rebound on every creation, because a new service instance replaces any one destroyed
        // earlier while processBA survives.
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "brilalia.convert.mts.to.mp4.mtstomp4converter.nnbcrsllb339", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
        }
        if (!ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
			
		} else {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (nnbcrsllb339) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
        onStartCommand(intent, 0, 0);
    }
   @Override
   public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
        // If the starter helper takes the Runnable, start handling is left to it; otherwise
        // service_create and handleStart are queued together, create first, until
        // removeWaitForLayout runs.
        if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
            ;
        else {
            ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
                public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (nnbcrsllb339) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
                }
            });
        }
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY tells Android not to recreate the service after killing it unless new
		// start intents are pending.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        
    }
    /**
     * A service_start sub that takes parameters gets the start intent wrapped, one without
     * parameters gets nothing, and with no such sub nothing is raised.
     */
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (nnbcrsllb339) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
	
	@Override
	public void onDestroy() {
        super.onDestroy();
		BA.LogInfo("** Service (nnbcrsllb339) Destroy **");
        processBA.raiseEvent(null, "service_destroy");
        // Clearing service and mostCurrent leaves processBA in place, so the next onCreate reuses
        // it and skips process initialisation.
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}public anywheresoftware.b4a.keywords.Common __c = null;
public main _main = null;
public brilalia.convert.mts.to.mp4.mtstomp4converter.secondarymodule _secondarymodule = null;
public brilalia.convert.mts.to.mp4.mtstomp4converter.convertactivity _convertactivity = null;
public brilalia.convert.mts.to.mp4.mtstomp4converter.starter _starter = null;
public brilalia.convert.mts.to.mp4.mtstomp4converter.httputils2service _httputils2service = null;
/**
 * Reflection handle used by RunFfmpegCommand to reach InitializeAsync on the service context.
 */
public static JavaObject _nativeme = null;
/**
 * Input path of the current job; together with _pathfilera it is written by ConvertFile and read
 * when RunFfmpegCommand builds the arguments.
 */
public static String _pathfilevao = "";
public static String _pathfilera = "";
/**
 * Holds the FFmpeg arguments; getObject() yields the ArrayList that InitializeAsync expects.
 */
public static anywheresoftware.b4a.objects.collections.List _commandag = null;
/**
 * Index of the file being converted; _processinfo sends it with each progress update.
 */
public static int _currentindex = 0;
/**
 * Queue of files to convert; each item is a map whose thumuc and tenfile values are joined with
 * "/" to form the input path.
 */
public static anywheresoftware.b4a.objects.collections.List _danhsachfile = null;
/**
 * Set by startjob before FFmpeg runs and read by the statistics callback to turn elapsed time into
 * a percentage.
 */
private Long totalTime;
/**
 * Reads the static processBA field reflectively and returns it as a JavaObject, so it can be
 * passed as the BA argument of InitializeAsync.
 */
public static JavaObject  _getba() throws Exception{
JavaObject m = new JavaObject();
String _baname = BA.ObjectToString(nnbcrsllb339.getObject());
// Strip the "class " prefix to get the fully qualified class name
_baname = _baname.substring("class ".length());
m.InitializeStatic(_baname);
return m.GetFieldJO("processBA");
}
/**
 * Example: "/storage/clip.MTS" becomes "clip.MTS", then "clip"; only the last dot counts, so
 * "a.b.mts" gives "a.b". The name needs a dot, because lastIndexOf otherwise returns -1 and
 * substring(0, -1) throws.
 */
public static String  _getbasename(String _filename) throws Exception{
_filename = _getfilename(_filename);
return _filename.substring(0,_filename.lastIndexOf("."));
}
/**
 * "dir/x.mts" gives "x.mts"; with no slash, lastIndexOf returns -1, the start becomes 0 and the
 * whole string is returned.
 */
public static String  _getfilename(String _filelocation) throws Exception{
return _filelocation.substring(_filelocation.lastIndexOf("/")+1);
}
/**
 * Resets every shared static, giving fresh empty lists and index 0.
 */
public static String  _process_globals() throws Exception{
_nativeme = new JavaObject();
_pathfilevao = "";
_pathfilera = "";
_commandag = new anywheresoftware.b4a.objects.collections.List();
_currentindex = 0;
_danhsachfile = new anywheresoftware.b4a.objects.collections.List();
return "";
}
/**
 * Raised on the main thread for each FFmpeg statistics report; sends _currentindex and text such
 * as "Converting 25%" to zptrlki173 in convertactivity.
 */
public static String  _processinfo(String _percent) throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(nnbcrsllb339.processBA,mostCurrent._convertactivity.getObject(),"zptrlki173",_currentindex,"Converting " +_percent+ "%");
return "";
}
/**
 * Each service creation starts with an empty list, so files must be queued after service_create
 * has run or they are lost.
 */
public static String  _service_create() throws Exception{
_danhsachfile.Initialize();
_danhsachfile.Clear();
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
mostCurrent._service.StopAutomaticForeground();
return "";
}
/**
 * Starts RunFfmpegCommand and returns its wrapper at once; the caller's Wait For on "complete"
 * receives the sub's return value.
 */
public static Common.ResumableSubWrapper  _runffmpegcommand() throws Exception{
ResumableSub_RunFfmpegCommand rsub = new ResumableSub_RunFfmpegCommand(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_RunFfmpegCommand extends BA.ResumableSub {
public ResumableSub_RunFfmpegCommand(brilalia.convert.mts.to.mp4.mtstomp4converter.nnbcrsllb339 parent) {
this.parent = parent;
}
brilalia.convert.mts.to.mp4.mtstomp4converter.nnbcrsllb339 parent;
boolean _thanhcong = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this,null);
break;

case 0:
this.state = -1;
_commandag = new List();
_commandag.Initialize();
// -y lets FFmpeg overwrite an existing output file; with only -i and two paths, the output
// container follows from the output file's extension.
_commandag.AddAll(Common.ArrayToList(new String[]{"-y","-i",_pathfilevao,_pathfilera}));
// The two zero-length sleeps hand control back to the message loop twice before the job starts.
Common.Sleep(nnbcrsllb339.processBA,this,0);
this.state = 1;
break;

case 1:
this.state = -1;
Common.Sleep(nnbcrsllb339.processBA,this,0);
this.state = 2;
break;

case 2:
this.state = -1;
// InitializeContext gives the service context, so the reflective call reaches InitializeAsync in
// this class with processBA, the "startjob" prefix, the arguments and the input path.
_nativeme.InitializeContext(nnbcrsllb339.processBA);
// Runs the conversion on a background thread; "startjob_ready" is raised when it ends
_nativeme.RunMethod("InitializeAsync",new Object[]{_getba().getObject(),"startjob",_commandag.getObject(),_pathfilevao});
Common.WaitFor("startjob_ready", nnbcrsllb339.processBA, this, null);
this.state = 3;
break;

case 3:
this.state = -1;
// The sub returns "OK" whichever value arrives; the boolean is kept only in _thanhcong.
_thanhcong = (Boolean) result[0];
Common.ReturnFromResumableSub(this,"OK");
break;

default:
continue;
            }
            return;
        }
    }
}
public static void  _startjob_ready(boolean _thanhcong) throws Exception{
}
/**
 * Returns a wrapper at once; the output lands in convertactivity's app folder under _tenfileout,
 * and the wrapper's result is the string RunFfmpegCommand returns.
 */
public static Common.ResumableSubWrapper  _convertfile(String _duongdanvao,String _tenfileout) throws Exception{
ResumableSub_ConvertFile rsub = new ResumableSub_ConvertFile(null,_duongdanvao,_tenfileout);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_ConvertFile extends BA.ResumableSub {
public ResumableSub_ConvertFile(brilalia.convert.mts.to.mp4.mtstomp4converter.nnbcrsllb339 parent,String _duongdanvao,String _tenfileout) {
this.parent = parent;
this._duongdanvao = _duongdanvao;
this._tenfileout = _tenfileout;
}
brilalia.convert.mts.to.mp4.mtstomp4converter.nnbcrsllb339 parent;
String _duongdanvao;
String _tenfileout;
String _result = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this,null);
break;

case 0:
this.state = -1;
// Both paths are statics read later by RunFfmpegCommand, so no other conversion may change them
// until this one ends. Example: folder "/x/App" and name "clip-42.mp4" give "/x/App/clip-42.mp4".
_pathfilevao = _duongdanvao;
_pathfilera = mostCurrent._convertactivity._fulllinkfolder_app+"/"+_tenfileout;
Common.WaitFor("complete", nnbcrsllb339.processBA, this, _runffmpegcommand());
this.state = 1;
break;

case 1:
this.state = -1;
_result = (String) result[0];
Common.ReturnFromResumableSub(this,_result);
break;

default:
continue;
            }
            return;
        }
    }
}
public static void  _complete(String _result) throws Exception{
}
/**
 * Returns to the caller at once, then converts every queued file in list order, starting each only
 * after the previous one completes.
 */
public static void  _convertallfiles() throws Exception{
ResumableSub_ConvertAllFiles rsub = new ResumableSub_ConvertAllFiles(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_ConvertAllFiles extends BA.ResumableSub {
public ResumableSub_ConvertAllFiles(brilalia.convert.mts.to.mp4.mtstomp4converter.nnbcrsllb339 parent) {
this.parent = parent;
}
brilalia.convert.mts.to.mp4.mtstomp4converter.nnbcrsllb339 parent;
int limit1;
int step1;
int _i = 0;
Map _mapfilehientai = null;
String _duongdanfilehientai = "";
String _tenfileout = "";
NotificationWrapper _notification = null;
String _result = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
break;

case 0:
this.state = 1;
continue;

// Loop setup: i runs from 0 to size - 1 with step 1. With two files limit1 is 1, so i takes 0 and
// 1 and the check fails at 2; an empty list gives limit1 = -1 and goes straight to state 4.
case 1:
this.state = 4;
step1 = 1;
limit1 = _danhsachfile.getSize()-1;
_i = 0;
this.state = 5;
continue;

case 3:
this.state = 6;
_mapfilehientai = new Map();
_mapfilehientai.setObject((Map.MyMap) _danhsachfile.Get(_i));
_duongdanfilehientai = BA.ObjectToString(_mapfilehientai.Get("thumuc"))+"/"+BA.ObjectToString(_mapfilehientai.Get("tenfile"));
// The count shown is 1-based, so index 0 of 3 files reads "Converting file 1/3: name".
Common.CallSubDelayed2(nnbcrsllb339.processBA,mostCurrent._convertactivity.getObject(),"lzcwxni637","Converting file "+BA.NumberToString(_i+1)+"/"+BA.NumberToString(_danhsachfile.getSize())+": "+BA.ObjectToString(_mapfilehientai.Get("tenfile")));
_currentindex = _i;
Common.CallSubDelayed3(nnbcrsllb339.processBA,mostCurrent._convertactivity.getObject(),"zptrlki173",_i,"Converting file");
// Output name: base name, a random number and the chosen output extension
_tenfileout = _getbasename(_duongdanfilehientai)+"-"+BA.NumberToString(Common.Rnd(1,1000))+"."+mostCurrent._convertactivity._dinhdangxuat;
_notification = new NotificationWrapper();
_notification.Initialize();
_notification.setIcon("icon");
_notification.setVibrate(Common.False);
_notification.setSound(Common.False);
_notification.setLight(Common.False);
_notification.SetInfoNew(nnbcrsllb339.processBA,BA.ObjectToCharSequence("Converting file "+BA.NumberToString(_i+1)+"/"+BA.NumberToString(_danhsachfile.getSize())+": "+BA.ObjectToString(_mapfilehientai.Get("tenfile"))),BA.ObjectToCharSequence(""),nnbcrsllb339.getObject());
// The fixed id 122280 makes each file's notification replace the previous one and lets state 4
// cancel it once the loop ends.
_notification.Notify(122280);
// Suspends the loop until ConvertFile completes; with input "/x/clip.MTS", a random draw of 42 and
// the extension field holding mp4, the output name is "clip-42.mp4".
Common.WaitFor("complete", nnbcrsllb339.processBA, this, _convertfile(_duongdanfilehientai,_tenfileout));
this.state = 7;
break;

case 4:
this.state = -1;
// With an empty list no notification was made, so there is none to cancel.
if (_notification != null) _notification.Cancel(122280);
// Called once after the loop, also when the list was empty.
Common.CallSubDelayed(nnbcrsllb339.processBA,mostCurrent._convertactivity.getObject(),"fnmedbj630");
continue;

case 5:
this.state = 4;
// States 5, 3, 7 and 6 form the loop: check the bound, start a file, handle its result, then
// advance i by step1.
if (step1 > 0 && _i <= limit1 || step1 < 0 && _i >= limit1) this.state = 3;
continue;

case 6:
this.state = 5;
_i = _i + step1;
continue;

case 7:
this.state = 6;
// Stores the string ConvertFile returned; the UI gets "Finished!" for this index whatever the
// string is.
_result = (String) result[0];
Common.CallSubDelayed3(nnbcrsllb339.processBA,mostCurrent._convertactivity.getObject(),"zptrlki173",_i,"Finished!");
// Passes only the file name; _scanmediafile joins it with the same app folder ConvertFile used for
// the output.
_scanmediafile(_tenfileout);
continue;

default:
continue;
            }
            return;
        }
    }
}
public static String  _scanmediafile(String _filename) throws Exception{
String _fullfilename = anywheresoftware.b4a.keywords.Common.File.Combine(mostCurrent._convertactivity._fulllinkfolder_app,_filename);
if (Phone.getSdkVersion()<=18) { 
IntentWrapper _in = new IntentWrapper();
_in.Initialize("android.intent.action.MEDIA_SCANNER_SCAN_FILE","file://"+_fullfilename);
Phone.SendBroadcastIntent(_in.getObject());
 }else {
JavaObject _context = new JavaObject();
_context.InitializeContext(processBA);
JavaObject _scanner = new JavaObject();
_scanner.InitializeStatic("android.media.MediaScannerConnection");
// Listener that raises the ScanCompleted event
Object _listener = _scanner.CreateEventFromUI(processBA,"android.media.MediaScannerConnection.OnScanCompletedListener","ScanCompleted",Common.Null);
_scanner.RunMethod("scanFile",new Object[]{_context.getObject(),new String[]{_fullfilename},new String[]{BA.ObjectToString(Common.Null)},_listener});
 };
return "";
}
/**
 * Receives the scan completion; the path and URI are not used.
 */
public static Object  _scancompleted_event(String _path,Object[] _uri) throws Exception{
return anywheresoftware.b4a.keywords.Common.Null;
}

/**
 * Called reflectively from RunFfmpegCommand, so the blocking FFprobe and FFmpeg work in startjob
 * runs off the main thread.
 */
public void InitializeAsync(BA ba, final String eventname, final java.util.ArrayList<String> commandargument,final String filevao) {
    // The event raised is eventname + "_ready". It carries {false} if the call throws; true only
    // means startjob returned, because the conversion result goes out separately through
    // finishjob.
    BA.runAsync(ba, this, eventname+"_ready", new Object[] {false},new java.util.concurrent.Callable<Object[]>() {
    public Object[] call() throws Exception {
        startjob(commandargument,filevao);
        return new Object[]{true};
    }
});}

/**
 * Cancels the running FFmpeg execution, then raises canceljob on the main thread with a single
 * null argument.
 */
public void canceljob() {
    FFmpeg.cancel();
    processBA.raiseEventFromDifferentThread(this, null, 0, "canceljob", false, new Object[]{null});
}

/**
 * Only probes the file and raises thongtin with its duration; FFmpeg is not started.
 */
public void thongtinfile(String filevao) {
    MediaInformation mediaInformation = FFprobe.getMediaInformation(filevao);
    processBA.raiseEventFromDifferentThread(this, null, 0, "thongtin", false, new Object[] {mediaInformation.getDuration()});
}

/**
 * Runs on the background thread started by InitializeAsync and blocks until FFmpeg returns.
 */
public void startjob(java.util.ArrayList<String> commandag,String filevao) {
    MediaInformation mediaInformation = FFprobe.getMediaInformation(filevao);
    // The duration is read before the callback is installed and FFmpeg starts, since every
    // progress report divides by it; it has to be non-zero.
    totalTime = mediaInformation.getDuration();
    Log.d("tt", "Thoi gian tong conng la "+totalTime );

    // The callback is set through a static Config method, so each job replaces it. It runs on
    // FFmpeg's thread, which is why it raises events with raiseEventFromDifferentThread.
    Config.enableStatisticsCallback(new StatisticsCallback() {
        public void apply(Statistics stats) {
            // Example: time 30000 against a duration of 120000 gives 3000000 / 120000 = 25; the
            // product is formed before the division, so integer truncation only affects the final
            // value.
            int percent = (int) (stats.getTime()*100/totalTime);
            Log.d("mobile-ffmpeg", "Phan tram tien hanh la "+String.valueOf(percent));
            processBA.raiseEventFromDifferentThread(this, null, 0, "processinfo", false, new Object[] {String.valueOf(percent)});
        }
    });

    // Only return code 0 sends "OK" through finishjob; -1 and every other code send "ERROR".
    int rc = FFmpeg.execute(commandag.toArray(new String[commandag.size()]));
    if (rc == 0) {
        processBA.raiseEventFromDifferentThread(this, null, 0, "finishjob", false, new Object[] {"OK"});

    } else if (rc == -1) {
        processBA.raiseEventFromDifferentThread(this, null, 0, "finishjob", false, new Object[] {"ERROR"});

    } else {
        processBA.raiseEventFromDifferentThread(this, null, 0, "finishjob", false, new Object[] {"ERROR"});

    }
}
}
