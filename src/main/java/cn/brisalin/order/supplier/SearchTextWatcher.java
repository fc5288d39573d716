/*
 * After every edit of the watched search field, reruns SupplierAddActivity's supplier search, so
 * each keystroke triggers one search.
 */
package cn.brisalin.order.supplier;

import android.text.Editable;

import cn.brisalin.order.core.BaseTextWatcher;

class SearchTextWatcher extends BaseTextWatcher {
    final SupplierAddActivity activity;

    SearchTextWatcher(SupplierAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A changed search starts again from the first page.
        activity.searchSuppliers(true);
    }
}
