/*
 * Tracks activities in a static list so all of them can be finished at once, remembering the
 * latest added activity and passing it to an optional ExitListener after finishAll. Entries leave
 * the list only through removeActivity.
 */
package cn.brisalin.orderhttplibrary.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {

    private static List<Activity> activities = new ArrayList<Activity>();
    private static Activity currentActivity;
    private static ExitListener exitListener;

    public static void finishAll(){
        for(Activity activity : activities){
            if(!activity.isFinishing())
                activity.finish();
        }
        // Runs after the finish calls; currentActivity is the last one added, even if it was later
        // removed.
        if(exitListener != null)
            exitListener.onExit(currentActivity);
    }

    public static void addActivity(Activity activity){
        activities.add(activity);
        currentActivity = activity;
    }

    public static void setExitListener(ExitListener exitListener){
        ActivityStack.exitListener = exitListener;
    }

    public static void removeActivity(Activity activity){
        activities.remove(activity);
    }
}
