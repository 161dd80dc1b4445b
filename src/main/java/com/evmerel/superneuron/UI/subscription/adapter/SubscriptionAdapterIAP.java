/*
 * Lists Play Billing SkuDetails as subscription cards and reports the tapped SKU to an MvpView4
 * callback. As in the plan adapter, the highlighted row is chosen at bind time from subs_id and
 * val, which the caller sets through updateData; a tap reports but changes neither. The labels,
 * the title and the per-month price come from matching the SKU string against three known product
 * ids. Of those three, only the yearly one shows the recommended badge.
 */
package com.evmerel.superneuron.UI.subscription.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.SkuDetails;
import com.evmerel.superneuron.R;
import com.evmerel.superneuron.Utilities.MvpView4;

import java.text.DecimalFormat;
import java.util.List;

public class SubscriptionAdapterIAP extends RecyclerView.Adapter<SubscriptionAdapterIAP.ViewHolder> {

    Context context;
    List<SkuDetails> list;
    MvpView4 mvpView;
    /**
     * The value 1 marks the row whose SKU equals subs_id as chosen; any other value leaves it
     * plain.
     */
    int val = -1;
    /**
     * Starts as "-1", which no row matches until updateData supplies a SKU.
     */
    String subs_id = "-1";
    /**
     * At most one decimal, with a trailing zero dropped: 4.999 becomes "5" and 3.33 becomes "3.3".
     */
    DecimalFormat dc = new DecimalFormat("0.#");

    public SubscriptionAdapterIAP(Context context, List<SkuDetails> list, MvpView4 mvpView) {
        this.context = context;
        this.list = list;
        this.mvpView = mvpView;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.subscrition_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        try {
            SkuDetails dataItem = list.get(position);
            // Unselected rows get the hollow border drawable rather than no background, so every
            // card keeps an outline.
            if (subs_id.equals(dataItem.getSku())) {
                if (val == 1) {
                    holder.radioButton.setChecked(true);

                    holder.cl.setBackground(context.getDrawable(R.drawable.live_challenge_group_timer_bg_new));
                } else {
                    holder.cl.setBackground(context.getDrawable(R.drawable.rect_purple_new_hollow_0dp));
                    holder.radioButton.setChecked(false);
                }
            } else {
                holder.cl.setBackground(context.getDrawable(R.drawable.rect_purple_new_hollow_0dp));
                holder.radioButton.setChecked(false);
            }
            // getPrice is the store's formatted price string, currency sign included.
            holder.plan_tv.setText(dataItem.getPrice());
            // A SKU that matches none of the three ids leaves the labels, the monthly price and
            // the badge as the recycled view last had them.
            if (dataItem.getSku().equals("com.evmerel.superneuron.monthly")) {
                holder.amount.setText(context.getString(R.string.month));
                holder.title.setText(context.getString(R.string.monthly));
                // getPriceAmountMicros is the price times one million, so dividing by 1000000.0
                // gives the monthly price. The first character of the formatted price stands in
                // front of it as the currency sign, so "$4.99" with 4990000 micros shows "$5".
                holder.monthly_amount.setText(String.format("%s%s", dataItem.getPrice().charAt(0), dc.format(dataItem.getPriceAmountMicros() / 1000000.0)));
                holder.recommended_ll.setVisibility(View.GONE);
            } else if (dataItem.getSku().equals("com.evmerel.superneuron.halfyearly")) {
                holder.amount.setText(context.getString(R.string.half_year));
                holder.title.setText(context.getString(R.string.half_yearly));
                // Dividing by six million turns micros into currency units and spreads them over
                // six months.
                holder.monthly_amount.setText(String.format("%s%s", dataItem.getPrice().charAt(0), dc.format(dataItem.getPriceAmountMicros() / 6000000.0)));
                holder.recommended_ll.setVisibility(View.GONE);
            } else if (dataItem.getSku().equals("com.evmerel.superneuron.yearly")) {
                holder.amount.setText(context.getString(R.string.year));
                holder.title.setText(context.getString(R.string.yearly));
                // Twelve million spreads the yearly price over twelve months: 59990000 micros
                // gives 4.999, which shows as "5" after the currency character.
                holder.monthly_amount.setText(String.format("%s%s", dataItem.getPrice().charAt(0), dc.format(dataItem.getPriceAmountMicros() / 12000000.0)));
                holder.recommended_ll.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView plan_tv, amount, monthly_amount, title;
        ConstraintLayout cl;
        CheckBox radioButton;
        LinearLayout recommended_ll;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            plan_tv = itemView.findViewById(R.id.current_amount);
            amount = itemView.findViewById(R.id.month_tv);
            radioButton = itemView.findViewById(R.id.radio_btn);
            cl = itemView.findViewById(R.id.subscription_cl);
            title = itemView.findViewById(R.id.title);
            monthly_amount = itemView.findViewById(R.id.monthly_plan_tv);
            recommended_ll = itemView.findViewById(R.id.recommended_ll);

            radioButton.setOnClickListener(view -> {
                try {
                    // Forcing the box checked means a tap never unchecks it, so the tap always
                    // reports the SKU as "selected".
                    radioButton.setChecked(true);
                    if (radioButton.isChecked()) {
                        Log.d("PlanSub", "is checked");
                        mvpView.getClickPosition(list.get(getAdapterPosition()).getSku(), "selected");
                    } else {
                        Log.d("PlanSub", "is not checked");
                        mvpView.getClickPosition(list.get(getAdapterPosition()).getSku(), "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            });

            itemView.setOnClickListener(v -> {
                try {
                    // A tap on the card behaves exactly like a tap on the checkbox.
                    radioButton.setChecked(true);
                    if (radioButton.isChecked()) {
                        Log.d("PlanSub", "is checked");
                        mvpView.getClickPosition(list.get(getAdapterPosition()).getSku(), "selected");
                    } else {
                        Log.d("PlanSub", "is not checked");
                        mvpView.getClickPosition(list.get(getAdapterPosition()).getSku(), "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            });

        }

    }

    public void updateList(List<SkuDetails> list) {
        try {
            this.list = list;
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the SKU and flag, then rebinds all rows so the highlight follows them.
     */
    public void updateData(String id, int value) {
        this.subs_id = id;
        this.val = value;
        notifyDataSetChanged();
    }
}
