/*
 * Screen for finding suppliers by name and adding them. A search needs a non-empty query and a
 * logged-in session, and fetches pageSize results at a time. The keyboard search action or a pull
 * from the top restarts at offset 0, and a pull from the bottom continues from totalCount. Tapping
 * a result whose collect flag is "0" opens SupplierDetailActivity for it. collectSupplier opens an
 * InputYzmDialog whose callback gets the session and supplier id. A local receiver for the
 * supplier-state action lives from initViews to onDestroy, and onDestroy sends an add-supplier
 * broadcast if dataChanged is true.
 */
package cn.brisalin.order.supplier;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.brisalin.order.R;
import cn.brisalin.order.core.BaseActivity;
import cn.brisalin.order.home.adapter.SupplierAdapter;
import cn.brisalin.order.home.adapter.SupplierMode;
import cn.brisalin.order.supplier.dialog.InputYzmDialog;
import cn.brisalin.orderhttplibrary.api.OrderHttpApi;
import cn.brisalin.orderhttplibrary.base.RequestHelper;
import cn.brisalin.orderhttplibrary.base.UserSession;
import cn.brisalin.orderhttplibrary.dto.UserDto;
import cn.brisalin.orderhttplibrary.util.ToastUtil;
import cn.brisalin.support.swipe.OnSwipeRefreshListener;
import cn.brisalin.support.swipe.SwipeDirection;
import cn.brisalin.support.swipe.SwipeRefreshLayout;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_add_supplier)
public class SupplierAddActivity extends BaseActivity {
    private static final String TAG = SupplierAddActivity.class.getSimpleName();

    @ViewInject(R.id.list_view)
    private ListView listView;

    @ViewInject(R.id.search)
    private EditText searchInput;

    /**
     * Rows for supplierAdapter, which is built on this same list in ADD_ORDER mode.
     */
    final ArrayList<UserDto> supplierList = new ArrayList<>();
    final SupplierAdapter supplierAdapter = new SupplierAdapter(supplierList, SupplierMode.ADD_ORDER);

    /**
     * Offset sent with a next-page request.
     */
    int totalCount = 0;
    private final int pageSize = 10;
    /**
     * When true at destroy time, the add-supplier broadcast is sent.
     */
    boolean dataChanged;
    private BroadcastReceiver stateReceiver;
    /**
     * Kept so that onDestroy can cancel a dialog that is still open.
     */
    InputYzmDialog yzmDialog;
    @ViewInject(R.id.swipe_refresh_view)
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void initViews() {
        super.initViews();
        swipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light
        );

        listView.setAdapter(supplierAdapter);
        // The count listener gets this activity, so it can call back into it.
        supplierAdapter.setListener(new SupplierAddCountListener(this));

        searchInput.addTextChangedListener(new SearchTextWatcher(this));

        // Must be matched by the unregister in onDestroy.
        registerStateReceiver();
    }

    void searchSuppliers(boolean isRefresh) {
        String search = searchInput.getText().toString().trim();
        // A blank or whitespace-only query sends no request, so the spinner is stopped directly.
        if (search.length() < 1) {
            ToastUtil.showText(this, "请输入供应商名称进行搜索");
            swipeRefreshLayout.setRefreshing(false);
        } else {
            UserSession session = UserSession.getInstance(this);
            if (!session.isLoggedIn()) {
                ToastUtil.showText(this, "未检测到有登陆的用户");
            } else {
                String token = session.getUser().getToken();
                int userId = session.getUser().getId();

                // Offset comes first, then page size: a refresh asks for items 0 to 9, and a next
                // page after one full page starts at totalCount, for example 10.
                RequestHelper.getClientApi().searchMerchant(isRefresh ? 0 : totalCount, pageSize, token, userId, search, new SupplierAddSearchCallback(this, isRefresh));
            }
        }
    }

    private void registerStateReceiver() {
        // Reuses the existing receiver instance if there is one.
        if (stateReceiver == null) {
            stateReceiver = new SupplierAddReceiver(this);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.brisalin.order.ACTION_SUPPLIER_STATE_ID");
        LocalBroadcastManager.getInstance(this).registerReceiver(stateReceiver, filter);
    }

    @Event(value = R.id.search, type = TextView.OnEditorActionListener.class)
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // refresh from beginning
            searchSuppliers(true);
        }
        // Returning false lets the editor carry on with its default handling.
        return false;
    }

    @Event(value = R.id.list_view, type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only a collect flag equal to the string "0" opens the detail screen; any other value
        // makes the tap do nothing. The supplier goes along as a parcelable extra.
        UserDto dto = (UserDto) supplierAdapter.getItem(position);
        if (dto.getIsCollect().equals("0")) {
            startActivity(new Intent(this, SupplierDetailActivity.class)
                    .putExtra("cn.brisalin.order.EXTRA_GO_PLACE_ORDER_ID", dto));
        }
    }

    @Event(R.id.back)
    private void onClick(View view) {
        finishWithAnimation();
    }

    @Event(value = R.id.swipe_refresh_view, type = OnSwipeRefreshListener.class)
    private void onRefresh(SwipeDirection direction, boolean fromMenu) {
        if (direction == SwipeDirection.TOP) {
            searchSuppliers(true);
        } else if (direction == SwipeDirection.BOTTOM) {
            searchSuppliers(false);
        }
    }


    /**
     * Needs a logged-in session; otherwise only a toast is shown. A new dialog is made on each
     * call and kept in yzmDialog, and its listener gets the session and the supplier id.
     */
    final void collectSupplier(int id) {
        UserSession session = UserSession.getInstance(this);
        if (!session.isLoggedIn()) {
            ToastUtil.showText(this, "未检测到登陆的用户");
        } else {
            yzmDialog = new InputYzmDialog(this);
            yzmDialog.show();
            yzmDialog.setListener(new SupplierAddConfirmCallback(this, session, id));
        }
    }

    @Override
    protected void onDestroy() {
        // Order: cancel the dialog, unregister the receiver, run super.onDestroy, then broadcast
        // if dataChanged is true.
        if (yzmDialog != null) {
            yzmDialog.cancel();
            yzmDialog = null;
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(stateReceiver);
        super.onDestroy();
        if (dataChanged) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("cn.brisalin.order.ACTION_ADD_SUPPLIER_ID"));
        }
    }
}
