/*
 * Robolectric tests of the search list screen, run against a database freshly loaded from the
 * shipped script before each test. The helpers build search intents and force the RecyclerView to
 * lay out every row, so that any adapter position can be inspected. Position 0 is a header that
 * carries the result count or the empty message. The tests cover case-insensitive keyword
 * matching, row styling, saving a bookmark by long press, a new intent replacing the results,
 * tapping through to PostActivity, and the back and home routes to MainActivity.
 */
package com.valsania.paki.shiva_cartoon;

import android.app.SearchManager;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valsania.paki.shiva_cartoon.database.PostDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Before
    public void createDatabase() throws Exception {
        // Robolectric gives each test fresh app data, so loading the script here gives every test
        // the same shipped posts.
        new PostDatabase(RuntimeEnvironment.getApplication()).createDatabase();
    }

    static Intent searchIntent(String query) {
        // ACTION_SEARCH with the query under SearchManager.QUERY is the intent shape that a search
        // submission delivers.
        return new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query)
                .setClass(RuntimeEnvironment.getApplication(), SearchActivity.class);
    }

    //Lay the whole list out and return the view of the row at that adapter position (0: the header)
    static View row(SearchActivity activity, int position) {
        // Runs pending main-thread work so the adapter has its data before layout.
        shadowOf(getMainLooper()).idle();
        RecyclerView recyclerView = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // An exact 1000 by 5000 size is large enough to bind every row of the shipped data.
        // findViewHolderForAdapterPosition only finds rows that have been laid out, and a row left
        // off screen would give a null holder.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1000, 5000);
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static int visibility(View row, int id) {
        return row.findViewById(id).getVisibility();
    }

    @Test
    public void searchListsPostsWhoseKeywordsContainTheQueryInAnyCase() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, searchIntent("SHIVA")).setup().get();

        // The toolbar title shows the query as typed, while matching ignores case.
        assertEquals("SHIVA", text(activity.findViewById(R.id.toolbar), R.id.tvTitle));
        assertEquals("2 results", text(row(activity, 0), R.id.tvMessage));
        assertEquals("Shiva dances", text(row(activity, 1), R.id.tvTitle));
        // A post without a title shows the no_title string.
        assertEquals(activity.getString(R.string.no_title), text(row(activity, 2), R.id.tvTitle));
    }

    @Test
    public void searchWithoutMatchShowsNullMessage() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, searchIntent("dragon")).setup().get();

        assertEquals(activity.getString(R.string.list_null_message), text(row(activity, 0), R.id.tvMessage));
        // With no match, the adapter holds only the header row.
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void rowsFollowTitleColourBookmarkAndPictureRules() {
        //"a" is in every post's keywords
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, searchIntent("a")).setup().get();
        int favoriteColor = ContextCompat.getColor(activity, R.color.posts_card_view_favorite_text);
        int titleColor = ContextCompat.getColor(activity, R.color.posts_card_view_title_text);

        // Row 1 is a favorite without a bookmark: its title takes the favorite colour and the
        // bookmark icon is hidden.
        View favorite = row(activity, 1);
        assertEquals(favoriteColor, ((TextView) favorite.findViewById(R.id.tvTitle)).getCurrentTextColor());
        assertEquals(View.GONE, visibility(favorite, R.id.ivIconBookmark));
        assertEquals(View.VISIBLE, visibility(favorite, R.id.ivImagePost));

        // Row 2 is the post with HTML content; it has a plain title colour and a bookmark.
        View htmlContent = row(activity, 2);
        assertEquals("Ganesha and the mouse", text(htmlContent, R.id.tvTitle));
        assertEquals(titleColor, ((TextView) htmlContent.findViewById(R.id.tvTitle)).getCurrentTextColor());
        assertEquals(View.VISIBLE, visibility(htmlContent, R.id.ivIconBookmark));

        assertEquals(View.VISIBLE, visibility(row(activity, 3), R.id.ivImagePost));
        // The post with an extra shows the extra's name in parentheses after its title.
        assertEquals("Parvati (Classics)", text(row(activity, 4), R.id.tvTitle));
        assertEquals(View.VISIBLE, visibility(row(activity, 4), R.id.ivImagePost));
        // The last post has no picture, so its image view is gone.
        assertEquals(View.GONE, visibility(row(activity, 5), R.id.ivImagePost));
    }

    @Test
    public void longPressTogglesAndSavesTheBookmark() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, searchIntent("nandi")).setup().get();

        // performLongClick returns true only if a listener consumed the press.
        assertTrue(row(activity, 1).performLongClick());

        assertEquals(View.VISIBLE, visibility(row(activity, 1), R.id.ivIconBookmark));
        // Nandi is the favorite with the highest id, so once saved it is the third bookmarked post
        // in id order, after ids 2 and 4.
        assertEquals("Nandi", new PostDatabase(activity).getBookmarkedPosts(1).get(2).getTitle());
    }

    @Test
    public void newSearchIntentReplacesTheResults() {
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class, searchIntent("shiva")).setup();

        // newIntent delivers onNewIntent to the running activity instead of creating a new one.
        controller.newIntent(searchIntent("nandi"));

        assertEquals("nandi", text(controller.get().findViewById(R.id.toolbar), R.id.tvTitle));
        assertEquals("1 results", text(row(controller.get(), 0), R.id.tvMessage));
        assertEquals("Nandi", text(row(controller.get(), 1), R.id.tvTitle));
    }

    @Test
    public void tapOpensThePostScreen() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, searchIntent("dance")).setup().get();

        // For "dance", row 1 is "Shiva dances", and tapping it must start PostActivity with that
        // post.
        row(search, 1).performClick();

        Intent intent = shadowOf(search).getNextStartedActivity();
        PostActivity post = Robolectric.buildActivity(PostActivity.class, intent).setup().get();
        // android.R.id.content is the root of the activity's content, used here to search its
        // views.
        assertEquals("Shiva dances", text(post.findViewById(android.R.id.content), R.id.tvTitle));
        assertEquals("The cosmic dance.", text(post.findViewById(android.R.id.content), R.id.tvContent));
        assertEquals(View.VISIBLE, post.findViewById(R.id.ivImagePost).getVisibility());
    }

    @Test
    public void backAndHomeOpenMainActivity() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, searchIntent("shiva")).setup().get();

        shadowOf(activity).clickMenuItem(R.id.action_home);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Back also starts MainActivity and then finishes this screen.
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
