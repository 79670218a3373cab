/*
 * Loads live-room categories, the goods of each room and per-good data, and pages the room list
 * with the Android paging library. The asynchronous calls go through applyScheduler, are tracked
 * in mSubscriptions, and answer through DataCallBack with a success flag and a value. Room pages
 * come from a blocking request made by the paging DataSource. That request uses whatever cateId
 * holds when a load starts, so callers set cateId and then call refreshData to reload from page 1.
 * Goods lists are cached per room until refreshData(true) or onDestroy.
 */
package cn.ys.zkfl.presenter.impl;

import android.arch.lifecycle.LiveData;
import android.arch.paging.LivePagedListBuilder;
import android.arch.paging.PageKeyedDataSource;
import android.arch.paging.PagedList;

import cn.ys.zkfl.ServiceManager;
import cn.ys.zkfl.commonlib.utils.DataCallBack;
import cn.ys.zkfl.domain.entity.DyRoom;
import cn.ys.zkfl.domain.entity.DyRoomGood;
import cn.ys.zkfl.domain.entity.FCateItem;
import cn.ys.zkfl.domain.ext.HttpRespExt;
import cn.ys.zkfl.domain.ext.PagedData;
import cn.ys.zkfl.domain.httpservice.FqbbLocalHttpService;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class DyRoomsPresenter extends BasePresenter {

    /**
     * Read at every page load, not captured when a DataSource is created, so a change only affects
     * pages loaded afterwards.
     */
    private Long cateId;

    //内存缓存
    private HashMap<String , List<DyRoomGood>> goodsCache = new HashMap<>();

    //paging
    private LiveData<PagedList<DyRoom>> liveData;
    /**
     * The latest DataSource handed out by mFactory, kept so refreshData can invalidate it; null
     * until paging first creates one.
     */
    private DataSource currentDs;

    /**
     * Serves as the page size sent to the server and as the paging config's page size and initial
     * load hint.
     */
    static int pageSize = 10;

    public DyRoomsPresenter(){
        // mFactory is a field initializer, so it is already set when this runs.
        initPaging();
    }

    public void getDouyinRoomCates(final DataCallBack<List<FCateItem>> dataCallBack){
        mSubscriptions.add(ServiceManager.createService(FqbbLocalHttpService.class).getDyRoomCates().compose(applyScheduler()).subscribe(ext -> {
            if (ext.isSeqlOne()){
                dataCallBack.call(true , ext.getR());
            }else{
                dataCallBack.call(false , Collections.emptyList());
            }
        } , e -> {
            try {
                dataCallBack.call(false , Collections.emptyList());
            }catch (Exception e2){}
        }));
    }

    public void getDouyinRoomGood(final String roomId, final DataCallBack<List<DyRoomGood>> dataCallBack){
        // A hit answers at once on the caller's thread without a request; only lists from a
        // successful reply are stored, so a failed room is fetched again on the next call.
        if (goodsCache.containsKey(roomId)){
            dataCallBack.call(true , goodsCache.get(roomId));
        }else {
            mSubscriptions.add(ServiceManager.createService(FqbbLocalHttpService.class).getDyRoomGoods(roomId).compose(applyScheduler()).subscribe(ext -> {
                if (ext.isSeqlOne()) {
                    List<DyRoomGood> listObjs = ext.getR();
                    goodsCache.put(roomId,listObjs);
                    dataCallBack.call(true, listObjs);
                } else {
                    dataCallBack.call(false, Collections.emptyList());
                }
            }, e -> {
                try {
                    dataCallBack.call(false, Collections.emptyList());
                } catch (Exception e2) {
                }
            }));
        }
    }

    public void getDouyinRoomCps(String roomId , String goodId, final DataCallBack<JSONObject> dataCallBack){
        // Failure and errors pass null, not an empty object.
        mSubscriptions.add(ServiceManager.createService(FqbbLocalHttpService.class).getDyRoomCps(roomId , goodId ,1).compose(applyScheduler()).subscribe(ext -> {
            if (ext.isSeqlOne()){
                dataCallBack.call(true, ext.getR());
            }else{
                dataCallBack.call(false , null);
            }
        },e -> {
            try {
                dataCallBack.call(false , null);
            }catch (Exception e2){}
        }));
    }

    /**
     * Blocks on Retrofit's synchronous execute, so it belongs in the paging loads. Returns an
     * empty list for a non-2xx status, a reply whose isSeqlOne is false, or an IOException.
     */
    List<DyRoom> getDyRooms(Long cateId , int page){
        Call<HttpRespExt<PagedData<DyRoom>>> listCall = ServiceManager.createService(FqbbLocalHttpService.class).getDyRoom(cateId,
                page, pageSize);
        try {
            retrofit2.Response<HttpRespExt<PagedData<DyRoom>>> execute = listCall.execute();
            if (execute.isSuccessful()){
                HttpRespExt<PagedData<DyRoom>> respExt = execute.body();
                if (respExt.isSeqlOne()){
                    return respExt.getR().getListObjs();
                }
                return Collections.emptyList();
            }
            return   Collections.emptyList();
        } catch (IOException ex) {
            return   Collections.emptyList();
        }
    }

    public void setCateId(Long cateId){
        this.cateId = cateId;
    }

    private class DataSource extends PageKeyedDataSource<Integer, DyRoom>{
        @Override
        public void loadInitial(LoadInitialParams<Integer> params, LoadInitialCallback<Integer, DyRoom> callback) {
            // Always fetches page 1 with a null previous key, so paging never asks for earlier
            // pages; page 2 is the next key.
            List<DyRoom> dyRooms = getDyRooms(DyRoomsPresenter.this.cateId, 1);
            callback.onResult(dyRooms , null , 2);
        }

        @Override
        public void loadBefore(LoadParams<Integer> params, LoadCallback<Integer, DyRoom> callback) {

        }

        @Override
        public void loadAfter(LoadParams<Integer> params, LoadCallback<Integer, DyRoom> callback) {
            Integer page = params.key;
            List<DyRoom> dyRooms = getDyRooms(DyRoomsPresenter.this.cateId, page);
            // An empty page gives a null next key, which ends loading: with key 3, ten rooms
            // returned asks for page 4 next, while none returned stops there.
            if (dyRooms.isEmpty()){
                callback.onResult(dyRooms , null);
            }else{
                callback.onResult(dyRooms , page + 1);
            }
        }
    }

    private final android.arch.paging.DataSource.Factory mFactory = new android.arch.paging.DataSource.Factory() {
        @Override
        public android.arch.paging.DataSource create() {
            DataSource ds = new DataSource();
            currentDs = ds;
            return ds;
        }
    };

    public LiveData<PagedList<DyRoom>> getLiveData(){
        return liveData;
    }

    private void initPaging(){
        PagedList.Config pagedList = new PagedList.Config.Builder()
                .setPageSize(DyRoomsPresenter.pageSize)
                .setEnablePlaceholders(false)
                .setInitialLoadSizeHint(DyRoomsPresenter.pageSize)
                .setPrefetchDistance(2)
                .build();
        liveData = new LivePagedListBuilder<>(mFactory,pagedList).setInitialLoadKey("start").build();
    }

    /**
     * Invalidating makes the LiveData build a fresh source through mFactory, which reloads from
     * page 1 with the current cateId; the goods cache is kept unless clearGoods is true.
     */
    public void refreshData(boolean clearGoods){
        if (clearGoods){
            goodsCache.clear();
        }
        if (currentDs != null){
            currentDs.invalidate();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!goodsCache.isEmpty()){
            goodsCache.clear();
        }
    }
}
