/*
 * Lists AliSqPo entries with a nickname and an unbind button on each row. onBindViewHolder shows
 * the nickname and subscribes to button clicks, which pass the button and the bound entry to the
 * Acion callback when one is set.
 */
package cn.ys.zkfl.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;
import cn.ys.zkfl.domain.entity.AliSqPo;

import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

public class AliMemsAdapter extends BaseObjectListAdapter<AliSqPo> {

    public AliMemsAdapter() {
    }

    public void setAcion(Acion acion) {
        this.acion = acion;
    }

    /**
     * Optional receiver of unbind clicks; while it is null, clicks are ignored.
     */
    private Acion acion;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        View v = layoutInflater.inflate(R.layout.item_ali_mem, viewGroup, false);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final ItemViewHolder itemHolder = (ItemViewHolder)holder;
        final AliSqPo item = getItem(position);

        itemHolder.nickName.setText(item.getNick());

        // throttleFirst passes the first click and drops any further ones in the next 1000 ms, so
        // a quick double tap is reported once.
        RxView.clicks(itemHolder.button).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(v1 -> {
            if (acion != null){
                acion.onUnBind(itemHolder.button,item);
            }
        });
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder{
        TextView nickName;
        Button button;
        public ItemViewHolder(View v) {
            super(v);
            ButterKnife.bind(this,v);
        }
    }

    /**
     * Receives the clicked button and its entry.
     */
    public interface Acion {
        void onUnBind(View view,AliSqPo aliSqPo);
    }
}
