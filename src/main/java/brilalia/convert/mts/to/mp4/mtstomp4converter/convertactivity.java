/*
 * Runs the conversion screen. The user picks videos, each picked file gets a row with its own
 * status label, and the file list is handed to the service nnbcrsllb339 by appending to its static
 * _danhsachfile. The static subs are reached by name through the shared BA: onCreate raises
 * activity_create, onActivityResult raises chonfile_result, and layout buttons raise their _click
 * subs. Every sub acts on mostCurrent. Loading a layout is what fills this activity's view fields,
 * so each load must happen before the fields it sets are read.
 */
package brilalia.convert.mts.to.mp4.mtstomp4converter;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.*;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

/**
 * The static mostCurrent and processBA outlive any one instance, while activityBA and the view
 * fields belong to the instance that created them.
 */
public class convertactivity extends android.app.Activity {
    public static convertactivity mostCurrent;
    public static BA processBA;
    public BA activityBA;
    public static Class<?> getObject() {
        return convertactivity.class;
    }
    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // processBA is null only on the first onCreate in the process, so the sub table is built
        // once and later instances reuse it.
        boolean firstTime = processBA == null;
        if (firstTime) {
            processBA = new BA(getApplicationContext(), null, null, getPackageName(), getClass().getName());
            processBA.loadHtSubs(this.getClass());
        }
        // This BA shares processBA's sub table and waiters but has this activity as its context,
        // so layouts loaded through it set this instance's fields.
        activityBA = new BA(this, null, processBA, getPackageName(), getClass().getName());
        _activity = new PanelWrapper();
        _activity.Initialize(activityBA, "activity");
        setContentView(_activity.getObject());
        // The process globals may not have run yet if this screen is created before main; after
        // the first time, this call does nothing.
        main.initializeProcessGlobals();
        // The list is created empty on every create because the labels it held belonged to the old
        // instance's views; activity_create refills it from the service's list.
        _danhsachtrangthai = new List();
        _danhsachtrangthai.Initialize();
        processBA.raiseEvent(null, "activity_create", firstTime);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        // requestCode is not checked, so any result is treated as a file choice. No intent gives
        // success false and an empty path.
        processBA.raiseEvent(null, "chonfile_result", resultCode == RESULT_OK && data != null, data == null ? "" : data.getData().getPath());
    }
public static String _fulllinkfolder_app = "";
public static String _dinhdangxuat = "";
public PanelWrapper _activity = null;
public PanelWrapper _pnl_convert = null;
public LabelWrapper _lbl_status = null;
public ScrollViewWrapper _clv_input = null;
public LabelWrapper _lbl_inputname = null;
public LabelWrapper _lbl_inputstatus = null;
// The status label of each row, in the order of nnbcrsllb339._danhsachfile.
public List _danhsachtrangthai = null;
public static String  _process_globals() throws Exception{
// Example: with an external root of /storage/emulated/0 this gives
// /storage/emulated/0/MTSToMP4Converter, the folder activity_create makes.
_fulllinkfolder_app = Common.File.Combine(Common.File.getDirRootExternal(),"MTSToMP4Converter");
_dinhdangxuat = "mp4";
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
// _pnl_convert is set only by a layout load, so it is null until this outer layout is loaded. The
// inner layout then binds the status label, the list and the buttons.
mostCurrent._activity.LoadLayout("ScaleOnlyPanel",mostCurrent.activityBA);
mostCurrent._pnl_convert.LoadLayout("DownloadPanel",mostCurrent.activityBA);
// Opened again, the screen shows a row for each file the service still holds.
if (nnbcrsllb339._danhsachfile.IsInitialized()) for (int _i = 0; _i < nnbcrsllb339._danhsachfile.getSize(); _i++) _themdong((String) ((Map.MyMap) nnbcrsllb339._danhsachfile.Get(_i)).get("tenfile"));
Common.File.MakeDir(_fulllinkfolder_app,"");
// This runs on every create; a service that is already running just receives another start
// command.
Common.StartService(mostCurrent.activityBA,nnbcrsllb339.getObject());
return "";
}
public static String  _btn_downloadmain_click() throws Exception{
// Request code 1. The choice comes back through onActivityResult as chonfile_result.
mostCurrent.startActivityForResult(new android.content.Intent(android.content.Intent.ACTION_GET_CONTENT).setType("video/*"),1);
return "";
}
public static String  _chonfile_result(boolean _success,String _path) throws Exception{
if (!_success) return "";
String _tenfile = nnbcrsllb339._getfilename(_path);
Map _mapfile = new Map();
_mapfile.Initialize();
// Cuts the name and its slash off the end. Example: "/sdcard/v/a.MTS" is 15 characters and the
// name is 5, so substring(0, 9) gives "/sdcard/v".
_mapfile.Put("thumuc",_path.substring(0,_path.length()-_tenfile.length()-1));
_mapfile.Put("tenfile",_tenfile);
// The file is added to the service's list right before its row is added, so row i and list entry i
// name the same file; activity_create rebuilds the rows in the same order.
nnbcrsllb339._danhsachfile.Add(_mapfile.getObject());
_themdong(_tenfile);
return "";
}
public static String  _themdong(String _tenfile) throws Exception{
PanelWrapper _dong = new PanelWrapper();
_dong.Initialize(mostCurrent.activityBA,"");
PanelWrapper _khung = mostCurrent._clv_input.getPanel();
// Rows are 40dip tall and stacked by how many rows the panel already holds. The third row (two
// views present) goes at 80dip, which is 160px at density 2.
_khung.AddView(_dong.getObject(),0,_khung.getNumberOfViews()*Common.DipToCurrent(40),mostCurrent._clv_input.getWidth(),Common.DipToCurrent(40));
// Loading the row layout rebinds _lbl_inputname and _lbl_inputstatus to this row's labels, so
// those fields always point at the newest row. Each status label is therefore saved in the list so
// older rows can still be reached.
_dong.LoadLayout("ScaleOnlyView",mostCurrent.activityBA);
mostCurrent._lbl_inputname.setText(_tenfile);
mostCurrent._danhsachtrangthai.Add(mostCurrent._lbl_inputstatus.getObject());
return "";
}
public static String  _btn_convert_click() throws Exception{
// convertallfiles runs in the service after the current event has finished, not at once.
Common.CallSubDelayed(processBA,nnbcrsllb339.getObject(),"convertallfiles");
return "";
}
/**
 * Sets the status text of the row at _index, which is the same index as that file in
 * _danhsachfile.
 */
public static String  _zptrlki173(int _index,String _text) throws Exception{
((android.widget.TextView) mostCurrent._danhsachtrangthai.Get(_index)).setText(_text);
return "";
}
public static String  _lzcwxni637(String _text) throws Exception{
mostCurrent._lbl_status.setText(_text);
return "";
}
public static String  _fnmedbj630() throws Exception{
Common.ToastMessageShow("Conversion finished",false);
return "";
}
}
