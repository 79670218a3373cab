/*
 * Binds the three view fields of a PinDanImagesRecordAdapter.ViewHolder to the image, image_frame
 * and checkArea views of an item layout through ButterKnife's Finder, and clears them again in
 * unbind.
 */
package cn.ys.zkfl.view.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import cn.ys.zkfl.R;

public class PinDanImagesRecordAdapter$ViewHolder$$ViewBinder<T extends PinDanImagesRecordAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the id is absent from the layout, and
    // castView then casts the found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.image_frame, "field 'imageFrame'");
    target.imageFrame = finder.castView(view, R.id.image_frame, "field 'imageFrame'");
    view = finder.findRequiredView(source, R.id.checkArea, "field 'checkImage'");
    target.checkImage = finder.castView(view, R.id.checkArea, "field 'checkImage'");
  }

  @Override
  public void unbind(T target) {
    // Nulling each field drops the holder's references to the item views, so they are not reached
    // after unbinding.
    target.image = null;
    target.imageFrame = null;
    target.checkImage = null;
  }
}
