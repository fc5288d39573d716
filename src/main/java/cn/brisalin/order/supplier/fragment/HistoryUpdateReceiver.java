/*
 * Dispatches HistoryFragment's two local broadcasts. A goods-list update re-marks history rows
 * against the cart and redraws them without a network call. The history action reloads from offset
 * 0 through loadHistory(true), which clears the rows when the response arrives.
 */
package cn.brisalin.order.supplier.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class HistoryUpdateReceiver extends BroadcastReceiver {
    final HistoryFragment fragment;

    HistoryUpdateReceiver(HistoryFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(HistoryFragment.TAG, "onReceive: 收到一个广播" + intent.getAction());
        // Both actions reach this receiver through the same filter, so the action string decides
        // which of the two paths runs.
        if (intent.getAction().equals("cn.brisalin.order.ACTION_UPDATE_GOODS_LIST_ID")) {
//                重新设置数据列表的选中状态
            fragment.updateSelection();
            //刷新适配器
            fragment.historyAdapter.notifyDataSetChanged();
        } else if (intent.getAction().equals("cn.brisalin.order.ACTION_UPDATE_HISTORY_GOODS_LIST_ID")) {
//              重新加载历史数据
            fragment. loadHistory(true);
        }

    }
}
