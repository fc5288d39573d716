/*
 * Handles the reply to a registration step from RegisterActivity. The local password checks run
 * only after the server reports success: length first, then a match against the confirmation
 * field. Only after both pass is ModefyActivity started for result, with the trimmed account and
 * password as extras.
 */
package cn.brisalin.order.welcome;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.brisalin.orderhttplibrary.base.BaseResponse;
import cn.brisalin.orderhttplibrary.base.HttpCallback;
import cn.brisalin.orderhttplibrary.util.ToastUtil;

class RegisterSubmitCallback extends HttpCallback<BaseResponse> {
    final RegisterActivity activity;

    RegisterSubmitCallback(RegisterActivity activity) {
        super(activity, BaseResponse.class);
        this.activity = activity;
    }

    @Override
    public void onResultFailure(Object t, BaseResponse data) {
        ToastUtil.showText(activity,
                TextUtils.isEmpty(data.getReMsg()) ? "未知错误" : data.getReMsg());
    }

    @Override
    public void onResultSuccess(Object t, BaseResponse data) {

        // The bounds are inclusive and apply to the trimmed text: "abc12" (5 characters) and any
        // 17-character entry are rejected, while 6 to 16 pass, and surrounding spaces do not
        // count.
        if (activity.passwordInput.getText().toString().trim().length() < 6 ||
                activity.passwordInput.getText().toString().trim().length() > 16){
            ToastUtil.showText(activity,"密码长度为6-16个字符");
        }else{
            Log.d(RegisterActivity.TAG, "onResultSuccess");
            if (!activity.passwordInput.getText().toString().trim().
                    equals(activity.passwordAgainInput.getText().toString().trim())){
                ToastUtil.showText(activity,"两次输入的密码不一致，请重新输入");
            }else{
                Intent intent = new Intent(activity,ModefyActivity.class).
                        putExtra("cn.brisalin.order.EXTRA_ACCOUNT_ID",activity.nameInput.getText().
                                toString().trim()).putExtra("cn.brisalin.order.EXTRA_PASS_WORD_ID",
                        activity.passwordInput.getText().toString().trim());
                // Request code 0; on the started screen, ModifyRegisterCallback sets result code 1
                // after a successful reply.
                activity.startActivityForResult(intent,0);
            }
        }
    }
}
