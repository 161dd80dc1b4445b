/*
 * Shows the user's training reminders, fetched from a server, in a list, and lets each one be
 * switched on or off, edited or deleted, above a two-page pager that flips on its own.
 * onCreateView binds the views, gives the adapter this fragment as the MvpView callback and works
 * out the device's UTC offset. onResume fetches the list when online and starts a timer that flips
 * the pager, and onPause stops it. getClickPosition routes list actions to an update request, the
 * edit screen or a delete dialog; an update or delete answered with 200 calls getAlarmList again.
 * Each request sends a token read from the default shared preferences as the X-Custom-Token
 * header.
 */
package com.evmerel.superneuron.UI.TrainingReminder.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.evmerel.superneuron.ApiClient.ApiClient;
import com.evmerel.superneuron.ApiClient.ApiInterface;
import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.Adapter.ReminderPagerAdapter;
import com.evmerel.superneuron.UI.TrainingReminder.activity.TrainingReminderActivityNew;
import com.evmerel.superneuron.UI.TrainingReminder.adapter.TrainingReminderAdapter;
import com.evmerel.superneuron.UI.TrainingReminder.model.create_alarm.ResponseCreateAlarm;
import com.evmerel.superneuron.UI.TrainingReminder.model.get_alarm_list.DataItem;
import com.evmerel.superneuron.UI.TrainingReminder.model.get_alarm_list.ResponseGetAlarmList;
import com.evmerel.superneuron.Utilities.CheckNetwork;
import com.evmerel.superneuron.Utilities.ConstantData;
import com.evmerel.superneuron.Utilities.MvpView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TrainingReminderListFragment extends Fragment implements MvpView {

    private RecyclerView alarmsRecyclerView;
    TrainingReminderAdapter trainingReminderAdapter;
    RelativeLayout addAlarm;
    LinearLayout back_lo;
    /**
     * Set once by getTimeZone to the device's UTC offset, and sent as "timeZone" in every update
     * request; stays empty if formatting throws.
     */
    String time_zone="";
    ViewPager reminder_viewpager;
    TextView fragment_listalarms_my_reminders;
    /**
     * Replaced by the server's list on each successful fetch. getClickPosition indexes into this
     * field, so it must stay the same list that was last given to the adapter through
     * updateListItem.
     */
    List<DataItem> reminder_list = new ArrayList<>();
    ProgressBar progress_bar;
    RelativeLayout no_data_lo;
    /**
     * Instance state, so it is true again whenever a new fragment instance is built, and the
     * create screen then opens on the next empty fetch.
     */
    boolean firstClick = true;
    /**
     * Created in onResume on the main thread, so posts from the timer's background thread run on
     * the UI thread.
     */
    Handler handler;
    Timer timer;
    ImageView pager_image1;
    ImageView pager_image2;

    /**
     * Kept public and empty so the framework can rebuild the fragment on its own.
     */
    public TrainingReminderListFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_listalarms, container, false);
        try {
            alarmsRecyclerView = (RecyclerView) view.findViewById(R.id.fragment_listalarms_recylerView);
            addAlarm = (RelativeLayout) view.findViewById(R.id.fragment_listalarms_addAlarm);
            back_lo = (LinearLayout) view.findViewById(R.id.back_lo);
            reminder_viewpager = (ViewPager) view.findViewById(R.id.reminder_viewpager);
            pager_image1 = (ImageView) view.findViewById(R.id.pager_image1);
            pager_image2 = (ImageView) view.findViewById(R.id.pager_image2);
            fragment_listalarms_my_reminders = (TextView) view.findViewById(R.id.fragment_listalarms_my_reminders);
            progress_bar = (ProgressBar) view.findViewById(R.id.progress_bar);
            no_data_lo = (RelativeLayout) view.findViewById(R.id.no_data_lo);
            // The adapter starts with the empty initial list; real rows arrive only after
            // getAlarmList calls updateListItem.
            trainingReminderAdapter = new TrainingReminderAdapter(getActivity(), reminder_list,TrainingReminderListFragment.this);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            alarmsRecyclerView.setLayoutManager(mLayoutManager);
            alarmsRecyclerView.setAdapter(trainingReminderAdapter);
            // Run here, before any update request can be sent, so that time_zone is filled when
            // getUpdateAlarm reads it.
            getTimeZone();
            addAlarm.setOnClickListener(v -> {
                try {
                    ((TrainingReminderActivityNew)getActivity()).loadFragmentWithBack(new CreateReminderFragment(),null);
                }catch (Exception e){
                    e.printStackTrace();
                }
            });
            back_lo.setOnClickListener(v -> {
                try {
                    getActivity().finish();
                }catch (Exception e){
                    e.printStackTrace();
                }
            });
            ReminderPagerAdapter reminderPagerAdapter = new ReminderPagerAdapter(getActivity());
            reminder_viewpager.setAdapter(reminderPagerAdapter);
            // Without this listener the two indicator images would not follow the page shown.
            reminder_viewpager.addOnPageChangeListener(viewListener);
        }catch(Exception e){
            e.printStackTrace();
        }
        return view;
    }

    ViewPager.OnPageChangeListener viewListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            try {
                if (position == 0) {
                    pager_image1.setImageResource(R.mipmap.pager_indicator_dark_new);
                    pager_image2.setImageResource(R.mipmap.pager_indicator_hollow_new);
                } else if (position == 1) {
                    pager_image1.setImageResource(R.mipmap.pager_indicator_hollow_new);
                    pager_image2.setImageResource(R.mipmap.pager_indicator_dark_new);
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Asynchronous: shows the progress bar, then replaces reminder_list and chooses between the
     * list and the empty layout in the callback. Called from onResume and after each successful
     * update or delete.
     */
    public void getAlarmList(){
        try{
                progress_bar.setVisibility(View.VISIBLE);

                ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
                Map<String, String> param = new HashMap<String, String>();
                // The token is read from the preference whose key is the R.string.token resource;
                // if the preference is missing the header value is null.
                param.put("X-Custom-Token", getPrefString(getActivity(), getResources().getString(R.string.token), null));
                Call<ResponseGetAlarmList> call = api.getAlarmList(param);
                call.enqueue(new Callback<ResponseGetAlarmList>() {

                    @Override
                    public void onResponse(final Call<ResponseGetAlarmList> call, final Response<ResponseGetAlarmList> response) {
                        try {
                            progress_bar.setVisibility(View.GONE);
                            // A 200 reply with data, even an empty list, goes through the branches
                            // below; any other code, or data missing, opens the create screen
                            // instead.
                            if (response.code() == 200 && response.body().getData()!=null) {

                                reminder_list = response.body().getData();

                                // Both the field and the adapter now hold the same new list, so
                                // positions from the adapter match reminder_list.
                                trainingReminderAdapter.updateListItem(reminder_list);

                                // Every empty result sets IS_REMINDER_SET to false. Only the
                                // first one also opens the create screen.
                                if(reminder_list.size()==0 && firstClick){
                                    fragment_listalarms_my_reminders.setVisibility(View.GONE);
                                    alarmsRecyclerView.setVisibility(View.GONE);
                                    no_data_lo.setVisibility(View.VISIBLE);
                                    setPrefBoolean(getActivity(), ConstantData.IS_REMINDER_SET,false);
                                    firstClick = false;

                                    ((TrainingReminderActivityNew)getActivity()).loadFragmentWithBack(new CreateReminderFragment(),null);
                                }else if (reminder_list.size()==0){
                                    fragment_listalarms_my_reminders.setVisibility(View.GONE);
                                    alarmsRecyclerView.setVisibility(View.GONE);
                                    no_data_lo.setVisibility(View.VISIBLE);
                                    setPrefBoolean(getActivity(), ConstantData.IS_REMINDER_SET,false);
                                }else{
                                    fragment_listalarms_my_reminders.setVisibility(View.VISIBLE);
                                    alarmsRecyclerView.setVisibility(View.VISIBLE);
                                    no_data_lo.setVisibility(View.GONE);
                                    // Stores in the shared preferences whether at least one
                                    // reminder exists, so other screens can read it without a
                                    // request.
                                    setPrefBoolean(getActivity(), ConstantData.IS_REMINDER_SET,true);
                                }

                            } else {
                                ((TrainingReminderActivityNew)getActivity()).loadFragmentWithBack(new CreateReminderFragment(),null);
                            }
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseGetAlarmList> call, Throwable t) {
                        t.printStackTrace();
                        // On a network failure the list and the layouts are left as they were.
                        progress_bar.setVisibility(View.GONE);
                    }
                });
        } catch (Exception e) {
            e.printStackTrace();
            progress_bar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try{
            // With no connection only a toast is shown, but the pager timer below still starts.
            if (CheckNetwork.isInternetAvailable(getActivity())) {
                getAlarmList();
            }else{
                Toast.makeText(getActivity(),getString(R.string.no_internet_msg),Toast.LENGTH_SHORT).show();
            }
            handler = new Handler();
            Runnable update = () -> {
                try {
                    if (reminder_viewpager.getCurrentItem() == 0) {
                        reminder_viewpager.setCurrentItem(1, true);
                    } else {
                        reminder_viewpager.setCurrentItem(0, true);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            };

            // A new Timer is made on each resume; onPause cancels it, so two timers do not run at
            // the same time. The first flip comes 5000 ms after resume, then one every 6000 ms,
            // e.g. at 5 s, 11 s and 17 s.
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on the timer's own thread, so the page change is posted to
                    // the main-thread handler, not done here.
                    handler.post(update);
                }
            }, 5000, 6000);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // stop the pager auto-scroll started in onResume
        if (timer != null) {
            timer.cancel();
            // Cleared so that a repeated onPause does not cancel it twice.
            timer = null;
        }
    }

    @Override
    public void getClickPosition(int position, String type) {
        try{
            if(type.equalsIgnoreCase("switch_button")){
                if(reminder_list.get(position).isStarted()){
                    getUpdateAlarm(reminder_list.get(position),false);
                }else{
                    getUpdateAlarm(reminder_list.get(position),true);
                }
            }else if(type.equalsIgnoreCase("edit_button")){
                Bundle bundle = new Bundle();
                // The item goes as a Parcelable under "alarm_data"; UpdateReminderFragment
                // receives it in this bundle.
                bundle.putParcelable("alarm_data",reminder_list.get(position));
                ((TrainingReminderActivityNew)getActivity()).loadFragmentWithBack(new UpdateReminderFragment(),bundle);
            }else if(type.equalsIgnoreCase("delete_button")){
                showReminderDeleteDialog(reminder_list.get(position));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends the whole reminder back with only "started" replaced by the given value, plus the
     * current time_zone. Example: an item with started true, toggled from the list, goes out with
     * started false and every other field as fetched.
     */
    public void getUpdateAlarm(DataItem model, boolean started){
        try{
            progress_bar.setVisibility(View.VISIBLE);

            ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
            Map<String, String> param = new HashMap<String, String>();
            param.put("X-Custom-Token", getPrefString(getActivity(), getActivity().getResources().getString(R.string.token), null));
            JsonObject object = new JsonObject();
            object.addProperty("alarmId",model.getAlarmId());
            object.addProperty("alarm",model.isAlarm());
            object.addProperty("notify",model.isNotify());
            object.addProperty("started",started);
            object.addProperty("hours",model.getHours());
            object.addProperty("minutes",model.getMinutes());
            // Key spelled "miliSeconds" as the request body sends it; the server's field name must
            // match it exactly.
            object.addProperty("miliSeconds",model.getMiliSeconds());
            object.addProperty("sun",model.isSun());
            object.addProperty("mon",model.isMon());
            object.addProperty("tue",model.isTue());
            object.addProperty("wed",model.isWed());
            object.addProperty("thu",model.isThu());
            object.addProperty("fri",model.isFri());
            object.addProperty("sat",model.isSat());
            object.addProperty("timeZone",time_zone);

            Call<ResponseCreateAlarm> call = api.getUpdateAlarm(param,object);
            call.enqueue(new Callback<ResponseCreateAlarm>() {

                @Override
                public void onResponse(final Call<ResponseCreateAlarm> call, final Response<ResponseCreateAlarm> response) {
                    try {
                        progress_bar.setVisibility(View.GONE);
                        if (response.code() == 200) {
                            Toast.makeText(getActivity(),getActivity().getString(R.string.training_reminder_updated_successfully),Toast.LENGTH_LONG).show();
                            // Fetches the list again so that the switch shows the state stored on
                            // the server, not only the local tap.
                            getAlarmList();
                        } else {
                            // Any reply other than 200 leaves reminder_list unchanged, so the
                            // switch keeps its old state after the next redraw.
                            Toast.makeText(getActivity(), "Something went wrong. Please try again later.", Toast.LENGTH_SHORT).show();
                        }

                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseCreateAlarm> call, Throwable t) {
                    t.printStackTrace();
                    progress_bar.setVisibility(View.GONE);
                    if (getActivity() != null) Toast.makeText(getActivity(), "Something went wrong. Please try again later.", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            progress_bar.setVisibility(View.GONE);
        }
    }

    /**
     * A modal confirm dialog: back press and outside taps are turned off, so only the two buttons
     * close it.
     */
    public void showReminderDeleteDialog(DataItem model){
        try {
            Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(LayoutInflater.from(getActivity()).inflate(R.layout.dialog_delete_reminder, null, false));
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // Width is set after show(), making the dialog fill the screen width and wrap its
            // content height.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

            TextView delete_tv = (TextView) dialog.findViewById(R.id.delete_tv);
            TextView cancel_tv = (TextView) dialog.findViewById(R.id.cancel_tv);

            delete_tv.setOnClickListener(v -> {
                try {
                    // Offline, the dialog stays open with a toast, so the user can retry or
                    // cancel.
                    if (CheckNetwork.isInternetAvailable(getActivity())) {
                        dialog.dismiss();
                        getDeleteAlarm(model.getAlarmId());
                    }else{
                        Toast.makeText(getActivity(),getString(R.string.no_internet_msg),Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            });

            cancel_tv.setOnClickListener(v -> dialog.dismiss());
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Deletes by id only; on 200 it shows a toast and fetches the list again, which may switch to
     * the empty layout.
     */
    public void getDeleteAlarm(int alarmId){
        try{
            progress_bar.setVisibility(View.VISIBLE);

            ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
            Map<String, String> param = new HashMap<String, String>();
            param.put("X-Custom-Token", getPrefString(getActivity(), getActivity().getResources().getString(R.string.token), null));


            Call<ResponseCreateAlarm> call = api.getDeleteAlarm(param,alarmId);
            call.enqueue(new Callback<ResponseCreateAlarm>() {

                @Override
                public void onResponse(final Call<ResponseCreateAlarm> call, final Response<ResponseCreateAlarm> response) {
                    try {
                        progress_bar.setVisibility(View.GONE);
                        if (response.code() == 200) {
                            Toast.makeText(getActivity(),getActivity().getString(R.string.training_reminder_deleted_successfully),Toast.LENGTH_LONG).show();
                            getAlarmList();
                        } else {
                            Toast.makeText(getActivity(), "Something went wrong. Please try again later.", Toast.LENGTH_SHORT).show();
                        }

                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseCreateAlarm> call, Throwable t) {
                    t.printStackTrace();
                    // Unlike getUpdateAlarm, a network failure here shows no message; only the
                    // progress bar is hidden.
                    progress_bar.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            progress_bar.setVisibility(View.GONE);
        }
    }

    // get time zone
    private void getTimeZone(){
        // Produces the device's current offset from UTC as text, e.g. "+05:30" or "-08:00", for
        // update requests.
        try{
            // The Calendar's GMT zone does not reach the output: getTime returns a bare instant,
            // and the formatter below uses the device's default zone. The offset depends on the
            // current moment, so it changes with daylight saving.
            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
            Date currentLocalTime = cal.getTime();

            // With Android's formatter, five Z letters give the offset as sign, hours, colon and
            // minutes.
            DateFormat date = new SimpleDateFormat("ZZZZZ", Locale.getDefault());

            String localTime = date.format(currentLocalTime);
            System.out.println(localTime + "  TimeZone   "+ "");
            time_zone = localTime;
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns the stored string, or defaultValue when the key is absent.
     */
    private static String getPrefString(Context context, String key, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(key, defaultValue);
    }

    private static void setPrefBoolean(Context context, String key, boolean value) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(key, value);
        // apply writes to disk in the background, so the value is seen in memory at once even
        // before the write ends.
        edit.apply();
    }
}
