/*
 * Before advices that record user actions without changing the intercepted calls. A main-recommend
 * item click reports active type 3 for a logged-in user. A head icon click with a positive id
 * records page 210 with that id. Opening good detail reports active type 4 with the item's outer
 * id and a platform code.
 */
package cn.ys.zkfl.aspect;

import android.text.TextUtils;
import android.util.Log;

import cn.ys.zkfl.domain.entity.DispatchGoods;
import cn.ys.zkfl.domain.ext.UserStore;
import cn.ys.zkfl.ext.LocalStatisticInfo;
import cn.ys.zkfl.presenter.impl.ActiveTaskPresenter;
import cn.ys.zkfl.view.view.headIconView.HeadIconItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;

@Aspect
public class TrackBizAspect {

    public static final String TAG = "TrackBizAspect";

    @Before("execution(* cn.ys.zkfl.view.Layout.MainRecomView.Action.onItemClick(..))")
    public void mainRecommendClick(JoinPoint point){
        Log.i(TAG,"mainRecommend icon click");
        // Reports only when UserStore holds a user. The callback just logs the outcome.
        if(UserStore.getUser()!=null){
            ActiveTaskPresenter.reportActive(3,null,null,
                    (is, err)->{
                        Log.i(TAG,"report active main recommend click,isOk="+is);
                    });
        }

    }

    @Before("execution(* cn.ys.zkfl.view.view.headIconView.HeadIconView.Action.onNewIconClick(..))")
    public void headIconClick(JoinPoint point){
        Log.i(TAG,"headIcon click");

        // An exception escaping before advice would stop the click handler from running, so any
        // failure here is swallowed.
        try{
            Object objIconItem = point.getArgs()[0];
            if(objIconItem==null) return;

            HeadIconItem iconItem = (HeadIconItem) objIconItem;

            int id = iconItem.getId();
            if(id >0){
                LocalStatisticInfo.getIntance().onClickPage(210,""+id);
            }

        }catch (Exception e){

        }

    }

    @Before("execution(* cn.ys.zkfl.view.flagment.good.GoodDetailFragment.onGetGdFanliInfo(..))")
    public void showGoodDetail(JoinPoint point){
        Log.i(TAG,"good detail show,point="+point.toString());
        if(UserStore.getUser()==null) return;
        point.getTarget();
        // The second argument of onGetGdFanliInfo is read as the DispatchGoods being shown.
        Object args = point.getArgs()[1];
        if(args==null) return;

        DispatchGoods dispatchGoods = (DispatchGoods)args;

        String itemOutId = dispatchGoods.getItemOutId();
        int plat = dispatchGoods.getPlat();

        //商品平台转换为上报用的平台代码
        int platCode = 0;
        // Plat 193 maps to code 2, 209 to 3 and 37 to 4. Any other plat is sent as 0.
        if(193==plat){
            platCode = 2;
        }else if(209==plat){
            platCode = 3;
        }else if(37==plat){
            platCode = 4;
        }

        // A null or empty outer id sends no report.
        if(!TextUtils.isEmpty(itemOutId)){
            ActiveTaskPresenter.reportActive(4,itemOutId,platCode,
                    (is, err)->{
                        Log.i(TAG,"report active show good detail,isOk="+is);
                    });
        }

    }

    // The singleton ajc adds to an aspect when weaving: the woven call sites take the advice
    // instance from aspectOf().
    private static final TrackBizAspect INSTANCE;

    static {
        INSTANCE = new TrackBizAspect();
    }

    public static TrackBizAspect aspectOf() {
        return INSTANCE;
    }

    public static boolean hasAspect() {
        return INSTANCE != null;
    }
}
