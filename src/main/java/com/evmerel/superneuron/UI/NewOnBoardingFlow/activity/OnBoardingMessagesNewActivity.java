/*
 * Runs a three-page onboarding pager. onCreate pins the font scale before inflating the layout,
 * shows a full-screen rocket animation dialog that closes itself after two seconds, and then fills
 * the ViewPager with three message fragments. The page listener keeps three indicator images and
 * the skip and next controls in step with the selected page, so only the last page shows next and
 * hides skip. Skip and next both set the same preference flag and open
 * PersonalizeYourDailyTrainingActivity without finishing this one. onDestroy cancels the pending
 * dismiss and closes the dialog if it is still showing.
 */
package com.evmerel.superneuron.UI.NewOnBoardingFlow.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.NewOnBoardingFlow.adapter.OnBoardingMessagesNewAdapter2;
import com.evmerel.superneuron.UI.NewOnBoardingFlow.fragment.FragmentOnBoardingMessage1;
import com.evmerel.superneuron.UI.NewOnBoardingFlow.fragment.FragmentOnBoardingMessage2;
import com.evmerel.superneuron.UI.NewOnBoardingFlow.fragment.FragmentOnBoardingMessage3;
import com.evmerel.superneuron.Utilities.ConstantData;

public class OnBoardingMessagesNewActivity extends AppCompatActivity
{

    ViewPager slideViewPager;
    LinearLayout mDotLayout, back_lo;
    private TextView[] mDots;
    ImageView pager_image1,pager_image2,pager_image3;
    /**
     * Only page selection is handled. The listener reads next_lo, skip_tv and the pager images,
     * which are assigned in onCreate before it is registered.
     */
    ViewPager.OnPageChangeListener viewListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageSelected(int position)
        {
            try
            {
                // Any position other than 0 to 2 changes nothing; the adapter holds exactly three
                // fragments, so these are the only pages.
                if( position == 0 )
                {
                    pager_image1.setImageResource(R.drawable.circle_onboarding_selected_dot);
                    pager_image2.setImageResource(R.drawable.circle_onboarding_unselected_dot);
                    pager_image3.setImageResource(R.drawable.circle_onboarding_unselected_dot);
                    // On the first two pages the user can advance only by swiping or by skipping.
                    // INVISIBLE keeps the view's space, so the bar does not shift between pages.
                    next_lo.setVisibility(View.INVISIBLE);
                    skip_tv.setVisibility(View.VISIBLE);

                }
                else if( position == 1 )
                {
                    pager_image1.setImageResource(R.drawable.circle_onboarding_unselected_dot);
                    pager_image2.setImageResource(R.drawable.circle_onboarding_selected_dot);
                    pager_image3.setImageResource(R.drawable.circle_onboarding_unselected_dot);
                    next_lo.setVisibility(View.INVISIBLE);
                    skip_tv.setVisibility(View.VISIBLE);
                }
                else if( position == 2 )
                {
                    pager_image1.setImageResource(R.drawable.circle_onboarding_unselected_dot);
                    pager_image2.setImageResource(R.drawable.circle_onboarding_unselected_dot);
                    pager_image3.setImageResource(R.drawable.circle_onboarding_selected_dot);
                    // On the last page next replaces skip; both lead to the same screen.
                    next_lo.setVisibility(View.VISIBLE);
                    skip_tv.setVisibility(View.INVISIBLE);
                }
            }
            catch ( Exception e )
            {
                // A failure here only logs the trace and leaves the indicators as they were.
                e.printStackTrace();
            }
        }
    };

    RelativeLayout next_lo;
    TextView skip_tv;
    /**
     * Kept as a field so onDestroy can cancel the delayed dismiss posted in showRocketDialog.
     */
    private final Handler rocketHandler = new Handler();
    /**
     * Set as soon as the dialog is constructed, so onDestroy can close it if the activity dies
     * while it is still showing.
     */
    private Dialog rocketDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must run before setContentView so the layout is inflated with font scale 1, whatever the
        // system text-size setting is.
        getAdjustFontScale();
        setContentView(R.layout.activity_onboarding_messages_new);
        try
        {
            updateStatusBarColorMain();
            back_lo = (LinearLayout) findViewById(R.id.back_lo);
            skip_tv = (TextView) findViewById(R.id.skip_tv);
            next_lo = (RelativeLayout) findViewById(R.id.next_lo);

            slideViewPager = (ViewPager) findViewById(R.id.slideViewPager);
            mDotLayout = (LinearLayout) findViewById(R.id.dotsLayout);
            pager_image1 = (ImageView) findViewById(R.id.pager_image1);
            pager_image2 = (ImageView) findViewById(R.id.pager_image2);
            pager_image3 = (ImageView) findViewById(R.id.pager_image3);

            // The dialog is non-cancelable and fills the screen, so input goes to it rather than
            // to the pager until the 2000 ms dismiss.
            showRocketDialog();

            OnBoardingMessagesNewAdapter2 viewPagerAdapter = new OnBoardingMessagesNewAdapter2(getSupportFragmentManager());

            // The order of these add calls sets the page order, which must match the three
            // indicator images and positions 0 to 2 handled by viewListener.
            viewPagerAdapter.add(new FragmentOnBoardingMessage1());
            viewPagerAdapter.add(new FragmentOnBoardingMessage2());
            viewPagerAdapter.add(new FragmentOnBoardingMessage3());


            slideViewPager.setAdapter(viewPagerAdapter);
            // Adding the listener does not fire onPageSelected for the current page 0. Before any
            // swipe, the dots and buttons keep whatever state the views already have.
            slideViewPager.addOnPageChangeListener(viewListener);

            // Behaves the same as the system back key.
            back_lo.setOnClickListener(v -> {
                onBackPressed();
            });


            skip_tv.setOnClickListener(v -> {
                try
                {
                    // Writes true under ConstantData.ON_BOARDING_MESSAGES_VIEW in the default
                    // preferences before navigating. The write uses apply(), so it completes
                    // asynchronously.
                    setPrefBoolean(OnBoardingMessagesNewActivity.this, ConstantData.ON_BOARDING_MESSAGES_VIEW, true);
                    Intent intent = new Intent(OnBoardingMessagesNewActivity.this, PersonalizeYourDailyTrainingActivity.class);
                    startActivity(intent);
                }
                catch ( Exception e)
                {
                    e.printStackTrace();
                }
            });



            next_lo.setOnClickListener(v -> {
                try
                {
                    // Same flag and destination as skip, so leaving from the last page or skipping
                    // earlier records the same state.
                    setPrefBoolean(OnBoardingMessagesNewActivity.this, ConstantData.ON_BOARDING_MESSAGES_VIEW, true);
                    Intent intent = new Intent(OnBoardingMessagesNewActivity.this, PersonalizeYourDailyTrainingActivity.class);
                    startActivity(intent);
                }
                catch ( Exception e)
                {
                    e.printStackTrace();
                }
            });

        }
        catch ( Exception e)
        {
            e.printStackTrace();
        }
    }

    private void showRocketDialog()
    {
        try
        {
            // Held in a local variable so the Runnable below can capture it, and mirrored into
            // rocketDialog for onDestroy.
            Dialog dialog = new Dialog(OnBoardingMessagesNewActivity.this);
            rocketDialog = dialog;
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The animation style is set on the window attributes before show, so it applies to
            // the dialog's entry and exit.
            dialog.getWindow().getAttributes().windowAnimations = R.style.GetStartedDialogAnimation;
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            LayoutInflater inflater= LayoutInflater.from(OnBoardingMessagesNewActivity.this);
            View promptView = inflater.inflate(R.layout.dialog_get_started_anim_rocket,null,false);
            dialog.setContentView(promptView);
            dialog.getWindow().setGravity( Gravity.BOTTOM);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // Called after setContentView to force a full-screen window; combined with the
            // transparent background, only the inflated content is visible.
            dialog.getWindow().setLayout ( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // gif_iv is looked up in the dialog's content, so this must follow setContentView. If
            // this or the next call throws, the catch below skips both the delayed dismiss and
            // show.
            LottieAnimationView lottieAnimationView = dialog.findViewById(R.id.gif_iv);
            // Limits playback to the first half of the animation's progress range, 0 to 0.5.
            lottieAnimationView.setMinAndMaxProgress(0f,0.5f);

            // The handler binds to the main thread's looper, where the activity is created. The
            // dismiss fires 2000 ms after posting, whether or not the animation has finished.
            rocketHandler.postDelayed(new Runnable() {
                @Override
                public void run()
                {
                    dialog.dismiss();
                }
            }, 2000);

            // Runs after the dismiss is posted. Both run on the main thread, and the delayed
            // runnable cannot start before this method returns, so show always precedes dismiss.
            dialog.show();
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy()
    {
        // A null token removes every pending callback and message on this handler, including the
        // delayed dismiss, so it cannot run after destruction.
        rocketHandler.removeCallbacksAndMessages(null);
        // The dialog may already be gone from the timed dismiss; the isShowing check skips a
        // second dismiss in that case.
        if ( rocketDialog != null && rocketDialog.isShowing() )
        {
            rocketDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Stores one boolean in the app's default SharedPreferences through a one-off editor committed
     * with apply().
     */
    private static void setPrefBoolean(Context context, String key, boolean value)
    {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor Ed = sp.edit();
        Ed.putBoolean(key, value);
        Ed.apply();
    }

    public void updateStatusBarColorMain()
    {
        // setStatusBarColor exists from API 21. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for
        // the window to paint that color.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP )
        {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#FFFFFF"));
        }

        // The light-status-bar flag exists from API 23 and switches status icons to dark so they
        // stay visible on the white bar. OR-ing it in keeps any flags already set.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M )
        {
            int flags = getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

    public void getAdjustFontScale( )
    {
        try {
            Configuration configuration = getResources().getConfiguration();
            // Mutates the configuration object returned by the resources, overriding the user's
            // system text-size setting.
            configuration.fontScale = (float) 1;
            //0.85 small size, 1 normal size, 1,15 big etc
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // scaledDensity drives sp-to-pixel conversion. With fontScale 1 it equals density, so
            // at density 2.0 a 16sp text renders as 32 px.
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            // Pushes the changed configuration and metrics into the base context's resources. A
            // failure only logs, and text then follows the system scale.
            getBaseContext().getResources().updateConfiguration(configuration, metrics);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

}
