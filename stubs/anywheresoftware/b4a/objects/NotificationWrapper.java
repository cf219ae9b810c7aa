// Stand-in for the B4A runtime's NotificationWrapper: a real Android notification on its own channel.
package anywheresoftware.b4a.objects;

import android.app.*;
import android.content.Context;
import android.content.Intent;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class NotificationWrapper extends AbsObjectWrapper<Notification.Builder> {
    private int defaults = Notification.DEFAULT_ALL;

    private static NotificationManager manager() {
        return (NotificationManager) BA.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void Initialize() {
        manager().createNotificationChannel(new NotificationChannel("b4a", "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
        setObject(new Notification.Builder(BA.applicationContext, "b4a"));
    }

    public void setIcon(String drawable) {
        Context c = BA.applicationContext;
        getObject().setSmallIcon(c.getResources().getIdentifier(drawable, "drawable", c.getPackageName()));
    }

    private void setDefault(int flag, boolean on) {
        defaults = on ? defaults | flag : defaults & ~flag;
        getObject().setDefaults(defaults);
    }

    public void setVibrate(boolean on) { setDefault(Notification.DEFAULT_VIBRATE, on); }

    public void setSound(boolean on) { setDefault(Notification.DEFAULT_SOUND, on); }

    public void setLight(boolean on) { setDefault(Notification.DEFAULT_LIGHTS, on); }

    /**
     * Always makes a service PendingIntent and casts the target to a Class, while B4A's
     * notification also accepts an activity to open.
     */
    public void SetInfoNew(BA ba, CharSequence title, CharSequence body, Object service) {
        Intent in = new Intent(ba.context, (Class<?>) service);
        getObject().setContentTitle(title).setContentText(body).setContentIntent(PendingIntent.getService(ba.context, 0, in, PendingIntent.FLAG_IMMUTABLE));
    }

    public void Notify(int id) { manager().notify(id, getObject().build()); }

    public void Cancel(int id) { manager().cancel(id); }
}
