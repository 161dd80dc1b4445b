/*
 * Shows a brain-profile statistics screen with two parts: a pie chart of game-play counts per
 * cognitive category, fetched from a server, and rows of five icons per category marking games
 * played, taken from a locally stored score list. onCreateView binds the count labels and icon
 * rows into parallel lists, sets up the chart, and then either calls CountGame with the stored
 * Score_list or calls Pie to fetch counts. The Pie response adds one chart entry for each category
 * with a nonzero count. Tapping a slice maps its label back to a category index and opens
 * showCategoryStatsDialog, which reads Score_list again at that index. getArrayList and
 * getPrefString both read the default SharedPreferences.
 */
package com.evmerel.superneuron.Fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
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
import com.evmerel.superneuron.Model.ModelOverview;
import com.evmerel.superneuron.R;
import com.evmerel.superneuron.Utilities.CheckNetwork;
import com.evmerel.superneuron.Utilities.LoggerUtil;
import com.evmerel.superneuron.Utilities.RefrenceWrapper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Statics extends Fragment {
    /**
     * Per-category play counts from the latest server response, written in onResponse and read
     * only there to build the chart.
     */
    int attention, memory, flexibility, problm_solve, processing_speed, visual;
    PieChart pieChart;
    PieDataSet pieDataSet;
    PieData pieData;
    RefrenceWrapper refrenceWrapper;
    /**
     * pieEntries holds one PieEntry for each category with a nonzero count, in the order the
     * entries are added in onResponse.
     */
    ArrayList pieEntries, PieEntryLabels;
    ImageView attentiongame1, attentiongame2, attentiongame3, attentiongame4, attentiongame5,
            memorygame1, memorygame2, memorygame3, memorygame4, memorygame5,
            flexgame1, flexgame2, flexgame3, flexgame4, flexgame5,
            problemgame1, problemgame2, problemgame3, problemgame4, problemgame5,
            processgame1, processgame2, processgame3, processgame4, processgame5,
            visualgame1, visualgame2, visualgame3, visualgame4, visualgame5;
    /**
     * Each list holds the five icons for one category, in order, so CountGame can fill the first n
     * icons of a row.
     */
    ArrayList<ImageView> AttentionList, MemoryList, FlexList, VisualList, ProblemList, ProcessList;
    /**
     * Count labels in the same category order as gameplaylist, so index i in both lists refers to
     * the same category.
     */
    ArrayList<TextView> gamePlayListCount;
    ArrayList<ArrayList<ImageView>> gameplaylist;
    TextView attention_count_tv, memory_count_tv, flexibility_count_tv, processing_count_tv, visual_count_tv, problem_count_tv,
    retry;
    ProgressDialog progressDialog;
    ScrollView error_layout;
    LinearLayout no_internet_page;
    RelativeLayout overviewmain;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.brainprofile_statics, container, false);
        try {
            refrenceWrapper = RefrenceWrapper.getRefrenceWrapper(getActivity());
            error_layout = view.findViewById(R.id.error_layout);
            overviewmain = view.findViewById(R.id.overviewmain);
            no_internet_page = view.findViewById(R.id.no_internet);
            retry = view.findViewById(R.id.retry);
            // Retry runs the whole fetch again, including the connectivity check, so it also works
            // after the no-internet page has been shown.
            retry.setOnClickListener(v -> Pie());
            attention_count_tv = view.findViewById(R.id.attention_count_tv);
            memory_count_tv = view.findViewById(R.id.memory_count_tv);
            flexibility_count_tv = view.findViewById(R.id.flexibility_count_tv);
            processing_count_tv = view.findViewById(R.id.processing_count_tv);
            visual_count_tv = view.findViewById(R.id.visual_count_tv);
            problem_count_tv = view.findViewById(R.id.problem_count_tv);
            gamePlayListCount = new ArrayList<>();
            gamePlayListCount.add(attention_count_tv);
            gamePlayListCount.add(memory_count_tv);
            gamePlayListCount.add(flexibility_count_tv);
            gamePlayListCount.add(processing_count_tv);
            gamePlayListCount.add(visual_count_tv);
            gamePlayListCount.add(problem_count_tv);
            overviewmain = view.findViewById(R.id.overviewmain);
            AttentionList = new ArrayList<>();
            MemoryList = new ArrayList<>();
            FlexList = new ArrayList<>();
            ProblemList = new ArrayList<>();
            ProcessList = new ArrayList<>();
            VisualList = new ArrayList<>();
            gameplaylist = new ArrayList<>();
            //------------Attention Game Played-------//
            attentiongame1 = view.findViewById(R.id.attentiongame1);
            attentiongame2 = view.findViewById(R.id.attentiongame2);
            attentiongame3 = view.findViewById(R.id.attentiongame3);
            attentiongame4 = view.findViewById(R.id.attentiongame4);
            attentiongame5 = view.findViewById(R.id.attentiongame5);

            AttentionList.add(attentiongame1);
            AttentionList.add(attentiongame2);
            AttentionList.add(attentiongame3);
            AttentionList.add(attentiongame4);
            AttentionList.add(attentiongame5);
            //------------Memory Game Played-------//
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
            //------------Flex Game Played-------//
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
            //------------Visual Game Played-------//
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
            //------------Problem solving Game Played-------//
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
            //------------Process Game Played-------//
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

            // This order (attention, memory, flexibility, processing, visual, problem solving)
            // must match gamePlayListCount and the stored Score_list, because CountGame indexes
            // all three with the same i.
            gameplaylist.add(AttentionList);
            gameplaylist.add(MemoryList);
            gameplaylist.add(FlexList);
            gameplaylist.add(ProcessList);
            gameplaylist.add(VisualList);
            gameplaylist.add(ProblemList);
            // Pie shows this spinner before a request and hides it in the response or error
            // listener, so it must exist before Pie is first called.
            progressDialog = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);
            progressDialog.setMessage(getString(R.string.loading));
            progressDialog.setCancelable(true);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            error_layout = view.findViewById(R.id.error_layout);
            pieChart = view.findViewById(R.id.pieChart);
            // With percent values on, the chart turns each entry into its share of the total
            // before formatting. For example, counts of 3 and 1 are drawn as 75% and 25%.
            pieChart.setUsePercentValues(true);
            pieChart.getDescription().setEnabled(false);
            pieChart.setDrawHoleEnabled(true);
            pieChart.setHoleColor(Color.WHITE);
            pieChart.setDrawEntryLabels(true);
            pieChart.getLegend().setEnabled(false);
            pieChart.setEntryLabelTextSize(11);
            pieChart.setEntryLabelColor(Color.WHITE);
            Typeface typeface = ResourcesCompat.getFont(getContext(), R.font.opensans_semi_bold);
            pieChart.setEntryLabelTypeface(typeface);
            pieChart.setDrawMarkers(false);
            pieChart.setTransparentCircleRadius(0);
            // A missing game_completed preference, together with a stored Score_list, selects the
            // offline progress view: the icon rows are filled and the chart overview is hidden.
            // Every other case fetches counts with Pie.
            String game_completed = getPrefString(getActivity(), getActivity().getResources().getString(R.string.game_completed), null);
            if (game_completed == null) {
                // getArrayList returns null when no Score_list has been stored, which sends
                // control to Pie.
                if (getArrayList("Score_list", getActivity()) != null) {
                    // The list is parsed from preferences a second time here, and CountGame
                    // expects at least six entries in gameplaylist order.
                    CountGame(getArrayList("Score_list", getActivity()));
                    error_layout.setVisibility(View.VISIBLE);
                    overviewmain.setVisibility(View.GONE);
                } else {
                    Pie();
                }
            } else {
                Pie();
            }
            pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {
                    try {
                        // Zero-count categories get no slice, so the slice index can shift. The
                        // category is read from the entry's label instead.
                        String entryLabel = ((PieEntry) e).getLabel();
                        // The checks follow the order entries are added in onResponse. A label
                        // that matches none of them gives -1, so none of the branches below run
                        // and the dialog opens with an empty title, no icon and index 0.
                        int position = entryLabel.equals(getString(R.string.flexibility)) ? 0
                                : entryLabel.equals(getString(R.string.attention)) ? 1
                                : entryLabel.equals(getString(R.string.memory)) ? 2
                                : entryLabel.equals(getString(R.string.problem)) ? 3
                                : entryLabel.equals(getString(R.string.processing)) ? 4
                                : entryLabel.equals(getString(R.string.visual_only)) ? 5 : -1;
                        String label = "";
                        int int_position = 0;
                        Drawable d = null;
                        // position numbers the category in the order entries are added in
                        // onResponse: flexibility, attention, memory, problem solving, processing,
                        // visual. int_position converts it to the category order used by
                        // gameplaylist and the stored Score_list, where attention is 0, memory 1,
                        // flexibility 2, processing 3, visual 4 and problem solving 5.
                        if (position == 0) {
                            label = getResources().getString(R.string.flexibility);
                            d = getResources().getDrawable(R.drawable.ic_flexibility_icon_new);
                            int_position = 2;
                        } else if (position == 1) {
                            label = getResources().getString(R.string.attention);
                            d = getResources().getDrawable(R.drawable.ic_attention_icon_new);
                            int_position = 0;
                        } else if (position == 2) {
                            label = getResources().getString(R.string.memory);
                            d = getResources().getDrawable(R.drawable.ic_memory_icon_new);
                            int_position = 1;
                        } else if (position == 3) {
                            label = getResources().getString(R.string.problem);
                            d = getResources().getDrawable(R.drawable.ic_problem_icon_new);
                            int_position = 5;
                        } else if (position == 4) {
                            label = getResources().getString(R.string.processing);
                            d = getResources().getDrawable(R.drawable.ic_processing_icon_new);
                            int_position = 3;
                        } else if (position == 5) {
                            // The dialog title uses R.string.visual, while the slice label
                            // compared above is R.string.visual_only.
                            label = getResources().getString(R.string.visual);
                            d = getResources().getDrawable(R.drawable.ic_visual_icon_new);
                            int_position = 4;
                        }
                        // e.getY() is the entry's stored value as set in onResponse, truncated to int.
                        showCategoryStatsDialog(d, label, (int) e.getY(), int_position);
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
        return view;
    }

    /**
     * Fetches per-category play counts and draws them as the pie. When no connection is available,
     * it only shows the no-internet page. Each call builds its own RequestQueue, and both
     * listeners stop that queue once the single request finishes.
     */
    public void Pie() {
        try {
            if (CheckNetwork.isInternetAvailable(getActivity())) {
                progressDialog.show();
                refrenceWrapper.getId();
                RequestQueue requestQueue1 = Volley.newRequestQueue(getContext());
                // A GET with no body. The auth header comes from the getHeaders override below.
                JsonObjectRequest jsonObjectRequest1 = new JsonObjectRequest(Request.Method.GET, "https://api.example/brainProfile/getGamePlayCount", null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The queue exists only for this request, so it is stopped as soon as the
                        // request completes.
                        requestQueue1.stop();
                        try {
                            LoggerUtil.logItem(response);
                            no_internet_page.setVisibility(View.GONE);
                            // getInt throws when a key is missing or not numeric. Control then
                            // jumps to the catch below, which skips the chart update and the
                            // dismiss call.
                            JSONObject jsonObject = new JSONObject(response.toString());
                            ModelOverview modelOverview = new ModelOverview();
                            modelOverview.setAttention(jsonObject.getInt("ATTENTION"));
                            modelOverview.setMemory(jsonObject.getInt("MEMORY"));
                            modelOverview.setProblem_Solving(jsonObject.getInt("PROBLEM SOLVING"));
                            modelOverview.setFlexible(jsonObject.getInt("FLEXIBLE"));
                            modelOverview.setProcessing_Speed(jsonObject.getInt("PROCESSING SPEED"));
                            modelOverview.setVisual_Perception(jsonObject.getInt("VISUAL PERCEPTION"));
                            attention = modelOverview.getAttention();
                            memory = modelOverview.getMemory();
                            flexibility = modelOverview.getFlexible();
                            problm_solve = modelOverview.getProblem_Solving();
                            processing_speed = modelOverview.getProcessing_Speed();
                            visual = modelOverview.getVisual_Perception();
                            // When all six counts are zero, the error layout replaces the chart.
                            // The code still goes on to build and set an empty data set.
                            if (attention == 0 && memory == 0 && flexibility == 0 && problm_solve == 0 && processing_speed == 0 && visual == 0) {
                                error_layout.setVisibility(View.VISIBLE);
                                error_layout.setEnabled(false);
                                pieChart.setVisibility(View.GONE);
                            }

                            // Zero categories are skipped so no empty slice or 0% label is drawn.
                            // This is why slice indexes can shift and the tap listener matches on
                            // labels.
                            pieEntries = new ArrayList();
                            if (flexibility != 0)
                                pieEntries.add(new PieEntry(flexibility, getString(R.string.flexibility)));
                            if (attention != 0)
                                pieEntries.add(new PieEntry(attention, getString(R.string.attention)));
                            if (memory != 0)
                                pieEntries.add(new PieEntry(memory, getString(R.string.memory)));
                            if (problm_solve != 0)
                                pieEntries.add(new PieEntry(problm_solve, getString(R.string.problem)));
                            if (processing_speed != 0)
                                pieEntries.add(new PieEntry(processing_speed, getString(R.string.processing)));
                            if (visual != 0)
                                pieEntries.add(new PieEntry(visual, getString(R.string.visual_only)));

                            pieDataSet = new PieDataSet(pieEntries, "");
                            pieDataSet.setSliceSpace(0);
                            // Colors are applied by slice position, not by category. If
                            // flexibility is zero, attention takes the first color.
                            int[] MATERIAL_COLORS = {
                                    Color.parseColor("#6FC3F3"),
                                    Color.parseColor("#C9F36F"),
                                    Color.parseColor("#F0F36F"),
                                    Color.parseColor("#816FF3"),
                                    Color.parseColor("#F3716F"),
                                    Color.parseColor("#F3B66F")
                            };
                            ArrayList<Integer> factoryColors = new ArrayList<Integer>();
                            for (int c : MATERIAL_COLORS) {
                                factoryColors.add(c);
                            }
                            pieDataSet.setColors(factoryColors);
                            PieData pieData = new PieData(pieDataSet);
                            pieData.setDrawValues(true);
                            pieData.setValueTextSize(10);
                            pieData.setValueTextColor(Color.WHITE);
                            Typeface typeface = ResourcesCompat.getFont(getContext(), R.font.opensans_regular);
                            pieData.setValueTypeface(typeface);
                            pieData.setValueFormatter(new IValueFormatter() {
                                @Override
                                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                                    // The value arrives already converted to a percentage, and the
                                    // cast truncates it. A value of 33.33 shows as "33%", so the
                                    // labels can add up to less than 100.
                                    return ((int) value) + "%";
                                }
                            });
                            pieChart.setData(pieData);
                            pieChart.animateY(1000, Easing.EasingOption.EaseInOutBack);
                            pieChart.setRotationEnabled(false);
                            progressDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Any Volley failure, including an error status from the server, is shown
                        // as the no-internet page. Retry there calls Pie again.
                        requestQueue1.stop();
                        progressDialog.dismiss();
                        no_internet_page.setVisibility(View.VISIBLE);
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> headers = new HashMap<String, String>();
                        // The token is read from default preferences under the R.string.token key.
                        // If it was never stored, the default is null.
                        String token = getPrefString(getActivity(), getActivity().getResources().getString(R.string.token), null);
                        headers.put("X-Custom-Token", token);
                        return headers;
                    }
                };
                requestQueue1.add(jsonObjectRequest1);
            } else {
                no_internet_page.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads a string from the app's default SharedPreferences and returns defaultValue when the
     * key is absent.
     */
    private static String getPrefString(Context context, String key, final String defaultValue) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getString(key, defaultValue);
    }

    /**
     * For each of the six categories, sets the "(n/5)" label and marks the first n icons as
     * played, with n capped at five. For example, 3 gives "(3/5)" and fills three icons, while 7
     * gives "(5/5)" and fills all five. If the list has fewer than six entries, an
     * IndexOutOfBoundsException is caught here and the remaining categories are left unchanged.
     */
    public void CountGame(ArrayList<Integer> count) {
        try {
            for (int i = 0; i < gameplaylist.size(); i++) {
                // Counts above five are capped, because each row holds exactly five icons and
                // indexing beyond that would throw.
                if (count.get(i) >= 5) {
                    gamePlayListCount.get(i).setText("(5/5)");
                    for (int j = 0; j < 5; j++) {
                        gameplaylist.get(i).get(j).setImageDrawable(getResources().getDrawable(R.drawable.ic_game_played_img));
                    }
                } else {
                    gamePlayListCount.get(i).setText(String.format("(%d/5)", (count.get(i))));
                    // A zero or negative count runs no iterations, so no icon in that row is
                    // marked.
                    for (int j = 0; j < count.get(i); j++) {
                        gameplaylist.get(i).get(j).setImageDrawable(getResources().getDrawable(R.drawable.ic_game_played_img));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deserializes a JSON array of integers stored under key with Gson. When nothing is stored,
     * the string is null and the result is null.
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
     * Shows a dialog for one category: its icon and name, mProgress on a 0–100 bar and as a
     * percent text, and that category's game count read from Score_list at index positin. The
     * dialog is already shown before its fields are filled, so an exception after show leaves the
     * remaining views with their layout defaults.
     */
    public void showCategoryStatsDialog(Drawable drawable, String mName, int mProgress, int positin) {
        try {
            Dialog mDialog = new Dialog(getActivity());
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_stats, null, false);
            mDialog.setContentView(view);
            mDialog.getWindow().setGravity(Gravity.CENTER);
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(true);
            mDialog.show();
            mDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            ImageView category_img = mDialog.findViewById(R.id.category_img);
            ImageView close_iv = mDialog.findViewById(R.id.close_iv);
            TextView category_name_tv = mDialog.findViewById(R.id.category_name_tv);
            ProgressBar progressBar = mDialog.findViewById(R.id.progressBar);
            TextView percent_tv = mDialog.findViewById(R.id.percent_tv);
            TextView game_count_tv = mDialog.findViewById(R.id.game_count_tv);
            category_img.setBackground(drawable);
            category_name_tv.setText(mName);
            // The bar range is fixed at 100, so an mProgress above 100 fills the bar.
            progressBar.setMax(100);
            progressBar.setProgress(mProgress);
            // "%d%%" formats an mProgress of 40 as "40%".
            percent_tv.setText(String.format("%d%%", mProgress));
            close_iv.setOnClickListener(close_view -> {
                mDialog.dismiss();
            });
            // positin uses gameplaylist order (attention 0 through problem solving 5). If no
            // Score_list is stored, getArrayList returns null, and the resulting exception is
            // caught below, leaving this text unset.
            game_count_tv.setText(String.valueOf(getArrayList("Score_list", getActivity()).get(positin)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
