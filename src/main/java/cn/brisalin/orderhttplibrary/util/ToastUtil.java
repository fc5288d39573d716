/*
 * Shows short messages two ways: show builds an icon toast from a layout on the calling thread,
 * while showText and showWithDuration start a thread running a ToastTask, which posts a
 * ToastRunnable to mainHandler. The package-visible toast and toastLock are shared with
 * ToastRunnable, so plain text messages reuse one Toast, and icon messages reuse customToast.
 */
package cn.brisalin.orderhttplibrary.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.brisalin.orderhttplibrary.R;

public class ToastUtil {

    static Handler mainHandler = new Handler(Looper.getMainLooper());
    static Toast toast = null;
    static Object toastLock = new Object();
    private static Toast customToast = null;

    public static void show(Context context, CharSequence message){
        showWithIcon(context, message, R.drawable.complete);
    }

    private static void showWithIcon(Context context, CharSequence message, int resId){
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_toast, null);
        TextView textView = (TextView) view.findViewById(R.id.toast_message);
        ImageView imageView = (ImageView) view.findViewById(R.id.toast_image);

        textView.setText(message);
        // Resource ids are positive, so 0 or below leaves the image view as inflated.
        if(resId > 0)
            imageView.setImageResource(resId);
        // Duration and gravity are set only when customToast is first created; later calls just
        // swap in the fresh view.
        if(customToast == null){
            customToast = new Toast(context);
            customToast.setDuration(Toast.LENGTH_SHORT);
            customToast.setGravity(Gravity.CENTER,0,0);
        }
        customToast.setView(view);
        customToast.show();
    }

    public static void showText(Context context, String msg){
        ToastUtil.showWithDuration(context, msg, Toast.LENGTH_SHORT);
    }

    // Callable from any thread; the toast itself is shown on the main thread.
    public static void showWithDuration(Context context, String msg, int duration){
        Thread thread = new Thread(new ToastTask(msg, duration, context));
        thread.start();
    }

}
