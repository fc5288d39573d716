/*
 * Supplier page for the merchant passed in the launching intent, with three tabs (goods
 * categories, past goods, supplier details), a cart-size badge, and cart, search and scan buttons.
 * When a merchant is present, initViews starts the catalog request and builds the fragments from
 * one Bundle, and the category fragment also gets catalogList in its arguments. Leaving with goods
 * in the shared cart goes through a confirmation dialog. Opening the scanner first checks camera
 * permission, and onRequestPermissionsResult either opens it or shows an alert. A local receiver
 * for the cart action is registered in initViews and removed in onDestroy.
 */
package cn.brisalin.order.supplier;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.brisalin.order.R;
import cn.brisalin.order.core.BaseActivity;
import cn.brisalin.order.core.OrderApp;
import cn.brisalin.order.scan.ScanActivity;
import cn.brisalin.order.supplier.adapter.SupplierTabAdapter;
import cn.brisalin.order.supplier.fragment.CategoryFragment;
import cn.brisalin.order.supplier.fragment.HistoryFragment;
import cn.brisalin.order.supplier.fragment.SupplierInfoFragment;
import cn.brisalin.orderhttplibrary.api.OrderHttpApi;
import cn.brisalin.orderhttplibrary.base.RequestHelper;
import cn.brisalin.orderhttplibrary.base.UserSession;
import cn.brisalin.orderhttplibrary.dto.CatalogDto;
import cn.brisalin.orderhttplibrary.dto.UserDto;
import cn.brisalin.orderhttplibrary.util.ToastUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_supplier_detail)
public class SupplierDetailActivity extends BaseActivity {
    private static final String TAG = SupplierDetailActivity.class.getSimpleName();

    @ViewInject(R.id.tabs)
    private TabLayout tabLayout;

    @ViewInject(R.id.view_pager)
    private ViewPager viewPager;

    @ViewInject(R.id.title)
    private TextView titleView;

    /**
     * Cart-size badge, hidden at start; the cart receiver gets this activity and listens for cart
     * broadcasts.
     */
    @ViewInject(R.id.shopping_cart_size)
    TextView cartSizeView;

    private UserDto merchant;

    /**
     * Built on first need in confirmExit and reused; onBackPressed checks whether it is showing.
     */
    AlertDialog cartDialog;
    private BroadcastReceiver cartReceiver;
    /**
     * Holds the latest permission alert so that onDestroy can cancel it.
     */
    AlertDialog alertDialog;

    /**
     * Catalog request range runs from 0 to Integer.MAX_VALUE, so the only upper bound is the int
     * limit.
     */
    private final int startIndex = 0;
    private final int endIndex = Integer.MAX_VALUE;
    /**
     * Placed in the category fragment's arguments; the catalog callback gets this activity.
     */
    final ArrayList<CatalogDto> catalogList = new ArrayList<>();

    /**
     * Set only through setRefreshListener, which ignores null, so once a listener is set it cannot
     * be cleared that way.
     */
    Refreshable refreshListener;

    /**
     * Matched in onRequestPermissionsResult to recognise the camera request.
     */
    int permissionRequestCode = 9001;

    @Override
    protected void initViews() {
        super.initViews();

        cartSizeView.setVisibility(View.GONE);
        // Registered before the merchant check, so it is registered even without a merchant, and
        // the unregister in onDestroy always has a match.
        registerCartReceiver();

        merchant = getIntent().getParcelableExtra("cn.brisalin.order.EXTRA_GO_PLACE_ORDER_ID");
        // Without a merchant no request runs and no tabs are set up.
        if (merchant != null) {
            // A null or empty name gives an empty title.
            titleView.setText(TextUtils.isEmpty(merchant.getName()) ? "" : merchant.getName());

            loadData();

            Bundle bundle = new Bundle();
            bundle.putParcelable("cn.brisalin.order.EXTRA_MERCHANT_INFO_ID", merchant);

            HistoryFragment historyFragment = new HistoryFragment();
            historyFragment.setArguments(bundle);

            SupplierInfoFragment supplierInfoFragment = new SupplierInfoFragment();
            supplierInfoFragment.setArguments(bundle);

            CategoryFragment categoryFragment = new CategoryFragment();
            // The catalog list goes into the same Bundle that the other two fragments were already
            // given.
            bundle.putParcelableArrayList("cn.brisalin.order.EXTRA_GOODS_CATALOG_ID", catalogList);
            categoryFragment.setArguments(bundle);

            SupplierTabAdapter adapter = new SupplierTabAdapter(getSupportFragmentManager());
            adapter.addFragment(categoryFragment, "商品分类");
            adapter.addFragment(historyFragment, "历史商品");
            adapter.addFragment(supplierInfoFragment, "商家信息");

            viewPager.setAdapter(adapter);
            // All three pages keep their views while the screen is open: the catalogue's view empties the cart when it goes
            viewPager.setOffscreenPageLimit(2);
            // Called after the pager has its adapter, so the tabs take their titles from it.
            tabLayout.setupWithViewPager(viewPager);
        }
    }


    private void registerCartReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.brisalin.order.ACTION_SHOPPING_CART_ID");
        if (cartReceiver == null) {
            cartReceiver = new SupplierDetailBadgeReceiver(this);
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(cartReceiver, filter);
    }

    private void unregisterCartReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(cartReceiver);
    }

    /**
     * Sends the catalog request only when the merchant has an id, a session is logged in and the
     * user id is non-null. A missing session shows a toast, and the other gaps just do nothing.
     */
    private void loadData() {
        Log.d(TAG, "loadData: merchanInfo==" + merchant);
        // 加载商品信息
        if (merchant.getId() != null) {
            int merchantId = merchant.getId();
            UserSession session = UserSession.getInstance(this);
            if (!session.isLoggedIn()) {
                ToastUtil.showText(this, "未检测到登录的用户");
            } else {
                Integer userId = session.getUser().getId();
                if (userId != null) {
                    String token = session.getUser().getToken();
                    RequestHelper.getClientApi().getGoodsCatalogList(merchantId, startIndex, endIndex, userId, token, new SupplierDetailCatalogCallback(this));
                }
            }
        }
    }

    @Event({R.id.back, R.id.order_detail, R.id.scan, R.id.search})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.back: {
                confirmExit();
                break;
            }
            // The cart, search and scan screens all get the merchant under the same extra key,
            // which ShopCartActivity and GoodsSearchActivity read.
            case R.id.order_detail: {
                startActivity(new Intent(this, ShopCartActivity.class)
                        .putExtra("cn.brisalin.order.EXTRA_SHOPPING_CART_MERCHANT_INFO_ID", merchant));
                break;
            }
            case R.id.scan: {
                openScanner();
                break;
            }
            case R.id.search: {
                startActivity(new Intent(this, GoodsSearchActivity.class)
                        .putExtra("cn.brisalin.order.EXTRA_SHOPPING_CART_MERCHANT_INFO_ID", merchant));
                break;
            }
        }
    }

    private void openScanner() {
        // Without the camera permission it asks for it, and the scanner opens from
        // onRequestPermissionsResult once it is granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, permissionRequestCode);
        } else {
            startActivity(new Intent(this, ScanActivity.class)
                    .putExtra("cn.brisalin.order.EXTRA_SHOPPING_CART_MERCHANT_INFO_ID", merchant));
        }
    }

    /**
     * With goods in the cart, shows the cart-clearing dialog instead of closing; with an empty
     * cart, closes right away. The dialog's buttons are handled by listeners that get this
     * activity.
     */
    private void confirmExit() {
        if (OrderApp.cartGoods.size() > 0) {
            if (cartDialog == null) {
                cartDialog = new AlertDialog.Builder(this)
                        .setTitle(android.R.string.dialog_alert_title)
                        .setMessage("关闭当前商家将清空购物车，是否关闭？")
                        .setNegativeButton(android.R.string.cancel, new SupplierDetailDismissListener(this))
                        .setPositiveButton(android.R.string.ok, new SupplierDetailConfirmListener(this))
                        .create();
            }

            cartDialog.show();
        } else {
            finishWithAnimation();
        }

    }

    public void setRefreshListener(Refreshable refreshListener) {
        if (refreshListener != null) {
            this.refreshListener = refreshListener;
        }
    }

    /**
     * confirmExit runs first. With an empty cart no dialog is showing, so super.onBackPressed also
     * runs; with goods in the cart the dialog is showing, so the default back action is skipped.
     */
    @Override
    public void onBackPressed() {
        confirmExit();

        if (cartDialog == null || !cartDialog.isShowing()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver and cancels both dialogs before super.onDestroy.
        unregisterCartReceiver();
        if (cartDialog != null) {
            cartDialog.cancel();
            cartDialog = null;
        }

        if (alertDialog != null) {
            alertDialog.cancel();
            alertDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request brings no results and changes nothing.
        if (requestCode == permissionRequestCode && grantResults.length > 0) {
            // Only the first result is checked, since one permission was asked for.
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                showAlert("获取“使用设备相机权限”的时候失败了，您将无法使用扫一扫功能。");
            } else {
                startActivity(new Intent(this, ScanActivity.class)
                        .putExtra("cn.brisalin.order.EXTRA_SHOPPING_CART_MERCHANT_INFO_ID", merchant));
            }
        }

    }

    /**
     * Non-cancelable alert that only OK closes, through a listener that gets this activity. Each
     * call replaces alertDialog, which onDestroy cancels.
     */
    private void showAlert(String message) {
        alertDialog = new AlertDialog.Builder(this)
                .setTitle(android.R.string.dialog_alert_title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new SupplierDetailCancelDialogListener(this))
                .setCancelable(false)
                .create();

        alertDialog.show();
    }
}
