/*
 * Handles the server reply to a head image upload for PersonalInfoFragment. On failure it shows
 * the server message or a fallback text. On success it stores the returned image path in the
 * session user and shows a toast. It then deletes the fragment's local head file and sends a local
 * broadcast so other screens can refresh the avatar.
 */
package cn.brisalin.order.home.fragments;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import cn.brisalin.orderhttplibrary.base.HttpCallback;
import cn.brisalin.orderhttplibrary.base.UserSession;
import cn.brisalin.orderhttplibrary.dto.UserDto;
import cn.brisalin.orderhttplibrary.response.UpdataHeadImgResponse;
import cn.brisalin.orderhttplibrary.util.ToastUtil;

class HeadImgUpdateCallback extends HttpCallback<UpdataHeadImgResponse> {
    final PersonalInfoFragment owner;

    final UserSession session;

    HeadImgUpdateCallback(PersonalInfoFragment fragment, UserSession session) {
        super(fragment.getActivity(), UpdataHeadImgResponse.class);
        owner = fragment;
        this.session = session;
    }

    @Override
    public void onResultFailure(final Object tag, UpdataHeadImgResponse response) {
        // An empty or null message falls back to the built-in text, so the toast is never blank.
        ToastUtil.show(owner.getActivity(), TextUtils.isEmpty(response.getReMsg()) ? "未知错误" : response.getReMsg());
    }

    @Override
    public void onResultSuccess(final Object tag, UpdataHeadImgResponse response) {
        String headImg = response.getHeadImg();
        UserDto dto = session.getUser();
        dto.setHeadImg(headImg);
        // The user object is changed and then passed back to updateUser so the session keeps the
        // new image path.
        session.updateUser(dto);
        ToastUtil.show(owner.getActivity(), TextUtils.isEmpty(response.getReMsg()) ? "保存头像成功" : response.getReMsg());
        // headFile belongs to the fragment. It is deleted here, once the upload has succeeded.
        owner.headFile.delete();

        // The intent carries only the action and no data, so receivers must read the new image
        // from the session.
        LocalBroadcastManager.getInstance(owner.getActivity()).sendBroadcast(new Intent("cn.brisalin.order.ACTION_HEAD_IMG_ID"));

    }
}
