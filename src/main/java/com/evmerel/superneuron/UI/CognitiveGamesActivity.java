/*
 * Builds a screen of six horizontal game rows (attention, flexibility, memory, speed, problem
 * solving, visual) from hard-coded GameListItem entries, and reads each game's lock flag and the
 * is_subscribed flag from default SharedPreferences. onCreate pins the font scale, inflates the
 * layout, binds views through ButterKnife, tints the status bar and then fills the rows. The
 * RecyclerView fields must therefore be bound before showGameListCategoryWise runs. A tapped game
 * reaches getClickPosition, which either stores the choice on the shared RefrenceWrapper and opens
 * the instructions screen or, for a locked game without a subscription, opens the subscription
 * plans. The came_from extra decides whether leaving also starts HomeMainActivity.
 */
package com.evmerel.superneuron.UI;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.Adapter.CognitiveGamesAdapter;
import com.evmerel.superneuron.UI.Adapter.CognitiveGamesAdapter2;
import com.evmerel.superneuron.UI.GameInstruction.activity.GameInstructionsActivityNew;
import com.evmerel.superneuron.UI.Model.response.getGameList.GameListItem;
import com.evmerel.superneuron.UI.subscription.activity.SubcriptionPlans;
import com.evmerel.superneuron.Utilities.ConstantData;
import com.evmerel.superneuron.Utilities.MvpView2;
import com.evmerel.superneuron.Utilities.RefrenceWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements MvpView2 so that the adapters, which are given this activity, have getClickPosition
 * as the entry point for a tapped game.
 */
public class CognitiveGamesActivity extends AppCompatActivity implements MvpView2 {

    @BindView(R.id.attention_rv)
    RecyclerView attention_rv;
    @BindView(R.id.flexibility_rv)
    RecyclerView flexibility_rv;
    @BindView(R.id.memory_rv)
    RecyclerView memory_rv;
    @BindView(R.id.speed_rv)
    RecyclerView speed_rv;
    @BindView(R.id.problem_rv)
    RecyclerView problem_rv;
    @BindView(R.id.visual_rv)
    RecyclerView visual_rv;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;

    /**
     * Shared RefrenceWrapper instance, assigned in onCreate and used by getClickPosition to hand
     * the selected game to the next screen, because the Intent carries no extras.
     */
    RefrenceWrapper refrenceWrapper;
    /**
     * Tag for the screen that opened this one. onCreate replaces the "home" default with the
     * extra, which is null when the caller sent none, and onBackPressed compares the value with
     * "lco_result".
     */
    String came_from="home";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before setContentView so the layout inflates with the font scale fixed at 1.0
        // instead of the system font size.
        getAdjustFontScale();

        setContentView(R.layout.activity_cognitive_games);
        try {
            // Binding has to happen before showGameListCategoryWise, which uses the RecyclerView
            // fields. An exception anywhere in this try skips every later step, including reading
            // came_from.
            ButterKnife.bind(this);

            updateStatusBarColorMain();

            refrenceWrapper = RefrenceWrapper.getRefrenceWrapper(this);

            showGameListCategoryWise();

            // getStringExtra returns null when the extra is absent, which overwrites the "home"
            // default. onBackPressed still works with null because the literal is the receiver of
            // equalsIgnoreCase.
            came_from=getIntent().getStringExtra("came_from");


        }catch (Exception e){
            e.printStackTrace();
        }
    }



    /**
     * Fills each of the six RecyclerViews with a fixed list: 4 attention, 4 flexibility, 3 memory,
     * 4 speed, 3 problem and 2 visual games, 20 in all. For every item, Category is an English
     * literal while CategoryName comes from string resources. Instruction and Game are set as
     * separate keys, so changing one leaves the other unchanged. Lock state is read per game from
     * its ConstantData key with default false, so a game counts as unlocked until that preference
     * holds true.
     */
    private void showGameListCategoryWise() {
        try{


            List<GameListItem> attention_list = new ArrayList<>();

            GameListItem item1 = new GameListItem();
            item1.setName(getString(R.string.blink));
            item1.setImage(getResources().getDrawable(R.mipmap.cognitive_game_bg_blink_new));
            item1.setCategory("Attention");
            item1.setCategoryName(getResources().getString(R.string.attention));
            item1.setCategoryImage(getResources().getDrawable(R.mipmap.ic_attention_icon_new_dark));
            item1.setInstruction("Blink");
            item1.setGame("Blink");
            // The application context and the activity resolve to the same default
            // SharedPreferences file, so lock flags and is_subscribed come from one store.
            item1.setGameLocked(getPrefBoolean(getApplicationContext(), ConstantData.BLINK_IS_LOCKED,false));
            item1.setNewGame(false);
            attention_list.add(item1);

            GameListItem item2 = new GameListItem();
            item2.setName(getString(R.string.blink_pro));
            item2.setImage(getResources().getDrawable(R.mipmap.cognitive_game_bg_blink_pro_new));
            item2.setCategory("Attention");
            item2.setCategoryName(getString(R.string.attention));
            item2.setCategoryImage(getResources().getDrawable(R.mipmap.ic_attention_icon_new_dark));
            item2.setInstruction("Blink_Pro");
            item2.setGame("BlinkPro");
            item2.setGameLocked(getPrefBoolean(getApplicationContext(), ConstantData.BLINK_PRO_IS_LOCKED,false));
            item2.setNewGame(false);
            attention_list.add(item2);

            GameListItem item3 = new GameListItem();
            item3.setName(getString(R.string.dual_focus));
            item3.setImage(getResources().getDrawable(R.mipmap.cognitive_game_bg_dual_focus_new));
            item3.setCategory("Attention");
            item3.setCategoryName(getString(R.string.attention));
            item3.setCategoryImage(getResources().getDrawable(R.mipmap.ic_attention_icon_new_dark));
            item3.setInstruction("Dual_Focus");
            item3.setGame("DualFocus");
            item3.setGameLocked(getPrefBoolean(getApplicationContext(), ConstantData.DUAL_FOCUS_IS_LOCKED,false));
            item3.setNewGame(false);
            attention_list.add(item3);

            GameListItem item4 = new GameListItem();
            item4.setName(getString(R.string.dual_focus_pro));
            item4.setImage(getResources().getDrawable(R.mipmap.cognitive_game_bg_dual_focus_pro_new));
            item4.setCategory("Attention");
            item4.setCategoryName(getString(R.string.attention));
            item4.setCategoryImage(getResources().getDrawable(R.mipmap.ic_attention_icon_new_dark));
            item4.setInstruction("Dual_Focus_Pro");
            item4.setGame("DualFocusPro");
            item4.setGameLocked(getPrefBoolean(getApplicationContext(), ConstantData.DUAL_FOCUS_PRO_IS_LOCKED,false));
            item4.setNewGame(false);
            attention_list.add(item4);

            // is_subscribed is read once per row while the rows are built, so the adapters keep
            // that value if it changes while this screen stays open. Only the attention row uses
            // CognitiveGamesAdapter; the other five rows use CognitiveGamesAdapter2 with the same
            // arguments.
            CognitiveGamesAdapter listAdapter = new CognitiveGamesAdapter(this, attention_list,getPrefBoolean(this, "is_subscribed", false),this);
            // Each row gets its own LinearLayoutManager because a RecyclerView rejects a layout
            // manager that is already attached to another RecyclerView.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            attention_rv.setLayoutManager(linearLayoutManager);
            attention_rv.setAdapter(listAdapter);


            List<GameListItem> flexibility_list = new ArrayList<>();


            GameListItem item5 = new GameListItem();
            item5.setName(getString(R.string.match_it));
            item5.setImage(getResources().getDrawable(R.mipmap.cognitive_game_bg_match_it_new));
            item5.setCategory("Flexibility");
            item5.setCategoryName(getString(R.string.flexibility));
            item5.setCategoryImage(getResources().getDrawable(R.mipmap.ic_flexibility_icon_new_dark));
            item5.setInstruction("Match_It");
            item5.setGame("MatchIt");
            item5.setGameLocked(getPrefBoolean(getApplicationContext(), ConstantData.MATCH_IT_IS_LOCKED,false));
            item5.setNewGame(false);
            flexibility_list.add(item5);

            GameListItem item6 = new GameListItem();
            item6.setName(getString(R.string.match_it_pro));
            item6.setImage(getResources().getDrawable(R.mipmap.cognitive_game_bg_match_it_pro_new));
            item6.setCategory("Flexibility");
            item6.setCategoryName(getString(R.string.flexibility));
            item6.setCategoryImage(getResources().getDrawable(R.mipmap.ic_flexibility_icon_new_dark));
            item6.setInstruction("Match_It_Pro");
            item6.setGame("MatchItPro");
            item6.setGameLocked(getPrefBoolean(getApplicationContext(), ConstantData.MATCH_IT_PRO_IS_LOCKED,false));
            item6.setNewGame(false);
            flexibility_list.add(item6);

            GameListItem item7 = new GameListItem();
            item7.setName(getString(R.string.reversal));
            item7.setImage(getResources().getDrawable(R.mipmap.cognitive_game_bg_reversal_new));
            item7.setCategory("Flexibility");
            item7.setCategoryName(getString(R.string.flexibility));
            item7.setCategoryImage(getResources().getDrawable(R.mipmap.ic_flexibility_icon_new_dark));
            item7.setInstruction("Reversal");
            item7.setGame("Reversal");
            item7.setGameLocked(getPrefBoolean(getApplicationContext(), ConstantData.REVERSAL_IS_LOCKED,false));
            item7.setNewGame(false);
            flexibility_list.add(item7);

            GameListItem item8 = new GameListItem();
            item8.setName(getString(R.string.reversal_pro));
            item8.setImage(getResources().getDrawable(R.mipmap.cognitive_game_bg_reversal_pro_new));
            item8.setCategory("Flexibility");
            item8.setCategoryName(getString(R.string.flexibility));
            item8.setCategoryImage(getResources().getDrawable(R.mipmap.ic_flexibility_icon_new_dark));
            item8.setInstruction("Reversal_Pro");
            item8.setGame("ReversalPro");
            item8.setGameLocked(getPrefBoolean(getApplicationContext(), ConstantData.REVERSAL_PRO_IS_LOCKED,false));
            item8.setNewGame(false);
            flexibility_list.add(item8);

            CognitiveGamesAdapter2 listAdapter1 = new CognitiveGamesAdapter2(this, flexibility_list,getPrefBoolean(this, "is_subscribed", false),this);
            LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            flexibility_rv.setLayoutManager(linearLayoutManager1);
            flexibility_rv.setAdapter(listAdapter1);

            List<GameListItem> memory_list = new ArrayList<>();


            GameListItem item9 = new GameListItem();
            item9.setName(getString(R.string.memory_matrix));
            item9.setImage(getResources().getDrawable(R.mipmap.cognitive_game_bg_memory_matrix_new));
            item9.setCategory("Memory");
            item9.setCategoryName(getString(R.string.memory));
            item9.setCategoryImage(getResources().getDrawable(R.mipmap.ic_memory_icon_new_dark));
            item9.setInstruction("Memory_Matrix");
            item9.setGame("MemoryMatrix");
            item9.setGameLocked(getPrefBoolean(getApplicationContext(), ConstantData.MEMORY_MATRIX_IS_LOCKED,false));
            item9.setNewGame(false);
            memory_list.add(item9);




            GameListItem item10 = new GameListItem();
            item10.setName(getString(R.string.memory_matrix_pro));
            item10.setImage(getResources().getDrawable(R.mipmap.cognitive_game_bg_memory_matrix_pro_new));
            item10.setCategory("Memory");
            item10.setCategoryName(getString(R.string.memory));
            item10.setCategoryImage(getResources().getDrawable(R.mipmap.ic_memory_icon_new_dark));
            item10.setInstruction("Memory_Matrix_Pro");
            item10.setGame("MemoryMatrixPro");
            item10.setGameLocked(getPrefBoolean(getApplicationContext(), ConstantData.MEMORY_MATRIX_PRO_IS_LOCKED,false));
            item10.setNewGame(false);
            memory_list.add(item10);


            GameListItem item11 = new GameListItem();
            item11.setName(getString(R.string.track_the_route));
            item11.setImage(getResources().getDrawable(R.mipmap.cognitive_game_bg_track_the_route_new));
            item11.setCategory("Memory");
            item11.setCategoryName(getString(R.string.memory));
            item11.setCategoryImage(getResources().getDrawable(R.mipmap.ic_memory_icon_new_dark));
            item11.setInstruction("Track_The_Route");
            item11.setGame("TrackTheRoute");
            item11.setGameLocked(getPrefBoolean(getApplicationContext(), ConstantData.TRACK_THE_ROUTE_IS_LOCKED,false));
            // setNewGame(true) appears on four items in all: this one, Spot It, Spot It Pro and
            // Shapes. Every other game passes false.
            item11.setNewGame(true);
            memory_list.add(item11);

            CognitiveGamesAdapter2 listAdapter2 = new CognitiveGamesAdapter2(this, memory_list,getPrefBoolean(this, "is_subscribed", false),this);
            LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            memory_rv.setLayoutManager(linearLayoutManager2);
            memory_rv.setAdapter(listAdapter2);


            List<GameListItem> processing_list = new ArrayList<>();


            GameListItem item12 = new GameListItem();
            item12.setName(getString(R.string.speed_shop));
            item12.setImage(getResources().getDrawable(R.mipmap.cognitive_game_bg_speed_shop_new));
            item12.setCategory("Processing Speed");
            item12.setCategoryName(getString(R.string.speed));
            item12.setCategoryImage(getResources().getDrawable(R.mipmap.ic_processing_icon_new_dark));
            item12.setInstruction("Speed_Shop");
            item12.setGame("SpeedShop");
            item12.setGameLocked(getPrefBoolean(getApplicationContext(), ConstantData.SPEED_SHOP_IS_LOCKED,false));
            item12.setNewGame(false);
            processing_list.add(item12);


            GameListItem item13 = new GameListItem();
            item13.setName(getString(R.string.brain_flash));
            item13.setImage(getResources().getDrawable(R.mipmap.cognitive_game_bg_brain_flash_new));
            item13.setCategory("Processing Speed");
            item13.setCategoryName(getString(R.string.speed));
            item13.setCategoryImage(getResources().getDrawable(R.mipmap.ic_processing_icon_new_dark));
            item13.setInstruction("Brain_Flash");
            item13.setGame("BrainFlash");
            item13.setGameLocked(getPrefBoolean(getApplicationContext(), ConstantData.BRAIN_FLASH_IS_LOCKED,false));
            item13.setNewGame(false);
            processing_list.add(item13);


            GameListItem item14 = new GameListItem();
            item14.setName(getString(R.string.spot_it));
            item14.setImage(getResources().getDrawable(R.mipmap.cognitive_game_bg_spot_it_new));
            item14.setCategory("Processing Speed");
            item14.setCategoryName(getString(R.string.speed));
            item14.setCategoryImage(getResources().getDrawable(R.mipmap.ic_processing_icon_new_dark));
            item14.setInstruction("Spot_It");
            item14.setGame("SpotIt");
            item14.setGameLocked(getPrefBoolean(getApplicationContext(), ConstantData.SPOT_IT_IS_LOCKED,false));
            item14.setNewGame(true);
            processing_list.add(item14);

            GameListItem item15 = new GameListItem();
            item15.setName(getString(R.string.spot_it_pro));
            item15.setImage(getResources().getDrawable(R.mipmap.cognitive_game_bg_spot_it_pro_new));
            item15.setCategory("Processing Speed");
            item15.setCategoryName(getString(R.string.speed));
            item15.setCategoryImage(getResources().getDrawable(R.mipmap.ic_processing_icon_new_dark));
            item15.setInstruction("Spot_It_Pro");
            item15.setGame("SpotItPro");
            item15.setGameLocked(getPrefBoolean(getApplicationContext(), ConstantData.SPOT_IT_PRO_IS_LOCKED,false));
            item15.setNewGame(true);
            processing_list.add(item15);

            CognitiveGamesAdapter2 listAdapter3 = new CognitiveGamesAdapter2(this, processing_list,getPrefBoolean(this, "is_subscribed", false),this);
            LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            speed_rv.setLayoutManager(linearLayoutManager3);
            speed_rv.setAdapter(listAdapter3);


            List<GameListItem> problem_list = new ArrayList<>();

            GameListItem item16 = new GameListItem();
            item16.setName(getString(R.string.after_math));
            item16.setImage(getResources().getDrawable(R.mipmap.cognitive_game_bg_after_math_new));
            item16.setCategory("Problem Solving");
            item16.setCategoryName(getString(R.string.problem));
            item16.setCategoryImage(getResources().getDrawable(R.mipmap.ic_problem_icon_new_dark));
            item16.setInstruction("AfterMath");
            item16.setGame("AfterMatch");
            item16.setGameLocked(getPrefBoolean(getApplicationContext(), ConstantData.AFTER_MATH_IS_LOCKED,false));
            item16.setNewGame(false);
            problem_list.add(item16);


            GameListItem item17 = new GameListItem();
            item17.setName(getString(R.string.solve_it));
            item17.setImage(getResources().getDrawable(R.mipmap.cognitive_game_bg_solve_it_new));
            item17.setCategory("Problem Solving");
            item17.setCategoryName(getString(R.string.problem));
            item17.setCategoryImage(getResources().getDrawable(R.mipmap.ic_problem_icon_new_dark));
            item17.setInstruction("Solve_It");
            item17.setGame("SolveIt");
            item17.setGameLocked(getPrefBoolean(getApplicationContext(), ConstantData.SOLVE_IT_IS_LOCKED,false));
            item17.setNewGame(false);
            problem_list.add(item17);


            GameListItem item18 = new GameListItem();
            item18.setName(getString(R.string.money_game));
            item18.setImage(getResources().getDrawable(R.mipmap.cognitive_game_bg_money_game_new));
            item18.setCategory("Problem Solving");
            item18.setCategoryName(getString(R.string.problem));
            item18.setCategoryImage(getResources().getDrawable(R.mipmap.ic_problem_icon_new_dark));
            item18.setInstruction("Money");
            item18.setGame("MoneyGame");
            item18.setGameLocked(getPrefBoolean(getApplicationContext(), ConstantData.MONEY_GAME_IS_LOCKED,false));
            item18.setNewGame(false);
            problem_list.add(item18);

            CognitiveGamesAdapter2 listAdapter4 = new CognitiveGamesAdapter2(this, problem_list,getPrefBoolean(this, "is_subscribed", false),this);
            LinearLayoutManager linearLayoutManager4 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            problem_rv.setLayoutManager(linearLayoutManager4);
            problem_rv.setAdapter(listAdapter4);

            List<GameListItem> visual_list = new ArrayList<>();


            GameListItem item19 = new GameListItem();
            item19.setName(getString(R.string.dancing_balls));
            item19.setImage(getResources().getDrawable(R.mipmap.cognitive_game_bg_dancing_balls_new));
            item19.setCategory("Visual Perception");
            item19.setCategoryName(getString(R.string.visual_only));
            item19.setCategoryImage(getResources().getDrawable(R.mipmap.ic_visual_icon_new_dark));
            item19.setInstruction("Dancing_Ball");
            item19.setGame("DancingBall");
            item19.setGameLocked(getPrefBoolean(getApplicationContext(), ConstantData.DANCING_BALLS_IS_LOCKED,false));
            item19.setNewGame(false);
            visual_list.add(item19);


            GameListItem item20 = new GameListItem();
            item20.setName(getString(R.string.shapes));
            item20.setImage(getResources().getDrawable(R.mipmap.cognitive_game_bg_shapes_new));
            item20.setCategory("Visual Perception");
            item20.setCategoryName(getString(R.string.visual_only));
            item20.setCategoryImage(getResources().getDrawable(R.mipmap.ic_visual_icon_new_dark));
            item20.setInstruction("Shapes");
            item20.setGame("Shapes");
            item20.setGameLocked(getPrefBoolean(getApplicationContext(), ConstantData.SHAPES_IS_LOCKED,false));
            item20.setNewGame(true);
            visual_list.add(item20);

            CognitiveGamesAdapter2 listAdapter5 = new CognitiveGamesAdapter2(this, visual_list,getPrefBoolean(this, "is_subscribed", false),this);
            LinearLayoutManager linearLayoutManager5 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            visual_rv.setLayoutManager(linearLayoutManager5);
            visual_rv.setAdapter(listAdapter5);
            
            
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public void getClickPosition(int position, String instruction, String game, boolean is_locked,String category) {
        try{
            // Access rule: a subscription opens any game, and without one only unlocked games
            // open. For example, is_subscribed false and is_locked true gives false || false, so
            // the plans screen opens, while is_subscribed false and is_locked false opens the
            // instructions. The subscription flag is read fresh here rather than taken from the
            // value the adapters received.
            if(getPrefBoolean(this,"is_subscribed", false) || !is_locked){

                Intent i=new Intent(this, GameInstructionsActivityNew.class);
                // The three values are stored on refrenceWrapper before startActivity, and the
                // Intent carries no extras, so the selection travels only through this wrapper. If
                // onCreate failed before refrenceWrapper was assigned, the resulting exception is
                // caught below and no screen starts.
                refrenceWrapper.setInstructions(instruction);
                refrenceWrapper.setGame(game);
                refrenceWrapper.setCategory(category);
                startActivity(i);

            }else {
                // For a locked game without a subscription, the plans screen opens on top, and
                // this screen stays open because finish is not called.
                Intent i=new Intent(this, SubcriptionPlans.class);
                startActivity(i);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The back layout is routed through onBackPressed so that the came_from check applies to both
     * the on-screen back control and the system back button.
     */
    @OnClick({R.id.back_lo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_lo:
                try{
                    onBackPressed();
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        try{

            // The match is case-insensitive. For example, "LCO_RESULT" also matches and starts
            // HomeMainActivity first, while null or "home" only finishes this activity.
            if("lco_result".equalsIgnoreCase(came_from)){
                Intent intent = new Intent(this, HomeMainActivity.class);
                startActivity(intent);
            }
            // finish runs after the optional start, so back closes this screen in either branch.
            finish();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private static String getPrefString(Context ctx, String key, String defValue){
        SharedPreferences pm = PreferenceManager.getDefaultSharedPreferences(ctx);
        return pm.getString(key, defValue);
    }

    /**
     * Reads from the app's default SharedPreferences file. A missing key returns defValue, and
     * every call in this class passes false.
     */
    private static boolean getPrefBoolean(Context ctx, String key, boolean defValue){
        SharedPreferences pm = PreferenceManager.getDefaultSharedPreferences(ctx);
        return pm.getBoolean(key, defValue);
    }


    /**
     * Paints the status bar white. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for
     * setStatusBarColor to take effect.
     */
    public void updateStatusBarColorMain(){// Color must be in hexadecimal format
        try {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(Color.parseColor("#FFFFFF"));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)  //the light status bar flag needs Android SDK 23
            {
                int flags = getWindow().getDecorView().getSystemUiVisibility();
                // OR-ing keeps any visibility flags already set while adding dark status bar
                // icons, which stay readable on the white bar. Below API 23 the icons stay light
                // on white.
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                getWindow().getDecorView().setSystemUiVisibility(flags);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Forces text scaling to match display density, which ignores the user's font size setting.
     * For example, density 2.75 with fontScale 1.0 gives scaledDensity 2.75, so 14sp renders the
     * same as 14dp.
     */
    public void getAdjustFontScale() {
        try{
            Configuration configuration = getResources().getConfiguration() ;
            configuration.fontScale = (float) 1.0;

            // metrics starts empty and is filled from the default display before scaledDensity is
            // overridden, so density holds the real display value.
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            metrics.scaledDensity = configuration.fontScale * metrics.density;

            // The changed configuration and metrics are applied to the base context's Resources,
            // which is why this runs before setContentView inflates the layout.
            getBaseContext().getResources().updateConfiguration(configuration, metrics);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
