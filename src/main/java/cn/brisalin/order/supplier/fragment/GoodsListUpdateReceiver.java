/*
 * Catches the goods-list broadcast that AddGoodsDialog sends after a confirm. It then re-marks
 * CategoryFragment's goods against the current cart and redraws the list without a network call.
 */
package cn.brisalin.order.supplier.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class GoodsListUpdateReceiver extends BroadcastReceiver {
    final CategoryFragment fragment;

    GoodsListUpdateReceiver(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(CategoryFragment.TAG, "onReceive: 购物车 收到一个广播" + intent.getAction());
        // The filter registers only this action; the check keeps other intents from triggering the
        // refresh.
        if (intent.getAction().equals("cn.brisalin.order.ACTION_UPDATE_GOODS_LIST_ID")) {
//                重新设置数据列表的选中状态
            fragment.updateSelection();
            Log.d(CategoryFragment.TAG, "onReceive: 购物车 goodsInfoList==" + fragment.goodsList);
            //更新适配器
            fragment.goodsAdapter.notifyDataSetChanged();
        }

    }

}
