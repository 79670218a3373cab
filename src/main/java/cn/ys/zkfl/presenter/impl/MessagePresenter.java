/*
 * Loads the user's messages and official notifications from the local HTTP service, and keeps a
 * stored list of notification ids marked read. Each fetch subscribes to one service call on the io
 * scheduler and adds the subscription to mSubscriptions. It then delivers the outcome through one
 * of the nested callback interfaces. The stored JSON string under spKey is written by
 * readOfficialNotification and subtracted from fetched ids by getUnreadOffNotiCount.
 * getReadOffNotiIds returns it as a list. Transport errors and unsuccessful responses reach a
 * non-null callback as false with zero or null data.
 */
package cn.ys.zkfl.presenter.impl;

import cn.ys.zkfl.ServiceManager;
import cn.ys.zkfl.commonlib.utils.SPUtils;
import cn.ys.zkfl.domain.entity.MessageInfo;
import cn.ys.zkfl.domain.ext.HttpResp;
import cn.ys.zkfl.domain.httpservice.FqbbLocalHttpService;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MessagePresenter extends BasePresenter {

  /**
   * Key of the stored JSON string {"ids":[...]}; every method here treats its contents as ids of
   * notifications already read.
   */
  final String spKey;

  public MessagePresenter() {
    spKey = "UnReadOfficialNotification";
  }




  /**
   * On success, r carries the count, which is converted to an int before reaching the callback.
   */
  public void getUnreadMsgCount(UnreadMsgCountBack callback) {
    Subscription subscription = ServiceManager.createService(FqbbLocalHttpService.class)
        .getUnreadMsgCount()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe(new Subscriber<HttpResp>() {
          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable e) {
            if (callback != null) {
              callback.onGet(false, 0);
            }
          }

          @Override
          public void onNext(HttpResp httpResp) {
            if (callback == null) {
              return;
            }

            if (httpResp.isSeqlOne()) {
              // The count arrives as a Double and BigDecimal.intValue drops any fraction, so 3.0
              // gives 3 and 3.7 would also give 3.
              BigDecimal bigDecimal = BigDecimal.valueOf((Double) httpResp.getR());
              callback.onGet(true, bigDecimal.intValue());
            } else {
              callback.onGet(false, 0);
            }
          }
        });
    mSubscriptions.add(subscription);
  }

  /**
   * Fetches page p with at most limit entries, then hands back the page number the server reports
   * together with the parsed MessageInfo list.
   */
  public void fetchUserMessageList(int p, int limit, MessageListBack callBack) {
    Subscription subscription = ServiceManager.createService(FqbbLocalHttpService.class)
        .getUserMsgList(p, limit)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe(new Subscriber<HttpResp>() {
          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable e) {
            if (callBack != null) {
              callBack.onGet(false, 0, null);
            }
          }

          @Override
          public void onNext(HttpResp httpResp) {
            if (callBack == null) {
              return;
            }

            if (httpResp.isSeqlOne()) {
              // r is a map here, and wrapping it gives typed access; getIntValue yields 0 when
              // currentPage is absent.
              JSONObject jsonObject = new JSONObject((Map<String, Object>) httpResp.getR());
              JSONArray listObjs = jsonObject.getJSONArray("listObjs");
              int currentPage = jsonObject.getIntValue("currentPage");
              List<MessageInfo> dataList = new ArrayList<>(listObjs.size());
              for (int i = 0; i < listObjs.size(); i++) {
                dataList.add(listObjs.getJSONObject(i).toJavaObject(MessageInfo.class));
              }
              callBack.onGet(true, currentPage, dataList);

            } else {
              callBack.onGet(false, 0, null);
            }
          }
        });
    mSubscriptions.add(subscription);
  }

  /**
   * Same parsing as fetchUserMessageList but against the official notification list, so both share
   * MessageListBack.
   */
  public void fetchOffNotification(int p, int limit, MessageListBack callBack) {
    Subscription subscription = ServiceManager.createService(FqbbLocalHttpService.class)
        .getSystemNotiList(p, limit)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe(new Subscriber<HttpResp>() {
          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable e) {
            if (callBack != null) {
              callBack.onGet(false, 0, null);
            }
          }

          @Override
          public void onNext(HttpResp httpResp) {
            if (callBack == null) {
              return;
            }

            if (httpResp.isSeqlOne()) {
              JSONObject jsonObject = new JSONObject((Map<String, Object>) httpResp.getR());
              JSONArray listObjs = jsonObject.getJSONArray("listObjs");
              int currentPage = jsonObject.getIntValue("currentPage");
              List<MessageInfo> dataList = new ArrayList<>(listObjs.size());
              for (int i = 0; i < listObjs.size(); i++) {
                dataList.add(listObjs.getJSONObject(i).toJavaObject(MessageInfo.class));
              }
              callBack.onGet(true, currentPage, dataList);

            } else {
              callBack.onGet(false, 0, null);
            }
          }
        });
    mSubscriptions.add(subscription);
  }


  /**
   * Marks id as read. With nothing stored it writes {"ids":[id]}; otherwise it parses, returns
   * early on a duplicate and rewrites. Example: marking 5 then 7 stores {"ids":[5,7]}, and marking
   * 5 again writes nothing.
   */
  public void readOfficialNotification(int id) {
    String unReadIds = SPUtils.getString(spKey, "");
    if (unReadIds.length() == 0) {
      SPUtils.putString(spKey, "{\"ids\":[" + id + "]}");
    } else {
      JSONObject jsonObject = JSONObject.parseObject(unReadIds);
      JSONArray ids = jsonObject.getJSONArray("ids");
      if (ids.contains(id)) {
        return;
      }
      ids.add(id);
      SPUtils.putString(spKey, jsonObject.toJSONString());
    }
  }

  /**
   * Finds unread official notifications by taking the ids on the first page (up to 99 entries) and
   * removing those stored as read. Example: fetched [1,2,3] with stored [2] yields [1,3]; with
   * nothing stored all three are returned. The map steps run on the emitting thread, and only
   * delivery moves to the main thread.
   */
  public void getUnreadOffNotiCount(UnreadMsgBack callBack) {
    Subscription subscription = ServiceManager.createService(FqbbLocalHttpService.class)
        .getSystemNotiList(1, 99)
        .subscribeOn(Schedulers.io())
        .map(new Func1<HttpResp, JSONArray>() {
          @Override
          public JSONArray call(HttpResp httpResp) {
            if (httpResp.isSeqlOne()) {
              JSONObject jsonObject = new JSONObject((Map<String, Object>) httpResp.getR());
              JSONArray listObjs = jsonObject.getJSONArray("listObjs");
              return listObjs;
            }
            return null;
          }
        })
        .map(new Func1<JSONArray, List<Integer>>() {
          @Override
          public List<Integer> call(JSONArray array) {
            // Collects each entry's id field; getIntValue gives 0 for an entry without one.
            List<Integer> ids = new ArrayList<>(array.size());
            for (int i = 0; i < array.size(); i++) {
              JSONObject jsonObject = array.getJSONObject(i);
              ids.add(jsonObject.getIntValue("id"));
            }
            return ids;
          }
        })
        .map(new Func1<List<Integer>, List<Integer>>() {
          @Override
          public List<Integer> call(List<Integer> ids) {
            String unReadIds = SPUtils.getString(spKey, "");
            List<Integer> noReadIds = new ArrayList<>();
            if (unReadIds.length() == 0) {
              return ids;
            } else {
              JSONObject jsonObject = JSONObject.parseObject(unReadIds);
              JSONArray savedIds = jsonObject.getJSONArray("ids");

              for (int id : ids) {
                if (!savedIds.contains(id)) {
                  noReadIds.add(id);
                }
              }

              // Walks backwards so removing an element does not shift the indices still to be
              // visited; saved ids missing from the fetched page are dropped from the parsed
              // array.
              for (int i = savedIds.size() - 1; i >= 0; i--) {
                Integer id = savedIds.getInteger(i);
                if (!ids.contains(id)) {
                  savedIds.remove(id);
                }
              }

              return noReadIds;
            }

          }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<List<Integer>>() {
          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable e) {
            if (callBack != null) {
              callBack.onGet(false, null);
            }
          }

          @Override
          public void onNext(List<Integer> ids) {
            if (callBack != null) {
              callBack.onGet(true, ids);
            }

          }
        });
    mSubscriptions.add(subscription);
  }

  /**
   * Returns the stored read ids without duplicates, in first-seen order, or null when nothing is
   * stored or the array is empty, so callers must handle null.
   */
  public List<Integer> getReadOffNotiIds() {
    String unReadIds = SPUtils.getString(spKey, "");
    if (unReadIds.length() == 0) {
      return null;
    } else {
      JSONObject jsonObject = JSONObject.parseObject(unReadIds);
      JSONArray ids = jsonObject.getJSONArray("ids");
      if (ids.size() == 0) {
        return null;
      }
      List<Integer> idList = new ArrayList<>(ids.size());
      for (int i = 0; i < ids.size(); i++) {
        Integer id = ids.getInteger(i);
        if (!idList.contains(id)) {
          idList.add(id);
        }
      }
      return idList;
    }
  }


  public interface UnreadMsgBack {
    /**
     * noReadids holds the unread notification ids, or null on failure.
     */
    void onGet(boolean ok, List<Integer> noReadids);
  }

  public interface MessageListBack {
    /**
     * cp is the response's currentPage, 0 on failure.
     */
    void onGet(boolean ok, int cp, List<MessageInfo> list);
  }

  public interface UnreadMsgCountBack {
    void onGet(boolean ok, int count);
  }


}
