/*
 * Fetches the goods of a Douyin live room, and the CPS result for one product in a room, from
 * FqbbLocalHttpService. Each call is a subscription kept in the inherited mSubscriptions. Results
 * go to a DataCallBack: success when isSeqlOne() holds, otherwise failure with an empty list or
 * null.
 */
package cn.ys.zkfl.presenter.impl;

import cn.ys.zkfl.ServiceManager;
import cn.ys.zkfl.commonlib.utils.DataCallBack;
import cn.ys.zkfl.domain.entity.DyRoomGood;
import cn.ys.zkfl.domain.httpservice.FqbbLocalHttpService;

import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.List;

public class DyRoomsGoodsPresenter extends BasePresenter{
    public void getDouyinRoomGood(String roomId, DataCallBack<List<DyRoomGood>> callBack){
        mSubscriptions.add(
                ServiceManager.createService(FqbbLocalHttpService.class)
                .getDyRoomGoods(roomId)
                        .compose(applyScheduler())
                        .subscribe(httpRespExt -> {
                            if(httpRespExt.isSeqlOne()){
                                callBack.call(true,httpRespExt.getR());
                            }else{
                                // Failure passes an immutable empty list rather than null, so
                                // callers can iterate without a null check.
                                callBack.call(false, Collections.emptyList());
                            }
                        },throwable -> {
                            try {
                                // Stream errors report the same way as a non-success response.
                                // Exceptions thrown by the callback are dropped.
                                callBack.call(false, Collections.emptyList());
                            } catch (Exception whatever){

                            }

                        })
        );
    }


    public void getDouyinRoomCps(String productId,String liveRoomId,DataCallBack<JSONObject> callBack){
        mSubscriptions.add(
                ServiceManager.createService(FqbbLocalHttpService.class)
                        .getDyRoomCps(productId,liveRoomId,1)
                        .compose(applyScheduler())
                        .subscribe(httpRespExt -> {
                            if(httpRespExt.isSeqlOne()){
                                callBack.call(true,httpRespExt.getR());
                            }else{
                                // Unlike the room-goods call, failure here passes null data.
                                callBack.call(false,null);
                            }
                        },throwable -> {
                            try {
                                callBack.call(false,null);
                            } catch (Exception e){

                            }
                        })
        );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
