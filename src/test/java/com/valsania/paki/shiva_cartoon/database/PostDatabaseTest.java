/*
 * Robolectric tests of PostDatabase using the shipped script. A fresh database must report no
 * posts table until createDatabase runs. After that, the five posts, their fields, the flag
 * filters, the extras and bookmark flipping are checked against the shipped rows.
 */
package com.valsania.paki.shiva_cartoon.database;

import android.content.Context;

import com.valsania.paki.shiva_cartoon.models.Post;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PostDatabaseTest {

    private Context context = RuntimeEnvironment.getApplication();

    /**
     * Reduces posts to their ids, so that lists can be compared as strings such as "[2, 4]".
     */
    static List<Integer> ids(List<Post> posts) {
        List<Integer> ids = new ArrayList<>();
        for (Post post : posts) { ids.add(post.getId()); }
        return ids;
    }

    @Test
    public void createDatabaseLoadsTheShippedPosts() throws Exception {
        PostDatabase database = new PostDatabase(context);
        // A new helper on fresh app data has no posts table yet.
        assertFalse(database.isCreated());

        database.createDatabase();

        assertTrue(database.isCreated());
        List<Post> posts = database.getAllPosts();
        assertEquals(5, posts.size());
        // Index 1 in id order is the post with HTML content and a web image link.
        Post post = posts.get(1);
        assertEquals("<b>Ganesha</b> and the mouse", post.getContent());
        assertEquals(1, post.getShowContent());
        assertEquals("http://images.example/ganesha.png", post.getImage());
        assertEquals("ganesha mouse", post.getKeywords());
        assertEquals("https://video.example/vi/shiva", posts.get(2).getVideoUrl());
        assertEquals("[1, 5]", ids(database.getFavoritePosts(1)).toString());
        assertEquals("[2, 4]", ids(database.getBookmarkedPosts(1)).toString());
        // The post at index 3 is the one that has an extra.
        assertEquals("Classics", database.getPostExtra(posts.get(3).getExtraId()).getName());
        assertEquals("extra.png", database.getPostExtra(posts.get(3).getExtraId()).getImage());
        //A post without an extra still gets one
        assertNull(database.getPostExtra(post.getExtraId()).getName());
    }

    @Test
    public void updateBookmarkStoresTheFlippedFlag() throws Exception {
        new PostDatabase(context).createDatabase();
        PostDatabase database = new PostDatabase(context);
        // The first post in id order, id 1, starts without a bookmark.
        Post post = database.getAllPosts().get(0);

        database.updateBookmark(post);
        // A new helper reads the stored row, which shows that the write reached the database and
        // not just the object.
        assertEquals("[1, 2, 4]", ids(new PostDatabase(context).getBookmarkedPosts(1)).toString());

        // updateBookmark left the object's flag at 0, so the test sets it to 1 itself before
        // flipping the row back to 0.
        post.setBookmark(1);
        database.updateBookmark(post);
        assertEquals("[2, 4]", ids(new PostDatabase(context).getBookmarkedPosts(1)).toString());
    }
}
