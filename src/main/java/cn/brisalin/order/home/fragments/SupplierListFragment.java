/*
 * Shows the logged-in buyer's suppliers in a paged swipe-menu list. onViewReady wires the adapter,
 * loads the first page, attaches the swipe menu and registers a local receiver that reloads on
 * supplier changes. onDestroyView unregisters that receiver and closes any open dialogs. Swiping a
 * row reveals remark and delete buttons; their dialogs' listeners send the requests, using the
 * package-private fields shared with these helpers.
 */
package cn.brisalin.order.home.fragments;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import cn.brisalin.order.R;
import cn.brisalin.order.core.BaseFragment;
import cn.brisalin.order.home.adapter.SupplierAdapter;
import cn.brisalin.order.home.adapter.SupplierMode;
import cn.brisalin.order.home.remarks.EditRemarksDialog;
import cn.brisalin.order.view.TTSliddingMenu;
import cn.brisalin.orderhttplibrary.api.OrderHttpApi;
import cn.brisalin.orderhttplibrary.base.RequestHelper;
import cn.brisalin.orderhttplibrary.base.UserSession;
import cn.brisalin.orderhttplibrary.dto.UserDto;
import cn.brisalin.orderhttplibrary.util.ToastUtil;
import cn.brisalin.support.swipe.OnSwipeRefreshListener;
import cn.brisalin.support.swipe.SwipeDirection;
import cn.brisalin.support.swipe.SwipeRefreshLayout;

import com.baoyz.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_supplier)
public class SupplierListFragment extends BaseFragment {


    /**
     * Log tag, also used by the swipe-menu listeners.
     */
    static final String TAG = SupplierListFragment.class.getSimpleName();

    @ViewInject(R.id.swipe_refresh_view)
    SwipeRefreshLayout swipeRefresh;

    @ViewInject(R.id.list_view)
    private SwipeMenuListView listView;

    @ViewInject(R.id.no_date)
    TextView emptyView;

    /**
     * The activity's sliding menu, found in onViewReady. MenuStateListener turns off its swipe
     * while a row menu is open.
     */
    TTSliddingMenu slidingMenu;

    /**
     * Created once and reused, so every register call passes the same receiver.
     */
    private BroadcastReceiver refreshReceiver;

    /**
     * The open remarks dialog. RemarkDialogListener and onDestroyView cancel it.
     */
    EditRemarksDialog dialog;

    private AlertDialog alertDialog;

    final ArrayList<UserDto> suppliers = new ArrayList<>();

    /**
     * The adapter wraps the suppliers list directly, so changes to the list show after the adapter
     * is notified.
     */
    final SupplierAdapter adapter = new SupplierAdapter(suppliers, SupplierMode.GO_ORDER);

    /**
     * Start offset for load-more requests. A refresh always asks from 0 instead.
     */
    int offset = 0;

    private final int pageSize = 10;

    private void setupSwipeMenu() {
        SupplierMenuCreator creator = new SupplierMenuCreator(this);

        // The creator adds the remark button before the delete button, which matches indexes 0 and
        // 1 in MenuItemClickListener.
        listView.setMenuCreator(creator);
        // set SwipeListener
        listView.setOnMenuStateChangeListener(new MenuStateListener(this));

        // set MenuItemClickListener 
        listView.setOnMenuItemClickListener(new MenuItemClickListener(this));

    }


    private void registerReceiver() {
        if (refreshReceiver == null) {
            refreshReceiver = new SupplierChangeReceiver(this);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.brisalin.order.ACTION_ADD_SUPPLIER_ID");
        filter.addAction("cn.brisalin.order.ACTION_SUPPLIER_STATE_ID");
        // Either action triggers SupplierChangeReceiver, which reloads the first page.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshReceiver, filter);
    }

    private void unregisterReceiver() {
        // Paired with registerReceiver and called from onDestroyView, so broadcasts stop reloading
        // after the view is gone.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshReceiver);
    }


    void showEditDialog(UserDto supplier) {
        final UserSession session = UserSession.getInstance(getActivity());
        // Login is checked here so RemarkDialogListener can read the user id and token without
        // checking again.
        if (!session.isLoggedIn()) {
            ToastUtil.show(getActivity(), "未找到登录的用户");
            return;
        }

        dialog = new EditRemarksDialog(getActivity(), supplier);
        dialog.show();
        dialog.setListener(new RemarkDialogListener(this, session, supplier));
    }

    void showDeleteDialog(UserDto supplier) {
        final UserSession session = UserSession.getInstance(getActivity());
        if (!session.isLoggedIn()) {
            ToastUtil.show(getActivity(), "未找到登录的用户");
            return;
        }

        // The cancel button uses CancelClickListener and the OK button uses DeleteConfirmListener
        // for this supplier. The dialog is stored so onDestroyView can close it.
        alertDialog = new AlertDialog.Builder(getActivity()).setTitle(android.R.string.dialog_alert_title).setMessage("是否删除此供应商？").setNegativeButton(android.R.string.cancel, new CancelClickListener(this)).setPositiveButton(android.R.string.ok, new DeleteConfirmListener(this, session, supplier)).create();

        alertDialog.show();

    }

    /**
     * isClear true asks from offset 0 and tells MerchantListCallback to replace the list; false
     * asks from offset. Without a logged-in user nothing happens, not even a toast.
     */
    void loadSuppliers(final boolean isClear) {

        UserSession session = UserSession.getInstance(getActivity());
        if (session.isLoggedIn()) {
            String token = session.getUser().getToken();
            int buyId = session.getUser().getId();
            OrderHttpApi httpApi = RequestHelper.getClientApi();
            httpApi.getMerchantList(isClear ? 0 : offset, pageSize, token, buyId, new MerchantListCallback(this, isClear));

        }


    }


    @Event(value = R.id.swipe_refresh_view, type = OnSwipeRefreshListener.class)
    private void onRefresh(SwipeDirection direction, boolean isCircle) {

        // Swipes in any other direction are ignored.
        if (direction == SwipeDirection.TOP) {
            // 下拉刷新
            loadSuppliers(true);
        } else if (direction == SwipeDirection.BOTTOM) {
            // 加载更多
            loadSuppliers(false);
        }
    }

    @Override
    public void onViewReady() {
        super.onViewReady();

        // Looked up in the activity rather than in the fragment layout, so it is null unless the
        // activity has a view with id slidding_menu.
        slidingMenu = (TTSliddingMenu) getActivity().findViewById(R.id.slidding_menu);

        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);

        listView.setAdapter(adapter);

        loadSuppliers(true);

        setupSwipeMenu();
        // Registered here and unregistered in onDestroyView, so the pair matches each view
        // lifecycle.
        registerReceiver();

    }

    @Override
    public void onDestroyView() {
        unregisterReceiver();
        // Both dialogs are cancelled and cleared so they do not outlive the view.
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }

        if (alertDialog != null) {
            alertDialog.cancel();
            alertDialog = null;
        }
        super.onDestroyView();
    }
}
