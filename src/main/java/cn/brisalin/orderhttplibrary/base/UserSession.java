/*
 * Process-wide holder of the current user, created once through getInstance and seeded from the
 * last user stored in UserDatabase. setUser changes only the in-memory user, while updateUser,
 * saveUser and clearUser also write to the database.
 */
package cn.brisalin.orderhttplibrary.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.brisalin.orderhttplibrary.db.UserDatabase;
import cn.brisalin.orderhttplibrary.dto.UserDto;

public class UserSession {
    private static UserSession instance;
    private UserDatabase userDatabase;
    private UserDto user;

    private UserSession(Context context) {
        userDatabase = new UserDatabase(context);
        setUser(userDatabase.getLastUser());
    }

    //获取 UserSession
    public synchronized static UserSession getInstance(Context context) {
        // Only the first call's context is used; later calls return the same instance whatever
        // context they pass.
        if (instance == null)
            instance = new UserSession(context);
        return instance;
    }

    //清除User
    public void clearUser() {
        userDatabase.deleteUser(user);
        user = null;
    }

    public void setUser(UserDto user) {
        this.user = user;
    }

    //判断是否登陆
    public boolean isLoggedIn() {
        if (user != null && user.getId() > 0 && !TextUtils.isEmpty(user.getLoginPwd())) {
            Log.i("user", "已登录！");
            return true;
        }
        return false;
    }

    public boolean updateUser(UserDto user) {
        // 使用本地保存的密码
        user.setLoginPwd(this.user.getLoginPwd());
        this.user = user;
        return userDatabase.saveUser(user);
    }

    public boolean saveUser() {
        return userDatabase.saveUser(user);
    }

    public UserDto getUser() {
        return user;
    }


}
