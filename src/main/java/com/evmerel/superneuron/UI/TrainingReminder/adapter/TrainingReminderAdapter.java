/*
 * Binds a list of DataItem reminders into RecyclerView rows inflated from item_alarm. Each row
 * shows a 12-hour time with a separate am/pm label, a switch for whether the reminder is started,
 * the selected weekdays, and alarm and notification icons, on one of three rotating backgrounds.
 * The adapter does not act on row interactions itself: the holder passes the adapter position and
 * a tag ("switch_button", "edit_button" or "delete_button") to the MvpView given at construction.
 * The list is held by reference and replaced as a whole through updateListItem, which redraws
 * every row.
 */
package com.evmerel.superneuron.UI.TrainingReminder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.TrainingReminder.model.get_alarm_list.DataItem;
import com.evmerel.superneuron.Utilities.MvpView;

import java.util.List;

public class TrainingReminderAdapter extends RecyclerView.Adapter<TrainingReminderAdapter.ViewHolder> {

    Context context;
    /**
     * Receiver of row callbacks; every listener in ViewHolder calls getClickPosition on it with
     * the current position and a button tag.
     */
    MvpView mvpView;
    /**
     * Backing list read by position on every bind. The constructor stores the caller's list
     * reference, so it must be non-null, and changes to it show only after a notify call such as
     * updateListItem.
     */
    List<DataItem> itemsList;


    public TrainingReminderAdapter(Context context,List<DataItem> itemsList,MvpView mvpView){
        this.context = context;
        this.itemsList=itemsList;
        this.mvpView=mvpView;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the root layout params from item_alarm are applied.
        View view = LayoutInflater.from(parent.getContext())
                 .inflate(R.layout.item_alarm, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Any exception while binding is printed and swallowed, so a failing item leaves its row
        // partly filled instead of stopping the list.
        try {
            setFormattedTime(itemsList.get(position).getHours(),itemsList.get(position).getMinutes(),holder.alarmTime,holder.am_pm_tv);

            holder.alarmStarted.setChecked(itemsList.get(position).isStarted());

            holder.alarmRecurringDays.setText(getRecurringDaysText(itemsList.get(position).isMon(),itemsList.get(position).isTue(),itemsList.get(position).isWed(),itemsList.get(position).isThu(),itemsList.get(position).isFri(),itemsList.get(position).isSat(),itemsList.get(position).isSun()));

            // Rotate through three background styles
            if(position%3==0){
                // Positions 0, 3, 6… use bg_1, positions 1, 4, 7… use bg_2, and remainder 2 uses
                // bg_3, so each non-negative position gets exactly one style.
                holder.main_lo.setBackground( context.getResources().getDrawable(R.drawable.reminder_list_item_bg_1) );                }
            else  if(position%3==1){
                holder.main_lo.setBackground( context.getResources().getDrawable(R.drawable.reminder_list_item_bg_2) );
            }
            else if(position%3==2){
                holder.main_lo.setBackground( context.getResources().getDrawable(R.drawable.reminder_list_item_bg_3) );
            }

            // With both flags on, both icons are lit. With one flag on, its icon is lit and the
            // other is set to off. When neither flag is set, no branch runs and neither icon is
            // changed here.
            if(itemsList.get(position).isNotify() && itemsList.get(position).isAlarm()){
                holder.notification_iv.setImageResource(R.mipmap.notification_on_icon_reminder_new);
                holder.alarm_iv.setImageResource(R.mipmap.alarm_on_icon_reminder_new);
            }
            else if(itemsList.get(position).isAlarm())
            {
                holder.alarm_iv.setImageResource(R.mipmap.alarm_on_icon_reminder_new);
                holder.notification_iv.setImageResource(R.mipmap.notification_off_icon_reminder_new);
            }
            else if(itemsList.get(position).isNotify()){
                holder.notification_iv.setImageResource(R.mipmap.notification_on_icon_reminder_new);
                holder.alarm_iv.setImageResource(R.mipmap.alarm_off_icon_reminder_new);
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return itemsList.size();
    }

    /**
     * Swaps in the new list reference and rebinds all rows; passing the same list object again
     * still forces a full redraw.
     */
    public void updateListItem(List<DataItem> itemsList){
        try {
            this.itemsList=itemsList;
            notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Looks up the row views once per inflated row and wires the switch, edit and delete controls
     * to the MvpView callback.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView alarmTime,alarmRecurringDays,am_pm_tv;
        SwitchCompat alarmStarted;
        ImageView notification_iv,alarm_iv,edit_iv,delete_iv;
        RelativeLayout main_lo;

        public ViewHolder(View view) {
            super(view);

            try {

                alarmTime = (TextView) itemView.findViewById(R.id.item_alarm_time);
                alarmStarted = (SwitchCompat) itemView.findViewById(R.id.item_alarm_started);
                alarmRecurringDays = (TextView) itemView.findViewById(R.id.item_alarm_recurringDays);
                main_lo=(RelativeLayout) itemView.findViewById(R.id.main_lo);
                alarm_iv=(ImageView) itemView.findViewById(R.id.alarm_iv);
                notification_iv=(ImageView) itemView.findViewById(R.id.notification_iv);
                edit_iv=(ImageView) itemView.findViewById(R.id.edit_iv);
                delete_iv=(ImageView) itemView.findViewById(R.id.delete_iv);
                am_pm_tv=(TextView) itemView.findViewById(R.id.am_pm_tv);

                // Only react to user toggles, not programmatic setChecked calls
                alarmStarted.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    try {
                        if (buttonView.isPressed()) {
                            // getAdapterPosition is read when the event fires, not captured at
                            // bind time, so it reflects the row's current place in the list. It
                            // can be RecyclerView.NO_POSITION (-1) while a change is pending.
                            mvpView.getClickPosition(getAdapterPosition(), "switch_button");
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                });

                // The edit and delete listeners only report the position and a tag; acting on them
                // is left entirely to the MvpView.
                edit_iv.setOnClickListener(v -> {
                    try {
                        mvpView.getClickPosition(getAdapterPosition(), "edit_button");
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                });

                delete_iv.setOnClickListener(v -> {
                    try {
                        mvpView.getClickPosition(getAdapterPosition(), "delete_button");
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                });



            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Converts a 24-hour hour (0-23) and a minute into a zero-padded 12-hour string for time_tv
     * and "am" or "pm" for ampm_tv. Midnight becomes 12 am, hours 13-23 drop by 12 as pm, noon
     * stays 12 pm, and hours 1-11 stay am.
     */
    private void setFormattedTime(int hour, int minute, TextView time_tv,TextView ampm_tv){
        String am_pm="pm";
        String time="";
        try {
            // Hour 0 with minute 5 gives hour+12 = 12 and a padded minute "05", so the result is
            // "12:05" with "am".
            if(hour==0){
                am_pm="am";
                if(minute<10){
                    time=""+(hour+12)+":0"+minute;
                }
                else {
                    time=""+(hour+12)+":"+minute;
                }
            }
            else  if(hour>12){
                am_pm="pm";
                if(minute<10){
                    if((hour-12)<10){
                        time="0"+(hour-12)+":0"+minute;
                    }
                    else {
                        time=""+(hour-12)+":0"+minute;
                    }
                }
                else {
                    if((hour-12)<10){
                        time="0"+(hour-12)+":"+minute;
                    }
                    else {
                        time=""+(hour-12)+":"+minute;
                    }
                }
            }
            else if(hour==12){
                am_pm="pm";

                if(minute<10){
                    time=""+(hour)+":0"+minute;
                }
                else {
                    time=""+(hour)+":"+minute;
                }
            }
            else {
                // Reached for hours 1-11, which keep their value; 9:45 becomes "09:45" am.
                am_pm="am";

                if(minute<10){
                    if(hour<10){
                        time="0"+(hour)+":0"+minute;
                    }
                    else {
                        time=""+(hour)+":0"+minute;
                    }

                }
                else {
                    if(hour<10){
                        time="0"+(hour)+":"+minute;
                    }
                    else {
                        time=""+(hour)+":"+minute;
                    }
                }
            }

            time_tv.setText(time);

            ampm_tv.setText(am_pm);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds the days in fixed Monday-to-Sunday order, each followed by a space. For example, Mon
     * and Fri set gives "Mon Fri " with a trailing space, and no days set gives an empty string.
     */
    public String getRecurringDaysText(boolean isMon,boolean isTue,boolean isWed,boolean isThur,boolean isFri,boolean isSat,boolean isSun){
        String recurringDays="";
            if(isMon){
                recurringDays=recurringDays+"Mon ";
            }

            if(isTue){
                recurringDays=recurringDays+"Tue ";
            }

            if(isWed){
                recurringDays=recurringDays+"Wed ";
            }

            if(isThur){
                recurringDays=recurringDays+"Thu ";
            }

            if(isFri){
                recurringDays=recurringDays+"Fri ";
            }

            if(isSat){
                recurringDays=recurringDays+"Sat ";
            }

            if(isSun){
                recurringDays=recurringDays+"Sun ";
            }
        return recurringDays;
    }

}
