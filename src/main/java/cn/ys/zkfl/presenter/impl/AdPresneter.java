/*
 * Wraps two calls to the local HTTP service and delivers their results to callbacks. getAdConfig
 * asks for the ad configuration under a key, identifying the device by an MD5 of its pseudo ID,
 * and gives up after five seconds. mscJicCheng posts a url and returns the server's
 * special-process name and data. Both subscriptions join mSubscriptions for cancellation. The
 * nested abstract classes only forward the callbacks under other method names.
 */
package cn.ys.zkfl.presenter.impl;

import cn.ys.zkfl.ServiceManager;
import cn.ys.zkfl.commonlib.utils.MD5;
import cn.ys.zkfl.domain.entity.AdInfo2;
import cn.ys.zkfl.domain.ext.HttpRespExt;
import cn.ys.zkfl.domain.httpservice.FqbbLocalHttpService;
import cn.ys.zkfl.ext.LocalStatisticInfo;

import com.alibaba.fastjson.JSONObject;

import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action3;

public class AdPresneter extends BasePresenter {

	/****
	 * 获取一个广告配置
	 * @param adKey
	 */
	public void getAdConfig(String adKey, final AdConfigCb adConfigCb){
		// The device ID is sent as an MD5 hash. A reply slower than 5000 ms raises a timeout, and
		// that error becomes (false, null).
		Subscription subscription = ServiceManager.createService(FqbbLocalHttpService.class).getSplashAdConfig(MD5.MD5Encode(LocalStatisticInfo.getUniquePsuedoID()), adKey)
				.timeout(5000, TimeUnit.MILLISECONDS)
				.compose(applyScheduler())
				.subscribe(new Subscriber<HttpRespExt<AdInfo2>>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						// On error, a null callback is tolerated.
						if(adConfigCb != null) {
							adConfigCb.onGetAdConfig(false, null);
						}
					}

					@Override
					public void onNext(HttpRespExt<AdInfo2> adInfoHttpRespExts) {
						// isSeqlOne marks success, and the callback then receives the response's
						// "r" payload as AdInfo2.
						if(adInfoHttpRespExts.isSeqlOne()){
							adConfigCb.onGetAdConfig(true, adInfoHttpRespExts.getR());
						}else{
							adConfigCb.onGetAdConfig(false, null);
						}
					}
				});
		mSubscriptions.add(subscription);
	}

	/***
	 * 请求集成处理的特殊流程和数据
	 * @param url
	 */
	public void mscJicCheng(String url, final Action3<Boolean, String, JSONObject> action){
		Subscription subscription = ServiceManager.createService(FqbbLocalHttpService.class).mscJiaCheng(url)
			.compose(applyScheduler())
			.subscribe(new Subscriber<HttpRespExt<JSONObject>>() {
				@Override
				public void onCompleted() { }

				@Override
				public void onError(Throwable e) {
					try{
						// Network or parsing errors give (false, fixed network-error text, null),
						// and exceptions from the action are swallowed.
						action.call(false, "网络错误", null);
					}catch (Exception e2){}

				}

				@Override
				public void onNext(HttpRespExt<JSONObject> jsonObjectHttpRespExt) {
					if(jsonObjectHttpRespExt.isSeqlOne()){
						JSONObject rJsonObj = jsonObjectHttpRespExt.getR();
						// On success, the second argument carries "specialProcess" and the third
						// "specialData"; on failure, the server's message is passed with null
						// data.
						action.call(true, rJsonObj.getString("specialProcess"), rJsonObj.getJSONObject("specialData"));
					}else{
						action.call(false, jsonObjectHttpRespExt.getM(), null);
					}
				}
			});
		// Tracked so the base presenter's teardown can cancel it.
		mSubscriptions.add(subscription);
	};


	public interface AdConfigCb{
		void onGetAdConfig(boolean success, AdInfo2 adInfo2);
	}

	/** AdConfigCb for callers that take the result in onLoad. */
	public abstract static class AdInterface implements AdConfigCb{
		public abstract void onLoad(boolean success, AdInfo2 adInfo2);

		@Override
		public void onGetAdConfig(boolean success, AdInfo2 adInfo2) {
			onLoad(success, adInfo2);
		}
	}

	/** AdConfigCb for callers that take the result in onFinish. */
	public abstract static class GetAdConfigCallback implements AdConfigCb{
		public abstract void onFinish(boolean success, AdInfo2 adInfo2);

		@Override
		public void onGetAdConfig(boolean success, AdInfo2 adInfo2) {
			onFinish(success, adInfo2);
		}
	}

	/** mscJicCheng result as (success, specialProcess or error message, specialData). */
	public abstract static class MscJiChengCallback implements Action3<Boolean, String, JSONObject>{
		public abstract void onFinish(boolean success, String taskType, JSONObject taskData);

		@Override
		public void call(Boolean success, String taskType, JSONObject taskData) {
			onFinish(success, taskType, taskData);
		}
	}

}
