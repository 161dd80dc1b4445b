/*
 * Shows a brain-profile overview: six category score bars with percentages, an overall score bar,
 * and five game icons plus an "(n/5)" label for each category. onCreateView binds every view and
 * groups them into parallel six-entry lists in one fixed category order. It then either redraws
 * play counts from a list cached in default SharedPreferences under "Score_list", or calls Score.
 * Score fetches the overview JSON with Volley, fills the shared counter and progress lists, and
 * hands them to ScoreUpdate for the bars and CountGame for the icons. A failed request or no
 * network shows the no-internet page, whose retry text calls Score again.
 */
package com.evmerel.superneuron.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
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

public class Overview extends Fragment {

    RefrenceWrapper refrenceWrapper;
    /**
     * Overall score from the last response, truncated to an int. ScoreUpdate reads it for the top
     * bar and its colour.
     */
    int overAll;
    TextView Gamecount1;
    TextView Gamecount2;
    TextView Gamecount3;
    TextView Gamecount4;
    TextView Gamecount5;
    TextView Gamecount6;
    RelativeLayout attentioncount;
    RelativeLayout memorycount;
    RelativeLayout flexcount;
    RelativeLayout problmcount;
    RelativeLayout prospeedcount;
    ProgressDialog progressDialog;
    RelativeLayout visualcount;
    private ProgressBar progressBar,progressBar2,progressBar3,progressBar4,progressBar5,progressBar6,overallprogress;
    RelativeLayout errorlayout;
    RelativeLayout overviewmain;
    TextView textView1,textView2,textView3,textView4,textView5,textView6,overalltext,attention_count_tv,memory_count_tv,flexibility_count_tv,processing_count_tv,visual_count_tv,problem_count_tv;
    ImageView attentiongame1,attentiongame2,attentiongame3,attentiongame4,attentiongame5;
    ImageView memorygame1,memorygame2,memorygame3,memorygame4,memorygame5;
    ImageView flexgame1,flexgame2,flexgame3,flexgame4,flexgame5;
    ImageView problemgame1,problemgame2,problemgame3,problemgame4,problemgame5;
    ImageView processgame1,processgame2,processgame3,processgame4,processgame5;
    ImageView visualgame1,visualgame2,visualgame3,visualgame4,visualgame5;
    LinearLayout layout,layout1,layout2,layout3,layout4,layout5,layout6;
    /**
     * Games played per category, in server order. Index i must line up with gameplaylist and
     * gamePlayListCount.
     */
    ArrayList<Integer> counter ;
    ArrayList<ImageView> AttentionList, MemoryList,FlexList,ProblemList,ProcessList,VisualList;
    /**
     * Six icon rows in the order attention, memory, flexibility, processing, visual, problem
     * solving. The problem list is filled before the process list but added after it, so this
     * order, not the order views are found, is what indexes follow.
     */
    ArrayList<ArrayList<ImageView>> gameplaylist;
    /**
     * Score per category in server order. Index i drives textView(i+1) and the matching progress
     * bar in ScoreUpdate.
     */
    ArrayList<Integer> progress;
    LinearLayout  no_internet_page;
    TextView retry;
    /**
     * Count labels in the same category order as gameplaylist, so CountGame can use one index for
     * both.
     */
    ArrayList<TextView> gamePlayListCount;
    /**
     * Static, so one Volley queue is shared by every Overview instance. It is created only on the
     * first Score call made while online.
     */
    private static RequestQueue requestQueue;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.brainprofile_overview, container, false);
        try
        {
            refrenceWrapper = RefrenceWrapper.getRefrenceWrapper(getActivity());
            no_internet_page= (LinearLayout) view.findViewById(R.id.no_internet);
            retry=(TextView)view.findViewById(R.id.retry);
            // Retry re-runs the whole request. The no-internet page is hidden again only once a
            // response arrives.
            retry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Score();
                }
            });
            AttentionList = new ArrayList<>();
            MemoryList = new ArrayList<>();
            FlexList = new ArrayList<>();
            ProblemList = new ArrayList<>();
            ProcessList = new ArrayList<>();
            VisualList = new ArrayList<>();
            gameplaylist = new ArrayList<>();

            // Cancelable, so the user can dismiss the spinner with back while the request keeps
            // running. Otherwise the response or error listener dismisses it.
            progressDialog = new ProgressDialog(getActivity(),R.style.MyAlertDialogStyle);
            progressDialog.setMessage(getString(R.string.loading));
            progressDialog.setCancelable(true);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

            overallprogress = (ProgressBar) view.findViewById(R.id.progressBar);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
            progressBar2 = (ProgressBar) view.findViewById(R.id.progressBar2);
            progressBar3 = (ProgressBar) view.findViewById(R.id.progressBar3);
            progressBar4 = (ProgressBar) view.findViewById(R.id.progressBar4);
            progressBar5 = (ProgressBar) view.findViewById(R.id.progressBar5);
            progressBar6 = (ProgressBar) view.findViewById(R.id.progressBar6);

            errorlayout = (RelativeLayout)view.findViewById(R.id.error_layout);
            overviewmain = (RelativeLayout)view.findViewById(R.id.overviewmain);

            attention_count_tv =(TextView) view.findViewById(R.id.attention_count_tv);
            memory_count_tv    =(TextView) view.findViewById(R.id.memory_count_tv);
            flexibility_count_tv =(TextView) view.findViewById(R.id.flexibility_count_tv);
            processing_count_tv =(TextView) view.findViewById(R.id.processing_count_tv);
            visual_count_tv =(TextView) view.findViewById(R.id.visual_count_tv);
            problem_count_tv =(TextView) view.findViewById(R.id.problem_count_tv);
            gamePlayListCount = new ArrayList<>();
            gamePlayListCount.add(attention_count_tv);
            gamePlayListCount.add(memory_count_tv);
            gamePlayListCount.add(flexibility_count_tv);
            gamePlayListCount.add(processing_count_tv);
            gamePlayListCount.add(visual_count_tv);
            gamePlayListCount.add(problem_count_tv);



            overalltext = (TextView) view.findViewById(R.id.textview);
            textView1 = (TextView) view.findViewById(R.id.textview1);
            textView2 = (TextView) view.findViewById(R.id.textview2);
            textView3 = (TextView) view.findViewById(R.id.textview3);
            textView4 = (TextView) view.findViewById(R.id.textview4);
            textView5 = (TextView) view.findViewById(R.id.textview5);
            textView6 = (TextView) view.findViewById(R.id.textview6);

            attentiongame1 = (ImageView)view.findViewById(R.id.attentiongame1);
            attentiongame2 = (ImageView)view.findViewById(R.id.attentiongame2);
            attentiongame3 = (ImageView)view.findViewById(R.id.attentiongame3);
            attentiongame4 = (ImageView)view.findViewById(R.id.attentiongame4);
            attentiongame5 = (ImageView)view.findViewById(R.id.attentiongame5);
              AttentionList.add(attentiongame1);
            AttentionList.add(attentiongame2);
            AttentionList.add(attentiongame3);
            AttentionList.add(attentiongame4);
            AttentionList.add(attentiongame5);

            memorygame1 = (ImageView)view.findViewById(R.id.memorygame1);
            memorygame2 = (ImageView)view.findViewById(R.id.memorygame2);
            memorygame3 = (ImageView)view.findViewById(R.id.memorygame3);
            memorygame4 = (ImageView)view.findViewById(R.id.memorygame4);
            memorygame5 = (ImageView)view.findViewById(R.id.memorygame5);
              MemoryList.add(memorygame1);
            MemoryList.add(memorygame2);
            MemoryList.add(memorygame3);
            MemoryList.add(memorygame4);
            MemoryList.add(memorygame5);

            flexgame1 = (ImageView)view.findViewById(R.id.flexgame1);
            flexgame2 = (ImageView)view.findViewById(R.id.flexgame2);
            flexgame3 = (ImageView)view.findViewById(R.id.flexgame3);
            flexgame4 = (ImageView)view.findViewById(R.id.flexgame4);
            flexgame5 = (ImageView)view.findViewById(R.id.flexgame5);
              FlexList.add(flexgame1);
            FlexList.add(flexgame2);
            FlexList.add(flexgame3);
            FlexList.add(flexgame4);
            FlexList.add(flexgame5);

            visualgame1 = (ImageView)view.findViewById(R.id.visualgame1);
            visualgame2 = (ImageView)view.findViewById(R.id.visualgame2);
            visualgame3 = (ImageView)view.findViewById(R.id.visualgame3);
            visualgame4 = (ImageView)view.findViewById(R.id.visualgame4);
            visualgame5 = (ImageView)view.findViewById(R.id.visualgame5);
            VisualList.add(visualgame1);
            VisualList.add(visualgame2);
            VisualList.add(visualgame3);
            VisualList.add(visualgame4);
            VisualList.add(visualgame5);

            problemgame1 = (ImageView)view.findViewById(R.id.problem_solvinggame1);
            problemgame2 = (ImageView)view.findViewById(R.id.problem_solvinggame2);
            problemgame3 = (ImageView)view.findViewById(R.id.problem_solvinggame3);
            problemgame4 = (ImageView)view.findViewById(R.id.problem_solvinggame4);
            problemgame5 = (ImageView)view.findViewById(R.id.problem_solvinggame5);
            ProblemList.add(problemgame1);
            ProblemList.add(problemgame2);
            ProblemList.add(problemgame3);
            ProblemList.add(problemgame4);
            ProblemList.add(problemgame5);

            processgame1 = (ImageView)view.findViewById(R.id.processgame1);
            processgame2 = (ImageView)view.findViewById(R.id.processgame2);
            processgame3 = (ImageView)view.findViewById(R.id.processgame3);
            processgame4 = (ImageView)view.findViewById(R.id.processgame4);
            processgame5 = (ImageView)view.findViewById(R.id.processgame5);
            ProcessList.add(processgame1);
            ProcessList.add(processgame2);
            ProcessList.add(processgame3);
            ProcessList.add(processgame4);
            ProcessList.add(processgame5);
            // The category order fixed here is the index order CountGame relies on. Entry i of the
            // server's overview array is drawn into row i.
            gameplaylist.add(AttentionList);
            gameplaylist.add(MemoryList);
            gameplaylist.add(FlexList);
            gameplaylist.add(ProcessList);
            gameplaylist.add(VisualList);
            gameplaylist.add(ProblemList);
            layout = (LinearLayout)view.findViewById(R.id.layout);
            layout1= (LinearLayout)view.findViewById(R.id.layout1);
            layout2= (LinearLayout)view.findViewById(R.id.layout2);
            layout3= (LinearLayout)view.findViewById(R.id.layout3);
            layout4= (LinearLayout)view.findViewById(R.id.layout4);
            layout5= (LinearLayout)view.findViewById(R.id.layout5);

            layout6= (LinearLayout)view.findViewById(R.id.layout6);


            // Both lists start empty each time the view is created. Score clears and refills them
            // per response.
            counter = new ArrayList<>();
            progress = new ArrayList<>();
            // The cached path runs only when no game_completed flag is stored and a Score_list
            // exists. It draws the cached counts and swaps the main panel for the error layout.
            // Every other case makes a fresh request.
            if(getPrefString(getActivity(),getActivity().getResources().getString(R.string.game_completed),null) == null )
            {
                if(getArrayList("Score_list",getActivity()) != null){
                    Log.d("##stored_list", Arrays.toString(getArrayList("Score_list", getActivity()).toArray()));
                    ArrayList<Integer> storedList = getArrayList("Score_list",getActivity());
                    // CountGame reads one entry per category, so the cached list needs at least
                    // six entries. A shorter list throws into the catch below before the layouts
                    // are switched.
                    CountGame(storedList);
                    errorlayout.setVisibility(View.VISIBLE);
                    overviewmain.setVisibility(View.GONE);
                }else{
                    Score();
                }
            }else{
                Score();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return view;
    }



    /**
     * Draws the six category bars and the overall bar from the progress field and overAll, not
     * from its argument. progress must hold at least six values.
     */
    public void ScoreUpdate(ArrayList<Integer> countArray)
    {

        try {
            TextView[] textViews = { //TextView list
                    textView1,textView2,textView3,textView4,textView5,textView6
            };

            ProgressBar[] progressBars = {  //ProgressBar list
                    progressBar,progressBar2,progressBar3,progressBar4,progressBar5,progressBar6
            };
            for (int i=0;i<6;i++)   //6 times loop
            {
                    // The %d%% format turns 42 into "42%".
                    textViews[i].setText(String.format("%d%%", progress.get(i))); //set text
                    progressBars[i].setProgress(progress.get(i)); //set progress to each progressbar
                    if(progress.get(i) <= 10){ //if progress is at most 10 then set red
                        progressBars[i].setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.pogress_bar_filled_red_bg)));
                    }else if(progress .get(i) <= 30){ //if progress is at most 30 then set yellow
                        progressBars[i].setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.pogress_bar_filled_yellow_bg)));
                    }else{
                        progressBars[i].setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.pogress_bar_filled_bg)));
                    }
            }
            //for overAll score
                overalltext.setText(String.format("%d%%", overAll)); //over all score
                overallprogress.setProgress(overAll);  //overall progress
            // Same bands as the category bars: 10 gives red, 30 gives yellow, and 31 gives the
            // default filled colour.
            if(overAll <= 10){
                overallprogress.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.pogress_bar_filled_red_bg)));
            }else if(overAll <= 30){
                overallprogress.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.pogress_bar_filled_yellow_bg)));
            }else{
                overallprogress.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.pogress_bar_filled_bg)));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Serialises the list with Gson to a JSON array string such as [3,5,0,1,2,4] and stores it
     * under key in default SharedPreferences. apply writes asynchronously.
     */
    public void saveArrayList(ArrayList<Integer> list, String key, Context context){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(list);
        editor.putString(key, json);
        editor.apply();
    }

    /**
     * Reverse of saveArrayList: reads the JSON string under key and parses it back. An absent key
     * yields null, which onCreateView uses to pick the network path.
     */
    public ArrayList<Integer> getArrayList(String key,Context context){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        String json = prefs.getString(key, null);
        // The anonymous TypeToken subclass keeps the generic type, so elements come back as
        // Integer rather than Double.
        Type type = new TypeToken<ArrayList<Integer>>() {
        }.getType();
        ArrayList<Integer> list;
        list =  gson.fromJson(json, type);

        return list;
    }

    /**
     * Reuses one Volley queue across calls. Listeners run on the main thread, so views can be
     * touched directly.
     */
    public void Score() {
        try {
            //check if internet is available
            if (CheckNetwork.isInternetAvailable(getActivity())) {
                // The dialog is shown only when a request is actually sent.
                progressDialog.show();
                // The application context keeps the static queue from holding this fragment's
                // activity.
                if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                        "https://api.example/brainProfile/newOverview", null, (com.android.volley.Response.Listener<JSONObject>) response -> {
                    // A successful response hides the no-internet page first, so a retry that
                    // succeeds clears it.
                    no_internet_page.setVisibility(View.GONE);
                    try {
                        Log.d("##overview_response", response.toString());
                        progressDialog.dismiss();
                        // Both lists are cleared here, since ScoreUpdate reads indexes 0–5.
                        counter.clear(); //clear
                        progress.clear();
                        JSONObject rootObject = new JSONObject(response.toString());
                        // The cast truncates, so an overAll of 72.9 becomes 72.
                        overAll = (int) rootObject.getDouble("overAll"); //get overAll score
                        JSONArray child = rootObject.getJSONArray("overview"); //get overview
                        // One entry per category. Entry i feeds index i of counter and progress,
                        // which map to the fixed category order built in onCreateView.
                        for (int i = 0; i < child.length(); i++) {
                            JSONObject jsonObject = child.getJSONObject(i);
                            int gamePlayed = jsonObject.getInt("count"); //get count
                            // value is truncated too, so 45.6 becomes 45.
                            int score = (int) jsonObject.getDouble("value"); //get value
                            // getString throws a JSONException if an entry has no category, which
                            // ends parsing before ScoreUpdate runs.
                            jsonObject.getString("category"); //get category
                            counter.add(gamePlayed); //add count to counter
                            progress.add(score); //add value to progress
                        }
                        // Bars are drawn before icons. If CountGame throws on fewer than six
                        // entries, the bars still show.
                        ScoreUpdate(counter); //update score
                        CountGame(counter);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, error -> { //if error
                    progressDialog.dismiss();
                    no_internet_page.setVisibility(View.VISIBLE); //show no internet page
                }) { //headers
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> headers = new HashMap<String, String>();
                        headers.put("X-Custom-Token", getPrefString(getActivity(), getActivity().getResources().getString(R.string.token), null));
                        return headers;
                    }
                };
                // Score returns right after queueing. The lists and views change only when a
                // listener runs.
                requestQueue.add(jsonObjectRequest);
            } else { //if internet is not available
                no_internet_page.setVisibility(View.VISIBLE); //show no internet page
            }
        } catch (Exception e) { //if exception
            e.printStackTrace();
        }
    }

    /**
     * Marks played games per category. The label reads "(n/5)" with n capped at 5, and the first n
     * icons of that category's row get the played image. For example, a count of 3 labels "(3/5)"
     * and marks icons 0–2, while a count of 7 labels "(5/5)" and marks all five. Icons are only
     * ever set to played here, never reset. count needs one entry per category, six in all.
     */
    public void CountGame(ArrayList<Integer> count)
    {
        for(int i =0; i <gameplaylist.size(); i++){
            if(count.get(i) >= 5){
                gamePlayListCount.get(i).setText("(5/5)");
                for(int j=0; j<5; j++){ //5 games
                    gameplaylist.get(i).get(j).setImageDrawable(getResources().getDrawable(R.drawable.ic_game_played_img)); //set image to each game
                }
            }
            else
            {
                gamePlayListCount.get(i).setText(String.format("(%d/5)",count.get(i)));  //set text to each game
                for(int j=0; j<count.get(i); j++){ //games played so far
                    gameplaylist.get(i).get(j).setImageDrawable(getResources().getDrawable(R.drawable.ic_game_played_img)); //set image to each game
                }
            }
        }
    }
    /**
     * Reads a string from default SharedPreferences, returning defVal when the key is absent.
     */
    private static String getPrefString(Context ctx, String key, String defVal) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        return prefs.getString(key, defVal);
    }
    /**
     * Writes a string to default SharedPreferences. apply commits it in the background.
     */
    private static void setPrefString(Context ctx, String key, String value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(key, value);
        edit.apply();
    }
}
