package cn.ys.zkfl.view.flagment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ys.zkfl.R;

/**
 * Full-screen dialog page with a toolbar: subclasses build only the content in onCreateView, and
 * the dialog puts it under a toolbar that shows getToolbarTitle() and whose back arrow closes the
 * page.
 */
public abstract class FullScreenToolbarDialogFragment extends BaseFulScreenDialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // DialogFragment hands the view from onCreateView to setContentView(View), so the toolbar
        // frame is put around it there.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void setContentView(@NonNull View view) {
                // Every view set as content gets its own toolbar frame.
                super.setContentView(wrapWithToolbar(view));
            }
        };
    }

    private View wrapWithToolbar(View content) {
        // Inflated with no parent because the frame becomes the dialog's content root.
        View frame = LayoutInflater.from(getContext()).inflate(R.layout.dialog_full_screen_toolbar, null);
        Toolbar toolbar = (Toolbar) frame.findViewById(R.id.toolbar_full_screen);
        toolbar.setTitle(getToolbarTitle());
        toolbar.setNavigationOnClickListener(v -> dismissAllowingStateLoss());
        ViewGroup contentArea = (ViewGroup) frame.findViewById(R.id.fl_full_screen_content);
        // The content always fills the area. Any layout params from its own inflation are
        // replaced.
        contentArea.addView(content, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return frame;
    }

    /**
     * Shows the page tagged with its class name; goes through show(FragmentManager, String), so a
     * subclass's override of that applies too.
     */
    public void show(FragmentManager manager) {
        // The tag is the simple class name, so two instances of one class share a tag.
        show(manager, getClass().getSimpleName());
    }

    /**
     * 标题栏文字
     */
    public abstract String getToolbarTitle();
}
