package cn.ys.zkfl.domain.dao;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import cn.ys.zkfl.domain.dao.daoface.FootGoodDao;
import cn.ys.zkfl.domain.dao.entity.FootGood;

/**
 * 本地 Room 数据库，目前只有足迹表 FootGood。整个进程共用一个实例；Room.databaseBuilder 按名字加载
 * 同包的 AppDatabase_Impl（编译时不跑 Room 的注解处理器，所以它是照生成代码的样子写好的）。
 */
@Database(entities = {FootGood.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    private static final String DB_NAME = "zkfl_app.db";

    private static volatile AppDatabase sInstance;

    public abstract FootGoodDao footGoodDao();

    /**
     * 第一次调用时建库（只建对象，真正打开数据库在第一次读写时）。
     */
    public static AppDatabase getsInstance(Context context) {
        // Double-checked locking on the volatile sInstance, so only one database object exists per
        // process.
        if (sInstance == null) {
            synchronized (AppDatabase.class) {
                if (sInstance == null) {
                    // Application context, so no Activity is kept alive. No migrations are added,
                    // so opening with a higher version fails without one.
                    sInstance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, DB_NAME)
                            .build();
                }
            }
        }
        return sInstance;
    }
}
