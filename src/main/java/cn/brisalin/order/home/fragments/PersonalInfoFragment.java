/*
 * Fills the personal info form from the logged-in user once the view is ready. On save it sends
 * the edited fields through the client API's modify call, and it lets the user pick a new head
 * image. Every path first asks UserSession and stops with a toast when nobody is logged in. A
 * picked image is copied into the cache dir, shown at once and uploaded, and HeadImgUpdateCallback
 * handles the reply. xUtils injects the views from the ContentView layout and routes both clicks
 * to onClick.
 */
package cn.brisalin.order.home.fragments;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brisalin.order.R;
import cn.brisalin.order.core.BaseFragment;
import cn.brisalin.order.image.ImageOptionsFactory;
import cn.brisalin.orderhttplibrary.base.RequestHelper;
import cn.brisalin.orderhttplibrary.base.UserSession;
import cn.brisalin.orderhttplibrary.dto.UserDto;
import cn.brisalin.orderhttplibrary.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Shows the logged-in user's details, saves edits through modify and uploads a newly picked head
 * image.
 */
@ContentView(R.layout.fragment_personal_info)
public class PersonalInfoFragment extends BaseFragment {
    @ViewInject(R.id.head_img)
    private ImageView headImg;

    @ViewInject(R.id.account)
    private TextView accountView;

    @ViewInject(R.id.company_name)
    private EditText companyNameInput;

    @ViewInject(R.id.name)
    private EditText contactNameInput;

    @ViewInject(R.id.phone)
    private EditText phoneInput;

    @ViewInject(R.id.address)
    private EditText addressInput;

    @ViewInject(R.id.wechat)
    private EditText wechatInput;

    /**
     * The picked image is copied here before the upload. HeadImgUpdateCallback deletes it after a
     * successful one.
     */
    File headFile;

    /**
     * Ties the result in onActivityResult to the picker that was started from the head image.
     */
    private final int pickImageRequestCode = 9002;

    @Event({R.id.head_img, R.id.save})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_img:
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), pickImageRequestCode);
                break;
            case R.id.save:
                save();
                break;
        }
    }

    private void save() {
        UserSession session = UserSession.getInstance(getActivity());
        if (!session.isLoggedIn()) {
            ToastUtil.show(getActivity(), "未找到登录的用户");
            return;
        }
        // Inputs are trimmed and sent even when empty. The contact name goes before the company
        // name, matching how onViewReady fills them from getUserName and getName.
        UserDto user = session.getUser();
        // modify does not send the reserved value.
        RequestHelper.getClientApi().modify(user.getToken(), user.getId(), contactNameInput.getText().toString().trim(),
                companyNameInput.getText().toString().trim(), addressInput.getText().toString().trim(),
                phoneInput.getText().toString().trim(), null, wechatInput.getText().toString().trim(),
                new ModifyCallback(this, session));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request, a cancelled pick, or a result without a URI is ignored.
        if (requestCode != pickImageRequestCode || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        UserSession session = UserSession.getInstance(getActivity());
        if (!session.isLoggedIn()) {
            ToastUtil.show(getActivity(), "未找到登录的用户");
            return;
        }
        // The same cache file is reused for every pick, so a new pick overwrites the previous
        // copy.
        headFile = new File(getActivity().getCacheDir(), "head_img.jpg");
        try {
            InputStream in = getActivity().getContentResolver().openInputStream(data.getData());
            OutputStream out = new FileOutputStream(headFile);
            try {
                // Copies 8 KB at a time until read returns no more bytes.
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                // Both streams are closed even when the copy throws; the IOException is then
                // caught below.
                in.close();
                out.close();
            }
        } catch (IOException e) {
            // A failed copy returns before the preview and the upload, so nothing is sent.
            ToastUtil.show(getActivity(), "读取图片失败");
            return;
        }
        // The preview shows the picked URI right away, before the upload has answered.
        headImg.setImageURI(data.getData());
        // The upload sends the cached copy, not the URI, together with the user's id.
        RequestHelper.getClientApi().updateHeadImg(session.getUser().getId(), headFile, new HeadImgUpdateCallback(this, session));
    }

    @Override
    public void onViewReady() {
        super.onViewReady();
        UserSession session = UserSession.getInstance(getActivity());
        // Without a logged-in user, the form keeps whatever the layout shows.
        if (!session.isLoggedIn()) {
            ToastUtil.show(getActivity(), "未找到登录的用户");
            return;
        }
        // Null fields show as empty text.
        UserDto user = session.getUser();
        // The head image is loaded from the user's URL with the profile image options.
        x.image().bind(headImg, user.getHeadImg(), ImageOptionsFactory.profileImageOptions());
        accountView.setText(TextUtils.isEmpty(user.getAccount()) ? "" : user.getAccount());
        companyNameInput.setText(TextUtils.isEmpty(user.getName()) ? "" : user.getName());
        contactNameInput.setText(TextUtils.isEmpty(user.getUserName()) ? "" : user.getUserName());
        phoneInput.setText(TextUtils.isEmpty(user.getPhone()) ? "" : user.getPhone());
        addressInput.setText(TextUtils.isEmpty(user.getAddress()) ? "" : user.getAddress());
        wechatInput.setText(TextUtils.isEmpty(user.getWechat()) ? "" : user.getWechat());
    }
}
