/*
 * Reloads the owning supplier list from the first page whenever a broadcast arrives, whatever the
 * intent holds. SupplierListFragment registers it for the add-supplier and supplier-state actions.
 */
package cn.brisalin.order.home.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SupplierChangeReceiver extends BroadcastReceiver {

    final SupplierListFragment owner;

    SupplierChangeReceiver(SupplierListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        owner.loadSuppliers(true);
    }
}
