/*
 * On creation, schedules the broadcasts that drive TimerReceiver: a tick every second starting one
 * second later, and one immediate request for server time. Both alarms use the elapsed-realtime
 * clock, so wall-clock changes do not shift them.
 */
package frame.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

public class SysTimeService extends Service {
	

	@Override
	public void onCreate() {
		setAlarms();
		super.onCreate();
	}
	
	public void setAlarms(){
		AlarmManager alarm = (AlarmManager) getSystemService(ALARM_SERVICE);
		long now = SystemClock.elapsedRealtime();
		alarm.setRepeating(AlarmManager.ELAPSED_REALTIME, now + 1000, 1000, getTickIntent());
		alarm.set(AlarmManager.ELAPSED_REALTIME, now, getSyncIntent());
	}
	
	private PendingIntent getTickIntent() {
		Intent intent = new Intent();
		intent.setAction("frame.servicetime");
		// Both PendingIntents use request code 0 but differ by action, so they stay distinct
		// broadcasts.
		return PendingIntent.getBroadcast(this, 0, intent, 0);
	}
	private PendingIntent getSyncIntent() {
		Intent intent = new Intent();
		intent.setAction("frame.getservicetime");
		return PendingIntent.getBroadcast(this, 0, intent, 0);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		
	}

	@Override
	public IBinder onBind(Intent intent) {
		
		return null;
	}

}
