/*
 * Shows server-provided plans from a list of DataItem as selectable cards in a RecyclerView and
 * passes taps to an MvpView callback. No row stores its own selection. The caller pushes an id and
 * a flag through updateData, and each bind compares the row's id with that pair to set the
 * checkbox and border. A tap only reports the plan id with "selected" or an empty string; the
 * highlight moves when the caller answers with updateData. updateList swaps in a whole new list
 * and rebinds every row.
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

import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.subscription.model.DataItem;
import com.evmerel.superneuron.Utilities.MvpView;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;

public class SubscriptionAdapter extends RecyclerView.Adapter<SubscriptionAdapter.ViewHolder> {

    Context context;
    List<DataItem> list;
    MvpView mvpView;
    /**
     * Id of the plan to highlight; it starts at -1, so no row is highlighted unless a plan carries
     * that id.
     */
    int subs_id = -1;
    /**
     * Only the value 1 marks the matching row as chosen; any other value shows it plain.
     */
    int val = -1;
    /**
     * Keeps at most two decimals and drops trailing zeros, so 10.0 shows as "10" and 10/3 as
     * "3.33".
     */
    DecimalFormat dc = new DecimalFormat("0.##");

    public SubscriptionAdapter(Context context, List<DataItem> list, MvpView mvpView) {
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
            DataItem dataItem = list.get(position);
            // Every branch sets both the checkbox and the background, because a recycled holder
            // still carries the state of the row it showed last.
            if (subs_id == dataItem.getId()) {
                if (val == 1) {
                    holder.radioButton.setChecked(true);
                    holder.cl.setBackground(context.getDrawable(R.drawable.subscription_border_bg));
                } else {
                    holder.cl.setBackground(null);
                    holder.radioButton.setChecked(false);
                }
            } else {
                holder.cl.setBackground(null);
                holder.radioButton.setChecked(false);
            }
            holder.plan_tv.setText("$" + dataItem.getPrice());
            holder.amount.setText("/" + dataItem.getPlanName());
            holder.title.setText(dataItem.getPlanName().toUpperCase(Locale.ROOT));
            // Price per unit of planDuration; a double divided by an int stays a double, so 29.99
            // over 6 gives 4.998, which is formatted as "5".
            holder.monthly_amount.setText(dc.format(dataItem.getPrice() / dataItem.getPlanDuration()));
            // Only a plan named "yearly", in any letter case, shows the recommended badge.
            if(dataItem.getPlanName().equalsIgnoreCase("yearly")){
                holder.recommended_ll.setVisibility(View.VISIBLE);
            }else{
                holder.recommended_ll.setVisibility(View.GONE);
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
            recommended_ll=itemView.findViewById(R.id.recommended_ll);
            // By the time this listener runs, the CheckBox has already toggled itself, so
            // isChecked gives the new state to report.
            radioButton.setOnClickListener(view -> {
                if (radioButton.isChecked()) {
                    Log.d("PlanSub", "is checked");
                    mvpView.getClickPosition(list.get(getAdapterPosition()).getId(), "selected");
                } else {
                    Log.d("PlanSub", "is not checked");
                    mvpView.getClickPosition(list.get(getAdapterPosition()).getId(), "");
                }
            });

            itemView.setOnClickListener(v -> {
                // A tap on the card flips the checkbox by hand and then reports the result the
                // same way as a direct tap.
                radioButton.setChecked(!radioButton.isChecked());
                if (radioButton.isChecked()) {
                    Log.d("PlanSub", "is checked");
                    mvpView.getClickPosition(list.get(getAdapterPosition()).getId(), "selected");
                } else {
                    Log.d("PlanSub", "is not checked");
                    mvpView.getClickPosition(list.get(getAdapterPosition()).getId(), "");
                }
            });

        }

    }

    public void updateList(List<DataItem> list) {
        try {
            this.list = list;
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the id and flag, then rebinds every row so that only the row with the matching id can
     * show as checked.
     */
    public void updateData(int id, int value) {
        this.subs_id = id;
        this.val = value;
        notifyDataSetChanged();
    }
}
