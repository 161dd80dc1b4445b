/*
 * Shows a user's score history as a line chart of overall values with per-category percentage
 * changes, fetched from a server for a daily, weekly or monthly range. When a stored score list is
 * present and a completion flag is not, it shows a grid of game-played icons instead. onCreateView
 * binds every view, groups the game icons into six category lists, and then either fills that grid
 * through CountGame or calls Daily. Daily, Weekly and Monthly each send a GET request with a token
 * header through one lazily created Volley queue. Their response listeners refill the shared
 * daily, changesnq and snqdate lists and the snq field, then call getEntries to redraw the chart
 * and ShowSnq to update the percentage labels and arrows.
 */
package com.evmerel.superneuron.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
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
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evmerel.superneuron.R;
import com.evmerel.superneuron.Utilities.CheckNetwork;
import com.evmerel.superneuron.Utilities.RefrenceWrapper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A fragment whose state lives in fields shared by the view setup in onCreateView and the
 * asynchronous response listeners, so every list and view below must be assigned before any
 * request is sent.
 */
public class History extends Fragment {

    LineChart lineChart;

    LineDataSet lineDataSet;
    /**
     * Raw list of chart Entry objects, rebuilt from scratch by every getEntries call.
     */
    ArrayList lineEntries;
    LineData lineData;
    /**
     * Chart y values for whichever range was fetched last, not only the daily one. It is oldest
     * first because the response loops fill it from the end of overAll.
     */
    ArrayList<Integer> daily;
    /**
     * X-axis labels; index i labels the point drawn at x = i.
     */
    ArrayList<String> snqdate;
    /**
     * Per-category change values in the order the server sent them; ShowSnq reads only indexes 0
     * to 5.
     */
    ArrayList<Double> changesnq;
    /**
     * snq holds the overall change truncated to an int by the cast in each response handler; snq1
     * is the loop temporary for each chart value.
     */
    int snq, snq1, snq2, snq3;
    String datee;
    double cognitive_change;
    String Category;

    RefrenceWrapper refrenceWrapper;
    TextView dailydata;
    TextView weeklydata;
    TextView monthlydata;
    ProgressDialog progressDialog;
    RequestQueue requestQueue;

    TextView textView;
    TextView textView1;
    TextView textView2;
    TextView textView3;
    TextView textView4;
    TextView textView5;
    TextView textView6;
    ImageView increment;
    ImageView increment1;
    ImageView increment2;
    ImageView increment3;
    ImageView increment4;
    ImageView increment5;
    ImageView increment6;
    ImageView decrement;
    ImageView decrement1;
    ImageView decrement2;
    ImageView decrement3;
    ImageView decrement4;
    ImageView decrement5;
    ImageView decrement6;

    ImageView attentiongame1;
    ImageView attentiongame2;
    ImageView attentiongame3;
    ImageView attentiongame4;
    ImageView attentiongame5;
    /**
     * Each of this list and the five category lists below holds five icons in slot order, and
     * CountGame marks them starting from index 0.
     */
    ArrayList<ImageView> AttentionList;

    ImageView memorygame1;
    ImageView memorygame2;
    ImageView memorygame3;
    ImageView memorygame4;
    ImageView memorygame5;
ArrayList<ImageView> MemoryList;
    ImageView flexgame1;
    ImageView flexgame2;
    ImageView flexgame3;
    ImageView flexgame4;
    ImageView flexgame5;
    ArrayList<ImageView> FlexList;


    ImageView visualgame1;
    ImageView visualgame2;
    ImageView visualgame3;
    ImageView visualgame4;
    ImageView visualgame5;
    ArrayList<ImageView> VisualList;

    ImageView problemgame1;
    ImageView problemgame2;
    ImageView problemgame3;
    ImageView problemgame4;
    ImageView problemgame5;
    ArrayList<ImageView> ProblemList;

    ImageView processgame1;
    ImageView processgame2;
    ImageView processgame3;
    ImageView processgame4;
    ImageView processgame5;
    ArrayList<ImageView> ProcessList;


    /**
     * Six category icon lists indexed the same way as gamePlayListCount and the stored score list,
     * so index i in all three refers to one category.
     */
    ArrayList<ArrayList<ImageView>> gameplaylist;
    ArrayList<TextView> gamePlayListCount;

    /**
     * Shown instead of overviewmain when only the local game counts are displayed.
     */
    ScrollView error_layout;
    LinearLayout overviewmain;

    TextView retry;
    /**
     * Shown when the network check fails or a request reports an error; the retry view under it
     * calls Daily again.
     */
    LinearLayout no_internet_page;

    /**
     * Count labels that CountGame fills with text of the form (n/5).
     */
    TextView attention_count_tv, memory_count_tv, flexibility_count_tv, processing_count_tv, visual_count_tv, problem_count_tv;
    /**
     * Binds every view, builds the category lists, chooses between the local count grid and a
     * server fetch, and wires up the three range tabs. Every field the response listeners use is
     * assigned here before Daily can run.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.brainprofile_history, container, false);

        refrenceWrapper = RefrenceWrapper.getRefrenceWrapper(getActivity());

        error_layout = (ScrollView) view.findViewById(R.id.error_layout);
        overviewmain = (LinearLayout) view.findViewById(R.id.overviewmain);

        no_internet_page = (LinearLayout) view.findViewById(R.id.no_internet);
        retry = (TextView) view.findViewById(R.id.retry);
        // Retry always fetches the daily range, whichever tab was selected before.
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Daily();
            }
        });

        attention_count_tv = (TextView)view.findViewById(R.id.attention_count_tv);
        memory_count_tv = (TextView)view.findViewById(R.id.memory_count_tv);
        flexibility_count_tv = (TextView)view.findViewById(R.id.flexibility_count_tv);
        processing_count_tv = (TextView)view.findViewById(R.id.processing_count_tv);
        visual_count_tv = (TextView)view.findViewById(R.id.visual_count_tv);
        problem_count_tv = (TextView)view.findViewById(R.id.problem_count_tv);

        // The order here must match gameplaylist and the stored score list, because CountGame uses
        // one index for all three.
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

        textView = (TextView) view.findViewById(R.id.textview);
        textView1 = (TextView) view.findViewById(R.id.textview1);
        textView2 = (TextView) view.findViewById(R.id.textview2);
        textView3 = (TextView) view.findViewById(R.id.textview3);
        textView4 = (TextView) view.findViewById(R.id.textview4);
        textView5 = (TextView) view.findViewById(R.id.textview5);
        textView6 = (TextView) view.findViewById(R.id.textview6);

        attentiongame1 = (ImageView) view.findViewById(R.id.attentiongame1);
        attentiongame2 = (ImageView) view.findViewById(R.id.attentiongame2);
        attentiongame3 = (ImageView) view.findViewById(R.id.attentiongame3);
        attentiongame4 = (ImageView) view.findViewById(R.id.attentiongame4);
        attentiongame5 = (ImageView) view.findViewById(R.id.attentiongame5);

        AttentionList.add(attentiongame1);
        AttentionList.add(attentiongame2);
        AttentionList.add(attentiongame3);
        AttentionList.add(attentiongame4);
        AttentionList.add(attentiongame5);

        memorygame1 = (ImageView) view.findViewById(R.id.memorygame1);
        memorygame2 = (ImageView) view.findViewById(R.id.memorygame2);
        memorygame3 = (ImageView) view.findViewById(R.id.memorygame3);
        memorygame4 = (ImageView) view.findViewById(R.id.memorygame4);
        memorygame5 = (ImageView) view.findViewById(R.id.memorygame5);

        MemoryList.add(memorygame1);
        MemoryList.add(memorygame2);
        MemoryList.add(memorygame3);
        MemoryList.add(memorygame4);
        MemoryList.add(memorygame5);

        flexgame1 = (ImageView) view.findViewById(R.id.flexgame1);
        flexgame2 = (ImageView) view.findViewById(R.id.flexgame2);
        flexgame3 = (ImageView) view.findViewById(R.id.flexgame3);
        flexgame4 = (ImageView) view.findViewById(R.id.flexgame4);
        flexgame5 = (ImageView) view.findViewById(R.id.flexgame5);

        FlexList.add(flexgame1);
        FlexList.add(flexgame2);
        FlexList.add(flexgame3);
        FlexList.add(flexgame4);
        FlexList.add(flexgame5);

        visualgame1 = (ImageView) view.findViewById(R.id.visualgame1);
        visualgame2 = (ImageView) view.findViewById(R.id.visualgame2);
        visualgame3 = (ImageView) view.findViewById(R.id.visualgame3);
        visualgame4 = (ImageView) view.findViewById(R.id.visualgame4);
        visualgame5 = (ImageView) view.findViewById(R.id.visualgame5);

        VisualList.add(visualgame1);
        VisualList.add(visualgame2);
        VisualList.add(visualgame3);
        VisualList.add(visualgame4);
        VisualList.add(visualgame5);

        problemgame1 = (ImageView) view.findViewById(R.id.problem_solvinggame1);
        problemgame2 = (ImageView) view.findViewById(R.id.problem_solvinggame2);
        problemgame3 = (ImageView) view.findViewById(R.id.problem_solvinggame3);
        problemgame4 = (ImageView) view.findViewById(R.id.problem_solvinggame4);
        problemgame5 = (ImageView) view.findViewById(R.id.problem_solvinggame5);

        ProblemList.add(problemgame1);
        ProblemList.add(problemgame2);
        ProblemList.add(problemgame3);
        ProblemList.add(problemgame4);
        ProblemList.add(problemgame5);

        processgame1 = (ImageView) view.findViewById(R.id.processgame1);
        processgame2 = (ImageView) view.findViewById(R.id.processgame2);
        processgame3 = (ImageView) view.findViewById(R.id.processgame3);
        processgame4 = (ImageView) view.findViewById(R.id.processgame4);
        processgame5 = (ImageView) view.findViewById(R.id.processgame5);

        ProcessList.add(processgame1);
        ProcessList.add(processgame2);
        ProcessList.add(processgame3);
        ProcessList.add(processgame4);
        ProcessList.add(processgame5);

        // Added in attention, memory, flex, process, visual, problem order to line up with
        // gamePlayListCount. The order in which the lists were created above has no effect on
        // this.
        gameplaylist.add(AttentionList);
        gameplaylist.add(MemoryList);
        gameplaylist.add(FlexList);
        gameplaylist.add(ProcessList);
        gameplaylist.add(VisualList);
        gameplaylist.add(ProblemList);

        increment = (ImageView) view.findViewById(R.id.increment);
        increment1 = (ImageView) view.findViewById(R.id.increment1);
        increment2 = (ImageView) view.findViewById(R.id.increment2);
        increment3 = (ImageView) view.findViewById(R.id.increment3);
        increment4 = (ImageView) view.findViewById(R.id.increment4);
        increment5 = (ImageView) view.findViewById(R.id.increment5);
        increment6 = (ImageView) view.findViewById(R.id.increment6);

        decrement = (ImageView) view.findViewById(R.id.decrement);
        decrement1 = (ImageView) view.findViewById(R.id.decrement1);
        decrement2 = (ImageView) view.findViewById(R.id.decrement2);
        decrement3 = (ImageView) view.findViewById(R.id.decrement3);
        decrement4 = (ImageView) view.findViewById(R.id.decrement4);
        decrement5 = (ImageView) view.findViewById(R.id.decrement5);
        decrement6 = (ImageView) view.findViewById(R.id.decrement6);


        progressDialog = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);
        progressDialog.setMessage(getString(R.string.loading));
        // Cancelable, so the user can dismiss the spinner. The error listeners below dismiss it and
        // show the no-internet page.
        progressDialog.setCancelable(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);


        // Created once per view. The response handlers clear and refill these lists rather than
        // replacing them, so the same instances are passed to getEntries and the axis formatter
        // each time.
        daily = new ArrayList<>();
        snqdate = new ArrayList<>();
        changesnq = new ArrayList<>();
        lineChart = view.findViewById(R.id.lineChart);

        dailydata = (TextView) view.findViewById(R.id.dailydata);
        weeklydata = (TextView) view.findViewById(R.id.weeklydata);
        monthlydata = (TextView) view.findViewById(R.id.monthlydata);

        // Reads the completion flag from default shared preferences, where a missing key gives
        // null. The fragment shows the local count grid without contacting the server only when
        // the flag is missing and a Score_list is stored. In every other case it fetches the daily
        // range.
        if(getPrefString(getActivity(), getActivity().getResources().getString(R.string.game_completed), null) == null) {
            // getArrayList parses the stored JSON again on each of the three calls here. It
            // returns null when the key is absent, because Gson maps a null string to null.
            if (getArrayList("Score_list", getActivity()) != null) {
                Log.d("##stored_list", Arrays.toString(getArrayList("Score_list", getActivity()).toArray()));
                CountGame(getArrayList("Score_list", getActivity()));
                //setting layout visibility to visible
                error_layout.setVisibility(View.VISIBLE);
                // The chart overview is hidden while the count grid is shown. A later Daily
                // response does not restore it by itself.
                overviewmain.setVisibility(View.GONE);
            } else {
                Daily();
            }
        }else {
            Daily();
        }

        // Each tab highlights itself, clears the other two backgrounds and empties daily before
        // fetching. Weekly and Monthly also clear daily when their response arrives.
        dailydata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tab shows the dialog itself because Weekly and Monthly do not, and Daily
                // showing it again acts on the same dialog.
                progressDialog.show();
                dailydata.setBackground(getResources().getDrawable(R.drawable.rect_history));
                weeklydata.setBackground(null);
                monthlydata.setBackground(null);
                daily.clear();
                Daily();
            }
        });

        weeklydata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.show();
                dailydata.setBackground(null);
                weeklydata.setBackground(getResources().getDrawable(R.drawable.rect_history));
                monthlydata.setBackground(null);
                daily.clear();
                Weekly();
            }
        });
        monthlydata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.show();
                dailydata.setBackground(null);
                weeklydata.setBackground(null);
                monthlydata.setBackground(getResources().getDrawable(R.drawable.rect_history));
                daily.clear();
                Monthly();
            }
        });

        return view;
    }

    /**
     * Rebuilds the whole chart from the given values, using list position as x and the value as y,
     * so [40, 55, 60] becomes points (0,40), (1,55) and (2,60). A new LineDataSet and LineData
     * replace the previous ones on every call, so no old points remain. An empty list gives a
     * chart with no points.
     */
    private void getEntries(ArrayList<Integer> daily) {
        lineEntries = new ArrayList<>();
        for (int i = 0; i < daily.size(); i++) {
            lineEntries.add(new Entry(i, daily.get(i)));
        }
        Log.d("##lineentries", Arrays.toString(lineEntries.toArray()));
        lineDataSet = new LineDataSet(lineEntries, "");
        lineData = new LineData(lineDataSet);
        lineChart.setData(lineData);
        lineChart.getLegend().setEnabled(false); // Hide the legend
        lineChart.getDescription().setText("");
        lineDataSet.setDrawFilled(true);

        // Gradient fill under the line. The drawable is loaded through the activity, so the
        // fragment must still be attached when a response arrives.
        Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.gradient_color);
        lineDataSet.setFillDrawable(drawable);
        lineDataSet.setDrawValues(false);
        lineDataSet.setFillAlpha(255);

        lineChart.getAxisRight().setEnabled(false);
        // Only the left axis and the bottom x axis stay visible, with grid lines removed from all
        // of them.
        XAxis axis = lineChart.getXAxis();
        axis.setPosition(XAxis.XAxisPosition.BOTTOM);
        lineDataSet.setDrawCircles(false);
        // Horizontal bezier mode smooths the curve between points without adding points.
        lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        lineChart.getAxisLeft().setDrawGridLines(false);
        lineChart.getXAxis().setDrawGridLines(false);
        lineChart.getAxisRight().setDrawGridLines(false);
        lineDataSet.setColors(new int[]{Color.BLUE});
        lineDataSet.setValueTextColor(Color.BLACK);
        lineDataSet.setValueTextSize(14f);
        // Triggers the redraw, so the new data and all the styling set after setData appear
        // together.
        lineChart.invalidate();
    }

    /**
     * Fetches the daily range and then redraws the chart and percentages. The network check runs
     * first, and when it fails only the no-internet page is shown and no request is made.
     * getActivity must be non-null here, which holds while the fragment is attached. Any exception
     * thrown while building the request is caught and only logged.
     */
    public void Daily() {
        try {
            if (CheckNetwork.isInternetAvailable(getActivity())) {
                progressDialog.show();
                // Created on first use and reused by Weekly and Monthly.
                RequestQueue queue = getRequestQueue();
                // One RequestQueue is shared by all calls. The response arrives on the main
                // thread, which is why the listener can touch views directly.
                JsonObjectRequest jsonArrayRequest = new JsonObjectRequest(Request.Method.GET, "https://api.example/brainProfile/newDaily", null,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    // The dialog is dismissed before parsing, so a malformed body,
                                    // caught below, does not leave it on screen.
                                    progressDialog.dismiss();
                                    no_internet_page.setVisibility(View.GONE);
                                    changesnq.clear();
                                    daily.clear();
                                    // A missing key or a wrong type throws JSONException, which
                                    // the catch below logs. In that case the lists stay cleared
                                    // and the chart keeps its old content.
                                    JSONObject jsonObject = new JSONObject(response.toString());
                                    // The cast truncates toward zero, so 12.7 becomes 12 and -3.9
                                    // becomes -3.
                                    snq = (int) jsonObject.getDouble("cognitiveChange");
                                    JSONArray jsonArrayoverall = jsonObject.getJSONArray("overAll");
                                    JSONArray jsonArraycategory = jsonObject.getJSONArray("snq");
                                    JSONArray jsonArraydate = jsonObject.getJSONArray("date");
                                    // With an empty overAll none of the steps below run. daily and
                                    // changesnq are already cleared, but the chart, the axis
                                    // labels and the percentage views keep what they showed last.
                                    if (jsonArrayoverall.length() > 0) {
                                        // Reading from the last index down reverses the server
                                        // order, so overAll [60, 55, 40] becomes daily [40, 55,
                                        // 60] and the server's last value is drawn at x = 0. Each
                                        // value is truncated by the int cast.
                                        for (int j = jsonArrayoverall.length() - 1; j >= 0; j--) {
                                            snq1 = (int) jsonArrayoverall.getDouble(j);
                                            daily.add(snq1);
                                            Log.d("mf fvmr ", response.toString());
                                        }
                                        // Each element must be an object with category and
                                        // changeSnq keys. Only the change value is kept, in array
                                        // order.
                                        for (int k = 0; k < jsonArraycategory.length(); k++) {
                                            JSONObject json = jsonArraycategory.getJSONObject(k);
                                            Category = json.getString("category");
                                            cognitive_change = json.getDouble("changeSnq");
                                            changesnq.add(cognitive_change);
                                        }
                                        // Dates are copied in their given order, without the
                                        // reversal applied to overAll, so label i is date[i].
                                        snqdate.clear();
                                        for (int i = 0; i < jsonArraydate.length(); i++) {
                                            datee = jsonArraydate.getString(i);
                                            snqdate.add(datee);
                                        }

                                        // The chart comes first, then the labels from snqdate for
                                        // x positions 0, 1, 2 and so on, then the percentage
                                        // views.
                                        getEntries(daily);
                                        lineChart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(snqdate));
                                        ShowSnq();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Every Volley error, including non-success HTTP codes and timeouts, ends
                        // up here and is shown the same way as a missing connection.
                        progressDialog.dismiss();
                        no_internet_page.setVisibility(View.VISIBLE);
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("X-Custom-Token", getPrefString(getActivity(), getActivity().getResources().getString(R.string.token), null));
                        // Logs only the header names, not the token value.
                        Log.d("##parameters", params.keySet().toString());
                        return params;
                    }
                };
                // Add the request to the RequestQueue.
                queue.add(jsonArrayRequest);
            } else {
                // No request is sent, and the chart keeps its previous content.
                no_internet_page.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the overall change into textView and up to six category changes into textView1 to
     * textView6, toggling an up or down arrow next to each. A value below zero shows the down
     * arrow, and zero or above shows the up arrow. Categories past the sixth are ignored, and the
     * views for missing categories keep their earlier text and arrows.
     */
    private void ShowSnq() {
        try {
            // Position i in these three arrays belongs to category i of changesnq.
            TextView[] categoryArray = {textView1, textView2, textView3, textView4, textView5, textView6};
            ImageView[] imageArray = {increment1, increment2, increment3, increment4, increment5, increment6};
            ImageView[] decrementArray = {decrement1, decrement2, decrement3, decrement4, decrement5, decrement6};
            Log.d("##change_snq", Arrays.toString(changesnq.toArray()));
            for (int i = 0; i < changesnq.size(); i++) {
                if (i < 6) {
                    // Math.round rounds half up, so 12.5 shows 13%, -2.5 shows -2% and -2.6 shows
                    // -3%.
                    int totalScorePercentage = (int) Math.round(changesnq.get(i));
                    categoryArray[i].setText(totalScorePercentage + "%");
                    // The sign is tested on the unrounded value, so -0.3 shows 0% with the down
                    // arrow.
                    if (changesnq.get(i) < 0) {
                        decrementArray[i].setVisibility(View.VISIBLE);
                        // INVISIBLE keeps the arrow's space, so the label does not shift when the
                        // direction flips.
                        imageArray[i].setVisibility(View.INVISIBLE);

                    } else {
                        decrementArray[i].setVisibility(View.INVISIBLE);
                        imageArray[i].setVisibility(View.VISIBLE);

                    }
                }
            }
            // snq was already truncated in the response handler, so no rounding happens here.
            textView.setText(snq + "%");
            if (snq < 0) {
                decrement.setVisibility(View.VISIBLE);
                increment.setVisibility(View.INVISIBLE);
            } else {
                decrement.setVisibility(View.INVISIBLE);
                increment.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as Daily against the weekly endpoint. It does not show the progress dialog, so
     * the tab click handler does that before calling it.
     */
    public void Weekly() {
        // Uses the same shared queue and token header as Daily, and the same no-internet fallback
        // when the check fails.
        try {
            if (CheckNetwork.isInternetAvailable(getActivity())) {
                RequestQueue queue = getRequestQueue();
                JsonObjectRequest jsonArrayRequest = new JsonObjectRequest(Request.Method.GET, "https://api.example/brainProfile/newWeekly", null,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    progressDialog.dismiss();
                                    no_internet_page.setVisibility(View.GONE);
                                    // Both lists are cleared here before refilling.
                                    changesnq.clear();
                                    daily.clear();
                                    JSONObject jsonObject = new JSONObject(response.toString());
                                    // The same truncating cast as in Daily, so 7.9 becomes 7.
                                    snq = (int) jsonObject.getDouble("cognitiveChange");

                                    JSONArray jsonArrayoverall = jsonObject.getJSONArray("overAll");
                                    JSONArray jsonArraycategory = jsonObject.getJSONArray("snq");
                                    JSONArray jsonArraydate = jsonObject.getJSONArray("date");
                                    if (jsonArrayoverall.length() > 0) {
                                        // Reversed as in Daily, so the last weekly value is drawn
                                        // at x = 0.
                                        for (int j = jsonArrayoverall.length() - 1; j >= 0; j--) {
                                            snq1 = (int) jsonArrayoverall.getDouble(j);
                                            daily.add(snq1);
                                            Log.d("mf fvmr ", response.toString());
                                        }

                                    // This loop is still inside the overAll check, so an empty
                                    // overAll also skips the category and label updates here.
                                    for (int k = 0; k<jsonArraycategory.length(); k++){
                                        JSONObject json = jsonArraycategory.getJSONObject(k);
                                        Category = json.getString("category");
                                        cognitive_change = json.getDouble("changeSnq");
                                        changesnq.add(cognitive_change);
                                    }
                                        snqdate.clear();
                                        for (int i = 0; i < jsonArraydate.length(); i++) {
                                            datee = jsonArraydate.getString(i);
                                            snqdate.add(datee);
                                        }

                                        getEntries(daily);
                                        lineChart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(snqdate));
                                        ShowSnq();
                                }
                            } catch(Exception e){
                                e.printStackTrace();
                            }
                        }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any error dismisses the dialog opened by the tab and shows the
                        // no-internet page.
                        progressDialog.dismiss();
                        no_internet_page.setVisibility(View.VISIBLE);
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        HashMap<String, String> params = new HashMap<String, String>();
                        // The same token header as Daily, without the logging of header names.
                        params.put("X-Custom-Token", getPrefString(getActivity(), getActivity().getResources().getString(R.string.token), null));
                        return params;
                    }
                };
                // Add the request to the RequestQueue.
                queue.add(jsonArrayRequest);
            } else {
                no_internet_page.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as Weekly against the monthly endpoint, with the same reliance on the click
     * handler to show the dialog.
     */
    public void Monthly() {
        try {
            if (CheckNetwork.isInternetAvailable(getActivity())) {
                RequestQueue queue = getRequestQueue();
                JsonObjectRequest jsonArrayRequest = new JsonObjectRequest(Request.Method.GET, "https://api.example/brainProfile/newMonthly", null,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    progressDialog.dismiss();
                                    no_internet_page.setVisibility(View.GONE);
                                    // As in Weekly, both lists are cleared here.
                                    changesnq.clear();
                                    daily.clear();
                                    JSONObject jsonObject = new JSONObject(response.toString());
                                    // Truncated toward zero as in the other two ranges.
                                    snq = (int) jsonObject.getDouble("cognitiveChange");
                                    JSONArray jsonArrayoverall = jsonObject.getJSONArray("overAll");
                                    JSONArray jsonArraycategory = jsonObject.getJSONArray("snq");
                                    JSONArray jsonArraydate = jsonObject.getJSONArray("date");
                                    if (jsonArrayoverall.length() > 0) {
                                        // The monthly values are also reversed, so the oldest is
                                        // drawn at x = 0.
                                        for (int j = jsonArrayoverall.length() - 1; j >= 0; j--) {
                                            snq1 = (int) jsonArrayoverall.getDouble(j);
                                            daily.add(snq1);
                                            Log.d("mf fvmr ", response.toString());
                                        }
                                        for (int k = 0; k<jsonArraycategory.length(); k++){
                                            JSONObject json = jsonArraycategory.getJSONObject(k);
                                            Category = json.getString("category");
                                            cognitive_change = json.getDouble("changeSnq");
                                            changesnq.add(cognitive_change);
                                        }
                                        snqdate.clear();
                                        for (int i = 0; i < jsonArraydate.length(); i++) {
                                            datee = jsonArraydate.getString(i);
                                            snqdate.add(datee);
                                        }
                                        // The same redraw order as Daily: chart, then x labels,
                                        // then percentages.
                                        getEntries(daily);
                                        lineChart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(snqdate));
                                        ShowSnq();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The same error handling as the other two ranges.
                        progressDialog.dismiss();
                        no_internet_page.setVisibility(View.VISIBLE);
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("X-Custom-Token", getPrefString(getActivity(), getActivity().getResources().getString(R.string.token), null));
                        return params;
                    }
                };
                // Add the request to the RequestQueue.
                queue.add(jsonArrayRequest);
            } else {
                no_internet_page.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks played games on the grid. For each of the six categories, the first countList[i] icons
     * get the played image and the label reads (n/5). A count of 3 gives (3/5) and changes icons 0
     * to 2. Icons are only ever set to played and never reset. A list shorter than six, or a null
     * entry, throws on get; the catch logs it and the remaining categories stay as they were.
     */
    public void CountGame(ArrayList<Integer> countList) {
        try {
            for (int i = 0; i < gameplaylist.size(); i++) {
                // Capping at five keeps j inside each five-icon list, so a count of 8 shows (5/5)
                // and marks every icon.
                if(countList.get(i) >= 5) {
                    gamePlayListCount.get(i).setText("(5/5)");
                    for (int j = 0; j < 5; j++) {
                        gameplaylist.get(i).get(j).setImageDrawable(getResources().getDrawable(R.drawable.ic_game_played_img));
                    }
                }else{
                    // For a negative count the loop below does not run and the label shows the
                    // number as it is, for example (-1/5).
                    gamePlayListCount.get(i).setText(String.format("(%d/5)",countList.get(i)));
                    for (int j = 0; j < countList.get(i); j++) {
                        gameplaylist.get(i).get(j).setImageDrawable(getResources().getDrawable(R.drawable.ic_game_played_img));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }





    /**
     * Creates the queue on first use with the activity context and returns the same queue
     * afterwards, until onDestroy drops it.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity());
        }
        return requestQueue;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
    }

    /**
     * Reads a string from default shared preferences. flag_name is the value returned when the key
     * is absent, and every caller here passes null.
     */
    private static String getPrefString(Context context, String pref_name, String flag_name) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(pref_name, flag_name);
    }
    /**
     * Reads the JSON text stored under key and turns it into a list of integers. It uses a
     * TypeToken because a plain class literal cannot carry the Integer element type. Malformed
     * JSON makes Gson throw instead of returning a list.
     */
    public ArrayList<Integer> getArrayList(String key, Context mContext){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        Gson gson = new Gson();
        String json = prefs.getString(key,null);
        Type type = new TypeToken<ArrayList<Integer>>() {}.getType();
        return gson.fromJson(json, type);
    }
}
