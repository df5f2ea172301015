/*
 * Robolectric test of the main screen's favorites and bookmarks menu items. Each click must start
 * SearchActivity, and that activity, built from the captured intent, must show the matching title
 * and rows from the shipped posts.
 */
package com.valsania.paki.shiva_cartoon;

import android.content.Intent;

import com.valsania.paki.shiva_cartoon.database.PostDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    //Click the menu item and open the list that it starts
    private SearchActivity openList(int itemId) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The list reads from the database, so the shipped script must run before the list
        // activity is built.
        new PostDatabase(main).createDatabase();

        // clickMenuItem runs onOptionsItemSelected, and the shadow records the resulting
        // startActivity call instead of launching a screen.
        shadowOf(main).clickMenuItem(itemId);

        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    @Test
    public void favoritesAndBookmarksItemsListTheirPosts() throws Exception {
        SearchActivity favorites = openList(R.id.action_favorites);
        assertEquals("Favorites", SearchActivityTest.text(favorites.findViewById(R.id.toolbar), R.id.tvTitle));
        // Row 0 is the header, so row 2 holds the second favorite.
        assertEquals("Nandi", SearchActivityTest.text(SearchActivityTest.row(favorites, 2), R.id.tvTitle));

        SearchActivity bookmarks = openList(R.id.action_bookmarks);
        assertEquals("Bookmarks", SearchActivityTest.text(bookmarks.findViewById(R.id.toolbar), R.id.tvTitle));
        // The header row shows the count, which is 2 because the shipped bookmarks are ids 2 and
        // 4.
        assertEquals("2 results", SearchActivityTest.text(SearchActivityTest.row(bookmarks, 0), R.id.tvMessage));
        assertEquals("Parvati (Classics)", SearchActivityTest.text(SearchActivityTest.row(bookmarks, 2), R.id.tvTitle));
    }
}
