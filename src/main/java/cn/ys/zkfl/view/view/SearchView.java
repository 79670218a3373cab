package cn.ys.zkfl.view.view;

import android.content.Context;
import android.view.View;

import cn.ys.zkfl.domain.entity.TaoBaoItemVo;

import java.util.List;

/**
 * Callbacks for a search screen: it supplies a Context and receives goods list updates with a
 * reset flag, loading and login states, dialog setup, and fanli info for one item.
 */
public interface SearchView {
    Context getMyContext();

    void setGoodsList(List<TaoBaoItemVo> goodList, boolean reset);

    void setAlertDialogIfNull();

    void doAfterLoading();

    void doIfLoading();

    void doIfNoLogin();

    void updateFanliInfo(View root, TaoBaoItemVo goodInfo, boolean hasTgCode);
}
