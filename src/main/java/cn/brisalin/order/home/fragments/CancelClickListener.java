/*
 * Dialog click listener that cancels the dialog whichever button was pressed, holding a supplier
 * list fragment reference.
 */
package cn.brisalin.order.home.fragments;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final SupplierListFragment owner;

    CancelClickListener(SupplierListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
