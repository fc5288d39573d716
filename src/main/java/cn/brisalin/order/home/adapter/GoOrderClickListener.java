/*
 * Click handler that opens the supplier detail screen for one row, passing that row's UserDto in
 * the intent under a fixed extra key.
 */
package cn.brisalin.order.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.brisalin.order.supplier.SupplierDetailActivity;
import cn.brisalin.orderhttplibrary.dto.UserDto;

class GoOrderClickListener implements View.OnClickListener{

    final SupplierAdapter adapter;
    final int position;
    final Context  context;

    GoOrderClickListener(SupplierAdapter adapter, int position, Context context){
        this.adapter = adapter;
        this.position = position;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // The item is looked up when the click happens, so the list must still hold a UserDto at
        // this position.
        final UserDto merchant = (UserDto)adapter.getItem(position);
        context.startActivity(new Intent(context, SupplierDetailActivity.class)
                .putExtra("cn.brisalin.order.EXTRA_GO_PLACE_ORDER_ID", merchant));
    }
}
