package cn.brisalin.order.supplier;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
    final SupplierAddActivity activity;

    SearchTextWatcher(SupplierAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // A changed search starts again from the first page.
        activity.searchSuppliers(true);
    }
}
