/*
 * Shows a brain-profile statistics screen in one of three states, chosen when its view is created.
 * The first is a progress view of games played per category, shown while no completion flag is
 * stored. The second is a lock screen for guests, or for unsubscribed users whose profile is
 * flagged locked. The third is a pie chart of play counts per category. For the chart, Pie()
 * fetches the counts over HTTP with the stored token and builds one slice per nonzero category,
 * recording each category key in slice order. Tapping a slice uses that order to choose a title
 * and icon, then opens showCategoryStatsDialog, which looks up a per-category game count in
 * ConstantData.GAME_COUNT_RESPONSE.
 */
package com.evmerel.superneuron.UI.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.FacebookSdk;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evmerel.superneuron.ApiClient.ApiClient;
import com.evmerel.superneuron.Login.LoginActivity;
import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.Model.ModelOverview;
import com.evmerel.superneuron.UI.subscription.activity.SubcriptionPlans;
import com.evmerel.superneuron.Utilities.CheckNetwork;
import com.evmerel.superneuron.Utilities.ConstantData;
import com.evmerel.superneuron.Utilities.LoggerUtil;
import com.evmerel.superneuron.Utilities.RefrenceWrapper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment whose fields are bound once in onCreateView; Pie(), CountGame() and the slice listener
 * all assume that binding has already run.
 */
public class Statics extends Fragment {
    RefrenceWrapper refrenceWrapper;
    RelativeLayout lock_ui_lo;
    LinearLayout lock_ui_detail_lo;
    ScrollView error_layout;
    RelativeLayout overviewmain;
    TextView flexibility_count_tv, attention_count_tv, memory_count_tv, problem_count_tv, processing_count_tv, visual_count_tv, upgrade_to_premium;
    TextView lock_desc_tv;
    NestedScrollView main_nsv;
    ShimmerFrameLayout shimmer_container;
    //game count indicators
    ImageView problemgame1, problemgame2, problemgame3, problemgame4, problemgame5, processgame1, processgame2, processgame3, processgame4, processgame5, attentiongame1, attentiongame2, attentiongame3, attentiongame4, attentiongame5, memorygame1, memorygame2, memorygame3, memorygame4, memorygame5, flexgame1, flexgame2, flexgame3, flexgame4, flexgame5, visualgame1, visualgame2, visualgame3, visualgame4, visualgame5;

    /**
     * Five indicator icons per category, filled from the first icon onward by CountGame() up to
     * the number of games played.
     */
    ArrayList<ImageView> AttentionList, MemoryList, FlexList, ProblemList, ProcessList, VisualList;
    /**
     * Count labels in the order attention, memory, flexibility, processing, visual, problem
     * solving; index i must match the same category in gameplaylist and in the stored score list.
     */
    ArrayList<TextView> gamePlayListCount;
    /**
     * Per-category icon rows, kept in the same order as gamePlayListCount so one index selects
     * both a label and its row.
     */
    ArrayList<ArrayList<ImageView>> gameplaylist;
    LinearLayout no_internet_page, no_data;
    TextView retry;
    PieChart pieChart;
    /**
     * Category keys for the slices actually drawn, in slice order, so a slice index from the chart
     * maps back to its key; it is rebuilt on each successful response in Pie() and stays null
     * until then.
     */
    ArrayList<String> categoryAddOnChart;
    PieData pieData;
    PieDataSet pieDataSet;
    ArrayList PieEntryLabels;
    /**
     * Play counts from the latest successful response; a count of zero means that category gets no
     * slice.
     */
    int flexibility, attention, memory, problm_solve, processing_speed, visual;
    ArrayList pieEntries;
    ImageView stats_iv;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // All binding runs inside one try block, so an exception part way through leaves the
        // remaining fields unset while the inflated view is still returned.
        View v = inflater.inflate(R.layout.brainprofile_statics, container, false);
        try {
            refrenceWrapper = RefrenceWrapper.getRefrenceWrapper(getActivity());
            lock_ui_lo = v.findViewById(R.id.lock_ui_lo);
            lock_ui_detail_lo = v.findViewById(R.id.lock_ui_detail_lo);
            error_layout = v.findViewById(R.id.error_layout);
            overviewmain = v.findViewById(R.id.overviewmain);
            no_internet_page = v.findViewById(R.id.no_internet);
            retry = v.findViewById(R.id.retry);
            // Retry simply repeats the fetch; the no-internet page stays visible until a later
            // response succeeds and hides it.
            retry.setOnClickListener(view -> Pie());

            //views for overview
            attention_count_tv = v.findViewById(R.id.attention_count_tv);
            memory_count_tv = v.findViewById(R.id.memory_count_tv);
            flexibility_count_tv = v.findViewById(R.id.flexibility_count_tv);
            processing_count_tv = v.findViewById(R.id.processing_count_tv);
            visual_count_tv = v.findViewById(R.id.visual_count_tv);
            problem_count_tv = v.findViewById(R.id.problem_count_tv);
            upgrade_to_premium = v.findViewById(R.id.upgrade_to_premium);
            stats_iv = v.findViewById(R.id.stats_iv);
            no_data = v.findViewById(R.id.no_data);
            lock_desc_tv = v.findViewById(R.id.lock_desc_tv);
            main_nsv = v.findViewById(R.id.main_nsv);

            //shimmer layout init
            shimmer_container = v.findViewById(R.id.shimmer_container);
            // The shimmer acts as a placeholder until one of the branches below, or a successful
            // response in Pie(), stops and hides it.
            shimmer_container.startShimmer();


            // The add order here fixes the index shared with gameplaylist below and with the
            // positions in the stored score list that CountGame() reads.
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
            attentiongame1 = v.findViewById(R.id.attentiongame1);
            attentiongame2 = v.findViewById(R.id.attentiongame2);
            attentiongame3 = v.findViewById(R.id.attentiongame3);
            attentiongame4 = v.findViewById(R.id.attentiongame4);
            attentiongame5 = v.findViewById(R.id.attentiongame5);
            AttentionList.add(attentiongame1);
            AttentionList.add(attentiongame2);
            AttentionList.add(attentiongame3);
            AttentionList.add(attentiongame4);
            AttentionList.add(attentiongame5);
            memorygame1 = v.findViewById(R.id.memorygame1);
            memorygame2 = v.findViewById(R.id.memorygame2);
            memorygame3 = v.findViewById(R.id.memorygame3);
            memorygame4 = v.findViewById(R.id.memorygame4);
            memorygame5 = v.findViewById(R.id.memorygame5);
            MemoryList.add(memorygame1);
            MemoryList.add(memorygame2);
            MemoryList.add(memorygame3);
            MemoryList.add(memorygame4);
            MemoryList.add(memorygame5);
            flexgame1 = v.findViewById(R.id.flexgame1);
            flexgame2 = v.findViewById(R.id.flexgame2);
            flexgame3 = v.findViewById(R.id.flexgame3);
            flexgame4 = v.findViewById(R.id.flexgame4);
            flexgame5 = v.findViewById(R.id.flexgame5);
            FlexList.add(flexgame1);
            FlexList.add(flexgame2);
            FlexList.add(flexgame3);
            FlexList.add(flexgame4);
            FlexList.add(flexgame5);
            visualgame1 = v.findViewById(R.id.visualgame1);
            visualgame2 = v.findViewById(R.id.visualgame2);
            visualgame3 = v.findViewById(R.id.visualgame3);
            visualgame4 = v.findViewById(R.id.visualgame4);
            visualgame5 = v.findViewById(R.id.visualgame5);
            VisualList.add(visualgame1);
            VisualList.add(visualgame2);
            VisualList.add(visualgame3);
            VisualList.add(visualgame4);
            VisualList.add(visualgame5);
            problemgame1 = v.findViewById(R.id.problem_solvinggame1);
            problemgame2 = v.findViewById(R.id.problem_solvinggame2);
            problemgame3 = v.findViewById(R.id.problem_solvinggame3);
            problemgame4 = v.findViewById(R.id.problem_solvinggame4);
            problemgame5 = v.findViewById(R.id.problem_solvinggame5);
            ProblemList.add(problemgame1);
            ProblemList.add(problemgame2);
            ProblemList.add(problemgame3);
            ProblemList.add(problemgame4);
            ProblemList.add(problemgame5);
            processgame1 = v.findViewById(R.id.processgame1);
            processgame2 = v.findViewById(R.id.processgame2);
            processgame3 = v.findViewById(R.id.processgame3);
            processgame4 = v.findViewById(R.id.processgame4);
            processgame5 = v.findViewById(R.id.processgame5);
            ProcessList.add(processgame1);
            ProcessList.add(processgame2);
            ProcessList.add(processgame3);
            ProcessList.add(processgame4);
            ProcessList.add(processgame5);
            // Same category order as gamePlayListCount, so CountGame() can pair label i with icon
            // row i.
            gameplaylist.add(AttentionList);
            gameplaylist.add(MemoryList);
            gameplaylist.add(FlexList);
            gameplaylist.add(ProcessList);
            gameplaylist.add(VisualList);
            gameplaylist.add(ProblemList);


            pieChart = v.findViewById(R.id.pieChart);

            // With no stored token the user goes to login; with a token the plans screen opens
            // only when a network is available, otherwise a short toast is shown.
            upgrade_to_premium.setOnClickListener(view -> {
                try {
                    if (getPrefString(FacebookSdk.getApplicationContext(), getResources().getString(R.string.token), null) == null) {
                        Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                        // Records "brainprofile" in the shared wrapper before the login screen
                        // starts.
                        refrenceWrapper.setLogin("brainprofile");
                        startActivity(loginIntent);
                    } else if (CheckNetwork.isInternetAvailable(getActivity())) {
                        Intent plansIntent = new Intent(getActivity(), SubcriptionPlans.class);
                        startActivity(plansIntent);
                    } else {
                        Toast.makeText(getActivity(), R.string.no_internet_msg, Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            // Percent mode makes the chart pass the value formatter each slice's share of the
            // total instead of its raw count.
            pieChart.setUsePercentValues(true);
            pieChart.getDescription().setEnabled(false);
            pieChart.setDrawHoleEnabled(true);

            pieChart.setHoleColor(Color.WHITE);
            pieChart.setHoleRadius(45f);
            pieChart.setDrawEntryLabels(true);
            // The legend is off because each slice already carries its own entry label.
            pieChart.getLegend().setEnabled(false);

            pieChart.setEntryLabelTextSize(11);
            pieChart.setEntryLabelColor(getResources().getColor(R.color.new_heading_txt_color));

            Typeface font = ResourcesCompat.getFont(getContext(), R.font.opensans_semi_bold);
            pieChart.setEntryLabelTypeface(font);
            pieChart.setDrawMarkers(false);
            // A radius of zero removes the translucent ring normally drawn around the hole.
            pieChart.setTransparentCircleRadius(0);

            // First state: no completion flag is stored and a saved score list exists, so progress
            // toward five games per category is shown and the chart is never requested. The list
            // is read from preferences twice, once for the null check and once for CountGame().
            if (getPrefString(getActivity(), getActivity().getResources().getString(R.string.game_completed), null) == null && getArrayList("Score_list", getActivity()) != null) {
                CountGame(getArrayList("Score_list", getActivity()));
                error_layout.setVisibility(View.VISIBLE);
                overviewmain.setVisibility(View.GONE);
                lock_ui_lo.setVisibility(View.GONE);
                main_nsv.setVisibility(View.GONE);
                shimmer_container.stopShimmer();
                shimmer_container.setVisibility(View.GONE);
            } else if ((!getPrefBoolean(getActivity(), "is_subscribed", false) && getPrefBoolean(getActivity(), ConstantData.BRAIN_PROFILE_IS_LOCKED, false))
                    || getPrefString(FacebookSdk.getApplicationContext(), getResources().getString(R.string.token), null) == null) {
                // Reached for a guest with no token, or for a user whose subscription flag is
                // false or missing while the lock flag is true; the lock panel replaces the
                // overview.
                main_nsv.setVisibility(View.VISIBLE);
                error_layout.setVisibility(View.GONE);
                overviewmain.setVisibility(View.GONE);
                lock_ui_lo.setVisibility(View.VISIBLE);
                shimmer_container.stopShimmer();
                shimmer_container.setVisibility(View.GONE);
                // guest users are asked to log in instead of upgrading
                if (getPrefString(FacebookSdk.getApplicationContext(), getResources().getString(R.string.token), null) == null) {
                    // A guest gets login wording on the same button, whose click handler above
                    // sends users without a token to LoginActivity, and the upgrade details are
                    // hidden.
                    lock_desc_tv.setText(getResources().getString(R.string.you_can_not_access_this_section_guest_login_text));
                    upgrade_to_premium.setText(getResources().getString(R.string.LoginWithGoogleplus));
                    lock_ui_detail_lo.setVisibility(View.GONE);
                }
            } else {
                // Third state: the overview is shown and Pie() runs; the shimmer is stopped only
                // by a successful response.
                error_layout.setVisibility(View.GONE);
                overviewmain.setVisibility(View.VISIBLE);
                lock_ui_lo.setVisibility(View.GONE);
                Pie();
            }

            pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {
                    try {
                        Drawable img_iv = null;
                        String category_name = "", addOnChart = "";
                        // The highlight's x value is the slice index, which matches the position
                        // in categoryAddOnChart because both were filled together. For example,
                        // with only attention and memory nonzero, index 1 is "MEMORY".
                        int indexOfg = (int) h.getX();

                        // Keys are compared, ignoring case, against the same literals Pie()
                        // stores; an unmatched key leaves the icon null and both texts empty.
                        if (categoryAddOnChart.get(indexOfg).equalsIgnoreCase("FLEXIBILITY")) {
                            category_name = getResources().getString(R.string.flexibility);
                            img_iv = getResources().getDrawable(R.mipmap.flexibility_ic_big_new);
                            addOnChart = "FLEXIBILITY";
                        } else if (categoryAddOnChart.get(indexOfg).equalsIgnoreCase("ATTENTION")) {
                            category_name = getResources().getString(R.string.attention);
                            img_iv = getResources().getDrawable(R.mipmap.attention_ic_big_new);
                            addOnChart = "ATTENTION";
                        } else if (categoryAddOnChart.get(indexOfg).equalsIgnoreCase("MEMORY")) {
                            category_name = getResources().getString(R.string.memory);
                            img_iv = getResources().getDrawable(R.mipmap.memory_ic_big_new);
                            addOnChart = "MEMORY";
                        } else if (categoryAddOnChart.get(indexOfg).equalsIgnoreCase("PROBLEM SOLVING")) {
                            category_name = getResources().getString(R.string.problem);
                            img_iv = getResources().getDrawable(R.mipmap.problem_ic_big_new);
                            addOnChart = "PROBLEM SOLVING";
                        } else if (categoryAddOnChart.get(indexOfg).equalsIgnoreCase("PROCESSING SPEED")) {
                            category_name = getResources().getString(R.string.speed);
                            img_iv = getResources().getDrawable(R.mipmap.speed_ic_big_new);
                            addOnChart = "PROCESSING SPEED";
                        } else if (categoryAddOnChart.get(indexOfg).equalsIgnoreCase("VISUAL PERCEPTION")) {
                            category_name = getResources().getString(R.string.visual);
                            img_iv = getResources().getDrawable(R.mipmap.visual_ic_big_new);
                            addOnChart = "VISUAL PERCEPTION";
                        }

                        // The slice entry's y value, cast to int, is passed as the percent
                        // argument; the uppercase key is what the dialog matches against the
                        // stored game-count list.
                        showCategoryStatsDialog(img_iv, category_name, (int) e.getY(), addOnChart);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }

                @Override
                public void onNothingSelected() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    /**
     * Fetches per-category play counts and draws the pie, or shows the no-internet page when
     * offline or when the request fails. It is called from onCreateView's third state and from the
     * retry button.
     */
    public void Pie() {
        try {
            if (CheckNetwork.isInternetAvailable(getActivity())) {
                refrenceWrapper.getId();

                String url = ApiClient.url("brainProfile/getGamePlayCountNew");

                // A fresh queue is made on each call and stopped in whichever callback runs, so
                // its dispatcher threads end after this single request.
                RequestQueue requestQueue = Volley.newRequestQueue(getContext());
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        requestQueue.stop();
                        try {
                            Log.d("NeuronResponse", url + " : " + response.toString());
                            LoggerUtil.logItem(response);
                            // The views switch before parsing, so a missing key below still leaves
                            // the shimmer stopped and the content shown, only without chart data.
                            no_internet_page.setVisibility(View.GONE);
                            main_nsv.setVisibility(View.VISIBLE);
                            shimmer_container.stopShimmer();
                            shimmer_container.setVisibility(View.GONE);
                            // Each key must exist as an int in the response; getInt throws
                            // JSONException on a missing or non-numeric value, and the catch below
                            // swallows it.
                            JSONObject playCounts = new JSONObject(response.toString());
                            ModelOverview modelOverview = new ModelOverview();
                            modelOverview.setAttention(playCounts.getInt("ATTENTION"));
                            modelOverview.setMemory(playCounts.getInt("MEMORY"));
                            modelOverview.setProblem_Solving(playCounts.getInt("PROBLEM SOLVING"));
                            modelOverview.setFlexible(playCounts.getInt("FLEXIBILITY"));
                            modelOverview.setProcessing_Speed(playCounts.getInt("PROCESSING SPEED"));
                            modelOverview.setVisual_Perception(playCounts.getInt("VISUAL PERCEPTION"));
                            attention = modelOverview.getAttention();
                            memory = modelOverview.getMemory();
                            flexibility = modelOverview.getFlexible();
                            problm_solve = modelOverview.getProblem_Solving();
                            processing_speed = modelOverview.getProcessing_Speed();
                            visual = modelOverview.getVisual_Perception();
                            // Recreated before any slice is added so that it stays aligned with
                            // pieEntries.
                            categoryAddOnChart = new ArrayList<>();
                            // When all six counts are zero, the image is replaced by the no-data
                            // view; execution still continues and sets an empty data set on the
                            // chart.
                            if (attention == 0 && memory == 0 && flexibility == 0 && problm_solve == 0 && processing_speed == 0 && visual == 0) {
                                stats_iv.setVisibility(View.GONE);
                                no_data.setVisibility(View.VISIBLE);
                            }

                            // only categories with plays get a slice; categoryAddOnChart keeps the slice order
                            pieEntries = new ArrayList<>();
                            // Slices are added in a fixed order (flexibility, attention, memory,
                            // problem solving, speed, visual), skipping zeros. For example, counts
                            // 0, 4, 2, 0, 0, 2 give three slices (attention, memory, visual) at
                            // indexes 0 to 2.
                            if (flexibility != 0) {
                                pieEntries.add(new PieEntry(flexibility, getString(R.string.flexibility)));
                                categoryAddOnChart.add("FLEXIBILITY");
                            }
                            if (attention != 0) {
                                pieEntries.add(new PieEntry(attention, getString(R.string.attention)));
                                categoryAddOnChart.add("ATTENTION");
                            }
                            if (memory != 0) {
                                pieEntries.add(new PieEntry(memory, getString(R.string.memory)));
                                categoryAddOnChart.add("MEMORY");
                            }
                            if (problm_solve != 0) {
                                pieEntries.add(new PieEntry(problm_solve, getString(R.string.problem)));
                                categoryAddOnChart.add("PROBLEM SOLVING");
                            }
                            if (processing_speed != 0) {
                                pieEntries.add(new PieEntry(processing_speed, getString(R.string.speed)));
                                categoryAddOnChart.add("PROCESSING SPEED");
                            }
                            if (visual != 0) {
                                // The slice label uses a different string resource from the title
                                // the selection listener shows for this category.
                                pieEntries.add(new PieEntry(visual, getString(R.string.visual_only)));
                                categoryAddOnChart.add("VISUAL PERCEPTION");
                            }

                            pieDataSet = new PieDataSet(pieEntries, "");
                            pieDataSet.setSliceSpace(1.5f);
                            // Six colors are applied by slice position, so a category's color
                            // depends on which other categories have slices.
                            int colorClassArray[] = new int[]{Color.parseColor("#9FDDFF"),
                                    Color.parseColor("#BFFFC2"),
                                    Color.parseColor("#FFDE69"),
                                    Color.parseColor("#CBBDFE"),
                                    Color.parseColor("#FFA2D4"),
                                    Color.parseColor("#FFBF82")};


                            List<Integer> colors = new ArrayList<>();
                            for (int c : colorClassArray)
                                colors.add(c);
                            pieDataSet.setColors(colors);
                            PieData pieData = new PieData(pieDataSet);
                            pieData.setDrawValues(true);
                            pieData.setValueTextSize(12);
                            pieData.setValueTextColor(getResources().getColor(R.color.new_heading_txt_color));
                            pieData.setValueTypeface(ResourcesCompat.getFont(getContext(), R.font.sansation_700));
                            // With percent values on, value is the slice's share of the total; the
                            // int cast truncates, so counts 2 and 1 show "66%" and "33%".
                            pieData.setValueFormatter(new IValueFormatter() {
                                @Override
                                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                                    return "" + (int) value + "%";
                                }
                            });
                            pieChart.setData(pieData);
                            // The slices animate in over 1000 ms each time data is set.
                            pieChart.animateY(1000, Easing.EasingOption.EaseInOutBack);
                            pieChart.setRotationEnabled(false);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any Volley error, not only a lost connection, shows the no-internet
                        // page; the shimmer is not stopped here.
                        requestQueue.stop();

                        no_internet_page.setVisibility(View.VISIBLE);
                    }
                }) {

                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> headers = new HashMap<>();
                        // The token is read when Volley asks for headers; with no token stored,
                        // the header value is null.
                        headers.put("X-Custom-Token", getPrefString(getActivity(), getActivity().getResources().getString(R.string.token), null));
                        return headers;
                    }
                };
                requestQueue.add(jsonObjectRequest);
            } else {
                // Offline: no request is made, and the shimmer is left running.
                no_internet_page.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Marks games played per category, where list index i is the count for row i in
     * gamePlayListCount order. Counts of five or more are capped, so [5,2,0,7,1,3] gives attention
     * "(5/5)" with all icons, memory "(2/5)" with two icons, and processing "(5/5)" despite 7.
     * Icons beyond the count keep their layout image. A list shorter than six throws inside the
     * loop, which leaves the earlier rows updated.
     */
    public void CountGame(ArrayList<Integer> integerArrayList) {
        try {
            for (int i = 0; i < gameplaylist.size(); i++) {
                if (integerArrayList.get(i) >= 5) {
                    gamePlayListCount.get(i).setText("(5/5)");
                    for (int j = 0; j < 5; j++) {
                        gameplaylist.get(i).get(j).setImageDrawable(getResources().getDrawable(R.drawable.ic_game_played_img));
                    }
                } else {
                    gamePlayListCount.get(i).setText(String.format("(%d" + "/5)", integerArrayList.get(i)));
                    for (int j = 0; j < integerArrayList.get(i); j++) {
                        gameplaylist.get(i).get(j).setImageDrawable(getResources().getDrawable(R.drawable.ic_game_played_img));
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();


        }
    }

    /**
     * Reads the JSON-encoded integer list stored under key in the default preferences; Gson
     * returns null when nothing is stored, and the first branch of onCreateView relies on that.
     */
    public ArrayList<Integer> getArrayList(String key, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        String json = prefs.getString(key, null);
        Type type = new TypeToken<ArrayList<Integer>>() {
        }.getType();
        return gson.fromJson(json, type);
    }

    /**
     * Builds a centered, cancellable dialog that shows the category icon and name, a bar and a
     * text for percent, and a game count. The count is found by matching categoryBig against the
     * "category" field of each element in the "overview" array of
     * ConstantData.GAME_COUNT_RESPONSE.
     */
    public void showCategoryStatsDialog(Drawable img_iv, String category_name, int percent, String categoryBig) {
        try {
            final Dialog dialogGotIt = new Dialog(getActivity());
            // The no-title feature must be requested before setContentView, as the platform
            // requires.
            dialogGotIt.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogGotIt.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View view = inflater.inflate(R.layout.dialog_stats, null, false);
            dialogGotIt.setContentView(view);
            dialogGotIt.getWindow().setGravity(Gravity.CENTER);
            dialogGotIt.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogGotIt.setCancelable(true);
            dialogGotIt.setCanceledOnTouchOutside(true);

            //binding start
            dialogGotIt.show();
            // The layout is set after show() so that the full-width size applies to the window now
            // displayed.
            dialogGotIt.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


            ImageView category_img_iv = dialogGotIt.findViewById(R.id.category_img);
            ImageView close_iv = dialogGotIt.findViewById(R.id.close_iv);
            TextView category_name_tv = dialogGotIt.findViewById(R.id.category_name_tv);
            ProgressBar progressBar = dialogGotIt.findViewById(R.id.progressBar);
            TextView percent_tv = dialogGotIt.findViewById(R.id.percent_tv);
            TextView game_count_tv = dialogGotIt.findViewById(R.id.game_count_tv);
            //binding end

            //set values start
            category_img_iv.setImageDrawable(img_iv);
            category_name_tv.setText(category_name);
            // Percent is shown against a fixed scale of 100; for example, 42 fills 42 percent of
            // the bar and prints "42%".
            progressBar.setMax(100);
            progressBar.setProgress(percent);
            percent_tv.setText(String.format("%d%%", percent));

            //game count for the selected category
            JSONObject gameCounts = new JSONObject(ConstantData.GAME_COUNT_RESPONSE);
            JSONArray jsonArray = gameCounts.getJSONArray("overview");
            int dynamicGameCount = 0;
            // If several elements match, the last one wins; with no match the count stays 0.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                String categoryApi = object.getString("category");
                if (categoryBig.equalsIgnoreCase(categoryApi)) {
                    dynamicGameCount = object.getInt("count");
                }
            }
            game_count_tv.setText(String.valueOf(dynamicGameCount));
            //set values end

            close_iv.setOnClickListener(v -> dialogGotIt.dismiss());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both helpers read the default SharedPreferences of the context passed in and return defValue
     * when the key is absent.
     */
    private static String getPrefString(Context context, String key, String defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defValue);
    }

    private static boolean getPrefBoolean(Context context, String key, boolean defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defValue);
    }

}
