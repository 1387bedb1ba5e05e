/*
 * Keeps a running estimate of server time, in milliseconds, in LocalStore under "servicetime". A
 * "frame.servicetime" broadcast advances the stored value by one second. A "frame.getservicetime"
 * broadcast starts a background request that replaces the value with the server's clock. The
 * "isSetServicetime" flag and the class-wide lock stop a tick from writing while a sync stores its
 * result.
 */
package frame.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import frame.base.FrameThread;
import frame.http.HttpImpl;
import frame.http.bean.HttpResultBean;
import frame.util.LocalStore;

import org.json.JSONException;
import org.json.JSONObject;

public class TimerReceiver extends BroadcastReceiver{
	/**
	 * Set on each broadcast so the background sync thread can still reach LocalStore after
	 * onReceive returns.
	 */
	private Context context;

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context=context;
		if("frame.servicetime".equals(intent.getAction())){
			// The tick and the sync's write hold the same lock, so a tick cannot overwrite a
			// value the server sync is writing.
			synchronized (TimerReceiver.class) {
				if(!LocalStore.getBoolean(context, "isSetServicetime")){
					long millis = LocalStore.getLong(context, "servicetime",-1);
					// -1 is the default for a missing key and means there is no estimate yet, so
					// the device clock seeds it; otherwise each tick adds 1000 ms, so 5000 becomes
					// 6000.
					if(millis==-1){
						millis=System.currentTimeMillis();
					}else{
						millis+=1000;
					}	
					if(!LocalStore.getBoolean(context, "isSetServicetime")){
						LocalStore.putLong(context, "servicetime",millis);
					}
				}
			}
			
		}else if("frame.getservicetime".equals(intent.getAction())){
			getServiceTime();
		}
		
	}
	
	private void getServiceTime() {
		new FrameThread(){
			@Override
			public void run() {
				long starttime = System.currentTimeMillis();
				HttpImpl http = new HttpImpl();
				JSONObject jsonobj = new JSONObject();
				try {
					jsonobj.put("method", "GetSysTime");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				HttpResultBean bean = http.doPostJSON(
						System.getProperty("passenger.timeurl", "http://203.0.113.10:9020/Interface.aspx"), jsonobj,
						10000, 10000);
				long endtime = System.currentTimeMillis();
				// A reply is used only if it parsed, "result" is true and the round trip took
				// under 5 s; for example, server time 1,000 s with a 400 ms trip stores 1,000,200
				// ms.
				if (bean.getJSONObject() != null&&bean.getJSONObject().optBoolean("result")&& endtime-starttime<5000) {
					synchronized (TimerReceiver.class) {
						LocalStore.putBoolean(context, "isSetServicetime", true);
						long millis = bean.getJSONObject().optLong("time");
						// server time is in seconds; add half the round trip
						millis=millis*1000+((endtime-starttime)/2);
						LocalStore.putLong(context, "servicetime",millis);
						LocalStore.putBoolean(context, "isSetServicetime", false);
					}
				}else{
					if(again(3))return ;
				}
				
			}
		}.start();
		
	}

}
