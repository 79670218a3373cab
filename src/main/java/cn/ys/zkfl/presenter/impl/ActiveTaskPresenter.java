/*
 * Loads the activity-task summary and exposes two static helpers. getTaskInfos unwraps the
 * server's "s"/"r" envelope into an ActiveTaskPo and hands it to ActiveTaskView; its subscription
 * joins mSubscriptions so the base presenter can cancel it. reportActive sends a task action
 * asynchronously, with a retry, and answers through ReportActiveCb. syncGetActiveDetail blocks the
 * calling thread and flattens the detail flows into one list. The static calls are not tracked in
 * mSubscriptions, so nothing cancels them.
 */
package cn.ys.zkfl.presenter.impl;

import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.ServiceManager;
import cn.ys.zkfl.commonlib.utils.CommonUtils;
import cn.ys.zkfl.commonlib.utils.RetryWithDelay;
import cn.ys.zkfl.domain.entity.ActiveDetailVo;
import cn.ys.zkfl.domain.entity.ActiveTaskVo;
import cn.ys.zkfl.domain.ext.HttpResp;
import cn.ys.zkfl.domain.httpservice.FqbbLocalHttpService;
import cn.ys.zkfl.view.view.ActiveTaskView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/***
 * 本地化的任务列表
 */
public class ActiveTaskPresenter extends BasePresenter {

	/**
	 * Receives every getTaskInfos outcome, on success and on failure.
	 */
	ActiveTaskView activeTaskView;

	/**
	 * Holds the day total, the month total and the task list read from the response's "r" object;
	 * the list starts empty rather than null.
	 */
	public static class ActiveTaskPo{
		private int dayActive;
		private int monthActive;
		private List<ActiveTaskVo> activeTaskVos = new ArrayList<>();

		public int getDayActive() {
			return dayActive;
		}

		public void setDayActive(int dayActive) {
			this.dayActive = dayActive;
		}

		public int getMonthActive() {
			return monthActive;
		}

		public void setMonthActive(int monthActive) {
			this.monthActive = monthActive;
		}

		public List<ActiveTaskVo> getActiveTaskVos() {
			return activeTaskVos;
		}

		public void setActiveTaskVos(List<ActiveTaskVo> activeTaskVos) {
			this.activeTaskVos = activeTaskVos;
		}
	}

	public ActiveTaskPresenter(ActiveTaskView activeTaskView){
		this.activeTaskView = activeTaskView;
	}

	/***
	 * 获取任务列表和数据
	 */
	public void getTaskInfos(){
		Subscription subscription = ServiceManager.createService(FqbbLocalHttpService.class).getActiveTaskInfo()
				.map(new Func1<JSONObject, ActiveTaskPo>() {
					@Override
					public ActiveTaskPo call(JSONObject jsonObject) {
						// An empty body, or an "s" flag that is false or missing, is turned into
						// an exception so that the error branch reports (false, null).
						if(jsonObject.isEmpty() || !jsonObject.getBooleanValue("s")){
							throw new RuntimeException("no task data found");
						}
						ActiveTaskPo po = new ActiveTaskPo();
						JSONObject dataJsonObj = jsonObject.getJSONObject("r");
						// getIntValue gives 0 for a missing total.
						po.setDayActive(dataJsonObj.getIntValue("dayActive"));
						po.setMonthActive(dataJsonObj.getIntValue("monthActive"));
						po.setActiveTaskVos(CommonUtils.getListByArray(ActiveTaskVo.class, dataJsonObj.getJSONArray("listActiveTasks")));
						return po;
					}
				}).compose(applyScheduler())
				.subscribe(new Action1<ActiveTaskPo>() {
					@Override
					public void call(ActiveTaskPo activeTaskVos) {
						activeTaskView.onTaskInfoGet(true, activeTaskVos);
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						// Exceptions thrown by the view while handling the failure are swallowed,
						// so they cannot escape the error handler.
						try {
							activeTaskView.onTaskInfoGet(false, null);
						}catch (Exception e){}
					}
				});
		// Registered so the base presenter's teardown can cancel an in-flight request.
		mSubscriptions.add(subscription);
	}

	/****************************************活跃度相关***********************************/

	/****
	 * 向服务器报告一个动作，服务器判断是否可以塞活跃度
	 * @param taskId 任务id
	 * @param taskItemId 任务的子项id
	 * @param taskStatus 执行状态
	 * @param cb
	 */
	public static void reportActive(Integer taskId, String taskItemId, Integer taskStatus, ReportActiveCb cb){

		// RetryWithDelay(1, 1000) decides whether a failed request is resubscribed before the
		// error reaches cb. The network call runs on the io scheduler and cb is invoked on the
		// Android main thread.
		ServiceManager.createService(FqbbLocalHttpService.class).reportActive(taskId, taskItemId, taskStatus)
				.retryWhen(new RetryWithDelay(1, 1000))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<HttpResp>() {
					@Override
					public void call(HttpResp httpResp) {
						// An isSeqlOne response maps to (true, "succ") and any other response to
						// (false, "fail"); errors also give (false, "fail").
						if(httpResp.isSeqlOne()){
							cb.onReportResult(true, "succ");
						}else{
							cb.onReportResult(false, "fail");
						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						try {
							cb.onReportResult(false, "fail");
						}catch (Exception e){}
					}
				});
	}

	/***
	 * 同步获取任务明细
	 * @param gt
	 * @param type
	 */
	public static List<ActiveDetailVo> syncGetActiveDetail(Integer gt, Integer type){
		// Retrofit's execute() blocks the calling thread, so callers must run this off the main
		// thread.
		Call<HttpResp> respCall =  ServiceManager.createService(FqbbLocalHttpService.class).getActiveDetails(gt, type);
		List<ActiveDetailVo> lsResult = new ArrayList<>();
		try {
			Response<HttpResp> cRes = respCall.execute();
			// A non-2xx status, a failed envelope, a null array or any exception all leave the
			// result empty; the method never returns null.
			if(cRes.isSuccessful()){
				HttpResp resp = cRes.body();
				if(resp.isSeqlOne()){
					JSONArray detailListArray = resp.getRJsonArray();
					if(detailListArray != null){
						// Each element's "listActiveFlow" array is appended in order, and elements
						// without that key are skipped; two elements holding 3 and 2 flows give a
						// list of 5.
						for (int i = 0, len = detailListArray.size(); i < len; i++) {
							JSONObject jsonObject = detailListArray.getJSONObject(i);
							if(jsonObject.containsKey("listActiveFlow")){
								lsResult.addAll(CommonUtils.getListByArray(ActiveDetailVo.class, jsonObject.getJSONArray("listActiveFlow")));
							}
						}
					}
				}
			}
		}catch (Exception e){}
		return lsResult;
	}

	/***
	 * 使用一文件模拟获取
	 * @return
	 */
	private Observable<List<ActiveTaskVo>> createGetTaskObservable(){
		// Reads the bundled asset "active/detail.json", parses it as an array of tasks, and emits
		// that list once to each subscriber.
		return Observable.unsafeCreate(new Observable.OnSubscribe<List<ActiveTaskVo>>(){
			@Override
			public void call(Subscriber<? super List<ActiveTaskVo>> subscriber) {
				String jsonStr = CommonUtils.assetFile2Str(MyApplication.getContext(), "active/detail.json");
				JSONArray jsonArray = JSONArray.parseArray(jsonStr);
				List<ActiveTaskVo> lsResult = CommonUtils.getListByArray(ActiveTaskVo.class, jsonArray);
				subscriber.onNext(lsResult);
			}
		});
	}

	public interface ReportActiveCb{
		void onReportResult(boolean success, String message);
	}


}
