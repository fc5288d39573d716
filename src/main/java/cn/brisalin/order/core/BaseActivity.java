/*
 * Base activity that adds each instance to ActivityStack on create and removes it on destroy. It
 * injects annotated views with xUtils, makes the status bar translucent while clearing the
 * translucent navigation flag, and then calls the initViews hook. A back press finishes the
 * activity with a slide transition.
 */
package cn.brisalin.order.core;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.brisalin.order.image.StatusBarUtils;
import cn.brisalin.orderhttplibrary.util.ActivityStack;

import org.xutils.x;

public class BaseActivity extends AppCompatActivity {

    protected void initViews() {

    }

    public void finishWithAnimation() {
        finish();
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishWithAnimation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.addActivity(this);
        x.view().inject(this);

        //设置透明状态栏
        StatusBarUtils.setTranslucentStatusBar(this);
        //清除透明导航栏
        StatusBarUtils.clearTranslucentNavigation(this);

        // initViews runs after view injection and status bar setup, so subclass overrides can use
        // injected fields.
        initViews();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.removeActivity(this);

    }
}
