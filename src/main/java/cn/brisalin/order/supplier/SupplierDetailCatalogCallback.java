/*
 * Loads catalog entries for the supplier detail screen. On success it appends the returned catalog
 * list to the activity's catalogList and asks refreshListener to redraw. Failures are ignored.
 */
package cn.brisalin.order.supplier;

import cn.brisalin.orderhttplibrary.base.HttpCallback;
import cn.brisalin.orderhttplibrary.response.CatalogResponse;

/**
 * 商品目录 & 供应商信息
 */
class SupplierDetailCatalogCallback extends HttpCallback<CatalogResponse> {
  final SupplierDetailActivity activity;

  SupplierDetailCatalogCallback(SupplierDetailActivity activity) {
    super(activity, CatalogResponse.class);
    this.activity = activity;
  }

  @Override
  public void onResultFailure(Object tag, CatalogResponse response) {
    // 请求失败不做处理
  }

  @Override
  public void onResultSuccess(Object tag, CatalogResponse response) {
    response.getIsCollect();
    // Entries are appended rather than replaced, so catalogList must be empty before the request
    // for it to hold one copy of each entry.
    activity.catalogList.addAll(response.getCatalogList());
    activity.refreshListener.refresh();
  }
}
