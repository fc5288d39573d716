/*
 * On any schema version change it drops the UserDto table, discarding every stored user; a failure
 * to drop is only printed.
 */
package cn.brisalin.orderhttplibrary.db;

import cn.brisalin.orderhttplibrary.dto.UserDto;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

class UserDbUpgradeListener implements DbManager.DbUpgradeListener {
    final UserDatabase database;

    UserDbUpgradeListener(UserDatabase database) {
        this.database = database;
    }

    @Override
    public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
        try {
            db.dropTable(UserDto.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
