/*
 * Keeps a browsing-footprint table of goods in the app database and runs every write on one
 * background looper thread. init must run first: it stores the context weakly and starts the
 * thread whose Handler the save and delete methods post to, so the writes run one at a time off
 * the caller's thread. Saving inserts a new row, or, when a row with the same url and sort time
 * already exists, only refreshes that row's time. createFgDataSouceFactory hands paging a query
 * ordered by sort time and clears each row's time-title flag page by page.
 */
package cn.ys.zkfl.ext;

import android.arch.core.util.Function;
import android.arch.paging.DataSource;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.ys.zkfl.domain.dao.AppDatabase;
import cn.ys.zkfl.domain.dao.daoface.FootGoodDao;
import cn.ys.zkfl.domain.dao.entity.FootGood;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;

public class FootGoodManger {


    private static final String TAG = "FootGoodManger";
    private Handler mHandler;
    /**
     * Held weakly; once the context has been collected, each of the three write methods returns
     * early without posting anything.
     */
    private WeakReference<Context> mContextRef;

    private static class FoodGoodMangerHolder{
        private static FootGoodManger INTANCE = new FootGoodManger();
    }

    public static FootGoodManger getIntance(){
        return FoodGoodMangerHolder.INTANCE;
    }

    private Context getContext(){
        return mContextRef.get();
    }

    public void init(Context context){
        this.mContextRef = new WeakReference<>(context);

        new Thread(new Runnable() {
            @Override
            public void run() {
                // prepare must come before the Handler is built, because the Handler binds to this
                // thread's looper; loop() then blocks for good, serving the posted runnables, so
                // mHandler is only set once this thread is running.
                Looper.prepare();
                mHandler = new Handler(Looper.myLooper());
                Looper.loop();
            }
        }, "FOOT_GOOD_MANGER_ASYNC_THREAD").start();
    }

    public void saveFoodGood(final FootGood footGood){
        if(getContext() == null || footGood == null){
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    FootGoodDao footGoodDao = AppDatabase.getsInstance(getContext()).footGoodDao();
                    FootGood target = footGoodDao
                            .findGoodByUrlAndTime(footGood.getGoodUrl(), footGood.getSortTime());
                    // With no row for this url and sort time, the id is cleared so that the insert
                    // does not carry the caller's id.
                    if(target == null){
                        footGood.setId(null);
                        footGoodDao.addGood(footGood);
                    }else{
                        // For an existing row only its time is set to now; the other fields of the
                        // passed object are not written.
                        target.setTime(new Date().getTime());
                        footGoodDao.updateGood(target);
                    }
                }catch (Exception e){
                    Log.e(TAG, "saveFoodGood error : " + e.getMessage());
                }
            }
        });
    }

    public void deleteGoods(final List<FootGood> footGoods){
        if(getContext() == null){
            return;
        }
        if(footGoods == null || footGoods.isEmpty()){
            return ;
        }
        // The delete runs 500 ms after the call on the worker thread; errors are logged, not
        // rethrown.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    AppDatabase.getsInstance(getContext()).footGoodDao()
                            .deleteGoods(footGoods);
                }catch (Exception e){
                    Log.e(TAG, "deleteFoodGood error:" + e.getMessage());
                }
            }
        }, 500);
    }

    public void deleteAll(){
        if(getContext() == null){
            return;
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AppDatabase.getsInstance(getContext())
                        .footGoodDao()
                        .deleteAll();
            }
        }, 500);
    }

    /**
     * Built on the caller's thread. mapByPage runs on every loaded page, sets timeTitle to false
     * on each item and returns the same list, so a null or empty page passes through unchanged.
     */
    public DataSource.Factory<Integer, FootGood> createFgDataSouceFactory(){

        return AppDatabase.getsInstance(getContext())
                .footGoodDao()
                .findGoodDescBySortTime()
                .mapByPage(new Function<List<FootGood>, List<FootGood>>() {
                    @Override
                    public List<FootGood> apply(List<FootGood> input) {
                        if(input != null && !input.isEmpty()){
                            for(FootGood footGood : input){
                                footGood.setTimeTitle(false);
                            }
                        }
                        return input;
                    }
                });
    }

}
