/*
 * Fills four text views with a merchant's address, user name, phone and company name once the view
 * is ready. It reads them from a UserDto parcelable passed in the fragment arguments, and each
 * value that is null or empty is shown as an empty string.
 */
package cn.brisalin.order.supplier.fragment;

import android.text.TextUtils;
import android.widget.TextView;

import cn.brisalin.order.R;
import cn.brisalin.order.core.BaseFragment;
import cn.brisalin.orderhttplibrary.dto.UserDto;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_supplier_info)
public class SupplierInfoFragment extends BaseFragment{
    @ViewInject(R.id.name)
    private TextView nameView;
    @ViewInject(R.id.phone)
    private TextView phoneView;
    @ViewInject(R.id.address)
    private TextView addressView;
    @ViewInject(R.id.company_name)
    private TextView companyNameView;

    @Override
    public void onViewReady() {
        super.onViewReady();

        // The caller must set arguments holding this key; with no arguments getArguments() returns
        // null and this line throws, and a missing parcelable makes the next line throw.
        UserDto merchantInfo= getArguments().getParcelable("cn.brisalin.order.EXTRA_MERCHANT_INFO_ID");

        addressView.setText(TextUtils.isEmpty(merchantInfo.getAddress())?"":(merchantInfo.getAddress()));
        nameView.setText(TextUtils.isEmpty(merchantInfo.getUserName())?"":(merchantInfo.getUserName()));
        phoneView.setText(TextUtils.isEmpty(merchantInfo.getPhone())?"":(merchantInfo.getPhone()));
        companyNameView.setText(TextUtils.isEmpty(merchantInfo.getName())?"":merchantInfo.getName());
    }
}
