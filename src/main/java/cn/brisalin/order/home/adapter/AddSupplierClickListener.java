/*
 * Click handler for a supplier row's button that hands the row's position, fixed at bind time, to
 * the adapter's item listener.
 */
package cn.brisalin.order.home.adapter;

import android.view.View;

class AddSupplierClickListener implements View.OnClickListener{
    final SupplierAdapter adapter;
    final int position;

    AddSupplierClickListener(SupplierAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // This requires setListener to have been given a listener before the click.
        adapter.listener.onItemSelected(position);
    }
}
