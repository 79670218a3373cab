package cn.ys.zkfl.presenter.impl.pointsmall;

import cn.ys.zkfl.ServiceManager;
import cn.ys.zkfl.domain.entity.TixianjiluItem;
import cn.ys.zkfl.domain.ext.HttpResp;
import cn.ys.zkfl.domain.httpservice.FqbbLocalHttpService;
import cn.ys.zkfl.presenter.callback.IList;
import cn.ys.zkfl.presenter.impl.BasePresenter;
import cn.ys.zkfl.view.view.pointsmall.TixianjiluView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * 提现记录: loads the user's withdrawal records page by page (10 a page, newest first) for the
 * paged record lists, and tells the view about each page.
 */
public class TixianjiluPresent extends BasePresenter {

    public static final int PAGE_SIZE = 10;

    private TixianjiluView tixianjiluView;

    public TixianjiluPresent(TixianjiluView tixianjiluView) {
        this.tixianjiluView = tixianjiluView;
    }

    /**
     * Blocking: runs the request on the calling thread (the paging loader's), and answers there.
     *
     * @param status 只看该状态的记录, null 为全部
     * @param page   页码, 从 1 开始
     */
    public void getTixianOrdersSync(Integer status, int page, IList<TixianjiluItem> callback) {
        try {
            // execute() blocks the calling thread. On Android the main thread would get
            // NetworkOnMainThreadException, so this must run off it.
            Response<HttpResp> response = ServiceManager.createService(FqbbLocalHttpService.class)
                    .getTixianOrders(status, page, PAGE_SIZE)
                    .execute();
            HttpResp resp = response.body();
            // An HTTP error status and an empty body are both reported as a network error.
            if (!response.isSuccessful() || resp == null) {
                fail(callback, "网络错误,请重试");
                return;
            }
            if (!resp.isSeqlOne()) {
                fail(callback, resp.getM());
                return;
            }
            List<TixianjiluItem> items = new ArrayList<>();
            JSONObject r = resp.getRJson();
            JSONArray array = r == null ? null : r.getJSONArray("listObjs");
            if (array != null) {
                for (int i = 0; i < array.size(); i++) {
                    items.add(array.getJSONObject(i).toJavaObject(TixianjiluItem.class));
                }
            }
            if (tixianjiluView != null) {
                // A short page marks the end. For example, 7 of 10 items means no more pages,
                // while a last page of exactly 10 needs one more, empty request to find the end.
                // The final flag is true only for page 1.
                tixianjiluView.onLoadDataSuccess(page, PAGE_SIZE, items.size() < PAGE_SIZE, items, page == 1);
            }
            if (callback != null) {
                callback.onGet(true, items, resp.getM());
            }
        } catch (Exception e) {
            // Any exception, parse failures included, ends as the network error text.
            fail(callback, "网络错误,请重试");
        }
    }

    /**
     * Each failure goes to both the view and the callback.
     */
    private void fail(IList<TixianjiluItem> callback, String msg) {
        if (tixianjiluView != null) {
            tixianjiluView.onLoadDataFail(msg);
        }
        if (callback != null) {
            callback.onGet(false, null, msg);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so that results still arriving on the loader thread no longer reach a destroyed
        // view.
        tixianjiluView = null;
    }
}
