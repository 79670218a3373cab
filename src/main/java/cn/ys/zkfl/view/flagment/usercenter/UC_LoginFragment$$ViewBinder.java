/*
 * Connects the fields and handlers of UC_LoginFragment to the views of its inflated layout. bind
 * looks up each view by resource id through the Finder and casts it into the matching field. It
 * then attaches listeners that forward clicks to the fragment's single onClick method, and
 * radio-button check changes to onTabChanged. unbind later clears the same fields. bind must run
 * once the layout exists and before any field is read, and unbind once that view is torn down.
 * Both methods work only on the fragment passed in; the binder keeps no state of its own.
 */
package cn.ys.zkfl.view.flagment.usercenter;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ys.zkfl.R;
import cn.ys.zkfl.view.view.MemberLevelView;
import cn.ys.zkfl.view.view.MemberRightView;
import cn.ys.zkfl.view.view.SimpleRefreshView.SimpleRefreshLayout;
import cn.ys.zkfl.view.view.mBanner.MBanner;

/**
 * Typed on T so a subclass of UC_LoginFragment is bound the same way. The fields are assigned
 * directly, which works because the fragment declares them package-visible.
 */
public class UC_LoginFragment$$ViewBinder<T extends UC_LoginFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each view's listener has to be attached before the
    // next findRequiredView call replaces it.
    View view;
    // findRequiredView does not return null for an id missing from source; it fails with this
    // description. Every id below must therefore exist in the layout, and the string names the
    // field or method that needed it.
    view = finder.findRequiredView(source, R.id.ivPhoto, "field 'ivPhoto'");
    target.ivPhoto = (ImageView) finder.castView(view, R.id.ivPhoto, "field 'ivPhoto'");
    view = finder.findRequiredView(source, R.id.tvMemberLevel, "field 'tvMemberLevel'");
    target.tvMemberLevel = (TextView) finder.castView(view, R.id.tvMemberLevel, "field 'tvMemberLevel'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvSubName, "field 'tvSubName'");
    target.tvSubName = (TextView) finder.castView(view, R.id.tvSubName, "field 'tvSubName'");
    view = finder.findRequiredView(source, R.id.tvMoney2Account, "field 'tvMoney2Account'");
    target.tvMoney2Account = (TextView) finder.castView(view, R.id.tvMoney2Account, "field 'tvMoney2Account'");
    view = finder.findRequiredView(source, R.id.tvBalance, "field 'tvBalance'");
    target.tvBalance = (TextView) finder.castView(view, R.id.tvBalance, "field 'tvBalance'");
    // This view is stored in a field and also wired for clicks, so the description names both in
    // case the lookup fails.
    view = finder.findRequiredView(source, R.id.tvCashBack4OldVersion, "field 'tvCashBack4OldVersion' and method 'onClick'");
    target.tvCashBack4OldVersion = (TextView) finder.castView(view, R.id.tvCashBack4OldVersion, "field 'tvCashBack4OldVersion'");
    // DebouncingOnClickListener instances share one enabled flag. After a click on any bound view,
    // clicks on all the others are dropped until the next frame, before the fragment's own
    // AntiShake check in onClick is even reached.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.vMemberRight, "field 'vMemberRight'");
    target.vMemberRight = (MemberRightView) finder.castView(view, R.id.vMemberRight, "field 'vMemberRight'");
    view = finder.findRequiredView(source, R.id.vMemberLevel, "field 'vMemberLevel'");
    target.vMemberLevel = (MemberLevelView) finder.castView(view, R.id.vMemberLevel, "field 'vMemberLevel'");
    view = finder.findRequiredView(source, R.id.vLineMemberLevel, "field 'vLineMemberLevel'");
    // The field is declared as a plain View, so the found view is stored without a cast.
    target.vLineMemberLevel = view;
    view = finder.findRequiredView(source, R.id.rbtnMyAwards, "field 'rbtnMyAwards' and method 'onTabChanged'");
    target.rbtnMyAwards = (RadioButton) finder.castView(view, R.id.rbtnMyAwards, "field 'rbtnMyAwards'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        // The button is passed on as given, so onTabChanged can tell the two tabs apart by id.
        target.onTabChanged((RadioButton) finder.castParam(button, "onCheckedChanged", 0, "onTabChanged", 0), checked);
      }
    });
    view = finder.findRequiredView(source, R.id.uc_my_order, "field 'ucMyOrder' and method 'onClick'");
    target.ucMyOrder = (TextView) finder.castView(view, R.id.uc_my_order, "field 'ucMyOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.uc_fav, "field 'ucFav' and method 'onClick'");
    target.ucFav = (TextView) finder.castView(view, R.id.uc_fav, "field 'ucFav'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.uc_foot, "field 'ucFoot' and method 'onClick'");
    target.ucFoot = (TextView) finder.castView(view, R.id.uc_foot, "field 'ucFoot'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tvQues, "field 'tvQuestion' and method 'onClick'");
    target.tvQuestion = (TextView) finder.castView(view, R.id.tvQues, "field 'tvQuestion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tvSet, "field 'tvSet' and method 'onClick'");
    target.tvSet = (TextView) finder.castView(view, R.id.tvSet, "field 'tvSet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tvNextSign, "field 'tvNextSign'");
    target.tvNextSign = (TextView) finder.castView(view, R.id.tvNextSign, "field 'tvNextSign'");
    // The layout id uc_user_guide and the field name ucUg differ, so the description uses the
    // field name while the id drives the lookup.
    view = finder.findRequiredView(source, R.id.uc_user_guide, "field 'ucUg' and method 'onClick'");
    target.ucUg = (TextView) finder.castView(view, R.id.uc_user_guide, "field 'ucUg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.simpleRefreshLayout, "field 'simpleRefreshLayout'");
    target.simpleRefreshLayout = (SimpleRefreshLayout) finder.castView(view, R.id.simpleRefreshLayout, "field 'simpleRefreshLayout'");
    view = finder.findRequiredView(source, R.id.bannerAD, "field 'adBanner'");
    target.adBanner = (MBanner) finder.castView(view, R.id.bannerAD, "field 'adBanner'");
    view = finder.findRequiredView(source, R.id.tv_goto_invite, "field 'toInviteView' and method 'onClick'");
    target.toInviteView = (TextView) finder.castView(view, R.id.tv_goto_invite, "field 'toInviteView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_copy_bind_code, "field 'tvCopyBindCode' and method 'onClick'");
    target.tvCopyBindCode = (TextView) finder.castView(view, R.id.tv_copy_bind_code, "field 'tvCopyBindCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // From here to the end of bind, views get only a handler and no field. unbind has nothing to
    // clear for them, and the fragment cannot reach them except through the View passed to its
    // handlers.
    view = finder.findRequiredView(source, R.id.rbtnTaskCenter, "method 'onTabChanged'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.onTabChanged((RadioButton) finder.castParam(button, "onCheckedChanged", 0, "onTabChanged", 0), checked);
      }
    });
    view = finder.findRequiredView(source, R.id.tvExchange, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // tvBind shares onClick with rEnterAccount below. The fragment tells them apart only by id
    // when choosing which fragment manager shows the binding dialog.
    view = finder.findRequiredView(source, R.id.tvBind, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tvLogout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_contact_service, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.uc_invite, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rEnterAccount, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.uc_find_order, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // This is the last lookup. A missing id anywhere above stops bind partway, leaving the later
    // fields null and their listeners unset.
    view = finder.findRequiredView(source, R.id.uc_hongbao, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Sets to null exactly the 22 fields that bind assigned. Listeners set in bind stay on the views
   * and go away with the view hierarchy. Until bind runs again, any fragment code that reads these
   * fields must handle null.
   */
  @Override
  public void unbind(T target) {
    target.ivPhoto = null;
    target.tvMemberLevel = null;
    target.tvName = null;
    target.tvSubName = null;
    target.tvMoney2Account = null;
    target.tvBalance = null;
    target.tvCashBack4OldVersion = null;
    target.vMemberRight = null;
    target.vMemberLevel = null;
    target.vLineMemberLevel = null;
    target.rbtnMyAwards = null;
    target.ucMyOrder = null;
    target.ucFav = null;
    target.ucFoot = null;
    target.tvQuestion = null;
    target.tvSet = null;
    target.tvNextSign = null;
    target.ucUg = null;
    target.simpleRefreshLayout = null;
    target.adBanner = null;
    target.toInviteView = null;
    target.tvCopyBindCode = null;
  }
}
