/*
 * On a click on a different catalog row, it moves the adapter highlight, stores the new position
 * and catalogId, empties goodsList and reloads from the start. A click on the current row does
 * nothing.
 */
package cn.brisalin.order.supplier.fragment;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    final CategoryFragment fragment;

    CategoryItemClickListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.d(CategoryFragment.TAG, "onItemClick: 点了一下" + position + (fragment.selectedPosition == position));
        if (fragment.selectedPosition != position) {
            //更新适配器的选中位置
            fragment.categoryAdapter.setSelectedPosition(position);
            //保存新的选择
            fragment.selectedPosition = position;
            // The boxed id is unboxed into the int field, so a null id would throw here.
            Integer catalogId = fragment.catalogs.get(position).getId();
            Log.d(CategoryFragment.TAG, "ensure: catalogId==" + catalogId);
            fragment.catalogId = catalogId;
            // The list is emptied at once, but the adapter sees the change only when
            // CategoryDetailCallback notifies it.
            fragment.goodsList.clear();
            fragment.loadCategoryDetail(true);
        }

    }
}
