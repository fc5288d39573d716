/*
 * Splash screen that initializes the push SDK, checks the storage and overlay permissions, and
 * moves on after two seconds once they are in place. Missing storage permissions, and before
 * Android 6 the overlay permission, are requested at runtime with code 10001. From Android 6 on,
 * the overlay permission is sent to the system settings screen instead. onRequestPermissionsResult
 * either shows a dialog listing the failures or schedules navigation, and onResume re-checks on
 * every return. navigateAfterDelay uses a flag so that all these paths post the navigation
 * runnable at most once.
 */
package cn.brisalin.order.welcome;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.SYSTEM_ALERT_WINDOW;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import cn.brisalin.order.R;
import cn.brisalin.order.core.BaseActivity;
import cn.brisalin.orderhttplibrary.util.ToastUtil;

import com.igexin.sdk.PushManager;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;

/**
 * 欢迎页
 * 判断权限 是否允许弹窗/读写
 */
@ContentView(R.layout.activity_wellcome)
public class WelcomeActivity extends BaseActivity {
    private static final String TAG = WelcomeActivity.class.getSimpleName();
    /**
     * Kept so onBackPressed can ignore back while the dialog is showing.
     */
    AlertDialog permissionDialog;
    /**
     * Set when navigation is first scheduled and never reset, so initViews, onResume and the
     * permission result together post WelcomeLoginRunnable at most once.
     */
    private boolean navigationScheduled;
    /**
     * Starts true and is cleared only on Android 6 or later when drawing overlays is not allowed.
     */
    private boolean alertWindowAllowed = true;

    /**
     * 显示权限警告
     */
    private void showPermissionDialog(String msg) {
        // The dialog is not cancelable, so its OK button, handled by WelcomeDialogClickListener,
        // is the only way out.
        permissionDialog = new AlertDialog.Builder(this)
                .setTitle(android.R.string.dialog_alert_title)
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, new WelcomeDialogClickListener(this))
                .setCancelable(false)
                .create();
        permissionDialog.show();
    }

    private void navigateAfterDelay() {
        if (!navigationScheduled) {
            navigationScheduled = true;
            // Posted to the main looper and run after 2000 ms.
            new Handler(Looper.getMainLooper()).postDelayed(new WelcomeLoginRunnable(this), 2000);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The push SDK is initialized with the application context before any permission check, so
        // it runs even if permissions are later denied.
        PushManager.getInstance().initialize(this.getApplicationContext());
        //这里判断app拥有的权限
        List<String> permissionNames = new ArrayList<>();
        int writePermissionCheckResult = ActivityCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        int readPermissionCheckResult = ActivityCompat.checkSelfPermission(this, READ_EXTERNAL_STORAGE);
        int alertCheckResult = ActivityCompat.checkSelfPermission(this, SYSTEM_ALERT_WINDOW);
        // Only missing permissions are added, so the request below asks just for those.
        if (PackageManager.PERMISSION_GRANTED != writePermissionCheckResult) {
            Log.e(TAG, "onInitWidget: 没有WRITE_EXTERNAL_STORAGE权限");
            permissionNames.add(WRITE_EXTERNAL_STORAGE);
        }
        if (PackageManager.PERMISSION_GRANTED != readPermissionCheckResult) {
            Log.e(TAG, "onInitWidget: 没有READ_EXTERNAL_STORAGE权限");
            permissionNames.add(READ_EXTERNAL_STORAGE);
        }
        if (alertCheckResult != PackageManager.PERMISSION_GRANTED) {
            Log.e(TAG, "onInitWidget: 没有SYSTEM_ALERT_WINDOW权限");
            // From Android 6 on, the overlay permission is not requested at runtime; it is checked
            // with canDrawOverlays and granted in settings, so it stays out of the request list.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this)) {
                    alertWindowAllowed = false;
                }
            } else {
                permissionNames.add(SYSTEM_ALERT_WINDOW);
            }
        }
        // Example: with both storage permissions missing, strings holds 2 entries and the request
        // below runs.
        String[] strings = permissionNames.toArray(new String[permissionNames.size()]);
        Log.d(TAG, "onInitWidget: " + strings.length);
        //进行权限申请
        if (strings.length <= 0 && alertWindowAllowed) {
            //直接跳转
            navigateAfterDelay();
        } else {
            Log.d(TAG, "onInitWidget: isAlertWindow3==" + alertWindowAllowed);
            // Even when only storage is missing, this opens the overlay settings if overlays are
            // still denied.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this)) {
                    //若未授权则请求权限
                    Intent intent = new Intent(ACTION_MANAGE_OVERLAY_PERMISSION);
                    // The package URI opens this app's own settings page, and NEW_TASK starts it
                    // as a separate task.
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    Log.d(TAG, "onInitWidget: isAlertWindow4==" + alertWindowAllowed);
                }
            }
            // The storage permissions are asked for on every version (before Android 6, strings
            // always holds some here)
            if (strings.length > 0) {
                ActivityCompat.requestPermissions(this, strings, 10001);
            }

        }
    }

    @Override
    public void onBackPressed() {
        // Back does nothing while the permission dialog is up, so only its OK button leaves.
        if (permissionDialog == null || !permissionDialog.isShowing()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only answers to this screen's request code are handled; an empty permissions array,
        // which Android can deliver when a request is interrupted, is ignored.
        if (requestCode == 10001 && permissions.length > 0) {
            String deniedPermissionNames = "";
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                // Messages build up in the order of the results. Example: read denied and then
                // write denied gives the read message, then the write message on a new line. Write
                // denied alone gives the shorter storage message.
                if (permission.equals(READ_EXTERNAL_STORAGE) && PackageManager.PERMISSION_GRANTED != grantResults[i]) {
                    deniedPermissionNames += "获取“使用设备存储读取权限”的时候失败了。";
                } else if (permission.equals(WRITE_EXTERNAL_STORAGE) && PackageManager.PERMISSION_GRANTED != grantResults[i]) {
                    deniedPermissionNames = deniedPermissionNames + (deniedPermissionNames.length() > 0 ? "\n获取“使用设备存储写入权限”的时候失败了。" : "获取“使用设备存储权限”的时候失败了。");
                } else if (permission.equals(SYSTEM_ALERT_WINDOW) && PackageManager.PERMISSION_GRANTED != grantResults[i]) {
                    deniedPermissionNames += "获取“使用系统弹窗权限”的时候失败了。";
                }
            }
            if (deniedPermissionNames.length() > 0) {
                // Any denial shows the dialog instead of navigating.
                showPermissionDialog(deniedPermissionNames + "应用即将推出。");
            } else {
                // Everything was granted, so navigation is scheduled unless another path already
                // did so.
                navigateAfterDelay();
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the settings screen, and opens that
        // screen again while overlays are still denied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            ToastUtil.showText(this, "显示通知需要开启此权限");

            Intent intent = new Intent(ACTION_MANAGE_OVERLAY_PERMISSION);
            intent.setData(Uri.parse("package:" + getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (ActivityCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // Without the storage permissions, onRequestPermissionsResult goes on
            navigateAfterDelay();
        }
    }

}
