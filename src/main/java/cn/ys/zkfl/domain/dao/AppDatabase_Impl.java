package cn.ys.zkfl.domain.dao;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomMasterTable;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import cn.ys.zkfl.domain.dao.daoface.FootGoodDao;
import cn.ys.zkfl.domain.dao.daoface.FootGoodDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * AppDatabase 的实现，写成 Room 1.1.1 注解处理器生成的样子：建表（列与 FootGoodDao_Impl 的语句、
 * 实体 FootGood 的字段一致）、打开时校验表结构、表变化通知、清空和 DAO。
 */
public final class AppDatabase_Impl extends AppDatabase {

    /**
     * 表结构的标识，存进 room_master_table；打开已有数据库时不一致就说明结构变了。
     */
    private static final String IDENTITY_HASH = "49740c99ddbfc7c2c0d3f8f8bf5c0951";

    private volatile FootGoodDao _footGoodDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(1) must equal the version in @Database. On open, RoomOpenHelper compares the
        // stored hash with IDENTITY_HASH.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Names, types and NOT NULL flags must match validateMigration and FootGood.
                // Changing one needs the others and a new hash.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `FootGood` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `goodId` TEXT, `title` TEXT, `goodUrl` TEXT, `imgUrl` TEXT, `soldCountString` TEXT, `coupon` INTEGER NOT NULL, `price` REAL NOT NULL, `tjDsj` REAL NOT NULL, `tjJhf` REAL NOT NULL, `rateWl` REAL NOT NULL, `time` INTEGER NOT NULL, `sortTime` INTEGER NOT NULL)");
                _db.execSQL(RoomMasterTable.CREATE_QUERY);
                // Records the hash so a later open can detect a changed schema.
                _db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `FootGood`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Set first, because the tracker setup and the callbacks below run on this
                // connection.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                // 13 columns, one per column in the CREATE TABLE above.
                final HashMap<String, TableInfo.Column> _columnsFootGood = new HashMap<String, TableInfo.Column>(13);
                // Arguments are name, type, notNull, primary key position. id is the only key
                // column (1); all others are 0.
                _columnsFootGood.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
                _columnsFootGood.put("goodId", new TableInfo.Column("goodId", "TEXT", false, 0));
                _columnsFootGood.put("title", new TableInfo.Column("title", "TEXT", false, 0));
                _columnsFootGood.put("goodUrl", new TableInfo.Column("goodUrl", "TEXT", false, 0));
                _columnsFootGood.put("imgUrl", new TableInfo.Column("imgUrl", "TEXT", false, 0));
                _columnsFootGood.put("soldCountString", new TableInfo.Column("soldCountString", "TEXT", false, 0));
                _columnsFootGood.put("coupon", new TableInfo.Column("coupon", "INTEGER", true, 0));
                _columnsFootGood.put("price", new TableInfo.Column("price", "REAL", true, 0));
                _columnsFootGood.put("tjDsj", new TableInfo.Column("tjDsj", "REAL", true, 0));
                _columnsFootGood.put("tjJhf", new TableInfo.Column("tjJhf", "REAL", true, 0));
                _columnsFootGood.put("rateWl", new TableInfo.Column("rateWl", "REAL", true, 0));
                _columnsFootGood.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
                _columnsFootGood.put("sortTime", new TableInfo.Column("sortTime", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysFootGood = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesFootGood = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoFootGood = new TableInfo("FootGood", _columnsFootGood, _foreignKeysFootGood, _indicesFootGood);
                final TableInfo _existingFootGood = TableInfo.read(_db, "FootGood");
                // Runs after a migration. Any difference in columns, foreign keys or indices stops
                // the database from opening.
                if (!_infoFootGood.equals(_existingFootGood)) {
                    throw new IllegalStateException("Migration didn't properly handle FootGood(cn.ys.zkfl.domain.dao.entity.FootGood).\n"
                            + " Expected:\n" + _infoFootGood + "\n"
                            + " Found:\n" + _existingFootGood);
                }
            }
        }, IDENTITY_HASH);
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Every table is listed, so observers of FootGood queries get notified of changes.
        return new InvalidationTracker(this, "FootGood");
    }

    @Override
    public void clearAllTables() {
        // Blocking work; this throws if called on the main thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `FootGood`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Flushes the WAL into the main file before VACUUM. close releases the cursor.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while an outer one is still
            // open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public FootGoodDao footGoodDao() {
        // Lazy creation with double-checked locking. The volatile field lets the unlocked read see
        // a fully built DAO.
        if (_footGoodDao != null) {
            return _footGoodDao;
        } else {
            synchronized (this) {
                if (_footGoodDao == null) {
                    _footGoodDao = new FootGoodDao_Impl(this);
                }
                return _footGoodDao;
            }
        }
    }
}
