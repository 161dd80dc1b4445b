/*
 * Tests the blog list, search and detail screens, signing in before each test so that direct REST
 * calls can carry a token. The first test compares the two lists' sizes with what getBlogList
 * returns, filters by one title and opens the single match. The second points ApiClient's server
 * property at an unreachable address to check the failure path.
 */
package com.evmerel.superneuron.streak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.superneuron.ApiClient.ApiClient;
import com.evmerel.superneuron.AppDriver;
import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.Blog.activity.BlogActivity;
import com.evmerel.superneuron.UI.Blog.activity.BlogDetailActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BlogTest {

    /**
     * Set by signIn before each test and sent with the direct getBlogList call.
     */
    String token;

    @Before
    public void signIn() throws Exception {
        token = AppDriver.signIn("streak.blog@example.com");
    }

    @Test
    public void browseSearchAndOpenABlog() throws Exception {
        Activity blog = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), BlogActivity.class));
        RecyclerView recommended = blog.findViewById(R.id.recommended_rv);
        RecyclerView top = blog.findViewById(R.id.top_articles_rv);
        // The adapters are attached only once the list call returns, so until waits for both
        // before any counts are compared.
        AppDriver.until(() -> recommended.getAdapter() != null && top.getAdapter() != null);
        JsonArray lists = AppDriver.post("api/getBlogList", "{}", token).getAsJsonArray("data");   // "Recommend" first, then the other
        assertEquals(lists.get(0).getAsJsonObject().getAsJsonArray("blogs").size(), recommended.getAdapter().getItemCount());
        assertEquals(lists.get(1).getAsJsonObject().getAsJsonArray("blogs").size(), top.getAdapter().getItemCount());

        // Search by one recommended blog's title: only that blog stays.
        JsonObject wanted = lists.get(0).getAsJsonObject().getAsJsonArray("blogs").get(1).getAsJsonObject();
        String title = wanted.get("title").getAsString();
        ((EditText) blog.findViewById(R.id.search_et)).setText(title.toLowerCase());
        assertEquals(1, recommended.getAdapter().getItemCount());
        assertEquals(0, top.getAdapter().getItemCount());

        // 100 ms of looper time lets the filtered list lay out its child before it is clicked.
        AppDriver.idle(java.time.Duration.ofMillis(100));
        recommended.getChildAt(0).performClick();
        Intent open = shadowOf(blog).getNextStartedActivity();
        assertEquals(BlogDetailActivity.class.getName(), open.getComponent().getClassName());
        Activity detail = AppDriver.start(open);
        AppDriver.until(() -> AppDriver.visibleTexts(detail).contains(title));
        assertTrue(AppDriver.visibleTexts(detail).contains(wanted.get("description").getAsString()));
    }

    /** With the server out of reach the blog screen stops loading and says so. */
    @Test
    public void aFailedBlogListStopsLoadingAndSaysSo() {
        // The list call fails because nothing answers at this address, which takes the screen into
        // its error path.
        System.setProperty(ApiClient.SERVER_PROPERTY, "http://127.0.0.1:1/");
        Activity blog = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), BlogActivity.class));
        View loading = blog.findViewById(R.id.progress_bar);
        // The progress bar being hidden shows that the failure callback ran; the toast then
        // carries no_internet_msg.
        AppDriver.until(() -> !loading.isShown());
        assertEquals(blog.getString(R.string.no_internet_msg), ShadowToast.getTextOfLatestToast());
    }
}
