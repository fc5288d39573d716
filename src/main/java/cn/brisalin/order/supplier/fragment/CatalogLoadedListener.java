/*
 * Called when SupplierDetailActivity signals that catalogs are ready. It redraws the catalog
 * column, makes the first catalog current and loads its goods from the start.
 */
package cn.brisalin.order.supplier.fragment;

import android.util.Log;

import cn.brisalin.order.supplier.Refreshable;

class CatalogLoadedListener implements Refreshable {
    final CategoryFragment fragment;

    CatalogLoadedListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void refresh() {
        Log.d(CategoryFragment.TAG, "categoryNotify: catalogInfoList==" + fragment.catalogs);
        //适配器更新数据
        fragment.categoryAdapter.notifyDataSetChanged();
        //保存第一个分类的catalogId
        fragment.catalogId = fragment.catalogs.get(0).getId();
        fragment.loadCategoryDetail(true);
    }
}
