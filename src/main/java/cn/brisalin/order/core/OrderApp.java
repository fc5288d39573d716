/*
 * Application entry point that initializes the HTTP helper and xUtils with debug logging on,
 * empties the shared static cart list, and registers IllegalUserListener as ActivityStack's exit
 * listener.
 */
package cn.brisalin.order.core;

import android.app.Application;

import cn.brisalin.orderhttplibrary.util.ActivityStack;
import cn.brisalin.orderhttplibrary.util.RequestHelper;
import cn.brisalin.orderhttplibrary.dto.GoodsDto;

import java.util.ArrayList;

import org.xutils.x;

public class OrderApp extends Application{

    /**
     * Static and shared by every class in the process; ArrayList is not synchronized.
     */
    public final static ArrayList<GoodsDto> cartGoods = new ArrayList<>();
    final static String TAG = OrderApp.class.getCanonicalName();

    @Override
    public void onCreate() {
        super.onCreate();

        //http程序初始化
        RequestHelper.setApplication(this);

        x.Ext.init(this);
        x.Ext.setDebug(true); // 输出debug日志

        if(cartGoods.size()>0)
        {
            cartGoods.clear();
        }

        //监听退出
        ActivityStack.setExitListener(new IllegalUserListener(this));

    }
}
