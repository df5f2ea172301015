/*
 * SQLite access to the posts shipped with the app. The helper's own create and upgrade hooks do
 * nothing, so the schema and rows come only from the posts.sql asset, run through createDatabase;
 * isCreated tells whether that has happened. The query methods read the posts table into Post
 * objects, optionally filtered by a flag and always ordered by id. Other methods read a post's
 * extra by id and write a flipped bookmark flag. Every method opens the database through the
 * helper on demand.
 */
package com.valsania.paki.shiva_cartoon.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valsania.paki.shiva_cartoon.models.Post;
import com.valsania.paki.shiva_cartoon.models.PostExtra;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class PostDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "posts.db";
    private static final String DATABASE_SCRIPT = "posts.sql";
    private Context context;

    public PostDatabase(Context context) {
        // Version 1 with empty onCreate and onUpgrade: opening the database makes an empty file
        // and nothing more, so every table depends on createDatabase.
        super(context, DATABASE_NAME, null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) { }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { }

    //The database is created once the shipped script has made the posts table
    public boolean isCreated() {
        // sqlite_master lists the schema objects, so the count is 1 once the script has created
        // the posts table and 0 on a fresh file. Opening the database here also creates that empty
        // file.
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), "sqlite_master", "type = ? AND name = ?", new String[]{"table", "posts"}) > 0;
    }

    //Run the shipped script, one statement per line; a failed statement is reported as an IOException
    public void createDatabase() throws IOException {
        // Each non-blank line must hold one complete statement, because execSQL runs a single
        // statement per call.
        BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(DATABASE_SCRIPT), "UTF-8"));
        SQLiteDatabase db = getWritableDatabase();
        // The whole script runs in one transaction, so a failing line rolls back every line before
        // it.
        db.beginTransaction();
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.trim().equals("")) { db.execSQL(line); }
            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            // Wrapping the SQLException leaves callers with a single checked exception type.
            // setTransactionSuccessful was not reached, so the finally block rolls back.
            throw new IOException(e);
        } finally {
            // endTransaction commits only if setTransactionSuccessful ran, and the reader is
            // closed whether or not reading failed.
            db.endTransaction();
            reader.close();
        }
    }

    public List<Post> getAllPosts() {
        return getPosts(null, null);
    }

    public List<Post> getFavoritePosts(int favorite) {
        // Rows must hold exactly the given flag value; passing 0 lists the posts without the flag.
        return getPosts("favorite = ?", new String[]{String.valueOf(favorite)});
    }

    public List<Post> getBookmarkedPosts(int bookmark) {
        return getPosts("bookmark = ?", new String[]{String.valueOf(bookmark)});
    }

    //Store the flipped bookmark flag of the post
    public void updateBookmark(Post post) {
        ContentValues values = new ContentValues();
        // The stored value is the opposite of the Post object's flag, not of the current row. The
        // object itself is not changed, so unless the caller updates it with setBookmark, a second
        // call writes the same value again.
        values.put("bookmark", (post.getBookmark() == 0) ? 1 : 0);
        // Rows are matched on id; an id with no row changes nothing.
        getWritableDatabase().update("posts", values, "id = ?", new String[]{String.valueOf(post.getId())});
    }

    //A post without an extra gets an empty one
    public PostExtra getPostExtra(int extraId) {
        Cursor cursor = getReadableDatabase().query("extras", new String[]{"name", "image"}, "id = ?", new String[]{String.valueOf(extraId)}, null, null, null);
        try {
            // A missing row yields a PostExtra whose name and image are null, never a null
            // PostExtra.
            return cursor.moveToFirst() ? new PostExtra(cursor.getString(0), cursor.getString(1)) : new PostExtra(null, null);
        } finally {
            cursor.close();
        }
    }

    private List<Post> getPosts(String selection, String[] selectionArgs) {
        List<Post> posts = new ArrayList<>();
        // The order of this column list fixes the cursor indexes below, so changing one list
        // without the other puts values into the wrong fields. Rows come back sorted by id.
        Cursor cursor = getReadableDatabase().query("posts", new String[]{"id", "title", "content", "show_content", "image", "video_url", "keywords", "favorite", "bookmark", "extra_id"},
                selection, selectionArgs, null, null, "id");
        try {
            while (cursor.moveToNext()) {
                // The arguments follow the Post constructor's order. show_content, favorite,
                // bookmark and extra_id are read as ints.
                posts.add(new Post(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getInt(3), cursor.getString(4),
                        cursor.getString(5), cursor.getString(6), cursor.getInt(7), cursor.getInt(8), cursor.getInt(9)));
            }
        } finally {
            cursor.close();
        }
        // When no row matches, the result is an empty list, not null.
        return posts;
    }
}
