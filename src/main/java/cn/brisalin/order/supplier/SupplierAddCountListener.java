/*
 * Forwards a row-selection event from a list adapter to the add-supplier screen, which collects
 * the supplier at that position.
 */
package cn.brisalin.order.supplier;

import cn.brisalin.order.home.adapter.OnItemActionListener;

class SupplierAddCountListener implements OnItemActionListener {
  final SupplierAddActivity activity;

  SupplierAddCountListener(SupplierAddActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemSelected(int position) {
    activity.collectSupplier(position);
  }
}
