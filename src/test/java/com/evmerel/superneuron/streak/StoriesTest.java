/*
 * Exercises the story viewer StoryActivity2 as the home row opens it. The test fills
 * ConstantData.STORIES_LIST and CURRENT_STORY_ITEM_CLICK from the server's home response, then
 * starts the viewer with that item's id. Progress is checked through the server's per-story
 * counters (count) and the item and blog lists (story, blogViews), polled by waitFor while
 * AppDriver.idle advances the clock. One test goes through view, like, share, auto-advance, skip
 * and the swipe up to a blog. The others check going back from an item and quick swipes past
 * either end of the list.
 */
package com.evmerel.superneuron.streak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.evmerel.superneuron.AppDriver;
import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.Blog.activity.BlogDetailActivity;
import com.evmerel.superneuron.UI.SNStories.activity.StoryActivity2;
import com.evmerel.superneuron.UI.responsemodel.getStreakStoriesBlogsHome.StoryItemsItem;
import com.evmerel.superneuron.Utilities.ConstantData;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StoriesTest {

    /**
     * Session token from signIn; the lookup helpers send it so they read the same account's likes
     * and lists.
     */
    String token;

    @Before
    public void signIn() throws Exception {
        token = AppDriver.signIn("streak.stories@example.com");
    }

    @Test
    public void watchLikeShareAndReadMore() throws Exception {
        ShadowChoreographer.setPaused(true);   // animations (the 5-s story bars) advance with the clock only
        // The home row's list and the tapped item, as the home screen and its StoriesAdapter pass them.
        JsonArray items = AppDriver.post("api/getStreakStoriesBlogsHome", "{}", token).getAsJsonObject("data").getAsJsonArray("storyItems");
        ConstantData.STORIES_LIST = new Gson().fromJson(items, new TypeToken<List<StoryItemsItem>>() { }.getType());
        // Index 0 matches the item whose id goes into the intent below.
        ConstantData.CURRENT_STORY_ITEM_CLICK = 0;
        int item = ConstantData.STORIES_LIST.get(0).getId();
        JsonArray stories = AppDriver.post("api/getItemStories?itemId=" + item, "{}", token).getAsJsonObject("data").getAsJsonArray("stories");
        // Baselines taken before the viewer opens; each later check waits for a counter to rise
        // above its baseline, not for an exact value, so counts left by earlier runs don't matter.
        int views0 = count(stories, 0, "views"), views1 = count(stories, 1, "views"), views2 = count(stories, 2, "views");
        int shares = count(stories, 0, "shares");
        Activity viewer = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), StoryActivity2.class)
                .putExtra("item_id", item).putExtra("from", "home"));
        View loading = viewer.findViewById(R.id.progress_bar), readMore = viewer.findViewById(R.id.read_more_lo);
        waitFor(() -> !loading.isShown());   // the stories arrived
        // Showing the first story must record a view for it on the server.
        waitFor(() -> count(stories, 0, "views") > views0);

        // Like it.
        viewer.findViewById(R.id.like_iv).performClick();
        // The like flag is read back from a fresh getItemStories call, not from the screen.
        waitFor(() -> story(item, 0).get("like").getAsBoolean());

        // Share it (each page has its share button).
        viewer.findViewById(R.id.view_pager).findViewById(R.id.share_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.other_ll).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(viewer).getNextStartedActivity().getAction());
        // Choosing the chooser row must also add to the story's share count.
        waitFor(() -> count(stories, 0, "shares") > shares);
        // The dialog is cancelled before the timing part so none is left over the viewer.
        ShadowDialog.getLatestDialog().cancel();

        // After 5 s the next story shows; a tap on the right half skips to the third, which has "read more".
        assertFalse(readMore.isShown());
        // 14 steps of 500 ms move the clock 7 s: past the first story's 5 s but short of the
        // second's, so the second story is showing. The 20 ms sleeps give background server calls
        // real time to finish.
        for (int i = 0; i < 14; i++) {
            AppDriver.idle(Duration.ofMillis(500));
            Thread.sleep(20);
        }
        waitFor(() -> count(stories, 1, "views") > views1);
        assertFalse(readMore.isShown());
        // One click on the skip area moves from the second story to the third.
        viewer.findViewById(R.id.skip).performClick();
        waitFor(() -> readMore.isShown());
        waitFor(() -> count(stories, 2, "views") > views2);

        // A swipe up opens its blog; the read-more count reaches the server (it adds to the blog's views).
        int blogId = story(item, 2).get("blogId").getAsInt(), views = blogViews(blogId);
        long t = SystemClock.uptimeMillis();
        // Down at y 400, moving to 250, up at 100, all within 40 ms: a fast 300-pixel upward swipe
        // on the read-more area.
        readMore.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 400, 0));
        readMore.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, 250, 0));
        readMore.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 50, 100, 0));
        Intent blog = shadowOf(viewer).getNextStartedActivity();
        assertEquals(BlogDetailActivity.class.getName(), blog.getComponent().getClassName());
        // The blog screen gets the story's blogId as its "blog_id" extra.
        assertEquals(blogId, blog.getIntExtra("blog_id", 0));
        waitFor(() -> blogViews(blogId) > views);
    }

    /** What the server has counted for a story so far ("views", "shares", "readMore"). */
    static int count(JsonArray stories, int index, String what) {
        // Takes the storyId at index from the list fetched earlier and asks the server object for
        // that counter, giving 0 when it has never been counted.
        return AppDriver.server().storyStats(stories.get(index).getAsJsonObject().get("storyId").getAsInt()).getOrDefault(what, 0);
    }

    /** Like AppDriver.until, but lets the clock run 10 ms a step: the viewer posts its work a few ms ahead. */
    static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Up to 250 steps of 10 ms of app clock (2.5 s) with 20 ms of real sleep each (5 s); it
        // stops as soon as the condition holds.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            AppDriver.idle(Duration.ofMillis(10));
            Thread.sleep(20);
        }
        // The condition is checked once more so that a success on the last step still passes.
        if (!condition.getAsBoolean()) throw new AssertionError("condition not reached");
    }

    /**
     * Fetches the stories again on each call, so the result shows the server's current state, such
     * as the like flag after a click.
     */
    JsonObject story(int item, int index) {
        return AppDriver.post("api/getItemStories?itemId=" + item, "{}", token).getAsJsonObject("data").getAsJsonArray("stories")
                .get(index).getAsJsonObject();
    }

    int blogViews(int blogId) {
        // Searches every list in getBlogList's data for the blog with that id and returns its view
        // count.
        for (com.google.gson.JsonElement list : AppDriver.post("api/getBlogList", "{}", token).getAsJsonArray("data")) {
            for (com.google.gson.JsonElement b : list.getAsJsonObject().getAsJsonArray("blogs")) {
                if (b.getAsJsonObject().get("id").getAsInt() == blogId) return b.getAsJsonObject().get("views").getAsInt();
            }
        }
        throw new AssertionError("no blog " + blogId);
    }

    @Test
    public void goingBackToAnItemShowsItsLastStoryPicture() throws Exception {
        Activity viewer = openItem(1);
        // Back on the first story of item 1 leaves the item and starts the viewer for item 0.
        viewer.findViewById(R.id.reverse).performClick();   // back from the first story: the previous item
        Activity previous = AppDriver.next(viewer);
        View loading = previous.findViewById(R.id.progress_bar);
        waitFor(() -> !loading.isShown());
        waitFor(() -> previous.findViewById(R.id.read_more_lo).isShown());   // its last story has "read more"
        // Item 0's stories go up to index 2, so its last page is 2; the viewer must open there,
        // not on page 0.
        assertEquals(2, ((ViewPager) previous.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void quickSwipeBackOpensOnlyThePreviousItem() throws Exception {
        Activity viewer = openItem(2);
        // From x 2 to 155 within 40 ms on the back area: a quick swipe to the right.
        swipe(viewer.findViewById(R.id.reverse), 2, 155);
        AppDriver.idle(Duration.ofMillis(100));
        assertEquals(ConstantData.STORIES_LIST.get(1).getId(), shadowOf(viewer).getNextStartedActivity().getIntExtra("item_id", 0));
        // The queue must be empty after the first intent: the one swipe opens only one item.
        assertNull(shadowOf(viewer).getNextStartedActivity());
        // The shared index follows the move from item 2 to item 1.
        assertEquals(1, ConstantData.CURRENT_STORY_ITEM_CLICK);
    }

    @Test
    public void swipeOnPastTheLastItemThenBackOpensThePreviousItem() throws Exception {
        Activity viewer = openItem(2);
        // Item 2 is the last item in the list, so the forward swipe must start nothing.
        swipe(viewer.findViewById(R.id.skip), 155, 2);   // there is no next item
        AppDriver.idle(Duration.ofMillis(100));
        assertNull(shadowOf(viewer).getNextStartedActivity());
        // After the failed forward swipe, a back swipe must still open item 1.
        swipe(viewer.findViewById(R.id.reverse), 2, 155);
        AppDriver.idle(Duration.ofMillis(100));
        assertEquals(ConstantData.STORIES_LIST.get(1).getId(), shadowOf(viewer).getNextStartedActivity().getIntExtra("item_id", 0));
    }

    /** Opens the viewer on the home row's item at {@code index}, as a tap on it does, once its stories are shown. */
    Activity openItem(int index) throws Exception {
        // Paused as in the first test, so the story bars move only when AppDriver.idle moves the
        // clock.
        ShadowChoreographer.setPaused(true);
        JsonArray items = AppDriver.post("api/getStreakStoriesBlogsHome", "{}", token).getAsJsonObject("data").getAsJsonArray("storyItems");
        ConstantData.STORIES_LIST = new Gson().fromJson(items, new TypeToken<List<StoryItemsItem>>() { }.getType());
        ConstantData.CURRENT_STORY_ITEM_CLICK = index;
        Activity viewer = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), StoryActivity2.class)
                .putExtra("item_id", ConstantData.STORIES_LIST.get(index).getId()).putExtra("from", "home"));
        View loading = viewer.findViewById(R.id.progress_bar);
        // Returns only once the progress bar hides, that is once the item's stories have arrived.
        waitFor(() -> !loading.isShown());
        return viewer;
    }

    /** A quick horizontal swipe that stays inside the view. */
    static void swipe(View view, float fromX, float toX) {
        // Event times come from uptimeMillis; y stays at 100 and only x moves, so the gesture
        // stays horizontal.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, toX, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, 100, 0));
    }
}
