/*
 * Enables write-ahead logging on the underlying SQLite database each time the user database is
 * opened.
 */
package cn.brisalin.orderhttplibrary.db;

import org.xutils.DbManager;

class UserDbOpenListener implements DbManager.DbOpenListener {
    final UserDatabase database;

    UserDbOpenListener(UserDatabase database) {
        this.database = database;
    }

    @Override
    public void onDbOpened(DbManager db) {
        db.getDatabase().enableWriteAheadLogging();
    }
}
