/*
 * Shows one order read-only: a header with status and order fields, a list of its goods, and count
 * and price totals. initViews gets the order from the order extra, or from the push-info extra
 * when that is missing. It fills the totals, then adds the header that createHeaderView builds,
 * and then sets a MyOrderDetailAdapter over the goods. createHeaderView reads the order field, so
 * it only works after initViews has assigned it. When the screen was opened from a push, onDestroy
 * starts HomeActivity and passes the push info on.
 */
package cn.brisalin.order.myorder;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.brisalin.order.R;
import cn.brisalin.order.core.BaseActivity;
import cn.brisalin.order.home.HomeActivity;
import cn.brisalin.order.image.TimeFormatter;
import cn.brisalin.order.myorder.adapter.MyOrderDetailAdapter;
import cn.brisalin.order.myorder.model.OrderPushInfo;
import cn.brisalin.orderhttplibrary.dto.OrderDetailsDto;
import cn.brisalin.orderhttplibrary.dto.OrderDto;
import cn.brisalin.orderhttplibrary.util.ToastUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_my_order_detail)
public class MyOrderDetailActivity extends BaseActivity {

    private static final String TAG = MyOrderDetailActivity.class.getSimpleName();

    @ViewInject(R.id.total_count)
    private TextView totalCount;
    @ViewInject(R.id.total_price)
    private TextView totalPrice;
    @ViewInject(R.id.detail_listview)
    private ListView detailListView;

    /**
     * The order being shown. It is set at the start of initViews and read by createHeaderView, so
     * that assignment must come first.
     */
    private OrderDto order;
    /**
     * Set only when no order extra was present and the order came out of a push payload. onDestroy
     * checks it to decide whether to open HomeActivity.
     */
    private OrderPushInfo pushInfo;

    /**
     * Maps a status code to a label and an icon drawn above the text. The codes are those in the
     * comment below; for example, 3 gives the completed icon and label.
     */
    private void showStatus(TextView stateView, int type) {
        /*type,0:待处理；1：已接受；3：已完成；2：BeiJujue;*/
        Drawable drawable = null;
        if (type == 0) {
            //待处理
            drawable = getResources().getDrawable(R.mipmap.daichuli);
            stateView.setText("待处理");
        } else if (type == 1) {
            //已接受
            drawable = getResources().getDrawable(R.mipmap.yijieshou);
            stateView.setText("已接受");

        } else if (type == 3) {
            //已完成
            drawable = getResources().getDrawable(R.mipmap.yiwancheng);
            stateView.setText("已完成");
        } else if (type == 2) {
            //被拒绝
            drawable = getResources().getDrawable(R.mipmap.beijujue);
            stateView.setText("被拒绝");
        }

        //调整使用矩形区域，保证图片尺寸; CompoundDrawables
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());//left top right bottom
        // setCompoundDrawables draws with the bounds already on the drawable, so they are set to
        // its minimum size first. The top slot places the icon above the label.
        stateView.setCompoundDrawables(null, drawable, null, null);

    }


    /*创建头布局*/
    private View createHeaderView() {
        // Inflated without a parent view; it is attached only when initViews hands it to
        // addHeaderView.
        View header = getLayoutInflater().inflate(R.layout.header_order_detail, null);

        //状态
        TextView stateView = (TextView) header.findViewById(R.id.state);
        /*type,0:待处理；1：已接受；3：已完成；2：BeiJujue;*/
        int type = getIntent().getIntExtra("type",
                Integer.parseInt(TextUtils.isEmpty(order.getStatus().trim()) ? "0" : order.getStatus()));
        // An int extra "type" in the intent wins when present. Otherwise the order's status string
        // is parsed, with a blank status read as "0". Example: no extra and status "2" gives 2,
        // the rejected label.
        showStatus(stateView, type);

        /*单号，公司，下单时间，电话，备注*/
        TextView orderNo = (TextView) header.findViewById(R.id.order_no);
        TextView companyView = (TextView) header.findViewById(R.id.company_name);
        TextView placeTimeView = (TextView) header.findViewById(R.id.place_order_time);
        TextView phoneView = (TextView) header.findViewById(R.id.phone);
        TextView remarksView = (TextView) header.findViewById(R.id.remarks);

        /*预留编辑内容借口联系，地址,是新人*/
        TextView contactView = (TextView) header.findViewById(R.id.user_name);
        TextView addressView = (TextView) header.findViewById(R.id.address);
        TextView isNewerView = (TextView) header.findViewById(R.id.is_newer);
        //隐藏该功能
        contactView.setVisibility(View.GONE);
        // Contact, address and the new-customer marker stay in the shared header layout but are
        // always hidden on this screen.
        addressView.setVisibility(View.GONE);
        isNewerView.setVisibility(View.GONE);

        /*重置内容*/

        orderNo.setText(TextUtils.isEmpty(order.getOrderNo()) ? "单号：" : ("单号：" + order.getOrderNo()));
        // Each label keeps its prefix even when the field is empty; an empty merchant name shows
        // just "公司：".
        companyView.setText(TextUtils.isEmpty(order.getMerchantName()) ? "公司：" : ("公司：" + order.getMerchantName()));
        // A null add time is passed to TimeFormatter as 0L instead of the order's time.
        String time =
                TimeFormatter.formatTime(order.getAddTime() == null ? 0L : order.getAddTime().longValue(), "yyyy-MM-dd");
        placeTimeView.setText("时间：" + time);
        phoneView.setText(TextUtils.isEmpty(order.getMerchantPhone()) ? "电话：" : ("电话：" + order.getMerchantPhone()));
        remarksView.setText(TextUtils.isEmpty(order.getRemarks()) ? "备注：" : ("备注：" + order.getRemarks()));

        return header;
    }

    /**
     * xUtils binds this handler by annotation to clicks on R.id.back, the only id listed.
     */
    @Event(R.id.back)
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                //返回
                finishWithAnimation();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        //由Intent获取的order
        order = getIntent().getParcelableExtra("cn.brisalin.order.EXTRA_ORDER_INFO_ID");
        // A missing order extra means a push launch. The order is then taken from the
        // OrderPushInfo extra, and pushInfo stays set for onDestroy.
        if (order == null) {
            //由 Getui获取的order
            pushInfo = getIntent().getParcelableExtra("cn.brisalin.order.EXRTA_GE_TUI_INFO_ID");
            order = pushInfo.getOrder();
        }
        // A null count or price falls back to zero, so the footer reads "合计：0" and "0.0".
        totalCount.setText("合计：" + String.valueOf(order.getCount() == null ? 0 : order.getCount().intValue()));
        totalPrice.setText(String.valueOf(order.getPrice() == null ? 0.0 : order.getPrice().doubleValue()));

        //为listview添加头布局
        detailListView.addHeaderView(createHeaderView());
        /*获取列表数据*/
        ArrayList<OrderDetailsDto> goodsDetails = order.getGoodsDetail();
        // A null goods list only raises a toast; the adapter is still built with that same value.
        if (goodsDetails == null) ToastUtil.showText(this, "服务器返回数据异常");
        MyOrderDetailAdapter adapter = new MyOrderDetailAdapter(goodsDetails);
        detailListView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        // Only for push launches: HomeActivity gets the same push info under a different extra key
        // and is opened as this screen is destroyed.
        if (pushInfo != null) {
            /*开启Home*/
            startActivity(new Intent(this, HomeActivity.class)
                    .putExtra("cn.brisalin.order.EXRTA_GE_TUI_INFO_HOME_ID", pushInfo));
        }
        super.onDestroy();
    }


}
