/*
 * Serves the sign-in and task screens. Each method issues one service call through applyScheduler
 * and reports the result either to the IQdzqView given at construction or to a per-call
 * DataCallBack. Every subscription goes into mSubscriptions. Error handlers report a failure and
 * swallow any exception thrown while doing so.
 */
package cn.ys.zkfl.presenter.impl;

import cn.ys.zkfl.ServiceManager;
import cn.ys.zkfl.commonlib.utils.CommonUtils;
import cn.ys.zkfl.commonlib.utils.DataCallBack;
import cn.ys.zkfl.commonlib.utils.MD5;
import cn.ys.zkfl.domain.entity.AdInfo2;
import cn.ys.zkfl.domain.entity.QdzqPo;
import cn.ys.zkfl.domain.httpservice.FqbbLocalHttpService;
import cn.ys.zkfl.ext.LocalStatisticInfo;
import cn.ys.zkfl.view.view.IQdzqView;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import rx.Subscription;

public class QdzqPresenter extends BasePresenter {
  private IQdzqView qdzqView;

  public QdzqPresenter(IQdzqView qdzqView) {
    this.qdzqView = qdzqView;
  }

  /**
   * Leaves qdzqView null, so only getQdInfo(DataCallBack) and qbTixian have somewhere to report.
   */
  public QdzqPresenter() {
  }

  public void getQdInfo() {
    Subscription subscription = ServiceManager.createService(FqbbLocalHttpService.class)
        .getQdInfo()
        .compose(applyScheduler())
        .subscribe(userServiceResp -> {
          if (userServiceResp.isSeqlOne()) {
            JSONObject data = userServiceResp.getR();
            // On success, r holds the sign-in record under qiandaoInfo and the task list under
            // taskInfoList, and both go to the view together.
            QdzqPo retio = data.getObject("qiandaoInfo", QdzqPo.class);
            List<QdzqPo> retios = CommonUtils
                .getListByArray(QdzqPo.class, data.getJSONArray("taskInfoList"));
            qdzqView.onGetQdInfo(true, retio, retios);
          } else {
            qdzqView.onGetQdInfo(false, null, null);
          }
        }, throwable -> {
          try {
            qdzqView.onGetQdInfo(false, null, null);
          } catch (Exception e) {

          }
        });
    mSubscriptions.add(subscription);
  }

  /**
   * Callback variant that reads only the qiandaoInfo record; taskInfoList is ignored.
   */
  public void getQdInfo(DataCallBack<QdzqPo> callBack) {
    Subscription subscription = ServiceManager.createService(FqbbLocalHttpService.class)
        .getQdInfo()
        .compose(applyScheduler())
        .subscribe(userServiceResp -> {
          if (userServiceResp.isSeqlOne()) {
            JSONObject data = userServiceResp.getR();
            QdzqPo retio = data.getObject("qiandaoInfo", QdzqPo.class);

            callBack.call(true, retio);
          } else {
            callBack.call(false, null);
          }
        }, throwable -> {
          try {
            callBack.call(false, null);
          } catch (Exception e) {

          }
        });
    mSubscriptions.add(subscription);
  }

  public void getQdAd() {
    // Identifies the device by the MD5 of its pseudo-unique ID and requests the zkfl_qdkp slot.
    Subscription subscription = ServiceManager.createService(FqbbLocalHttpService.class)
        .getAdConfig(MD5.MD5Encode(LocalStatisticInfo.getUniquePsuedoID()), "zkfl_qdkp")
        .compose(applyScheduler())
        .subscribe(httpResp -> {
          if (httpResp.isSeqlOne()) {
            AdInfo2 info = httpResp.getR();
            qdzqView.onAdInfoGet(true, info);
          } else {
            qdzqView.onAdInfoGet(false, null);
          }
        }, throwable -> {
          try {
            qdzqView.onAdInfoGet(false, null);
          } catch (Exception e) {

          }
        });
    mSubscriptions.add(subscription);
  }

  public void getTaskInfo(String url, String tag, JSONObject params) {
    // For the adv tag, os=android and the hashed device id are appended, each only when not
    // already present; e.g. path?a=1 becomes path?a=1&os=android&u=<hash>.
    if ("adv".equals(tag)) {
      if (!url.contains("os=")) {
        url = url + "&os=android";
      }
      if (!url.contains("u=")) {
        url = url + "&u=" + MD5.MD5Encode(LocalStatisticInfo.getUniquePsuedoID());
      }
    }

    Subscription subscription =
        ServiceManager.createService(FqbbLocalHttpService.class)
            .urlGet(url)
            .compose(applyScheduler())
            .subscribe(httpResp -> {
              if (httpResp.isSeqlOne()) {
                qdzqView.onGetTaskInfo(true, tag, httpResp.getM(), httpResp.getR(), params);
              } else {
                qdzqView.onGetTaskInfo(false, tag, httpResp.getM(), null, params);
              }


            }, throwable -> {
              try {
                // Transport errors reach the view with a fixed retry message in place of a server
                // message.
                qdzqView.onGetTaskInfo(false, tag, "网络错误,请重试", null, params);
              } catch (Exception e) {

              }
            });

    mSubscriptions.add(subscription);
  }

  public void balance(int type, String tag) {
    Subscription subscription = ServiceManager.createService(FqbbLocalHttpService.class)
        .qdBalance(type, tag)
        .compose(applyScheduler())
        .subscribe(httpResp -> {
          if (httpResp.isSeqlOne()) {
            JSONObject data = httpResp.getR();
            // On success, r is converted whole into a QdzqPo, and the server message is passed in
            // both outcomes.
            QdzqPo qdzqPo = data.toJavaObject(QdzqPo.class);
            qdzqView.onBalanceResult(true, httpResp.getM(), qdzqPo);
          } else {
            qdzqView.onBalanceResult(false, httpResp.getM(), null);
          }

        }, throwable -> {
          try {
            qdzqView.onBalanceResult(false, "网络错误,请重试", null);
          } catch (Exception e) {

          }
        });
    mSubscriptions.add(subscription);
  }

  public void qbTixian(String account, String type, int id, DataCallBack<String> callBack) {
    Subscription subscription = ServiceManager.createService(FqbbLocalHttpService.class)
        .qdTixian(account, type, id)
        .compose(applyScheduler())
        .subscribe(httpResp -> {
          if (httpResp.isSeqlOne()) {
            // callBack gets the server message whether or not the request succeeded, and a
            // transport error sends the literal networkError instead.
            callBack.call(true, httpResp.getM());
          } else {
            callBack.call(false, httpResp.getM());
          }

        }, throwable -> {
          try {
            callBack.call(false, "networkError");
          } catch (Exception e) {

          }
        });
    mSubscriptions.add(subscription);
  }

}
