/*
 * Rewrites image URLs and binds images to Fresco SimpleDraweeViews. converUrl turns a
 * protocol-relative URL into an https one. resizeImgUrl and the String form of compressImage both
 * run converUrl first, then swap the first "_WxH.jpg" size suffix for a new one. The view methods
 * build Fresco requests, controllers and hierarchies and set them on the view. No state is kept
 * between calls.
 */
package cn.ys.zkfl.commonlib.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImageUtils {

	public static String converUrl(String url) {
		if (TextUtils.isEmpty(url)) {
			return "";
		} else {
			return url.startsWith("//") ? "https:" + url : url;
		}
	}

	public static String resizeImgUrl(String url, int width, int height) {
		if (url == null) {
			return null;
		}

		// Only URLs accepted by CommonUtils.isTaobaoPlat get a size suffix; other URLs come back
		// unchanged and keep any leading "//".
		if (!CommonUtils.isTaobaoPlat(url)) {
			return url;
		}
		url = converUrl(url);
		// Each side must have 1 to 3 digits with no leading zero. With 500x500, "a.jpg_60x60.jpg"
		// becomes "a.jpg_500x500.jpg". "_1200x1200.jpg" does not match, so it stays and the new
		// suffix is appended after it.
		String s = "_[1-9][0-9]{0,2}x[1-9][0-9]{0,2}\\.jpg";
		url = url.replaceFirst(s, "");
		url += "_" + width + "x" + height + ".jpg";
		return url;
	}

	public static String converThumbnailUrl(String url) {
		return resizeImgUrl(url, 500, 500);
	}

	/**
	 * Null or empty input is returned as is, unlike converUrl.
	 */
	public static String ignoreTbImgSizePostfix(String url) {
		if (url == null || url.isEmpty()) {
			return url;
		}

		if (!url.contains("_")) {
			return url;
		}

		// Only the text from the last "_" must fully match, and any three-letter extension counts:
		// "a.jpg_400x400.jpg" becomes "a.jpg", while "a_b.png" is unchanged.
		String end = url.substring(url.lastIndexOf("_"));
		Pattern p = Pattern.compile("_[0-9]+x[0-9]+\\.[a-zA-Z]{3}");
		Matcher m = p.matcher(end);
		if (m.matches()) {
			url = url.substring(0, url.lastIndexOf("_"));
		}
		return url;
	}

	/**
	 * 压缩淘宝图片大小
	 * 
	 * @param oringnalImgUrl
	 *            原图URL
	 * @param activity
	 * @return 压缩的URL
	 */
	public static String compressImage(String oringnalImgUrl, Activity activity) {
		String tempImg = converUrl(oringnalImgUrl);
		// Half the screen width, passed through CommonUtils.getIntHundred and capped at 800.
		int width = CommonUtils.getIntHundred(activity.getWindowManager().getDefaultDisplay().getWidth() / 2);
		if (width > 800) {
			width = 800;
		}
		// Phones always get 300, so the 800 cap only matters on tablets. Unlike resizeImgUrl, no
		// platform check is made, and a null URL yields "_300x300.jpg".
		if (!isTablet(activity)) {
			width = 300;
		}
		String s = "_[1-9][0-9]{0,2}x[1-9][0-9]{0,2}\\.jpg";
		String imgUrl = tempImg.replaceFirst(s, "");
		imgUrl += "_" + width + "x" + width + ".jpg";
		return imgUrl;
	}

	public static boolean isTablet(Context context) {
		// True for the LARGE and XLARGE screen size buckets.
		return ((context.getResources().getConfiguration().screenLayout & android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK) >= android.content.res.Configuration.SCREENLAYOUT_SIZE_LARGE);
	}

	public static void loadImage(SimpleDraweeView simpleDraweeView, String url) {
		ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(
				Uri.parse(url)).setProgressiveRenderingEnabled(true).build();
		DraweeController controller = Fresco
				.newDraweeControllerBuilder().setImageRequest(imageRequest)
				.setOldController(simpleDraweeView.getController()).build();
		simpleDraweeView.setController(controller);
	}

	/**
	 * 显示头像
	 * 
	 * @param simpleDraweeView
	 * @param imgPath
	 */

	public static void showAvatar(SimpleDraweeView simpleDraweeView, String imgPath) {
		// Each call replaces the whole hierarchy: a circle with a 2px white border and a 1000 ms
		// fade.
		RoundingParams roundingParams = new RoundingParams();
		roundingParams.setRoundAsCircle(true);
		roundingParams.setBorder(Color.WHITE, 2f);

		GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder
				.newInstance(simpleDraweeView.getResources())
				.setRoundingParams(roundingParams).setFadeDuration(1000)
				.build();
		simpleDraweeView.setHierarchy(hierarchy);

		DraweeController draweeController = Fresco.newDraweeControllerBuilder()
				.setUri(imgPath).setTapToRetryEnabled(true).build();
		simpleDraweeView.setController(draweeController);
	}

	public static void clearAvatar(SimpleDraweeView headViewImage) {
		headViewImage.setImageURI("");
		// The new hierarchy has no rounding, so showAvatar must run again to get the circle back.
		GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder
				.newInstance(headViewImage.getResources())
				.setRoundingParams(null).build();
		headViewImage.setHierarchy(hierarchy);
	}

	public static void compressImage(SimpleDraweeView simpleDraweeView,
			String path) {
		Uri uri = Uri.fromFile(new File(path));
		// The view's width and height are read at call time, so the view should already be laid
		// out before this is called.
		ImageRequest request = ImageRequestBuilder
				.newBuilderWithSource(uri)
				.setResizeOptions(
						new ResizeOptions(simpleDraweeView
								.getWidth(), simpleDraweeView.getHeight()))
				.build();

		PipelineDraweeControllerBuilder controllerBuilder = Fresco
				.newDraweeControllerBuilder();
		controllerBuilder.setOldController(simpleDraweeView.getController());
		DraweeController controller = controllerBuilder
				.setImageRequest(request).setCallerContext(uri).build();
		simpleDraweeView.setController(controller);
	}
}
