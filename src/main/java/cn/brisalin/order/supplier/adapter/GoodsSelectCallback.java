/*
 * Reacts to the goods select dialog for one row. Confirm shows the row's remove button, marks the
 * list item at the stored position as selected and redraws. Cancel logs, hides the button and
 * redraws, leaving the select flag as it was.
 */
package cn.brisalin.order.supplier.adapter;

import android.util.Log;
import android.view.View;
import android.widget.Button;

import cn.brisalin.order.supplier.dialog.DialogCallback;
import cn.brisalin.orderhttplibrary.dto.GoodsDto;

class GoodsSelectCallback implements DialogCallback {
    final GoodsAdapter adapter;
    final Button button;
    final int position;

    GoodsSelectCallback(GoodsAdapter adapter, Button button, int position) {
        this.adapter = adapter;
        this.button = button;
        this.position = position;
    }

    @Override
    public void onConfirm() {
        button.setVisibility(View.VISIBLE);
        ((GoodsDto) adapter.getItem(position)).setSelect(true);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCancel() {
        Log.d(adapter.tag, "cancel: 点了取消");
        // bindGoods sets visibility from isSelect, so the redraw that follows shows the button
        // again for an item that is already selected.
        button.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
    }
}
