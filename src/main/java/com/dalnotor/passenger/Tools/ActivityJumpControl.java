/*
 * Process-wide singleton that tracks open Activities in a list and starts MainActivity from
 * whichever Activity last called getInstance. Activities register with pushActivity and unregister
 * with popActivity, and popAllActivity finishes them newest first.
 */
package com.dalnotor.passenger.Tools;

import android.app.Activity;
import android.content.Intent;

import com.dalnotor.passenger.Activity.MainActivity;

import java.util.ArrayList;

public class ActivityJumpControl {
    private ArrayList<Activity> mArrayList = null;

    private Activity mOwner = null;

    private static ActivityJumpControl mInstance = null;

    private ActivityJumpControl(Activity owner) {
        mOwner = owner;
        mArrayList = new ArrayList<>();
    }

    /**
     * The first call creates the instance. Each later call only replaces the owner, so the
     * gotoMainActivity methods always start from the most recent caller.
     */
    public static ActivityJumpControl getInstance(Activity owner) {
        if (null == mInstance) {
            mInstance = new ActivityJumpControl(owner);
        } else {
            mInstance.mOwner = owner;
        }
        return mInstance;
    }

    public void pushActivity(Activity activity) {
        mArrayList.add(activity);
    }

    public void popActivity(Activity activity) {
        mArrayList.remove(activity);
    }

    /**
     * Takes the last entry each round and removes it directly, so the loop ends even if finish()
     * does not lead to popActivity. For example, with [A, B] it finishes B, then A.
     */
    public void popAllActivity() {
        while (mArrayList.size() > 0) {
            Activity activity = mArrayList.get(mArrayList.size() - 1);
            activity.finish();

            popActivity(activity);
        }
    }

    public void gotoMainActivity() {
        Intent intent = new Intent(mOwner, MainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing MainActivity in the
        // task and brings that instance forward.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mOwner.startActivity(intent);
    }

    public void gotoMainActivity(String xxx) {
        Intent intent = new Intent(mOwner, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The string is carried under the extra key "xxx".
        intent.putExtra("xxx", xxx);
        mOwner.startActivity(intent);
    }
}
