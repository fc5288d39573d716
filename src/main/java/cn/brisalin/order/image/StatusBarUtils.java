/*
 * Window helpers for translucent system bars on API 19 and later. They set or clear the
 * translucent status and navigation flags, and pad given views by the status bar and navigation
 * bar heights so content clears the bars. Below API 19 the public methods do nothing, and
 * getStatusBarHeight returns 0.
 */
package cn.brisalin.order.image;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 状态栏显示工具类
 *
 */
public class StatusBarUtils {
    // 设置状态栏透明
    public static void setTranslucentStatusBar(Activity activity) {
        // Turns on both the translucent status and navigation flags; BaseActivity then clears the
        // navigation flag, so only the status bar stays translucent.
        setTranslucentFlags(activity.getWindow(), true);
    }

    /**
     * 调整视图与状态栏的间距
     *
     * @param activity
     * @param topPadding    是否调整顶部视图的上内边距
     * @param bottomPadding 是否调整底部视图的下内边距
     * @param paddingViews  需要调整的视图
     */
    @TargetApi(19)
    public static void applyWindowPadding(Activity activity, boolean topPadding, boolean bottomPadding, View... paddingViews) {
        if (Build.VERSION.SDK_INT >= 19) {
            // Both heights are computed once and applied to every view. Each view's four paddings
            // are overwritten, with left and right set to 0, so any padding from the layout is
            // lost.
            int statusBarPaddingHeight = topPadding ? getStatusBarHeight(activity) : 0;
            int navigationBarPaddingHeight = bottomPadding ? getNavigationBarHeight(activity) : 0;

            for (View paddingView : paddingViews) {
                paddingView.setPadding(0, statusBarPaddingHeight, 0, navigationBarPaddingHeight);
            }
        }
    }

    // 设置全屏半透明状态栏
    @TargetApi(19)
    private static void setTranslucentFlags(Window window, boolean enable) {
        if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams winParams = window.getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            if (enable) {
                // The status bit is ORed into winParams, which setAttributes writes back at the
                // end; addFlags also sets it, together with the navigation flag.
                winParams.flags |= bits;

                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            } else {
                // Disabling clears both the status and the navigation flags, mirroring the enable
                // branch.
                winParams.flags &= ~bits;
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
            window.setAttributes(winParams);
        }
    }

    @TargetApi(19)
    public static void clearTranslucentNavigation(Activity activity) {
        if (Build.VERSION.SDK_INT >= 19) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    public static int getStatusBarHeight(Activity activity) {
        int result = 0;
        if (Build.VERSION.SDK_INT >= 19) {
            Rect frame = new Rect();
            // frame.top is the pixel offset where the visible window area starts, taken here as
            // the status bar height.
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);

            result = frame.top;
            if (result == 0) {
                //可见区域顶部为0时，通过反射读取系统状态栏高度
                try {
                    // Reads the id of the internal status_bar_height dimension by reflection and
                    // converts it to pixels. Any failure is printed and leaves the result at 0.
                    Class<?> c = Class.forName("com.android.internal.R$dimen");
                    Object obj = c.newInstance();
                    Field field = c.getField("status_bar_height");
                    int x = Integer.parseInt(field.get(obj).toString());
                    result = activity.getResources().getDimensionPixelSize(x);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * 获取底部导航栏高度
     *
     * @param activity
     * @return
     */
    private static int getNavigationBarHeight(Activity activity) {
        Resources resources = activity.getResources();
        // hasNavigationBar starts from the framework's config_showNavigationBar boolean when that
        // resource exists, and is false otherwise.
        int resourceId = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean hasNavigationBar = false;
        if (resourceId > 0) {
            //通过资源标识符获取boolean类型的值，即是有虚拟导航
            hasNavigationBar = resources.getBoolean(resourceId);
        }
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            // The qemu.hw.mainkeys system property, read through the hidden SystemProperties.get,
            // overrides the resource. "1" turns the bar off and "0" turns it on. Any other value,
            // or a reflection failure, keeps the resource value.
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                //不显示虚拟导航
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                //显示虚拟导航
                hasNavigationBar = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        int result = 0;
        resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        // A height is returned only when a navigation bar is judged present and the dimension
        // exists. Otherwise the result is 0, so no bottom padding is added.
        if (resourceId > 0 && hasNavigationBar) {
            //通过资源标识符获取该资源的值
            result = resources.getDimensionPixelSize(resourceId);
        }

        return result;
    }

}
