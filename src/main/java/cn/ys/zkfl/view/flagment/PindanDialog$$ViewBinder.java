/*
 * Connects PindanDialog's view fields to the views of its inflated layout. bind looks up each
 * layout id in the source view through the ButterKnife Finder, casts the result to the field's
 * declared type and stores it. unbind sets the same fields back to null. bind must run before any
 * code touches the fields, and after unbind every field stays null until the next bind.
 */
package cn.ys.zkfl.view.flagment;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;

/**
 * The type parameter T lets one binder fill PindanDialog or any subclass of it, because it only
 * writes fields declared on PindanDialog. Those fields are package-private, so this class in the
 * same package can assign them directly.
 */
public class PindanDialog$$ViewBinder<T extends PindanDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs when onCreateView calls ButterKnife.bind(this, content), with source being the inflated
   * content view. The 21 fields are filled one after another, so a failure part way leaves the
   * earlier fields set and the later ones untouched.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup and holds the found view only until it is cast and
    // stored.
    View view;
    // findRequiredView throws when the id is absent from source, and castView throws when the
    // found view is not of the cast type. The quoted field name appears in those errors to show
    // which binding failed.
    view = finder.findRequiredView(source, R.id.tv_top_left, "field 'tvTopLeft'");
    target.tvTopLeft = (TextView) finder.castView(view, R.id.tv_top_left, "field 'tvTopLeft'");
    view = finder.findRequiredView(source, R.id.tv_top_right, "field 'tvTopRight'");
    target.tvTopRight = (TextView) finder.castView(view, R.id.tv_top_right, "field 'tvTopRight'");
    view = finder.findRequiredView(source, R.id.rl_top, "field 'rlTop'");
    target.rlTop = (RelativeLayout) finder.castView(view, R.id.rl_top, "field 'rlTop'");
    view = finder.findRequiredView(source, R.id.tv_count_down, "field 'tvCountDown'");
    target.tvCountDown = (TextView) finder.castView(view, R.id.tv_count_down, "field 'tvCountDown'");
    view = finder.findRequiredView(source, R.id.tv_good_info, "field 'tvGoodInfo'");
    target.tvGoodInfo = (TextView) finder.castView(view, R.id.tv_good_info, "field 'tvGoodInfo'");
    view = finder.findRequiredView(source, R.id.tvNewUserPindanDesc, "field 'tvPdNewUserDesc'");
    target.tvPdNewUserDesc = (TextView) finder.castView(view, R.id.tvNewUserPindanDesc, "field 'tvPdNewUserDesc'");
    view = finder.findRequiredView(source, R.id.check_download, "field 'checkDownload'");
    target.checkDownload = (CheckBox) finder.castView(view, R.id.check_download, "field 'checkDownload'");
    view = finder.findRequiredView(source, R.id.btn_copy_tkl, "field 'btnCopyTkl'");
    target.btnCopyTkl = (Button) finder.castView(view, R.id.btn_copy_tkl, "field 'btnCopyTkl'");
    view = finder.findRequiredView(source, R.id.btn_copy_download, "field 'btnCopyDownload'");
    target.btnCopyDownload = (Button) finder.castView(view, R.id.btn_copy_download, "field 'btnCopyDownload'");
    view = finder.findRequiredView(source, R.id.cl_good_info, "field 'clGoodInfo'");
    target.clGoodInfo = (ConstraintLayout) finder.castView(view, R.id.cl_good_info, "field 'clGoodInfo'");
    view = finder.findRequiredView(source, R.id.tv_middle_left, "field 'tvMiddleLeft'");
    target.tvMiddleLeft = (TextView) finder.castView(view, R.id.tv_middle_left, "field 'tvMiddleLeft'");
    // The view behind btn_middle_right is stored as a TextView, so any TextView or subclass of it
    // satisfies the cast.
    view = finder.findRequiredView(source, R.id.btn_middle_right, "field 'btnMiddleRight'");
    target.btnMiddleRight = (TextView) finder.castView(view, R.id.btn_middle_right, "field 'btnMiddleRight'");
    view = finder.findRequiredView(source, R.id.rl_middle, "field 'rlMiddle'");
    target.rlMiddle = (RelativeLayout) finder.castView(view, R.id.rl_middle, "field 'rlMiddle'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = (ConstraintLayout) finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.imagesRecycleView, "field 'imagesRecycleView'");
    target.imagesRecycleView = (RecyclerView) finder.castView(view, R.id.imagesRecycleView, "field 'imagesRecycleView'");
    view = finder.findRequiredView(source, R.id.expanded_image, "field 'expandedImage'");
    target.expandedImage = (ImageView) finder.castView(view, R.id.expanded_image, "field 'expandedImage'");
    view = finder.findRequiredView(source, R.id.img_download, "field 'imgDownload'");
    target.imgDownload = (ImageView) finder.castView(view, R.id.img_download, "field 'imgDownload'");
    view = finder.findRequiredView(source, R.id.expanded_area, "field 'expandedArea'");
    target.expandedArea = (RelativeLayout) finder.castView(view, R.id.expanded_area, "field 'expandedArea'");
    view = finder.findRequiredView(source, R.id.btn_copy_share_text, "field 'btnCopyShareText'");
    target.btnCopyShareText = (Button) finder.castView(view, R.id.btn_copy_share_text, "field 'btnCopyShareText'");
    view = finder.findRequiredView(source, R.id.btn_share_image, "field 'btnShareImage'");
    target.btnShareImage = (Button) finder.castView(view, R.id.btn_share_image, "field 'btnShareImage'");
    view = finder.findRequiredView(source, R.id.tv_download_url, "field 'tvDownloadUrl'");
    target.tvDownloadUrl = (TextView) finder.castView(view, R.id.tv_download_url, "field 'tvDownloadUrl'");
  }

  /**
   * Called from onDestroyView through ButterKnife.unbind. It clears all 21 fields so the fragment
   * keeps no reference to the destroyed view tree. Code that can still run afterwards, such as the
   * countdown callback, checks for null before using a field.
   */
  @Override
  public void unbind(T target) {
    target.tvTopLeft = null;
    target.tvTopRight = null;
    target.rlTop = null;
    target.tvCountDown = null;
    target.tvGoodInfo = null;
    target.tvPdNewUserDesc = null;
    target.checkDownload = null;
    target.btnCopyTkl = null;
    target.btnCopyDownload = null;
    target.clGoodInfo = null;
    target.tvMiddleLeft = null;
    target.btnMiddleRight = null;
    target.rlMiddle = null;
    target.container = null;
    target.imagesRecycleView = null;
    target.expandedImage = null;
    target.imgDownload = null;
    target.expandedArea = null;
    target.btnCopyShareText = null;
    target.btnShareImage = null;
    target.tvDownloadUrl = null;
  }
}
