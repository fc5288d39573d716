/*
 * Order detail screen with accept, reject and confirm-shipping actions. initViews loads the order
 * from the intent or push info, inflates the header once, and fills it through fillHeaderView.
 * fillHeaderView uses showStatus to set the status icon and to choose which action buttons show.
 * Tapping an action opens a confirm dialog; DialogConfirmListener sends the request, and
 * OrderStatusCallback replaces order and calls fillHeaderView again. The package-private fields
 * order, stateView, adapter and dialog are the state shared with those listener classes.
 */
package cn.brisalin.order.receiveorder;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.brisalin.order.R;
import cn.brisalin.order.core.BaseActivity;
import cn.brisalin.order.home.HomeActivity;
import cn.brisalin.order.image.TimeFormatter;
import cn.brisalin.order.myorder.adapter.ReceiveOrderDetailAdapter;
import cn.brisalin.order.myorder.model.OrderPushInfo;
import cn.brisalin.orderhttplibrary.dto.OrderDetailsDto;
import cn.brisalin.orderhttplibrary.dto.OrderDto;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_receive_order_detail)
public class ReceiveOrderDetailActivity extends BaseActivity {

    /*订单详情页面*/

    final static String TAG = ReceiveOrderDetailActivity.class.getSimpleName();

    @ViewInject(R.id.total_count)
    private TextView totalCount;
    @ViewInject(R.id.total_price)
    private TextView totalPrice;
    @ViewInject(R.id.detail_listview)
    private ListView detailListView;

    /**
     * Doubles as accept while the order is pending and as confirm shipping once it is accepted;
     * showStatus sets its label and visibility.
     */
    @ViewInject(R.id.order_yes)
    private TextView agreeButton;
    /**
     * The header layout also has an order_no view for the order number. fillHeaderView searches
     * only headerView, so it reaches that view and not this button.
     */
    @ViewInject(R.id.order_no)
    private TextView rejectButton;

    /**
     * Set only for push launches; onDestroy checks it to open HomeActivity.
     */
    private OrderPushInfo pushInfo;

    //头布局
    private View headerView;
    /**
     * Package-private so OrderStatusCallback can notify it after a status change.
     */
    ReceiveOrderDetailAdapter adapter;
    /**
     * Status label inside headerView, kept so the header can be refilled with it after an update.
     */
    TextView stateView;
    /**
     * Current order. OrderStatusCallback replaces it on success, and DialogConfirmListener reads
     * its id.
     */
    OrderDto order;

    /**
     * The most recently built confirm dialog. DialogCancelListener cancels it, and onDestroy
     * cancels and clears it.
     */
    AlertDialog dialog;

    /*type,0:待处理；1：已接受；3：已完成；2：BeiJujue;*/
    private void showStatus(TextView stateView, int type) {
        // Besides the icon and label, the status decides the buttons. Status 0 shows reject and
        // accept; status 1 shows only the agree button, relabelled for shipping; statuses 2 and 3
        // hide both.
        Drawable drawable = null;
        if (type == 0) {/*待处理*/
            drawable = getResources().getDrawable(R.mipmap.daichuli);
            Log.d(TAG, "verdictType: type[0]==" + stateView.getId());
            stateView.setText("待处理");
            rejectButton.setText("拒绝订单");
            agreeButton.setText("接受订单");
            rejectButton.setVisibility(View.VISIBLE);
            agreeButton.setVisibility(View.VISIBLE);
        } else if (type == 1) {
            //已接受
            drawable = getResources().getDrawable(R.mipmap.yijieshou);
            stateView.setText("已接受");
            Log.d(TAG, "verdictType: type[1]==" + stateView.getId());
            agreeButton.setText("确认发货");
            rejectButton.setVisibility(View.GONE);
            agreeButton.setVisibility(View.VISIBLE);
        } else if (type == 3) {
            //已完成
            drawable = getResources().getDrawable(R.mipmap.yiwancheng);
            stateView.setText("已完成");
            rejectButton.setVisibility(View.GONE);
            agreeButton.setVisibility(View.GONE);
        } else if (type == 2) {
            //被拒绝
            drawable = getResources().getDrawable(R.mipmap.beijujue);
            stateView.setText("已拒绝");
            rejectButton.setVisibility(View.GONE);
            agreeButton.setVisibility(View.GONE);
        }

        //调整使用矩形区域，保证图片尺寸; CompoundDrawables
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());//left top right bottom
        stateView.setCompoundDrawables(null, drawable, null, null);

    }

    /**
     * Rewrites every header field from the current order and returns the same headerView, so
     * headerView must already be inflated. initViews calls it once, and it runs again after each
     * successful status change. Unlike MyOrderDetailActivity, it takes the status only from the
     * order and never from an intent extra.
     */
    View fillHeaderView(TextView stateView) {

        /*type:0:待处理；1：已接受；3：已完成；2：BeiJujue;*/
        int type = Integer.parseInt(TextUtils.isEmpty(order.getStatus().trim()) ? "0" : order.getStatus());
        // A blank status is read as pending: both "" and " " trim to empty and become 0.
        showStatus(stateView, type);

        /*重置内容*/
        TextView orderNo = (TextView) headerView.findViewById(R.id.order_no);
        TextView companyView = (TextView) headerView.findViewById(R.id.company_name);
        TextView placeTimeView = (TextView) headerView.findViewById(R.id.place_order_time);
        TextView phoneView = (TextView) headerView.findViewById(R.id.phone);
        TextView remarksView = (TextView) headerView.findViewById(R.id.remarks);
        TextView contactView = (TextView) headerView.findViewById(R.id.user_name);
        TextView addressView = (TextView) headerView.findViewById(R.id.address);
        TextView isNewerView = (TextView) headerView.findViewById(R.id.is_newer);
        // Labels keep their prefix when the field is empty, so an empty order number shows just
        // "单号：".
        orderNo.setText("单号：" + (TextUtils.isEmpty(order.getOrderNo()) ? "" : (order.getOrderNo())));
        // The company line shows the order's user name here, while MyOrderDetailActivity shows the
        // merchant name.
        companyView.setText("公司：" + (TextUtils.isEmpty(order.getUserName()) ? "" : (order.getUserName())));
        placeTimeView.setText("时间：" + TimeFormatter.formatTime(
                order.getAddTime() == null ? 0L : order.getAddTime().longValue(),
                "yyyy-MM-dd"));
        phoneView.setText("电话：" + (TextUtils.isEmpty(order.getPhone()) ? "" : (order.getPhone())));
        remarksView.setText("备注：" + (TextUtils.isEmpty(order.getRemarks()) ? "" : (order.getRemarks())));
        contactView.setText("联系：" + (TextUtils.isEmpty(order.getUserContacts()) ? "" : (order.getUserContacts())));
        addressView.setText("地址：" + (TextUtils.isEmpty(order.getAddress()) ? "" : (order.getAddress())));
        // The new-customer marker shows only when isNew equals "0". A null or any other value,
        // such as "1", hides it.
        if (order.getIsNew() != null) {
            if (order.getIsNew().equals("0")) {
                isNewerView.setVisibility(View.VISIBLE);
            } else
                isNewerView.setVisibility(View.GONE);
        } else {
            isNewerView.setVisibility(View.GONE);
        }

        return headerView;
    }


    /*显示提示拒绝与接受弹出框*/

    private void showConfirmDialog(String type) {

        // The type uses the codes sent to the server: "1" accept, "2" reject, "3" confirm
        // shipping. Any other value leaves the message empty.
        String message = "";
        if (type.equals("1")) {
            message = "是否接受此订单？";
        } else if (type.equals("2")) {
            message = "是否拒绝此订单？";
        } else if (type.equals("3")) {
            message = "是否确认发货?";
        }


        // Kept in the field so DialogCancelListener and onDestroy can reach it; each tap builds a
        // new dialog and replaces the reference.
        dialog = new AlertDialog.Builder(this)
                .setTitle(android.R.string.dialog_alert_title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogConfirmListener(this, type))
                .setNegativeButton(android.R.string.cancel, new DialogCancelListener(this))
                .create();
        dialog.show();


    }

    /**
     * xUtils routes clicks on the back, agree and reject views here by annotation.
     */
    @Event(value = {R.id.back, R.id.order_yes, R.id.order_no})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                //返回
                finishWithAnimation();
                break;
            case R.id.order_no:
                //拒绝订单
                showConfirmDialog("2");
                break;
            // The agree button means accept while pending and confirm shipping otherwise, matching
            // how showStatus labels it. For example, status "1" sends type "3".
            case R.id.order_yes:
                //接受订单
                // An empty status is pending, as in fillHeaderView
                if (TextUtils.isEmpty(order.getStatus().trim()) || order.getStatus().equals("0")) {
                    showConfirmDialog("1");
                } else
                    showConfirmDialog("3");
                break;
            default:
                break;
        }

    }

    /**
     * The order must be loaded before the header is built, because fillHeaderView reads both order
     * and headerView. The header is added before setAdapter, which older Android versions require.
     */
    @Override
    protected void initViews() {
        super.initViews();
        //由Intent获取的order
        order = getIntent().getParcelableExtra("cn.brisalin.order.EXTRA_ORDER_INFO_ID");
        // Without the order extra, the order comes from the push-info extra, and pushInfo stays
        // set for onDestroy.
        if (order == null) {
            //由 Getui获取的order
            pushInfo = getIntent().getParcelableExtra("cn.brisalin.order.EXRTA_GE_TUI_INFO_ID");
            order = pushInfo.getOrder();
        }

        // A null count or price falls back to 0 and 0.0.
        totalCount.setText("合计：" + String.valueOf(order.getCount() == null ? 0 : order.getCount().intValue()));
        totalPrice.setText(String.valueOf(order.getPrice() == null ? 0.0 : order.getPrice().doubleValue()));

        /*初始化头布局*/
        headerView = getLayoutInflater().inflate(R.layout.header_order_detail, null);
        // Captured once so OrderStatusCallback can pass it back into fillHeaderView.
        stateView = (TextView) headerView.findViewById(R.id.state);
        //为listview添加头布局
        detailListView.addHeaderView(fillHeaderView(stateView));

        /*获取列表数据*/
        ArrayList<OrderDetailsDto> goodsDetails = order.getGoodsDetail();
        // The adapter keeps this list for the life of the screen; status updates do not replace
        // it.
        adapter = new ReceiveOrderDetailAdapter(goodsDetails);
        detailListView.setAdapter(adapter);


    }

    @Override
    protected void onDestroy() {
        // Cancels a confirm dialog that is still open as the activity goes away.
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
        // For push launches only, HomeActivity opens with the same push info under the home extra
        // key.
        if (pushInfo != null) {
            /*开启Home*/
            startActivity(new Intent(this, HomeActivity.class)
                    .putExtra("cn.brisalin.order.EXRTA_GE_TUI_INFO_HOME_ID", pushInfo));
        }
        super.onDestroy();
    }

}
