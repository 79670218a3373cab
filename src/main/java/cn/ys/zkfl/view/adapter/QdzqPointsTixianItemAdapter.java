/*
 * Lists cash-exchange tiers, each pairing a coin cost with a cash amount. The user's coin balance,
 * set through setPoints, decides which tier buttons are enabled. A throttled tap on an enabled
 * button passes its tier to the optional Action.
 */
package cn.ys.zkfl.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ys.zkfl.R;

import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class QdzqPointsTixianItemAdapter extends BaseObjectListAdapter<QdzqPointsTixianItemAdapter.QdzqPsTxPo> {
    /**
     * Four fixed tiers shared by every instance, each holding a coin cost and an amount string;
     * for example, 1000 coins pairs with "1.0".
     */
    public static List<QdzqPsTxPo> tixianItems = new ArrayList<>();
    static {
        tixianItems.add(new QdzqPsTxPo(100,"0.1"));
        tixianItems.add(new QdzqPsTxPo(500,"0.5"));
        tixianItems.add(new QdzqPsTxPo(1000,"1.0"));
        tixianItems.add(new QdzqPsTxPo(5000,"5.0"));

    }
    /**
     * The balance is read only at bind time. Changing it through setPoints does not refresh rows
     * that are already bound.
     */
    private int points;
    private Action action;

    public void setPoints(int points) {
        this.points = points;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_qdzq_tixian, parent,false);
        return new ViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        QdzqPsTxPo qdzqPsTxPo = getItem(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // For example, "0.5" gives "0.5元现金". The span covers indices 0 to 3, up to "元", and
        // enlarges the amount 1.5 times.
        String moneyDesc1 = String.format("%s元现金",qdzqPsTxPo.money);
        SpannableStringBuilder sb = new SpannableStringBuilder(moneyDesc1);
        int moneyDescIndex = moneyDesc1.indexOf("元");
        sb.setSpan(new RelativeSizeSpan(1.5f),0,moneyDescIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        viewHolder.moneyDesc.setText(sb);
        viewHolder.btnExchange.setText(String.format("%d金币兑换",qdzqPsTxPo.points));
        // For example, a balance of 800 enables the 100 and 500 tiers and disables the 1000 and
        // 5000 tiers.
        viewHolder.btnExchange.setEnabled(points>=qdzqPsTxPo.points);
        // Each bind adds a subscription on the button. Only the first tap in any 1000 ms window
        // reaches the Action.
        RxView.clicks(viewHolder.btnExchange).throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(e->{
                    if(action!=null){
                        action.onBtnClick(qdzqPsTxPo);
                    }
                });


    }

    /**
     * A tier value. Note that the constructor takes the coin cost first and the money string
     * second.
     */
    public static class QdzqPsTxPo {
        String money;
        int points;

        public QdzqPsTxPo(int points,String money) {
            this.money = money;
            this.points = points;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public int getPoints() {
            return points;
        }

        public void setPoints(int points) {
            this.points = points;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.txt_money_desc)TextView moneyDesc;
        @Bind(R.id.btn_exchange)Button btnExchange;
        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
    /**
     * Receives the tier whose exchange button was tapped.
     */
    public interface Action{
        void onBtnClick(QdzqPsTxPo qdzqPsTxPo);
    }
}
