/*
 * Fills the six view fields of QdzqTaskItemAdapter.ViewHolder from a task row and clears them
 * again, through ButterKnife. bind looks up each id with findRequiredView, which fails with the
 * quoted field name in its message when the row lacks that id. castView then casts the view to the
 * field's declared type. unbind sets the same fields to null so the holder stops referencing its
 * views.
 */
package cn.ys.zkfl.view.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;

public class QdzqTaskItemAdapter$ViewHolder$$ViewBinder<T extends QdzqTaskItemAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each lookup searches source, the item root view that the holder's constructor passes to
    // ButterKnife.bind.
    view = finder.findRequiredView(source, R.id.tv_main_title, "field 'mainTitle'");
    target.mainTitle = finder.castView(view, R.id.tv_main_title, "field 'mainTitle'");
    view = finder.findRequiredView(source, R.id.tv_sub_title, "field 'subTitle'");
    target.subTitle = finder.castView(view, R.id.tv_sub_title, "field 'subTitle'");
    view = finder.findRequiredView(source, R.id.tv_add_Jb, "field 'addJb'");
    target.addJb = finder.castView(view, R.id.tv_add_Jb, "field 'addJb'");
    view = finder.findRequiredView(source, R.id.btn_task, "field 'btnTask'");
    target.btnTask = finder.castView(view, R.id.btn_task, "field 'btnTask'");
    view = finder.findRequiredView(source, R.id.image_task_complete, "field 'imageTaskComplete'");
    target.imageTaskComplete = finder.castView(view, R.id.image_task_complete, "field 'imageTaskComplete'");
    view = finder.findRequiredView(source, R.id.image_ques, "field 'quesImage'");
    target.quesImage = finder.castView(view, R.id.image_ques, "field 'quesImage'");
  }

  @Override public void unbind(T target) {
    target.mainTitle = null;
    target.subTitle = null;
    target.addJb = null;
    target.btnTask = null;
    target.imageTaskComplete = null;
    target.quesImage = null;
  }
}
