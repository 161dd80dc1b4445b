/*
 * Renders a user's history screen in one of three states chosen when the view is created. The
 * first is a per-category game-count panel built from the stored "Score_list" when no
 * game-completed flag is stored. The second is a lock panel for guests, or for unsubscribed users
 * whose profile is flagged locked. The third is a chart panel. Daily, Weekly and Monthly fill the
 * chart panel: each sends a GET with the stored token through a lazily built Volley queue, then on
 * response refills the shared lists daily, changesnq and snqdate before calling getEntries to draw
 * the line chart and ShowSnq to set the percentages. The tab and retry listeners re-run whichever
 * request currentClick names, and onDestroy stops and drops the queue.
 */
package com.evmerel.superneuron.UI.Fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.FacebookSdk;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evmerel.superneuron.ApiClient.ApiClient;
import com.evmerel.superneuron.Login.LoginActivity;
import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.subscription.activity.SubcriptionPlans;
import com.evmerel.superneuron.Utilities.CheckNetwork;
import com.evmerel.superneuron.Utilities.ConstantData;
import com.evmerel.superneuron.Utilities.RefrenceWrapper;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds its state in package-private fields shared by onCreateView, the click listeners and the
 * Volley callbacks, so each response handler overwrites what the previous one left.
 */
@SuppressWarnings("deprecation")
public class History extends Fragment {


    LinearLayout overviewmain,daily_weekly_monthly_data_lo;
    LineChart lineChart;
    LineData lineData;
    LineDataSet lineDataSet;
    /**
     * Raw list of chart Entry objects; getEntries replaces it with a fresh list on each draw, and
     * the tab listeners clear it before a new request.
     */
    ArrayList lineEntries = new ArrayList<>();
    /**
     * Per-category change values in the order of the response's "snq" array; ShowSnq reads at most
     * the first six.
     */
    ArrayList<Double>changesnq;
    TextView textView,textView1,textView2,textView3,textView4,textView5,textView6,retry;
    ImageView attentiongame1,attentiongame2,attentiongame3,attentiongame4,attentiongame5,memorygame1,memorygame2,memorygame3,memorygame4,memorygame5,flexgame1,flexgame2,flexgame3,flexgame4,flexgame5,visualgame1,visualgame2,visualgame3,visualgame4,visualgame5,processgame1,processgame2,processgame3,processgame4,processgame5,
            problemgame1,problemgame2,problemgame3,problemgame4,problemgame5;
    ImageView increment1,increment2,increment3,increment4,increment5,increment6,decrement,decrement1,decrement2,decrement3,decrement4,decrement5,decrement6,noChange1,noChange2,noChange3,noChange4,noChange5,noChange6,
            increment,noChange;
    /**
     * Each list holds the five game icons of one category, in layout order 1 to 5.
     */
    ArrayList<ImageView> AttentionList,MemoryList,FlexList,ProcessList,VisualList,ProblemList;
    /**
     * Category order is Attention, Memory, Flex, Process, Visual, Problem, which must match
     * gamePlayListCount and the indices of the stored score list read by CountGame.
     */
    ArrayList<ArrayList<ImageView>> gameplaylist;
    String Category;
    double cognitive_change;
    /**
     * Count labels in the same category order as gameplaylist, so index i in both refers to one
     * category.
     */
    ArrayList<TextView> gamePlayListCount;
    /**
     * snq holds cognitiveChange truncated to an int for the overall label; snq1 is scratch for
     * each chart value while parsing.
     */
    int snq,snq1,snq2,snq3;
    String datee;
    TextView dailydata,weeklydata,monthlydata;
    TextView processing_count_tv,visual_count_tv,problem_count_tv,attention_count_tv,memory_count_tv,
            flexibility_count_tv,lock_desc_tv,upgrade_to_premium;
    ScrollView error_layout;
    LinearLayout no_internet_page;
    /**
     * Chart values of whichever period was loaded last, in the reversed order built by the
     * response handlers.
     */
    ArrayList<Integer>daily;
    /**
     * X-axis labels, index-aligned with daily by being filled in the same reversed order.
     */
    ArrayList<String>snqdate;
    RefrenceWrapper refrenceWrapper;
    RelativeLayout lock_ui_lo,info_lo;
    LinearLayout lock_ui_detail_lo;
    LinearLayout unlock_ui_lo;
    ShimmerFrameLayout shimmer_container;
    ShimmerFrameLayout shimmer_container_2;
    /**
     * Period last picked on a tab; retry dispatches on it, and any value other than "daily" or
     * "weekly" runs Monthly.
     */
    String currentClick = "daily";
    private RequestQueue requestQueue;

    /**
     * Builds the queue from the application context on first use and then returns the same one to
     * every request until onDestroy sets it back to null.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * Stopping the queue halts its dispatchers; nulling it means a later getRequestQueue call
     * builds a new queue instead of reusing the stopped one.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
    }

    /**
     * Binds every view, groups the game icons and count labels by category, picks the initial
     * state and wires the listeners. All of it sits in one try, so an exception part way leaves
     * later fields unbound while the inflated view is still returned.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.brainprofile_history, container, false);
        try{
            refrenceWrapper = RefrenceWrapper.getRefrenceWrapper(getActivity());
            info_lo = view.findViewById(R.id.info_lo);
            lock_ui_lo = view.findViewById(R.id.lock_ui_lo);
            lock_ui_detail_lo = view.findViewById(R.id.lock_ui_detail_lo);
            unlock_ui_lo = view.findViewById(R.id.unlock_ui_lo);
            error_layout = view.findViewById(R.id.error_layout);
            overviewmain = view.findViewById(R.id.overviewmain);
            no_internet_page = view.findViewById(R.id.no_internet);
            retry = view.findViewById(R.id.retry);
            attention_count_tv = view.findViewById(R.id.attention_count_tv);
            memory_count_tv = view.findViewById(R.id.memory_count_tv);
            flexibility_count_tv = view.findViewById(R.id.flexibility_count_tv);
            processing_count_tv = view.findViewById(R.id.processing_count_tv);
            visual_count_tv = view.findViewById(R.id.visual_count_tv);
            problem_count_tv = view.findViewById(R.id.problem_count_tv);
            upgrade_to_premium =view.findViewById(R.id.upgrade_to_premium);
            lock_desc_tv = view.findViewById(R.id.lock_desc_tv);
            daily_weekly_monthly_data_lo = view.findViewById(R.id.daily_weekly_monthly_data_lo);
            shimmer_container = view.findViewById(R.id.shimmer_container);
            // The page-level shimmer runs from the start; the first-run branch, the lock branch or
            // the Daily response handler stops it.
            shimmer_container.startShimmer();
            shimmer_container_2 = view.findViewById(R.id.shimmer_container_2);

            // Added in the fixed category order that CountGame indexes alongside gameplaylist.
            gamePlayListCount = new ArrayList<>();
            gamePlayListCount.add(attention_count_tv);
            gamePlayListCount.add(memory_count_tv);
            gamePlayListCount.add(flexibility_count_tv);
            gamePlayListCount.add(processing_count_tv);
            gamePlayListCount.add(visual_count_tv);
            gamePlayListCount.add(problem_count_tv);

            AttentionList = new ArrayList<>();
            MemoryList = new ArrayList<>();
            FlexList = new ArrayList<>();
            ProblemList = new ArrayList<>();
            ProcessList = new ArrayList<>();
            VisualList = new ArrayList<>();
            gameplaylist = new ArrayList<>();
            textView = view.findViewById(R.id.textview);
            textView1 =  view.findViewById(R.id.textview1);
            textView2 =  view.findViewById(R.id.textview2);
            textView3 =  view.findViewById(R.id.textview3);
            textView4 =  view.findViewById(R.id.textview4);
            textView5 =  view.findViewById(R.id.textview5);
            textView6 =  view.findViewById(R.id.textview6);

            attentiongame1 = view.findViewById(R.id.attentiongame1);
            attentiongame2 = view.findViewById(R.id.attentiongame2);
            attentiongame3 = view.findViewById(R.id.attentiongame3);
            attentiongame4 = view.findViewById(R.id.attentiongame4);
            attentiongame5 =  view.findViewById(R.id.attentiongame5);
            AttentionList.add(attentiongame1);
            AttentionList.add(attentiongame2);
            AttentionList.add(attentiongame3);
            AttentionList.add(attentiongame4);
            AttentionList.add(attentiongame5);

            memorygame1 = view.findViewById(R.id.memorygame1);
            memorygame2 = view.findViewById(R.id.memorygame2);
            memorygame3 = view.findViewById(R.id.memorygame3);
            memorygame4 = view.findViewById(R.id.memorygame4);
            memorygame5 = view.findViewById(R.id.memorygame5);
            MemoryList.add(memorygame1);
            MemoryList.add(memorygame2);
            MemoryList.add(memorygame3);
            MemoryList.add(memorygame4);
            MemoryList.add(memorygame5);


            flexgame1 = view.findViewById(R.id.flexgame1);
            flexgame2 = view.findViewById(R.id.flexgame2);
            flexgame3 = view.findViewById(R.id.flexgame3);
            flexgame4 = view.findViewById(R.id.flexgame4);
            flexgame5 = view.findViewById(R.id.flexgame5);
            FlexList.add(flexgame1);
            FlexList.add(flexgame2);
            FlexList.add(flexgame3);
            FlexList.add(flexgame4);
            FlexList.add(flexgame5);

            visualgame1 = view.findViewById(R.id.visualgame1);
            visualgame2 = view.findViewById(R.id.visualgame2);
            visualgame3 = view.findViewById(R.id.visualgame3);
            visualgame4 = view.findViewById(R.id.visualgame4);
            visualgame5 = view.findViewById(R.id.visualgame5);
            VisualList.add(visualgame1);
            VisualList.add(visualgame2);
            VisualList.add(visualgame3);
            VisualList.add(visualgame4);
            VisualList.add(visualgame5);

            problemgame1 = view.findViewById(R.id.problem_solvinggame1);
            problemgame2 = view.findViewById(R.id.problem_solvinggame2);
            problemgame3 = view.findViewById(R.id.problem_solvinggame3);
            problemgame4 = view.findViewById(R.id.problem_solvinggame4);
            problemgame5 = view.findViewById(R.id.problem_solvinggame5);
            ProblemList.add(problemgame1);
            ProblemList.add(problemgame2);
            ProblemList.add(problemgame3);
            ProblemList.add(problemgame4);
            ProblemList.add(problemgame5);


            processgame1 = view.findViewById(R.id.processgame1);
            processgame2 = view.findViewById(R.id.processgame2);
            processgame3 = view.findViewById(R.id.processgame3);
            processgame4 = view.findViewById(R.id.processgame4);
            processgame5 = view.findViewById(R.id.processgame5);
            ProcessList.add(processgame1);
            ProcessList.add(processgame2);
            ProcessList.add(processgame3);
            ProcessList.add(processgame4);
            ProcessList.add(processgame5);

            // Same order as gamePlayListCount above, so CountGame's index i picks a category's
            // icons and its label together.
            gameplaylist.add(AttentionList);
            gameplaylist.add(MemoryList);
            gameplaylist.add(FlexList);
            gameplaylist.add(ProcessList);
            gameplaylist.add(VisualList);
            gameplaylist.add(ProblemList);

            increment = view.findViewById(R.id.increment);
            increment1 = view.findViewById(R.id.increment1);
            increment2 =  view.findViewById(R.id.increment2);
            increment3 =  view.findViewById(R.id.increment3);
            increment4 =  view.findViewById(R.id.increment4);
            increment5 =  view.findViewById(R.id.increment5);
            increment6 =  view.findViewById(R.id.increment6);

            decrement = view.findViewById(R.id.decrement);
            decrement1 =  view.findViewById(R.id.decrement1);
            decrement2 =  view.findViewById(R.id.decrement2);
            decrement3 =  view.findViewById(R.id.decrement3);
            decrement4 =  view.findViewById(R.id.decrement4);
            decrement5 =  view.findViewById(R.id.decrement5);
            decrement6 =  view.findViewById(R.id.decrement6);

            noChange = view.findViewById(R.id.noChange);
            noChange1 =  view.findViewById(R.id.noChange1);
            noChange2 =  view.findViewById(R.id.noChange2);
            noChange3 =  view.findViewById(R.id.noChange3);
            noChange4 =  view.findViewById(R.id.noChange4);
            noChange5 =  view.findViewById(R.id.noChange5);
            noChange6 =  view.findViewById(R.id.noChange6);

            // With no stored token the button sends the user to login, marking the origin as
            // "brainprofile" first. With a token it opens the subscription plans when online and
            // otherwise shows a toast.
            upgrade_to_premium.setOnClickListener(v -> {
                try{
                    String token = getPrefString(FacebookSdk.getApplicationContext(),getResources().getString(R.string.token), null);
                    if (token == null){
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        refrenceWrapper.setLogin("brainprofile");
                        startActivity(intent);
                    } else {
                        if (CheckNetwork.isInternetAvailable(getActivity())) {
                            startActivity(new Intent(getActivity(), SubcriptionPlans.class));
                        } else {
                            Toast.makeText(getActivity(),R.string.no_internet_msg,Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            daily =new ArrayList<>();
            snqdate =new ArrayList<>();
            changesnq = new ArrayList<>();
            lineChart=(LineChart) view.findViewById(R.id.lineChart);
            dailydata=(TextView) view.findViewById(R.id.dailydata);
            weeklydata=(TextView) view.findViewById(R.id.weeklydata);
            monthlydata=(TextView) view.findViewById(R.id.monthlydata);

            // The first-run panel shows only when the game-completed flag is absent and a
            // "Score_list" is stored. If both are absent, getArrayList returns null and control
            // falls to the else branch.
            String stored_gameplay = getPrefString(getActivity(), getActivity().getResources().getString(R.string.game_completed), null);
            ArrayList<Integer> game_info = getArrayList("Score_list",getActivity());
            if (stored_gameplay == null && game_info != null){
                Log.d("##stored_list", Arrays.toString(game_info.toArray()));
                // CountGame must run after the lists above are built, since it indexes
                // gameplaylist and gamePlayListCount.
                CountGame(game_info);
                error_layout.setVisibility(View.VISIBLE);
                overviewmain.setVisibility(View.GONE);
                lock_ui_lo.setVisibility(View.GONE);
                shimmer_container.stopShimmer();
                shimmer_container.setVisibility(View.GONE);
            } else {
                // Locks when the user is unsubscribed and the lock flag is set, or when no token
                // is stored at all. For example, is_subscribed true with no token still shows the
                // lock panel.
                if ((!getPrefBoolean(getActivity(),"is_subscribed",false)
                        && getPrefBoolean(getActivity(),ConstantData.BRAIN_PROFILE_IS_LOCKED,false))
                        || getPrefString(FacebookSdk.getApplicationContext(),getResources().getString(R.string.token), null) == null) {
                    shimmer_container.stopShimmer();
                    shimmer_container.setVisibility(View.GONE);
                    error_layout.setVisibility(View.GONE);
                    unlock_ui_lo.setVisibility(View.GONE);
                    lock_ui_lo.setVisibility(View.VISIBLE);
                    // For guests the lock text and button label switch to the login wording and
                    // the detail block is hidden; a locked signed-in user keeps the layout's own
                    // text.
                    if (getPrefString(FacebookSdk.getApplicationContext(),getResources().getString(R.string.token), null) == null) {
                        lock_desc_tv.setText(getResources().getString(R.string.you_can_not_access_this_section_guest_login_text));
                        upgrade_to_premium.setText(getResources().getString(R.string.LoginWithGoogleplus));
                        lock_ui_detail_lo.setVisibility(View.GONE);
                    }
                } else {
                    error_layout.setVisibility(View.GONE);
                    unlock_ui_lo.setVisibility(View.VISIBLE);
                    lock_ui_lo.setVisibility(View.GONE);
                    // First chart load; it matches currentClick's initial "daily", so retry
                    // repeats this same request.
                    Daily();
                }
            }

            // Hides the error panel, shows the chart shimmer in place of the period data, then
            // re-sends the request for the last chosen period.
            retry.setOnClickListener(v -> {
                try {
                    error_layout.setVisibility(View.GONE);
                    unlock_ui_lo.setVisibility(View.VISIBLE);
                    lock_ui_lo.setVisibility(View.GONE);
                    shimmer_container_2.setVisibility(View.VISIBLE);
                    shimmer_container_2.startShimmer();
                    daily_weekly_monthly_data_lo.setVisibility(View.GONE);
                    if (currentClick.equalsIgnoreCase("daily")) {
                        Daily();
                    } else if (currentClick.equalsIgnoreCase("weekly")) {
                        Weekly();
                    } else {
                        Monthly();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            // Highlights the daily tab, then either shows the lock panel or clears the chart and
            // requests daily data behind a shimmer.
            dailydata.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    try
                    {
                        changeBackgroundOfTabs(dailydata, weeklydata, monthlydata);
                        // daily is cleared here as well as in each response handler.
                        daily.clear();
                        // Unlike the check in onCreateView, this test ignores whether a token is
                        // stored, so only the subscription and lock flags decide.
                        if ((!getPrefBoolean(getActivity(),"is_subscribed",false)
                                && getPrefBoolean(getActivity(),ConstantData.BRAIN_PROFILE_IS_LOCKED,false))) {
                            error_layout.setVisibility(View.GONE);
                            unlock_ui_lo.setVisibility(View.GONE);
                            lock_ui_lo.setVisibility(View.VISIBLE);
                        } else {
                            currentClick = "daily";
                            // The old chart is cleared before the request so stale points are not
                            // left on screen while the shimmer runs.
                            lineEntries.clear();
                            lineChart.invalidate();
                            lineChart.clear();
                            error_layout.setVisibility(View.GONE);
                            unlock_ui_lo.setVisibility(View.VISIBLE);
                            lock_ui_lo.setVisibility(View.GONE);
                            shimmer_container_2.setVisibility(View.VISIBLE);
                            shimmer_container_2.startShimmer();
                            daily_weekly_monthly_data_lo.setVisibility(View.GONE);
                            Daily();
                        }

                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                }


            });
            // Same flow as the daily tab, with the weekly tab highlighted and Weekly sent.
            weeklydata.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    try
                    {
                        // The highlighted tab must be the first argument to
                        // changeBackgroundOfTabs.
                        changeBackgroundOfTabs(weeklydata, dailydata, monthlydata);
                        daily.clear();
                        if ((!getPrefBoolean(getActivity(),"is_subscribed",false) && getPrefBoolean(getActivity(),ConstantData.BRAIN_PROFILE_IS_LOCKED,false))) {
                            error_layout.setVisibility(View.GONE);
                            unlock_ui_lo.setVisibility(View.GONE);
                            lock_ui_lo.setVisibility(View.VISIBLE);
                        } else {
                            currentClick = "weekly";
                            lineEntries.clear();
                            lineChart.invalidate();
                            lineChart.clear();
                            error_layout.setVisibility(View.GONE);
                            unlock_ui_lo.setVisibility(View.VISIBLE);
                            lock_ui_lo.setVisibility(View.GONE);
                            shimmer_container_2.setVisibility(View.VISIBLE);
                            shimmer_container_2.startShimmer();
                            daily_weekly_monthly_data_lo.setVisibility(View.GONE);
                            Weekly();
                        }

                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                }


            });
            // Same flow as the daily tab, with the monthly tab highlighted and Monthly sent.
            monthlydata.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    try
                    {
                        // The highlighted tab must be the first argument to
                        // changeBackgroundOfTabs.
                        changeBackgroundOfTabs(monthlydata, weeklydata, dailydata);
                        daily.clear();
                        if ((!getPrefBoolean(getActivity(),"is_subscribed",false)
                                && getPrefBoolean(getActivity(),ConstantData.BRAIN_PROFILE_IS_LOCKED,false))) {
                            error_layout.setVisibility(View.GONE);
                            unlock_ui_lo.setVisibility(View.GONE);
                            lock_ui_lo.setVisibility(View.VISIBLE);
                        } else {
                            currentClick = "monthly";
                            lineEntries.clear();
                            lineChart.invalidate();
                            lineChart.clear();
                            error_layout.setVisibility(View.GONE);
                            unlock_ui_lo.setVisibility(View.VISIBLE);
                            lock_ui_lo.setVisibility(View.GONE);
                            shimmer_container_2.setVisibility(View.VISIBLE);
                            shimmer_container_2.startShimmer();
                            daily_weekly_monthly_data_lo.setVisibility(View.GONE);
                            Monthly();
                        }

                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                }


            });


        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Styles the first argument as the selected tab and resets the other two. Callers pass the
     * clicked tab first, so for a weekly click the parameter named dailydata is the weekly tab.
     */
    private void changeBackgroundOfTabs(TextView dailydata, TextView weeklydata, TextView monthlydata) {
        try {
            dailydata.setTextColor(getResources().getColor(R.color.white));
            dailydata.setBackgroundColor(getResources().getColor(R.color.new_pink_primary));
            dailydata.setTypeface(ResourcesCompat.getFont(getActivity(), R.font.opensans_bold));
            weeklydata.setBackground(null);
            weeklydata.setTextColor(Color.parseColor("#787878"));
            weeklydata.setTypeface(ResourcesCompat.getFont(getActivity(), R.font.opensans_semi_bold));
            monthlydata.setBackground(null);
            monthlydata.setTextColor(Color.parseColor("#787878"));
            monthlydata.setTypeface(ResourcesCompat.getFont(getActivity(), R.font.opensans_semi_bold));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Draws the chart from the given values, using each value's list index as its x position. For
     * example, [40, 45, 50] becomes entries (0,40), (1,45), (2,50), which the caller's
     * IndexAxisValueFormatter labels with snqdate[0..2].
     */
    private void getEntries(ArrayList<Integer> daily) {

        try
        {
            // A fresh list is used, so entries from an earlier period never mix into this data
            // set.
            lineEntries = new ArrayList<>();
            for (int i = 0; i< daily.size(); i++)
            {
                // The cast unboxes the Integer; values are already whole numbers from the
                // handlers' int truncation.
                lineEntries.add(new Entry(i, (int) daily.get(i)));
            }
            Log.d("##lineentries", Arrays.toString(lineEntries.toArray()));
            lineChart.setScaleEnabled(false);
            lineDataSet = new LineDataSet(lineEntries, "");
            lineData = new LineData(lineDataSet);
            // The data is set before the styling calls below, and the final invalidate redraws
            // with all of them applied.
            lineChart.setData(lineData);
            lineChart.getLegend().setEnabled(false);

            lineChart.getDescription().setText("");

            lineDataSet.setDrawFilled(true);
            Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.gradient_color);
            lineDataSet.setFillDrawable(drawable);
            lineDataSet.setDrawValues(false);
            lineDataSet.setFillAlpha(255);
            lineChart.getAxisRight().setEnabled(false);



            XAxis xAxis = lineChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            // Forcing one label per entry keeps each x label on a data point, so seven values give
            // exactly seven date labels.
            xAxis.setLabelCount(lineEntries.size(), true);

            lineDataSet.setDrawCircles(false);
            // Horizontal bezier smooths the line between points; circles and value text are turned
            // off, so only the filled curve shows.
            lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

            lineChart.getAxisLeft().setDrawGridLines(false);
            lineChart.getXAxis().setDrawGridLines(false);
            lineChart.getAxisRight().setDrawGridLines(false);
            lineDataSet.setColors(new int[] {Color.parseColor("#BAABED")});
            lineDataSet.setLineWidth(2f);
            lineDataSet.setValueTextColor(Color.parseColor("#787878"));
            lineDataSet.setValueTextSize(14.0f);
            lineChart.invalidate();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Requests daily data when a network is available and otherwise shows the no-internet page at
     * once; the response handler fills the chart and percentages.
     */
    public void Daily()
    {


        try
        {
            if (CheckNetwork.isInternetAvailable(getActivity())){
                // The shared RequestQueue is created on first use.
                RequestQueue requestQueue= getRequestQueue();
                // The callbacks run on the main thread, so they update views directly.
                JsonObjectRequest jsonArrayRequest= new JsonObjectRequest(Request.Method.GET, ApiClient.url("brainProfile/newDaily"), null,new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try
                        {
                            Log.d("NeuronResponse",ApiClient.url("brainProfile/newDaily") + " : " + response.toString());
                            // Only this handler stops the page-level shimmer and shows
                            // overviewmain; the Weekly and Monthly handlers manage only
                            // shimmer_container_2.
                            shimmer_container.stopShimmer();
                            shimmer_container.setVisibility(View.GONE);
                            overviewmain.setVisibility(View.VISIBLE);
                            shimmer_container_2.setVisibility(View.GONE);
                            daily_weekly_monthly_data_lo.setVisibility(View.VISIBLE);
                            no_internet_page.setVisibility(View.GONE);

                            // Both lists are cleared before parsing, so a response with an empty
                            // "overAll" leaves them empty while the chart and labels keep their
                            // earlier content.
                            changesnq.clear();
                            daily.clear();
                            JSONObject object=new JSONObject(response.toString());

                            // The cast truncates toward zero: 2.7 gives 2 and -0.6 gives 0, which
                            // ShowSnq shows as no change.
                            snq= (int) object.getDouble("cognitiveChange");
                            JSONArray  jsonArray =object.getJSONArray("overAll");
                            JSONArray change_snq= object.getJSONArray("snq");
                            JSONArray dateArray= object.getJSONArray("date");
                            // Everything below, the chart and ShowSnq included, runs only when
                            // "overAll" has at least one value.
                            if (jsonArray.length() > 0)
                            {

                                // Walking from the end reverses the server order, so [a, b, c]
                                // becomes daily [c, b, a]. Each value is truncated, so 72.9 is
                                // plotted as 72.
                                for (int i=jsonArray.length()-1;i>=0;i--)
                                {
                                    snq1=(int)jsonArray.getDouble(i);
                                    daily.add(snq1);
                                    Log.d("mf fvmr ", daily.toString());
                                }
                                // Kept in response order; each entry's category is read, but only
                                // the last one stays in Category.
                                for (int j=0; j<change_snq.length(); j++)
                                {
                                    JSONObject jobj = change_snq.getJSONObject(j);
                                    Category = jobj.getString("category");
                                    cognitive_change = jobj.getDouble("changeSnq");
                                    changesnq.add(cognitive_change);

                                }
                                // Dates are reversed the same way as "overAll", so labels stay
                                // aligned with points only when both arrays have the same length.
                                snqdate.clear();
                                for (int i=dateArray.length()-1;i>=0;i--)
                                {
                                    datee = dateArray.getString(i);
                                    try {
                                        // Reformats a year-month-day string to day plus short
                                        // month name in the default locale. If parsing fails, the
                                        // raw string is kept as the label.
                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                        Date d = sdf.parse(datee);
                                        sdf = new SimpleDateFormat("dd MMM");
                                        datee = sdf.format(d);
                                    } catch (Exception ignored) {}
                                    snqdate.add(datee);

                                }
                                // getEntries replaces the chart data; the formatter is set
                                // afterwards on the same x axis.
                                getEntries(daily);
                                Log.d("datelist",snqdate.toString());
                                // IndexAxisValueFormatter maps x position i to snqdate[i], which
                                // is why entries use list indices as x.
                                lineChart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(snqdate));
                                ShowSnq();

                            }

                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }

                }, error -> no_internet_page.setVisibility(View.VISIBLE)
                ) {

                    // Called by Volley when the request is sent, so it reads the current stored
                    // token; the value put under "X-Custom-Token" is null when none is stored.
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError
                    {

                        Map<String, String> params = new HashMap<>();
                        String token = getPrefString(getActivity(),getActivity().getResources().getString(R.string.token), null);
                        // Authorization
                        params.put("X-Custom-Token", token);
                        // Only the header names are logged, not the token value.
                        Log.d("##parameters", params.keySet().toString());
                        return params;
                    }
                };
                // 50000 ms timeout with one retry, so at most two attempts. With the default
                // multiplier of 1, the second attempt's timeout grows to 100000 ms.
                jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(50000,
                        1,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                requestQueue.add(jsonArrayRequest);
            }else{
                // Offline: no request is queued, and the no-internet page is shown straight away.
                no_internet_page.setVisibility(View.VISIBLE);
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }
    /**
     * Writes the six category percentages from changesnq and the overall one from snq. Each label
     * gets a sign: a down arrow below zero, an up arrow at one or more, and an equal sign
     * otherwise.
     */
    private void ShowSnq() {
        try {

            // Index j of these four arrays belongs to the same category row, matching position j
            // in changesnq.
            TextView[] snq = {textView1, textView2, textView3, textView4, textView5,textView6};
            ImageView[] upArrow = {increment1, increment2, increment3, increment4, increment5, increment6};
            ImageView[] downArrow = {decrement1, decrement2, decrement3, decrement4, decrement5, decrement6};
            ImageView[] equalSign = {noChange1, noChange2, noChange3, noChange4, noChange5, noChange6};

            Log.d("##change_snq", Arrays.toString(changesnq.toArray()));
            // Entries past the sixth are skipped; with fewer than six, the remaining rows keep
            // their earlier text and icons.
            for (int j = 0; j < changesnq.size(); j++) {
                if (j < 6) {
                    // The text is rounded while the tests below use the raw value. For example,
                    // 0.6 shows "1%" with the equal sign, and -0.4 shows "0%" with the down arrow.
                    int change_snq_text = (int) Math.round(changesnq.get(j));
                    snq[j].setText(change_snq_text + "%");
                    // Exactly one of the three icons is made visible per row, since each branch
                    // hides the other two.
                    if (changesnq.get(j) < 0.0) {
                        snq[j].setTextColor(Color.parseColor("#FF8383"));
                        downArrow[j].setVisibility(View.VISIBLE);
                        upArrow[j].setVisibility(View.GONE);
                        equalSign[j].setVisibility(View.GONE);

                    } else if (changesnq.get(j) >= 1.0) {
                        snq[j].setTextColor(Color.parseColor("#73E43E"));
                        upArrow[j].setVisibility(View.VISIBLE);
                        downArrow[j].setVisibility(View.GONE);
                        equalSign[j].setVisibility(View.GONE);
                    } else {
                        snq[j].setTextColor(Color.parseColor("#474747"));
                        equalSign[j].setVisibility(View.VISIBLE);
                        upArrow[j].setVisibility(View.GONE);
                        downArrow[j].setVisibility(View.GONE);
                    }
                }

            }

            // Uses the field snq, not the local array of the same name; it was truncated when
            // parsed, so only whole numbers are compared here.
            textView.setText(this.snq + "%");
            if (this.snq < 0) {
                textView.setTextColor(Color.parseColor("#FF8383"));
                decrement.setVisibility(View.VISIBLE);
                increment.setVisibility(View.GONE);
                noChange.setVisibility(View.GONE);

            } else if (this.snq >= 1) {
                textView.setTextColor(Color.parseColor("#73E43E"));
                increment.setVisibility(View.VISIBLE);
                decrement.setVisibility(View.GONE);
                noChange.setVisibility(View.GONE);

            } else {
                textView.setTextColor(Color.parseColor("#474747"));
                noChange.setVisibility(View.VISIBLE);
                increment.setVisibility(View.GONE);
                decrement.setVisibility(View.GONE);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Same flow as Daily against the weekly endpoint, except that only the period shimmer is
     * stopped on response.
     */
    public void Weekly(){


        try
        {
            if (CheckNetwork.isInternetAvailable(getActivity())){
                RequestQueue requestQueue= getRequestQueue();
                // Callbacks run on the main thread, like Daily's.
                JsonObjectRequest jsonArrayRequest= new JsonObjectRequest(Request.Method.GET, ApiClient.url("brainProfile/newWeekly"), null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            Log.d("NeuronResponse", ApiClient.url("brainProfile/newWeekly") + " : " + response.toString());
                            shimmer_container_2.stopShimmer();
                            shimmer_container_2.setVisibility(View.GONE);
                            daily_weekly_monthly_data_lo.setVisibility(View.VISIBLE);
                            no_internet_page.setVisibility(View.GONE);

                            // Cleared before parsing, so an empty "overAll" leaves both lists
                            // empty and the chart as it was.
                            changesnq.clear();
                            daily.clear();

                            JSONObject object = new JSONObject(response.toString());

                            // Truncated toward zero as in Daily: 2.7 gives 2.
                            snq = (int) object.getDouble("cognitiveChange");
                            JSONArray jsonArray = object.getJSONArray("overAll");
                            JSONArray change_snq = object.getJSONArray("snq");
                            JSONArray dateArray = object.getJSONArray("date");
                            if (jsonArray.length() > 0) {
                                // daily was cleared above, so it holds only this response.
                                for (int i = jsonArray.length() - 1; i >= 0; i--) {
                                    snq1 = (int) jsonArray.getDouble(i);
                                    daily.add(snq1);
                                    Log.d("mf fvmr ", response.toString());
                                }
                                // Kept in response order for ShowSnq's six rows.
                                for (int j = 0; j < change_snq.length(); j++) {
                                    JSONObject jobj = change_snq.getJSONObject(j);
                                    Category = jobj.getString("category");
                                    cognitive_change = jobj.getDouble("changeSnq");
                                    changesnq.add(cognitive_change);

                                }
                                // Reversed like the values so index i of daily and snqdate match
                                // when both arrays have equal length.
                                snqdate.clear();
                                for (int i = dateArray.length() - 1; i >= 0; i--) {
                                    datee = dateArray.getString(i);
                                    try {
                                        // Day plus short month in the default locale; an
                                        // unparsable date stays as the raw string.
                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                        Date d = sdf.parse(datee);
                                        sdf = new SimpleDateFormat("dd MMM");
                                        datee = sdf.format(d);
                                    } catch (Exception ignored) {}
                                    snqdate.add(datee);

                                }
                                getEntries(daily);
                                // Maps each x index to the label at the same position in snqdate.
                                lineChart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(snqdate));
                                ShowSnq();

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }, error -> no_internet_page.setVisibility(View.VISIBLE)
                ) {

                    // The stored token goes under "X-Custom-Token" and is null when absent.
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {

                        Map<String, String> params = new HashMap<>();
                        String token = getPrefString(getActivity(),getActivity().getResources().getString(R.string.token), null);
                        // Authorization
                        params.put("X-Custom-Token", token);
                        return params;
                    }
                };
                // One retry at 50000 ms, the second attempt up to 100000 ms with the default
                // multiplier.
                jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(50000,
                        1,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                requestQueue.add(jsonArrayRequest);
            }else{
                // Offline: nothing is queued.
                no_internet_page.setVisibility(View.VISIBLE);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }
    /**
     * Same flow as Weekly against the monthly endpoint, but the x labels show only the short month
     * name.
     */
    public void Monthly(){

        try
        {
            if (CheckNetwork.isInternetAvailable(getActivity())){
                RequestQueue requestQueue= getRequestQueue();
                // Callbacks run on the main thread, like Daily's.
                JsonObjectRequest jsonArrayRequest= new JsonObjectRequest(Request.Method.GET, ApiClient.url("brainProfile/newMonthly"), null,new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try
                        {
                            Log.d("NeuronResponse", ApiClient.url("brainProfile/newMonthly") + " : " + response.toString());
                            shimmer_container_2.stopShimmer();
                            shimmer_container_2.setVisibility(View.GONE);
                            daily_weekly_monthly_data_lo.setVisibility(View.VISIBLE);
                            no_internet_page.setVisibility(View.GONE);

                            // Cleared before parsing, so an empty "overAll" leaves both lists
                            // empty and the chart untouched.
                            changesnq.clear();
                            daily.clear();
                            JSONObject object=new JSONObject(response.toString());

                            // Truncated toward zero as in Daily.
                            snq= (int) object.getDouble("cognitiveChange");
                            JSONArray  jsonArray =object.getJSONArray("overAll");
                            JSONArray change_snq= object.getJSONArray("snq");
                            JSONArray dateArray= object.getJSONArray("date");
                            if (jsonArray.length() > 0)
                            {

                                // daily was cleared above, so it holds only this response.
                                for (int i=jsonArray.length()-1;i>=0;i--)
                                {
                                    snq1=(int)jsonArray.getDouble(i);
                                    daily.add(snq1);
                                    Log.d("mf fvmr ", response.toString());
                                }
                                // Kept in response order for ShowSnq's six rows.
                                for (int j=0; j<change_snq.length(); j++)
                                {
                                    JSONObject jobj = change_snq.getJSONObject(j);
                                    Category = jobj.getString("category");
                                    cognitive_change = jobj.getDouble("changeSnq");
                                    changesnq.add(cognitive_change);

                                }
                                // Reversed like the values, keeping labels index-aligned with
                                // points.
                                snqdate.clear();
                                for (int i=dateArray.length()-1;i>=0;i--)
                                {
                                    datee = dateArray.getString(i);
                                    try {
                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                        Date d = sdf.parse(datee);
                                        // Month name only, so two dates in the same month yield
                                        // identical labels.
                                        sdf = new SimpleDateFormat("MMM");
                                        datee = sdf.format(d);
                                    } catch (Exception ignored) {}
                                    snqdate.add(datee);

                                }
                                getEntries(daily);
                                // Maps each x index to its month label.
                                lineChart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(snqdate));
                                ShowSnq();

                            }

                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }

                }, error -> no_internet_page.setVisibility(View.VISIBLE)
                ) {

                    // The stored token goes under "X-Custom-Token" and is null when absent.
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError
                    {

                        Map<String, String> params = new HashMap<>();
                        String token = getPrefString(getActivity(),getActivity().getResources().getString(R.string.token), null);
                        // Authorization
                        params.put("X-Custom-Token", token);
                        return params;
                    }
                };
                // One retry at 50000 ms, the second attempt up to 100000 ms with the default
                // multiplier.
                jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(50000,
                        1,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                requestQueue.add(jsonArrayRequest);
            }else{
                // Offline: nothing is queued.
                no_internet_page.setVisibility(View.VISIBLE);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }
    /**
     * For each of the six categories, shows "(n/5)" and marks the first n icons as played, capping
     * at five. For example, [3, 7, 0, 1, 5, 2] gives "(3/5)" with three icons marked, then "(5/5)"
     * with all five. A list shorter than six throws, and the catch stops the loop with the later
     * categories unset.
     */
    public void CountGame(ArrayList<Integer> game_info){

        try {
            for(int i = 0; i< gameplaylist.size(); i++) {
                // Counts of five or more all display as "(5/5)", since each category has only five
                // icons.
                if((int)game_info.get(i) >= 5){
                    gamePlayListCount.get(i).setText("(5/5)");
                    for(int j=0; j<5; j++){
                        // Uses the deprecated Resources.getDrawable, which the class-level
                        // suppression covers.
                        gameplaylist.get(i).get(j).setImageDrawable(getResources().getDrawable(R.drawable.ic_game_played_img));
                    }
                }else{
                    gamePlayListCount.get(i).setText(String.format("(%d/5)",(int)game_info.get(i)));
                    // A count of zero or less runs no iterations and leaves every icon unchanged.
                    for(int j=0; j<(int)game_info.get(i); j++){
                        gameplaylist.get(i).get(j).setImageDrawable(getResources().getDrawable(R.drawable.ic_game_played_img));
                    }
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Reads a string from the app's default SharedPreferences, returning defaultValue when the key
     * is absent.
     */
    private static String getPrefString(Context context, String key, String defaultValue) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        return settings.getString(key, defaultValue);
    }
    /**
     * Reads a boolean from the default SharedPreferences; the result is auto-boxed and then
     * unboxed on return.
     */
    private static boolean getPrefBoolean(Context context, String key, boolean defaultValue) {
        SharedPreferences mPreference = PreferenceManager.getDefaultSharedPreferences(context);
        Boolean isLocked = mPreference.getBoolean(key, defaultValue);
        return isLocked;
    }

    /**
     * Parses the JSON string stored under key into an ArrayList<Integer> with Gson. When the key
     * is absent, the string is null and Gson returns null, which onCreateView tests before calling
     * CountGame.
     */
    public ArrayList<Integer> getArrayList(String key, Context context){
        SharedPreferences mPreference = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        String json = mPreference.getString(key, null);
        Type type = new TypeToken<ArrayList<Integer>>() {}.getType();
        return gson.fromJson(json, type);
    }

}
