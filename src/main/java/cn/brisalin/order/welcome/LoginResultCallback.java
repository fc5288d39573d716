/*
 * Completes a login request from LoginActivity. On success the returned user gets the MD5 of the
 * typed password and is written to UserDatabase. Only if that write succeeds does it become the
 * session user, have its account remembered in shared preferences and get three settings switched
 * on, after which the app moves to HomeActivity. A server failure or a failed database write ends
 * with a toast and leaves the user on the login screen.
 */
package cn.brisalin.order.welcome;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import cn.brisalin.order.home.HomeActivity;
import cn.brisalin.orderhttplibrary.base.HttpCallback;
import cn.brisalin.orderhttplibrary.base.UserSession;
import cn.brisalin.orderhttplibrary.db.UserDatabase;
import cn.brisalin.orderhttplibrary.dto.UserDto;
import cn.brisalin.orderhttplibrary.response.LoginResponse;
import cn.brisalin.orderhttplibrary.util.ToastUtil;

import org.xutils.common.util.MD5;

class LoginResultCallback extends HttpCallback<LoginResponse>{
    final LoginActivity loginActivity;
    /**
     * The password as typed, kept only so that its hash can be stored once the server accepts the
     * login.
     */
    final String password;

    LoginResultCallback(LoginActivity loginActivity, String password){
        super(loginActivity, LoginResponse.class);
        this.loginActivity = loginActivity;
        this.password = password;
    }

    @Override
    public void onResultFailure(Object t, LoginResponse data){
        Log.d(LoginActivity.TAG, "onResultFailure: "+data.getReMsg());
        ToastUtil.showText(loginActivity,
                TextUtils.isEmpty(data.getReMsg()) ? "未知错误" : data.getReMsg());
    }

    @Override
    public void onResultSuccess(Object t, LoginResponse data){
        UserSession session = UserSession.getInstance(loginActivity);
        UserDto user = data.getUserInfo();
        // The hash is set before saving, so both the database record and the session user carry
        // the hash rather than the typed text.
        user.setLoginPwd(MD5.md5(password));
        Log.d(LoginActivity.TAG, "onResultSuccess: userInfo=="+user);
        UserDatabase userDB = new UserDatabase(loginActivity);
        boolean saveUser = userDB.saveUser(user);
        Log.d(LoginActivity.TAG, "onResultSuccess: isSave"+saveUser);
        if (saveUser){
            session.setUser(user);
            //记录本次登录用户
            PreferenceManager.getDefaultSharedPreferences(loginActivity)
                    .edit().putString("cn.brisalin.order.EXTRA_LOGIN_USER_NAME_ID", user.getAccount()).apply();
            // These three flags are set to true on every successful login, overwriting any earlier
            // value under the same keys; commit writes synchronously, whereas apply above writes
            // in the background.
            PreferenceManager.getDefaultSharedPreferences(loginActivity).edit().putBoolean("cn.brisalin.order.EXTRA_NOTICE_ID",true).commit();
            PreferenceManager.getDefaultSharedPreferences(loginActivity).edit().putBoolean("cn.brisalin.order.EXTRA_RING_ID",true).commit();
            PreferenceManager.getDefaultSharedPreferences(loginActivity).edit().putBoolean("cn.brisalin.order.EXTRA_vibrat_ID",true).commit();

            Intent intent = new Intent(loginActivity, HomeActivity.class);
            loginActivity.startActivity(intent);
            // Finishing removes the login screen from the back stack once HomeActivity has been
            // started.
            loginActivity.finish();
        }else {
            ToastUtil.showText(loginActivity,"保存失败");
        }
    }
}
