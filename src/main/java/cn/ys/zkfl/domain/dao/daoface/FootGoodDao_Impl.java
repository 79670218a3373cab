/*
 * Implements FootGoodDao on a Room database. The constructor builds an insertion adapter, a
 * deletion adapter, an update adapter and a shared delete-all statement, each holding its SQL and
 * the way a FootGood's fields bind to its placeholders. Every write method wraps its adapter call
 * in a transaction that is committed only if setTransactionSuccessful is reached, so a thrown
 * exception rolls the write back. Reads map cursor columns to FootGood setters by column name. The
 * point lookup returns one object or null, while the listing returns a paging factory whose data
 * sources load rows page by page and reload when the FootGood table changes.
 */
package cn.ys.zkfl.domain.dao.daoface;

import android.arch.paging.DataSource;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.persistence.room.paging.LimitOffsetDataSource;
import android.database.Cursor;

import cn.ys.zkfl.domain.dao.entity.FootGood;

import java.util.ArrayList;
import java.util.List;

public class FootGoodDao_Impl implements FootGoodDao {
    private final RoomDatabase __db;
    /**
     * The deletion and update adapters share a Room type but differ in SQL and bindings; both pick
     * the row to touch by matching its id.
     */
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfFootGood;
    private final EntityInsertionAdapter __insertionAdapterOfFootGood;
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfFootGood;
    /**
     * Kept as a field so the delete-all SQL is compiled once and reused across calls instead of
     * being prepared on every deleteAll.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public FootGoodDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfFootGood = new EntityInsertionAdapter<FootGood>(roomDatabase) {
            @Override
            public String createQuery() {
                // The column list fixes placeholder positions 1 to 13, which bind below must
                // follow exactly. Adding or reordering a column means changing both places
                // together, or values land in the wrong columns.
                return "INSERT OR ABORT INTO `FootGood`(`id`,`goodId`,`title`,`goodUrl`,`imgUrl`,`soldCountString`,`coupon`,`price`,`tjDsj`,`tjJhf`,`rateWl`,`time`,`sortTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, FootGood footGood) {
                // The Integer id may be null, so it is bound as SQL NULL instead of being unboxed,
                // which would throw a NullPointerException.
                if (footGood.getId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindLong(1, footGood.getId().intValue());
                }
                if (footGood.getGoodId() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, footGood.getGoodId());
                }
                if (footGood.getTitle() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, footGood.getTitle());
                }
                if (footGood.getGoodUrl() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, footGood.getGoodUrl());
                }
                if (footGood.getImgUrl() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, footGood.getImgUrl());
                }
                if (footGood.getSoldCountString() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, footGood.getSoldCountString());
                }
                // Positions 7 to 13 come from primitive getters, so they have no null branch and
                // are always bound. The float getters are widened to double by bindDouble.
                supportSQLiteStatement.bindLong(7, footGood.getCoupon());
                supportSQLiteStatement.bindDouble(8, footGood.getPrice());
                supportSQLiteStatement.bindDouble(9, footGood.getTjDsj());
                supportSQLiteStatement.bindDouble(10, footGood.getTjJhf());
                supportSQLiteStatement.bindDouble(11, footGood.getRateWl());
                supportSQLiteStatement.bindLong(12, footGood.getTime());
                supportSQLiteStatement.bindLong(13, footGood.getSortTime());
            }
        };
        this.__deletionAdapterOfFootGood = new EntityDeletionOrUpdateAdapter<FootGood>(roomDatabase) {
            @Override
            public String createQuery() {
                // Only the id identifies the row, so the other fields of the passed FootGood are
                // ignored.
                return "DELETE FROM `FootGood` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, FootGood footGood) {
                // A null id binds NULL, and `id = NULL` is never true in SQL, so a FootGood
                // without an id deletes nothing and raises no error.
                if (footGood.getId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindLong(1, footGood.getId().intValue());
                }
            }
        };
        this.__updateAdapterOfFootGood = new EntityDeletionOrUpdateAdapter<FootGood>(roomDatabase) {
            @Override
            public String createQuery() {
                // The SET list writes id back to itself along with every other column. The same id
                // is bound again at position 14 for the WHERE clause.
                return "UPDATE OR ABORT `FootGood` SET `id` = ?,`goodId` = ?,`title` = ?,`goodUrl` = ?,`imgUrl` = ?,`soldCountString` = ?,`coupon` = ?,`price` = ?,`tjDsj` = ?,`tjJhf` = ?,`rateWl` = ?,`time` = ?,`sortTime` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, FootGood footGood) {
                if (footGood.getId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindLong(1, footGood.getId().intValue());
                }
                if (footGood.getGoodId() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, footGood.getGoodId());
                }
                if (footGood.getTitle() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, footGood.getTitle());
                }
                if (footGood.getGoodUrl() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, footGood.getGoodUrl());
                }
                if (footGood.getImgUrl() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, footGood.getImgUrl());
                }
                if (footGood.getSoldCountString() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, footGood.getSoldCountString());
                }
                supportSQLiteStatement.bindLong(7, footGood.getCoupon());
                supportSQLiteStatement.bindDouble(8, footGood.getPrice());
                supportSQLiteStatement.bindDouble(9, footGood.getTjDsj());
                supportSQLiteStatement.bindDouble(10, footGood.getTjJhf());
                supportSQLiteStatement.bindDouble(11, footGood.getRateWl());
                supportSQLiteStatement.bindLong(12, footGood.getTime());
                supportSQLiteStatement.bindLong(13, footGood.getSortTime());
                // Position 14 repeats the id for the WHERE clause. As with deletion, a null id
                // matches no row, so the update silently changes nothing.
                if (footGood.getId() == null) {
                    supportSQLiteStatement.bindNull(14);
                } else {
                    supportSQLiteStatement.bindLong(14, footGood.getId().intValue());
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM FootGood";
            }
        };
    }

    @Override
    public void addGood(FootGood footGood) {
        // Opening the transaction before the insert means an exception thrown by the insert skips
        // setTransactionSuccessful, and endTransaction in finally then rolls back.
        this.__db.beginTransaction();
        try {
            // Under INSERT OR ABORT, a constraint conflict makes SQLite abort the statement, and
            // the error surfaces here as an exception.
            this.__insertionAdapterOfFootGood.insert(footGood);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteGoods(List<FootGood> list) {
        this.__db.beginTransaction();
        try {
            // handleMultiple runs the delete once per element inside this single transaction. If
            // one element fails, none of the deletions are kept. An empty list runs no statement
            // and commits an empty transaction.
            this.__deletionAdapterOfFootGood.handleMultiple(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void updateGood(FootGood footGood) {
        this.__db.beginTransaction();
        try {
            // handle reports how many rows changed, but the count is dropped here, so an id that
            // matches no row passes without notice.
            this.__updateAdapterOfFootGood.handle(footGood);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        // The shared statement is taken before the transaction opens and handed back in finally,
        // so it is released even when the delete throws.
        SupportSQLiteStatement acquire = this.__preparedStmtOfDeleteAll.acquire();
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // Release comes after endTransaction so the statement is not returned to the pool
            // while the transaction can still use it.
            this.__preparedStmtOfDeleteAll.release(acquire);
        }
    }

    @Override
    public FootGood findGoodByUrlAndTime(String goodUrl, long sortTime) {
        FootGood footGood;
        // The second argument is the number of placeholders the query needs, which is why exactly
        // two values are bound below.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM FootGood WHERE goodUrl = ? AND sortTime = ?", 2);
        // A null goodUrl binds NULL, and `goodUrl = NULL` matches no row, so the method then
        // returns null.
        if (goodUrl == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, goodUrl);
        }
        acquire.bindLong(2, sortTime);
        Cursor query = this.__db.query(acquire);
        try {
            // Columns are looked up by name before any row is read, so a missing column throws
            // IllegalArgumentException even when the result is empty.
            int columnIndexOrThrow = query.getColumnIndexOrThrow("id");
            int columnIndexOrThrow2 = query.getColumnIndexOrThrow("goodId");
            int columnIndexOrThrow3 = query.getColumnIndexOrThrow("title");
            int columnIndexOrThrow4 = query.getColumnIndexOrThrow("goodUrl");
            int columnIndexOrThrow5 = query.getColumnIndexOrThrow("imgUrl");
            int columnIndexOrThrow6 = query.getColumnIndexOrThrow("soldCountString");
            int columnIndexOrThrow7 = query.getColumnIndexOrThrow("coupon");
            int columnIndexOrThrow8 = query.getColumnIndexOrThrow("price");
            int columnIndexOrThrow9 = query.getColumnIndexOrThrow("tjDsj");
            int columnIndexOrThrow10 = query.getColumnIndexOrThrow("tjJhf");
            int columnIndexOrThrow11 = query.getColumnIndexOrThrow("rateWl");
            int columnIndexOrThrow12 = query.getColumnIndexOrThrow("time");
            int columnIndexOrThrow13 = query.getColumnIndexOrThrow("sortTime");
            // Only the first row is mapped. If several rows share the same goodUrl and sortTime,
            // the rest are ignored, and the order among them is not fixed because the query has no
            // ORDER BY.
            if (query.moveToFirst()) {
                footGood = new FootGood();
                // isNull is checked first because getInt returns 0 for a NULL column. This keeps a
                // missing id as null rather than turning it into id 0.
                footGood.setId(query.isNull(columnIndexOrThrow) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow)));
                footGood.setGoodId(query.getString(columnIndexOrThrow2));
                footGood.setTitle(query.getString(columnIndexOrThrow3));
                footGood.setGoodUrl(query.getString(columnIndexOrThrow4));
                footGood.setImgUrl(query.getString(columnIndexOrThrow5));
                footGood.setSoldCountString(query.getString(columnIndexOrThrow6));
                footGood.setCoupon(query.getInt(columnIndexOrThrow7));
                // The four float fields are read back with getFloat, matching the float setters,
                // even though they were written with bindDouble.
                footGood.setPrice(query.getFloat(columnIndexOrThrow8));
                footGood.setTjDsj(query.getFloat(columnIndexOrThrow9));
                footGood.setTjJhf(query.getFloat(columnIndexOrThrow10));
                footGood.setRateWl(query.getFloat(columnIndexOrThrow11));
                footGood.setTime(query.getLong(columnIndexOrThrow12));
                footGood.setSortTime(query.getLong(columnIndexOrThrow13));
            } else {
                footGood = null;
            }
            return footGood;
        } finally {
            // The cursor is closed and the query returned to Room's pool in finally, so neither
            // leaks when mapping throws.
            query.close();
            acquire.release();
        }
    }

    @Override
    public DataSource.Factory<Integer, FootGood> findGoodDescBySortTime() {
        // The query is acquired once, outside create, and the same object is reused by every data
        // source the factory produces. Rows come out with the largest `time` first; sortTime plays
        // no part in the order.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM FootGood ORDER BY time DESC", 0);
        return new DataSource.Factory<Integer, FootGood>() {
            @Override
            public LimitOffsetDataSource<FootGood> create() {
                // The false argument says the data source does not run its page queries in a
                // transaction. The table array registers an observer on FootGood, so any write
                // through addGood, updateGood, deleteGoods or deleteAll invalidates the source and
                // makes the paged list reload.
                return new LimitOffsetDataSource<FootGood>(FootGoodDao_Impl.this.__db, acquire, false, new String[]{"FootGood"}) {
                    @Override
                    protected List<FootGood> convertRows(Cursor cursor) {
                        ArrayList arrayList;
                        int columnIndexOrThrow = cursor.getColumnIndexOrThrow("id");
                        int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("goodId");
                        int columnIndexOrThrow3 = cursor.getColumnIndexOrThrow("title");
                        int columnIndexOrThrow4 = cursor.getColumnIndexOrThrow("goodUrl");
                        int columnIndexOrThrow5 = cursor.getColumnIndexOrThrow("imgUrl");
                        int columnIndexOrThrow6 = cursor.getColumnIndexOrThrow("soldCountString");
                        int columnIndexOrThrow7 = cursor.getColumnIndexOrThrow("coupon");
                        int columnIndexOrThrow8 = cursor.getColumnIndexOrThrow("price");
                        int columnIndexOrThrow9 = cursor.getColumnIndexOrThrow("tjDsj");
                        int columnIndexOrThrow10 = cursor.getColumnIndexOrThrow("tjJhf");
                        int columnIndexOrThrow11 = cursor.getColumnIndexOrThrow("rateWl");
                        int columnIndexOrThrow12 = cursor.getColumnIndexOrThrow("time");
                        int columnIndexOrThrow13 = cursor.getColumnIndexOrThrow("sortTime");
                        // The list is sized up front from the cursor's row count. For example, a
                        // 20-row page allocates room for 20 entries, so the list never has to grow
                        // while it fills.
                        ArrayList arrayList2 = new ArrayList(cursor.getCount());
                        // The loop ends when moveToNext returns false. It starts from before the
                        // first row, so every row of the page is read, and an empty page returns
                        // an empty list.
                        while (true) {
                            boolean moveToNext = cursor.moveToNext();
                            arrayList = arrayList2;
                            if (!moveToNext) {
                                break;
                            }
                            FootGood footGood = new FootGood();
                            // Same null check as the point lookup: a NULL id stays null instead of
                            // becoming 0.
                            footGood.setId(cursor.isNull(columnIndexOrThrow) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow)));
                            footGood.setGoodId(cursor.getString(columnIndexOrThrow2));
                            footGood.setTitle(cursor.getString(columnIndexOrThrow3));
                            footGood.setGoodUrl(cursor.getString(columnIndexOrThrow4));
                            footGood.setImgUrl(cursor.getString(columnIndexOrThrow5));
                            footGood.setSoldCountString(cursor.getString(columnIndexOrThrow6));
                            footGood.setCoupon(cursor.getInt(columnIndexOrThrow7));
                            footGood.setPrice(cursor.getFloat(columnIndexOrThrow8));
                            footGood.setTjDsj(cursor.getFloat(columnIndexOrThrow9));
                            footGood.setTjJhf(cursor.getFloat(columnIndexOrThrow10));
                            footGood.setRateWl(cursor.getFloat(columnIndexOrThrow11));
                            footGood.setTime(cursor.getLong(columnIndexOrThrow12));
                            footGood.setSortTime(cursor.getLong(columnIndexOrThrow13));
                            arrayList2 = arrayList;
                            arrayList2.add(footGood);
                        }
                        return arrayList;
                    }
                };
            }
        };
    }
}
