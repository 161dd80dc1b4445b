package com.evmerel.superneuron.streak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.evmerel.superneuron.AppDriver;
import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.Blog.activity.BlogDetailActivity;
import com.evmerel.superneuron.UI.SNStories.activity.StoryActivity;
import com.evmerel.superneuron.UI.responsemodel.getStreakStoriesBlogsHome.StoryItemsItem;
import com.evmerel.superneuron.Utilities.ConstantData;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StoriesTest extends WithServer {

    @Test
    public void watchLikeShareAndReadMore() throws Exception {
        // The home row's list and the tapped item, as the home screen keeps them.
        JsonArray items = post("api/getStreakStoriesBlogsHome", "{}").getAsJsonObject("data").getAsJsonArray("storyItems");
        ConstantData.STORIES_LIST = new Gson().fromJson(items, new TypeToken<List<StoryItemsItem>>() { }.getType());
        ConstantData.CURRENT_STORY_ITEM_CLICK = 0;
        int item = ConstantData.STORIES_LIST.get(0).getId();
        Activity viewer = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), StoryActivity.class)
                .putExtra("item_id", item).putExtra("from", "home"));
        until(() -> story(item, 0).get("views").getAsInt() == 1);

        // Like it.
        viewer.findViewById(R.id.like_iv).performClick();
        until(() -> story(item, 0).get("like").getAsBoolean());

        // Share it.
        viewer.findViewById(R.id.share_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.other_ll).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(viewer).getNextStartedActivity().getAction());
        until(() -> story(item, 0).get("shares").getAsInt() == 1);
        ShadowDialog.getLatestDialog().cancel();

        // After 5 s the next story shows; a tap on the right half skips to the one after.
        AppDriver.idle(Duration.ofMillis(5100));
        until(() -> story(item, 1).get("views").getAsInt() == 1);
        viewer.findViewById(R.id.skip).performClick();
        until(() -> story(item, 2).get("views").getAsInt() == 1);

        // That story has "read more": a swipe up opens its blog.
        View readMore = viewer.findViewById(R.id.read_more_lo);
        assertTrue(readMore.isShown());
        long t = SystemClock.uptimeMillis();
        readMore.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 400, 0));
        readMore.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, 250, 0));
        readMore.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 50, 100, 0));
        Intent blog = shadowOf(viewer).getNextStartedActivity();
        assertEquals(BlogDetailActivity.class.getName(), blog.getComponent().getClassName());
        assertEquals(story(item, 2).get("blogId").getAsInt(), blog.getIntExtra("blog_id", 0));
        until(() -> story(item, 2).get("readMore_count").getAsInt() == 1);
    }

    JsonObject story(int item, int index) {
        try {
            return post("api/getItemStories?itemId=" + item, "{}").getAsJsonObject("data").getAsJsonArray("stories")
                    .get(index).getAsJsonObject();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
