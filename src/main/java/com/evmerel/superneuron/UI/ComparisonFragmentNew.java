/*
 * Shows how the user compares in six skill categories: attention, memory, flexibility, processing
 * speed, visual perception and problem solving. onCreateView binds the views and groups them into
 * parallel lists by category. It then uses stored preferences to pick one of three screens: a
 * count of games played per category, the fetched comparison scores, or a lock screen.
 * comaprisondata (Retrofit) and ComparisonApi (Volley) both fetch the scores, write them into the
 * six int fields and call Percentage to draw them as bars. The private helpers read the default
 * shared preferences, and the shimmer runs from view creation until one branch or network callback
 * hides it.
 */
package com.evmerel.superneuron.UI;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.FacebookSdk;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evmerel.superneuron.ApiClient.ApiClient;
import com.evmerel.superneuron.ApiClient.ApiInterface;
import com.evmerel.superneuron.Login.LoginActivity;
import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.responsemodel.ComparisonResponse;
import com.evmerel.superneuron.UI.subscription.activity.SubcriptionPlans;
import com.evmerel.superneuron.Utilities.CheckNetwork;
import com.evmerel.superneuron.Utilities.ConstantData;
import com.evmerel.superneuron.Utilities.RefrenceWrapper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Renders the stored game counts or the fetched scores, depending on preferences read when the
 * view is created.
 */
public class ComparisonFragmentNew extends Fragment {

    ImageButton Home, Leaderboard, Brainprofile;
    TextView memory_count_tv, processing_count_tv, visual_count_tv, flexibility_count_tv, problem_count_tv, attention_count_tv;
    TextView retry, upgrade_to_premium;
    /**
     * Count labels in category order attention, memory, flexibility, processing, visual, problem;
     * index i matches gameplaylist index i and Score_list index i in CountGame.
     */
    ArrayList<TextView> gamePlayListCount;
    TextView lock_desc_tv;
    ArrayList<ImageView> AttentionList, MemoryList, ProcessList, FlexList, VisualList, ProblemList;
    /**
     * Holds the six five-icon rows in the same category order as gamePlayListCount, so CountGame
     * can fill row i icon by icon.
     */
    ArrayList<ArrayList<ImageView>> gameplaylist;
    /**
     * progressBar1..6 and textView1..6 pair by number; Percentage fills them as attention, memory,
     * flexibility, processing speed, problem solving, visual perception, an order that differs
     * from the count-label order.
     */
    ProgressBar progressBar1, progressBar2, progressBar3, progressBar4, progressBar5, progressBar6;
    TextView textView1, textView2, textView3, textView4, textView5, textView6;
    RefrenceWrapper refrenceWrapper;
    LinearLayout lock_ui_detail_lo;
    RelativeLayout lock_ui_lo;
    ShimmerFrameLayout shimmer_container;
    ImageView attentiongame1, attentiongame2, attentiongame3, attentiongame4, attentiongame5, memorygame1, memorygame2, memorygame3, memorygame4, memorygame5, flexgame1, flexgame2, flexgame3, flexgame4, flexgame5, visualgame1, visualgame2, visualgame3, visualgame4, visualgame5, problemgame1, problemgame2, problemgame3, problemgame4, problemgame5, processgame1, processgame2, processgame3, processgame4, processgame5;
    LinearLayout no_internet_page;
    ScrollView main_sv;
    RelativeLayout error_layout;
    LinearLayout scroll_layout;

    /**
     * Latest scores truncated to int, written by either network callback and read only by
     * Percentage; they keep their previous values when a reply carries no usable data.
     */
    int attention, memory, flexibility, problem_solving_, visual_perception, processing_speed;

    ApiInterface apiInterface;

    /**
     * Static so the Volley queue outlives any single fragment instance; ComparisonApi creates it
     * lazily on first use.
     */
    private static RequestQueue comparisonQueue;

    /**
     * Inflates the layout, binds every view, then picks one of three screen states. The whole body
     * sits in one try, so a failure such as a missing view or a short Score_list leaves the partly
     * set-up view returned as is.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_comparison, container, false);
        try {
            // refrenceWrapper is fetched from the activity here and used only by the upgrade
            // button.
            refrenceWrapper = RefrenceWrapper.getRefrenceWrapper(getActivity());
            lock_ui_lo = (RelativeLayout) rootView.findViewById(R.id.lock_ui_lo);
            lock_ui_detail_lo = (LinearLayout) rootView.findViewById(R.id.lock_ui_detail_lo);
            no_internet_page = (LinearLayout) rootView.findViewById(R.id.no_internet);
            retry = (TextView) rootView.findViewById(R.id.retry);
            upgrade_to_premium = (TextView) rootView.findViewById(R.id.upgrade_to_premium);
            // Retry re-runs the Retrofit fetch; the shimmer is already hidden by then, so the
            // result appears directly as either the scores or the no-internet page again.
            retry.setOnClickListener(v -> {
                comaprisondata();
            });

            attention_count_tv = rootView.findViewById(R.id.attention_count_tv);
            memory_count_tv = rootView.findViewById(R.id.memory_count_tv);
            flexibility_count_tv = rootView.findViewById(R.id.flexibility_count_tv);
            processing_count_tv = rootView.findViewById(R.id.processing_count_tv);
            visual_count_tv = rootView.findViewById(R.id.visual_count_tv);
            problem_count_tv = rootView.findViewById(R.id.problem_count_tv);
            lock_desc_tv = (TextView) rootView.findViewById(R.id.lock_desc_tv);

            shimmer_container = rootView.findViewById(R.id.shimmer_container);
            main_sv = rootView.findViewById(R.id.main_sv);
            // The shimmer keeps running until a branch below or a network callback stops it; in
            // the fetch branch it stays on while the request is in flight.
            shimmer_container.startShimmer();

            // The order of these adds fixes the index mapping that CountGame relies on.
            gamePlayListCount = new ArrayList<>();
            gamePlayListCount.add(attention_count_tv);
            gamePlayListCount.add(memory_count_tv);
            gamePlayListCount.add(flexibility_count_tv);
            gamePlayListCount.add(processing_count_tv);
            gamePlayListCount.add(visual_count_tv);
            gamePlayListCount.add(problem_count_tv);

            scroll_layout = rootView.findViewById(R.id.scroll_layout);


            AttentionList = new ArrayList<>();
            MemoryList = new ArrayList<>();
            FlexList = new ArrayList<>();
            ProblemList = new ArrayList<>();
            ProcessList = new ArrayList<>();
            VisualList = new ArrayList<>();

            gameplaylist = new ArrayList<>();

            attentiongame1 = rootView.findViewById(R.id.attentiongame1);
            attentiongame2 = rootView.findViewById(R.id.attentiongame2);
            attentiongame3 = rootView.findViewById(R.id.attentiongame3);
            attentiongame4 = rootView.findViewById(R.id.attentiongame4);
            attentiongame5 = rootView.findViewById(R.id.attentiongame5);

            AttentionList.add(attentiongame1);
            AttentionList.add(attentiongame2);
            AttentionList.add(attentiongame3);
            AttentionList.add(attentiongame4);
            AttentionList.add(attentiongame5);

            memorygame1 = rootView.findViewById(R.id.memorygame1);
            memorygame2 = rootView.findViewById(R.id.memorygame2);
            memorygame3 = rootView.findViewById(R.id.memorygame3);
            memorygame4 = rootView.findViewById(R.id.memorygame4);
            memorygame5 = rootView.findViewById(R.id.memorygame5);

            MemoryList.add(memorygame1);
            MemoryList.add(memorygame2);
            MemoryList.add(memorygame3);
            MemoryList.add(memorygame4);
            MemoryList.add(memorygame5);

            flexgame1 = rootView.findViewById(R.id.flexgame1);
            flexgame2 = rootView.findViewById(R.id.flexgame2);
            flexgame3 = rootView.findViewById(R.id.flexgame3);
            flexgame4 = rootView.findViewById(R.id.flexgame4);
            flexgame5 = rootView.findViewById(R.id.flexgame5);


            FlexList.add(flexgame1);
            FlexList.add(flexgame2);
            FlexList.add(flexgame3);
            FlexList.add(flexgame4);
            FlexList.add(flexgame5);

            visualgame1 = rootView.findViewById(R.id.visualgame1);
            visualgame2 = rootView.findViewById(R.id.visualgame2);
            visualgame3 = rootView.findViewById(R.id.visualgame3);
            visualgame4 = rootView.findViewById(R.id.visualgame4);
            visualgame5 = rootView.findViewById(R.id.visualgame5);

            VisualList.add(visualgame1);
            VisualList.add(visualgame2);
            VisualList.add(visualgame3);
            VisualList.add(visualgame4);
            VisualList.add(visualgame5);

            problemgame1 = rootView.findViewById(R.id.problem_solvinggame1);
            problemgame2 = rootView.findViewById(R.id.problem_solvinggame2);
            problemgame3 = rootView.findViewById(R.id.problem_solvinggame3);
            problemgame4 = rootView.findViewById(R.id.problem_solvinggame4);
            problemgame5 = rootView.findViewById(R.id.problem_solvinggame5);

            ProblemList.add(problemgame1);
            ProblemList.add(problemgame2);
            ProblemList.add(problemgame3);
            ProblemList.add(problemgame4);
            ProblemList.add(problemgame5);

            processgame1 = rootView.findViewById(R.id.processgame1);
            processgame2 = rootView.findViewById(R.id.processgame2);
            processgame3 = rootView.findViewById(R.id.processgame3);
            processgame4 = rootView.findViewById(R.id.processgame4);
            processgame5 = rootView.findViewById(R.id.processgame5);

            ProcessList.add(processgame1);
            ProcessList.add(processgame2);
            ProcessList.add(processgame3);
            ProcessList.add(processgame4);
            ProcessList.add(processgame5);


            // Same order as gamePlayListCount; changing one list without the other shows counts
            // against the wrong icon row.
            gameplaylist.add(AttentionList);
            gameplaylist.add(MemoryList);
            gameplaylist.add(FlexList);
            gameplaylist.add(ProcessList);
            gameplaylist.add(VisualList);
            gameplaylist.add(ProblemList);

            error_layout = rootView.findViewById(R.id.error_layout);
            progressBar1 = rootView.findViewById(R.id.circularProgressbar1);
            progressBar2 = rootView.findViewById(R.id.circularProgressbar2);
            progressBar3 = rootView.findViewById(R.id.circularProgressbar3);
            progressBar4 = rootView.findViewById(R.id.circularProgressbar4);
            progressBar5 = rootView.findViewById(R.id.circularProgressbar5);
            progressBar6 = rootView.findViewById(R.id.circularProgressbar6);
            textView1 = rootView.findViewById(R.id.txtProgress1);
            textView2 = rootView.findViewById(R.id.txtProgress2);
            textView3 = rootView.findViewById(R.id.txtProgress3);
            textView4 = rootView.findViewById(R.id.txtProgress4);
            textView5 = rootView.findViewById(R.id.txtProgress5);
            textView6 = rootView.findViewById(R.id.txtProgress6);

            // Users with no stored token go to login, with "comparison" passed to
            // refrenceWrapper.setLogin first; signed-in users open the plans screen only when
            // online and otherwise get a toast.
            upgrade_to_premium.setOnClickListener(v -> {
                try {
                    if (getPrefString(FacebookSdk.getApplicationContext(), getResources().getString(R.string.token), null) == null) {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        refrenceWrapper.setLogin("comparison");
                        startActivity(intent);
                    } else {
                        if (CheckNetwork.isInternetAvailable(getActivity())) {

                            startActivity(new Intent(getActivity(), SubcriptionPlans.class));
                        } else {
                            Toast.makeText(getActivity(), R.string.no_internet_msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            // First state: the game_completed flag is unset and a Score_list is stored, so
            // error_layout shows how many games per category were played instead of scores.
            // getArrayList returns null when nothing is stored, which sends control to the next
            // test.
            if ((getPrefString(FacebookSdk.getApplicationContext(), FacebookSdk.getApplicationContext().getResources().getString(R.string.game_completed), null) == null) && (getArrayList("Score_list", FacebookSdk.getApplicationContext()) != null)) {

                // Reads and parses Score_list a second time, because the list from the check above
                // is not kept.
                CountGame(getArrayList("Score_list", FacebookSdk.getApplicationContext()));
                shimmer_container.stopShimmer();
                shimmer_container.setVisibility(View.GONE);
                main_sv.setVisibility(View.VISIBLE);
                error_layout.setVisibility(View.VISIBLE);
                scroll_layout.setVisibility(View.GONE);

                lock_ui_lo.setVisibility(View.GONE);
            } else if ((getPrefBoolean(getActivity(), "is_subscribed", false) || !getPrefBoolean(getActivity(), ConstantData.COMPARISON_IS_LOCKED, false)) && getPrefString(FacebookSdk.getApplicationContext(), getResources().getString(R.string.token), null) != null) {
                scroll_layout.setVisibility(View.VISIBLE);
                error_layout.setVisibility(View.GONE);
                lock_ui_lo.setVisibility(View.GONE);
                comaprisondata();
            } else {
                // Third state, the lock screen: reached by users without a token and by signed-in
                // users who are unsubscribed while the comparison is locked.
                shimmer_container.stopShimmer();
                shimmer_container.setVisibility(View.GONE);
                main_sv.setVisibility(View.VISIBLE);
                error_layout.setVisibility(View.GONE);
                scroll_layout.setVisibility(View.GONE);
                lock_ui_lo.setVisibility(View.VISIBLE);
                // Users without a token see the guest text, a login label on the button and no
                // premium details; signed-in users keep the layout's default texts.
                if (getPrefString(FacebookSdk.getApplicationContext(), getResources().getString(R.string.token), null) == null) {
                    lock_desc_tv.setText(getResources().getString(R.string.you_can_not_access_this_section_guest_login_text));
                    upgrade_to_premium.setText(getResources().getString(R.string.LoginWithGoogleplus));
                    lock_ui_detail_lo.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * Marks played games per category. For entry i of game_count_list, the label shows the count
     * capped at five and that many icons get the played drawable; the list needs at least six
     * entries in gameplaylist order. Example: [5, 2, 7, 0, 1, 3] gives (5/5), (2/5), (5/5), (0/5),
     * (1/5), (3/5) and fills 5, 2, 5, 0, 1 and 3 icons.
     */
    public void CountGame(ArrayList<Integer> game_count_list) {


        for (int i = 0; i < gameplaylist.size(); i++) {
            // Counts above five are capped so the inner loop never indexes past the five icons in
            // a row.
            if (game_count_list.get(i) >= 5) {
                gamePlayListCount.get(i).setText("(5/5)");
                for (int j = 0; j < 5; j++) {
                    gameplaylist.get(i).get(j).setImageDrawable(getResources().getDrawable(R.drawable.ic_game_played_img));
                }
            } else {
                gamePlayListCount.get(i).setText(String.format("(%d/5)", game_count_list.get(i)));
                // Icons beyond the count are not reset, so they keep whatever drawable the layout
                // gave them.
                for (int j = 0; j < game_count_list.get(i); j++) {
                    gameplaylist.get(i).get(j).setImageDrawable(getResources().getDrawable(R.drawable.ic_game_played_img));
                }
            }
        }
    }

    /**
     * Fetches the scores through Retrofit, sending the stored token as X-Custom-Token and the
     * stored user id as an argument, then hands them to Percentage. When offline it skips the
     * request and shows the no-internet page at once; the enqueue callbacks run later, after this
     * method has returned.
     */
    public void comaprisondata() {
        try {

            if (CheckNetwork.isInternetAvailable(FacebookSdk.getApplicationContext())) {
                apiInterface = ApiClient.getClient().create(ApiInterface.class);
                Map<String, String> mapHeaders = new HashMap<>();

                mapHeaders.put("X-Custom-Token", getPrefString(FacebookSdk.getApplicationContext(), FacebookSdk.getApplicationContext().getResources().getString(R.string.token), null));
                Call<ComparisonResponse> call = apiInterface.getComparisonData(mapHeaders, getPrefString(FacebookSdk.getApplicationContext(), FacebookSdk.getApplicationContext().getResources().getString(R.string.used_id), null));

                call.enqueue(new Callback<ComparisonResponse>() {
                    @Override
                    public void onResponse(Call<ComparisonResponse> call, Response<ComparisonResponse> response) {

                        //removing shimmer view
                        shimmer_container.stopShimmer();
                        shimmer_container.setVisibility(View.GONE);
                        main_sv.setVisibility(View.VISIBLE);
                        no_internet_page.setVisibility(View.GONE);
                        // Retrofit gives a null body for non-success HTTP codes, so those replies
                        // end in the toast branch with the bars left unchanged.
                        ComparisonResponse data = response.body();

                        if (data != null) {

                            // The casts truncate: 72.9 becomes 72, and 39.9 becomes 39, which then
                            // gets the red tint in Percentage.
                            attention = (int) data.getATTENTION();
                            memory = (int) data.getMEMORY();
                            flexibility = (int) data.getFLEXIBLE();
                            problem_solving_ = (int) data.getPROBLEM_SOLVING();
                            processing_speed = (int) data.getPROCESSING_SPEED();
                            visual_perception = (int) data.getVISUAL_PERCEPTION();

                            Percentage();
                        } else if (getActivity() != null) {
                            Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ComparisonResponse> call, Throwable t) {
                        shimmer_container.stopShimmer();
                        shimmer_container.setVisibility(View.GONE);
                        main_sv.setVisibility(View.GONE);
                        no_internet_page.setVisibility(View.VISIBLE);
                    }
                });
            } else {
                shimmer_container.stopShimmer();
                shimmer_container.setVisibility(View.GONE);
                main_sv.setVisibility(View.GONE);
                no_internet_page.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Volley-based fetch of the same six scores from the brainProfile/newComparsion endpoint. It
     * reads them by key from the JSON body and then calls Percentage, and it needs the fragment
     * attached because it uses getActivity() for the queue and resources.
     */
    public void ComparisonApi() {
        // All calls share one request queue.
        if (comparisonQueue == null) {
            // Building the queue from the application context keeps it from holding on to this
            // activity.
            comparisonQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        }
        RequestQueue rQueue = comparisonQueue;
        JSONObject object = null;

        // Logs only whether a token exists, not the token itself.
        Log.d("##token", String.valueOf(getPrefString(FacebookSdk.getApplicationContext(), getActivity().getResources().getString(R.string.token), null) != null));

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, ApiClient.url("brainProfile/newComparsion"), object, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Copies the reply into a new JSONObject by reparsing its text before reading
                    // it.
                    JSONObject jobj = new JSONObject(response.toString());

                    // A missing key or a non-number value throws JSONException before Percentage
                    // runs, so the bars keep their earlier values and the raw reply is logged. The
                    // keys that contain spaces must match the server's names exactly.
                    attention = (int) jobj.getDouble("ATTENTION");
                    memory = (int) jobj.getDouble("MEMORY");
                    flexibility = (int) jobj.getDouble("FLEXIBLE");
                    problem_solving_ = (int) jobj.getDouble("PROBLEM SOLVING");
                    processing_speed = (int) jobj.getDouble("PROCESSING SPEED");
                    visual_perception = (int) jobj.getDouble("VISUAL PERCEPTION");

                    Percentage();

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("jgfvbchwbd", response.toString());
                }


            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors only toast and log; the shimmer and the visibility states are left as
                // they were.
                Toast.makeText(getActivity(), "Error in data fetching", Toast.LENGTH_SHORT).show();
                Log.d("##volley_error", error.toString());
            }
        }) {
            //Adds the auth token header
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("X-Custom-Token", getPrefString(FacebookSdk.getApplicationContext(), FacebookSdk.getApplicationContext().getResources().getString(R.string.token), null));
                Log.d("##parameters", params.keySet().toString());
                return params;
            }

        };

        // The request runs asynchronously, and Volley delivers both listeners later on the main
        // thread.
        rQueue.add(request);
    }

    /**
     * Draws the six score fields into the numbered bar and text pairs and tints each bar against a
     * threshold of 40. Example: attention 40 shows "40%" in the filled colour, and memory 39 shows
     * "39%" in red. Everything sits in one try, so if the fragment is detached, getResources
     * throws and the remaining bars are left unchanged.
     */
    public void Percentage() {

        try {
            ProgressBar[] progressBars = new ProgressBar[]{progressBar1, progressBar2, progressBar3, progressBar4, progressBar5, progressBar6};
            TextView[] txtProgress = new TextView[]{textView1, textView2, textView3, textView4, textView5, textView6};
            // This index order puts processing speed fourth and problem solving fifth, which
            // decides which bar shows which score.
            int[] value = new int[]{attention, memory, flexibility, processing_speed, problem_solving_, visual_perception};
            for (int i = 0; i < 6; i++) {
                int value_ = value[i];
                // %d%% renders the integer followed by a literal percent sign, for example "72%".
                txtProgress[i].setText(String.format("%d%%", value_));
                progressBars[i].setProgress(value_);
                if (value_ >= 40) {
                    progressBars[i].setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.comparison_pogress_bar_filled)));
                } else {
                    progressBars[i].setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.comparison_pogress_bar_filled_red)));
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads from the default shared preferences and returns defaultValue when the key is absent.
     */
    private static String getPrefString(Context context,
                                        String key, String defaultValue) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(context);
        return prefs.getString(key, defaultValue);
    }

    /**
     * Parses a JSON array of integers stored under key using Gson. An absent key gives a null
     * string, which Gson turns into a null result, the case that onCreateView tests for.
     */
    public ArrayList<Integer> getArrayList(String key, Context ctx) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(ctx);
        Gson gson = new Gson();
        String json = prefs.getString(key, null);
        Type type = new TypeToken<ArrayList<Integer>>() {
        }.getType();
        return gson.fromJson(json, type);
    }

    /**
     * Same lookup as getPrefString but for booleans; the fallback is returned when the key is
     * absent.
     */
    private static boolean getPrefBoolean(Context context,
                                          String key, boolean defaultValue) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(context);
        return prefs.getBoolean(key, defaultValue);
    }
}
