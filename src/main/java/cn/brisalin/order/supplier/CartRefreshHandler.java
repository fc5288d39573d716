/*
 * Handler on a given looper that, on a message whose code is 100001, makes the shopping cart
 * screen recompute its quantity and price totals; other codes are ignored.
 */
package cn.brisalin.order.supplier;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class CartRefreshHandler extends Handler {
    final ShopCartActivity activity;

    CartRefreshHandler(ShopCartActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        if (msg.what == 100001) {
            activity.refreshTotals();
        }
    }
}
