/*
 * Shows the soft keyboard, either for a given View or through a global toggle from a Context. The
 * delayed form posts the View form to run later.
 */
package cn.ys.zkfl.commonlib.utils;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class InputMethodUtils {

	public static void showInputMethod(View view) {
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	public static void showInputMethod(Context context){
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public static void showInputMethod(final View view, long delay) {
		// The Handler binds to the calling thread's Looper, so call this from a thread that has
		// one, such as the main thread.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				showInputMethod(view);
			}
		}, delay);
	}

}
