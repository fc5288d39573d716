/*
 * Stores UserDto rows in an xUtils database named Order.db under the app's cache directory, at
 * schema version 1. Listeners enable write-ahead logging on open and drop the user table on
 * upgrade. Each operation catches DbException itself and reports failure as a null list or a false
 * result instead of throwing.
 */
package cn.brisalin.orderhttplibrary.db;

import android.content.Context;

import cn.brisalin.orderhttplibrary.dto.UserDto;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class UserDatabase {

    public DbManager db = null;
    public final int version = 1;

    public UserDatabase(Context context) {
        DbManager.DaoConfig daoConfig = new DbManager.DaoConfig();
        daoConfig.setDbName("Order.db")
                .setDbDir(context.getCacheDir())
                .setDbVersion(version)
                .setDbOpenListener(new UserDbOpenListener(this))
                .setDbUpgradeListener(new UserDbUpgradeListener(this));
        db = x.getDb(daoConfig);
    }

    /**
     * 查询所有的用户
     */
    public List<UserDto> findAllUsers() {
        List<UserDto> users = null;
        try {
            users = db.findAll(UserDto.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return users;
    }

    /**
     * 插入User，如果存在新的覆盖旧的对象
     */
    public boolean saveUser(UserDto user) {
        boolean res = true;
        try {
            db.saveOrUpdate(user);
        } catch (DbException e) {
            e.printStackTrace();
            res = false;
        }
        return res;
    }

    /**
     * 获取列表中最后一个用户
     */
    public UserDto getLastUser() {
        // The last element in the order findAll returns is taken as the current user; the result
        // is null when the query failed or found no rows.
        List<UserDto> list = findAllUsers();
        if (list == null || list.size() < 1) return null;
        return list.get(list.size() - 1);
    }

    /**
     * 删除User
     */
    public boolean deleteUser(UserDto user) {
        boolean res = true;
        try {
            db.delete(user);
        } catch (DbException e) {
            e.printStackTrace();
            res = false;
        }
        return res;
    }
}
