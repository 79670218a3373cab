/*
 * Process-wide singleton that rotates home-page ads in order. The ad config, a JSON object whose
 * "data" array lists ads, is kept in SPUtils together with the next index and a pull date. Each
 * getAdInfo fetches a fresh config, swaps it in and resets the index when its dataMd5 differs,
 * then returns the ad at the index, advances and persists both. When rotation starts at index 0,
 * the images of the remaining ads are prefetched into Fresco's disk cache on a small thread pool.
 * initContext must run before getAdInfo, because the subscription set and the pool are created
 * there.
 */
package cn.ys.zkfl.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import cn.ys.zkfl.ServiceManager;
import cn.ys.zkfl.commonlib.utils.SPUtils;
import cn.ys.zkfl.domain.ext.HttpRespExt;
import cn.ys.zkfl.domain.httpservice.FqbbLocalHttpService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 获取首页广告数据,并按顺序轮换返回
 */
public class AdRequirePresenter {

	/**
	 * Created in initContext; getAdInfo uses it without a null check, and onDestory unsubscribes
	 * it.
	 */
	private CompositeSubscription mSubscriptions;
	private ExecutorService executorService;
	/**
	 * Held weakly so the singleton does not keep a Context alive; the prefetch may therefore
	 * receive null.
	 */
	private WeakReference<Context> mContextRef;
	/**
	 * Working copy of the config for the current getAdInfo call; it is loaded from prefs, possibly
	 * replaced by the fetched one, and written back.
	 */
	private JSONObject mJsonObject;
	/**
	 * Next index to show, loaded from prefs and saved after each pick.
	 */
	private int mPosi;
	/**
	 * Formats today as yyyyMMdd digits, so that getCurrentDayStringLong can parse them as one
	 * number.
	 */
	private static SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());

	public static final String AD_ARRAY_KEY = "ad_array_key";
	public static final String AD_INDEX_KEY = "ad_index_key";
	public static final String AD_PULL_DATE = "ad_pull_date";

	/**
	 * Holder idiom: the instance is built when getIntance first touches this class, and JVM class
	 * initialisation makes that creation happen once.
	 */
	private static class AdRequirePresenterHolder {
		private static AdRequirePresenter INTANCE = new AdRequirePresenter();
	}

	public static AdRequirePresenter getIntance() {
		return AdRequirePresenterHolder.INTANCE;
	}

	private AdRequirePresenter() {
	}

	class MyImagePreSaveJob implements Runnable {

		private List<Object> list;

		public MyImagePreSaveJob(List<Object> list) {
			this.list = list;
		}

		@Override
		public void run() {
			if (list == null) {
				return;
			}
			// Each ad is normalised to JSONObject; entries with an empty "imgUrl", or whose image
			// is already in the disk cache, are skipped.
			for (int i = 0; i < list.size(); i++) {
				JSONObject itemJson = getJSONObject(list.get(i));
				String url = itemJson.getString("imgUrl");
				if (!TextUtils.isEmpty(url)) {
					ImageRequest imageRequest = ImageRequest.fromUri(url);
					if (!Fresco.getImagePipeline().isInDiskCacheSync(imageRequest)) {
						Fresco.getImagePipeline().prefetchToDiskCache(imageRequest, mContextRef.get());
					}
				}
			}
		}
	}

	public void initContext(Context context) {
		mSubscriptions = new CompositeSubscription();
		// Five worker threads serve the image prefetch jobs.
		executorService = Executors.newFixedThreadPool(5);
		mContextRef = new WeakReference<>(context);
	}

	/***
	 * 获取当前记录的index
	 * @return
	 */
	private int getCurrentIndex() {
		return SPUtils.getInt(AD_INDEX_KEY, 0);
	}

	/***
	 * 保存当前记录的index
	 */
	private void setCurrentIndex(int posi) {
		SPUtils.putInt(AD_INDEX_KEY, posi);
	}

	/**
	 * Returns null when nothing is stored or the stored text fails to parse, and callers treat
	 * null like an empty config.
	 */
	private JSONObject getCurrentAdRules() {
		JSONObject jsonObject = null;
		try {
			String adrules = SPUtils.getString(AD_ARRAY_KEY, "");
			if (TextUtils.isEmpty(adrules)) {
				return null;
			}
			jsonObject = JSONArray.parseObject(adrules);
		} catch (Exception e) {

		}
		return jsonObject;
	}

	private void setCurrentAdRules(JSONObject jsonObject) {
		try {
			// A null or empty config is never written, so the previously stored one survives a
			// failed fetch.
			if (jsonObject == null || jsonObject.isEmpty()) {
				return;
			}
			SPUtils.putString(AD_ARRAY_KEY, jsonObject.toJSONString());
		} catch (Exception e) {
		}
	}

	/***
	 * 获取上次拉取数据的日期
	 * @return
	 */
	private Long getPullDateLong() {
		return SPUtils.getLong(AD_PULL_DATE, 0L);
	}

	private void setAdPullDate(Long pullDate) {
		SPUtils.putLong(AD_PULL_DATE, pullDate);
	}

	/**
	 * 获取下一个数据
	 *
	 * @param adInfoCb
	 */
	public void getAdInfo(String key, final AdInfoCb adInfoCb, Observable.Transformer transformer) {

		//读取一个配置对象
		mJsonObject = getCurrentAdRules();
		//读取一个记录的posi
		mPosi = getCurrentIndex();

		Observable<JSONObject> datasObserver = createAdArrayObserver();

		// The caller's transformer is applied before the error fallback, so its failures also fall
		// back to an empty object, which means "keep the cached config".
		mSubscriptions.add(datasObserver
				.compose(transformer)
				.onErrorResumeNext(new Func1<Throwable, Observable<? extends JSONObject>>() {
					@Override
					public Observable<? extends JSONObject> call(Throwable throwable) {
						return Observable.just(new JSONObject());
					}
				})
				.map(new Func1<JSONObject, Boolean>() {
					@Override
					public Boolean call(JSONObject jsonObject) {
						//不是同一个网络数据,请求成功,说明有数据更新了!

						if (!(mJsonObject == null || mJsonObject.isEmpty())) {
							if (!jsonObject.isEmpty()) {
								if (!isEqualObject(jsonObject, mJsonObject)) {
									mJsonObject = jsonObject;
									mPosi = 0;
								}
							}
						} else {
							mJsonObject = jsonObject;
							mPosi = 0;
						}
						return true;
					}
				})
				.map(new Func1<Boolean, JSONObject>() {
					@Override
					public JSONObject call(Boolean aBoolean) {
						//数组终止值,当到末尾时、说明要重重新轮训
						if (mJsonObject == null || mJsonObject.isEmpty()
								|| (mJsonObject.containsKey("data") && mJsonObject.getJSONArray("data").isEmpty())) {
							return null;
						}
						JSONArray jsonArray = mJsonObject.getJSONArray("data");
						JSONObject resultObj = null;
						//posi==0时,预缓存后面的图片
						if (mPosi == 0) {
							long todayLong = getCurrentDayStringLong();
							setAdPullDate(todayLong);
							resultObj = jsonArray.getJSONObject(0);
							if (jsonArray.size() > 1) {
								List list = jsonArray.subList(1, jsonArray.size());
								executorService.execute(new MyImagePreSaveJob(list));
							}
							mPosi += 1;
						} else if (mPosi > (jsonArray.size() - 1)) {//当mposi大于最大值,则重置为0
							getPullDateLong();
							getCurrentDayStringLong();
							mPosi = 0;
							resultObj = jsonArray.getJSONObject(mPosi);
							mPosi += 1;
						} else {
							resultObj = jsonArray.getJSONObject(mPosi);
							mPosi += 1;
						}
						// Both the config and the index are persisted on every pick, so the
						// rotation continues across restarts.
						setCurrentAdRules(mJsonObject);
						setCurrentIndex(mPosi);
						return resultObj;
					}
				})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<JSONObject>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						if (adInfoCb != null) {
							adInfoCb.onGetAdInfo(false, null);
						}
					}

					@Override
					public void onNext(JSONObject object) {
						// A null or empty pick is reported as a failure rather than passed on.
						if (object == null || object.isEmpty()) {
							adInfoCb.onGetAdInfo(false, null);
						} else {
							adInfoCb.onGetAdInfo(true, object);
						}
					}
				}));

	}

	/***
	 * 销毁它
	 */
	public void onDestory() {
		// Once unsubscribed, a CompositeSubscription unsubscribes anything added later, and a
		// shut-down pool rejects new jobs, so initContext must be called again before reuse.
		if (mSubscriptions != null && mSubscriptions.hasSubscriptions()) {
			mSubscriptions.unsubscribe();
		}
		if (executorService != null && !executorService.isShutdown()) {
			executorService.shutdown();
		}
	}

	/***
	 * 获取新的可用的数据,并更新它
	 *
	 * @return
	 */
	private Observable<JSONObject> createAdArrayObserver() {
		// Unwraps the "r" payload of an isSeqlOne response; any other response becomes a
		// "no_result_error" error. The two-second timeout covers the whole request.
		return ServiceManager.createService(FqbbLocalHttpService.class).getADonMain4Json(5)
				.flatMap(new Func1<HttpRespExt<JSONObject>, Observable<JSONObject>>() {
					@Override
					public Observable<JSONObject> call(HttpRespExt<JSONObject> adInfoHttpResp) {
						if (adInfoHttpResp != null && adInfoHttpResp.isSeqlOne()) {
							return Observable.just(adInfoHttpResp.getR());
						}
						return Observable.error(new RuntimeException("no_result_error"));
					}
				})
				.timeout(2L, TimeUnit.SECONDS);
	}

	/**
	 * JSON.toJSON turns maps or beans into a JSONObject; the cast fails for values that do not
	 * convert to an object.
	 */
	public JSONObject getJSONObject(Object object) {
		JSONObject result = null;
		if (object instanceof JSONObject) {
			result = (JSONObject) object;
		} else {
			result = (JSONObject) JSON.toJSON(object);
		}
		return result;
	}

	/**
	 * Equal only when both dataMd5 values are non-empty and identical; a missing hash on either
	 * side counts as a change, which forces a reset to index 0.
	 */
	private boolean isEqualObject(JSONObject jsonObject, JSONObject cachedConfig) {
		String fetchedMd5 = jsonObject.getString("dataMd5");
		String cachedMd5 = cachedConfig.getString("dataMd5");
		return !TextUtils.isEmpty(fetchedMd5) && !TextUtils.isEmpty(cachedMd5) && fetchedMd5.equals(cachedMd5);
	}

	public interface AdInfoCb {
		public void onGetAdInfo(boolean success, JSONObject adInfoBo);
	}

	/**
	 * Returns today as a number, in yyyyMMdd digits, or 0 if formatting or parsing fails.
	 */
	private long getCurrentDayStringLong() {
		try {
			Date date = new Date();
			String dayStr = dayFormat.format(date);
			return Long.valueOf(dayStr);
		} catch (Exception e) {
			return 0L;
		}
	}


}
