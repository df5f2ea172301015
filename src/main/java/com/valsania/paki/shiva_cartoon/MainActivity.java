/*
 * Main screen of the app. It installs the toolbar as the action bar and connects the menu's search
 * field to the searchable setup of this activity. It sends the favorites and bookmarks menu items
 * to SearchActivity, each carrying a post-type string extra. Every path out of this screen
 * therefore ends in SearchActivity, either as a search submission or as a list opening.
 */
package com.valsania.paki.shiva_cartoon;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Making the toolbar the support action bar is what puts the items inflated in
        // onCreateOptionsMenu into it, so this must run before the menu is created.
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);

        //The SearchView submits to the default searchable activity (SearchActivity)
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // The action_search item must declare a support SearchView as its action view, or this
        // cast fails.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setQueryHint(getString(R.string.search_hint));

        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_favorites) {
            // The value is this literal text, not a constant read from Post, so SearchActivity
            // receives exactly this string.
            openPostList("com.valsania.paki.shiva_cartoon.models.Post.TYPE_FAVORITE");
            return true;
        } else if (item.getItemId() == R.id.action_bookmarks) {
            openPostList("com.valsania.paki.shiva_cartoon.models.Post.TYPE_BOOKMARK");
            return true;
        }

        // Any other item, such as home or up, falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Both list items share this one path: the type always travels under the same extra key, so
     * the receiving screen needs only that key to tell favorites from bookmarks.
     */
    private void openPostList(String postType) {
        Intent intent = new Intent(this, SearchActivity.class);
        intent.putExtra("com.valsania.paki.shiva_cartoon.models.Post.TYPE", postType);
        startActivity(intent);
    }
}
