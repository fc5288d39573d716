package cn.brisalin.order.supplier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SupplierAddReceiver extends BroadcastReceiver {
  final SupplierAddActivity activity;

  SupplierAddReceiver(SupplierAddActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // Any received intent triggers searchSuppliers(true). Its action and extras are ignored.
    activity.searchSuppliers(true);
  }
}
