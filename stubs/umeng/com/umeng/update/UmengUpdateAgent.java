// Stand-in for Umeng's update service (discontinued, cannot be reached here): it always finds no newer
// version, so, as the real one then does, it shows nothing; it only logs the check.
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class UmengUpdateAgent {
    public static void update(Context context) {
        Log.i("UmengUpdateAgent", "no update for " + context.getPackageName());
    }
}
