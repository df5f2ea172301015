/*
 * Shows one list of posts in three modes, picked by a type string in the launching intent: a
 * keyword search, the favorite posts, or the bookmarked posts. onCreate reads the mode and fills
 * searchResults from PostDatabase for favorites or bookmarks. It then attaches the inner
 * SearchAdapter and, in search mode, passes the intent to handleIntent; onNewIntent does the same
 * for later queries. filterPosts rebuilds searchResults and notifies the adapter, which reads that
 * same field when it counts, binds and handles clicks. The adapter puts a header row at position 0
 * and one card per result after it.
 */
package com.valsania.paki.shiva_cartoon;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valsania.paki.shiva_cartoon.adapters.MyGridLayoutManager;
import com.valsania.paki.shiva_cartoon.config.UrlMappings;
import com.valsania.paki.shiva_cartoon.database.PostDatabase;
import com.valsania.paki.shiva_cartoon.models.Post;
import com.valsania.paki.shiva_cartoon.models.PostExtra;
import com.valsania.paki.shiva_cartoon.utils.PostNavigator;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends AppCompatActivity {

    /**
     * Opened in onCreate. Read by filterPosts, and by the adapter for post extras and bookmark
     * updates.
     */
    private PostDatabase database;
    /**
     * Replaced by a fresh database read on every filterPosts call and used only as the source for
     * the keyword scan.
     */
    private List<Post> allPosts = new ArrayList<>();
    /**
     * The list the adapter and its click handlers read. Adapter position p maps to index p-1 here
     * because row 0 is the header. filterPosts clears and refills this instance instead of
     * replacing it, so in search mode the object given to MyGridLayoutManager stays the one shown.
     */
    private List<Post> searchResults = new ArrayList<>();
    private SearchAdapter adapter;
    /**
     * Holds one of three full type strings (search, favorite or bookmark) and falls back to search
     * when the intent has none. It is compared with equals here and again when the header is
     * bound.
     */
    private String postType;
    /**
     * Shows the favorites or bookmarks label, or the raw query in search mode.
     */
    private TextView titleView;

    /* ****************************************
     * Search Activity lifecycle methods
     ***************************************** */
    static { AppCompatDelegate.setCompatVectorFromResourcesEnabled(true); }

    /**
     * titleView must be found before the favorite and bookmark branches set its text. The adapter
     * must exist before handleIntent runs, because filterPosts ends by calling
     * adapter.notifyDataSetChanged. In search mode the list starts empty and is filled at the end
     * of this method.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //Init Activity
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        //Get views
        titleView = (TextView) findViewById(R.id.tvTitle);

        //Get post type
        postType = getIntent().getStringExtra("com.valsania.paki.shiva_cartoon.models.Post.TYPE");
        // For example, an intent delivered by the search widget carries no type extra, so it lands
        // in search mode here.
        if(postType == null) { postType = "com.valsania.paki.shiva_cartoon.models.Post.TYPE_SEARCH"; }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        //Init db
        database = new PostDatabase(this);

        //Get search results if Favorite post type
        if(postType.equals("com.valsania.paki.shiva_cartoon.models.Post.TYPE_FAVORITE")) {
            titleView.setText(getString(R.string.favorites));
            // The database list replaces the initial empty list before the layout manager is
            // built, so the manager receives this instance.
            searchResults = this.database.getFavoritePosts(1);
        } else if(postType.equals("com.valsania.paki.shiva_cartoon.models.Post.TYPE_BOOKMARK")) { //Get search results if Bookmark post type
            titleView.setText(getString(R.string.action_posts_bookmark));
            searchResults = this.database.getBookmarkedPosts(1);
        }

        //Init adapter
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(false);
        adapter = new SearchAdapter();
        recyclerView.setAdapter(adapter);
        // Gets a span count of 1 and the same results list the adapter shows; setHasHeader matches
        // the extra header row the adapter adds at position 0.
        MyGridLayoutManager layoutManager = new MyGridLayoutManager(this, 1, searchResults);
        layoutManager.setHasHeader(true);
        recyclerView.setLayoutManager(layoutManager);

        setSupportActionBar(toolbar);
        // getSupportActionBar only returns the toolbar-backed bar after setSupportActionBar on the
        // previous line, so these calls must follow it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's up arrow goes through the overridden onBackPressed, so it opens
                // MainActivity instead of simply closing.
                onBackPressed();
            }
        });

        //Find search results
        if(postType.equals("com.valsania.paki.shiva_cartoon.models.Post.TYPE_SEARCH")) { handleIntent(getIntent()); }
    }

    /**
     * Binds the search widget to this activity's searchable configuration, so a submitted query
     * comes back as an ACTION_SEARCH intent aimed at this component. Returning true makes the menu
     * show.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);

        // Get the SearchView and set the searchable configuration
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);

        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setQueryHint(getString(R.string.search_hint));

        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent runs first so that later getIntent calls see the newest query and not the one
        // the activity was created with.
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item reuses the custom back behaviour, then still falls through to the base
        // class for its return value.
        if (item.getItemId() == R.id.action_home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back always starts MainActivity and finishes this screen, instead of returning to
        // whatever activity was below it.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /* ****************************************
     * Private part for search features
     ***************************************** */
    private void handleIntent(Intent intent) {

        // Intents without ACTION_SEARCH, such as the favorites or bookmarks launch, are ignored,
        // leaving the title and list as onCreate set them.
        if(Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
            titleView.setText(""+query);
            filterPosts(query);
        }

    }

    /**
     * Runs a case-insensitive substring match of the query against each post's keywords, in
     * database order. For example, the query "Ganesh" matches keywords "lord ganesha, festival"
     * because both sides are lowercased first. Posts with null or empty keywords are skipped. An
     * empty query matches every post that has keywords, since contains("") is true, up to the cap.
     */
    private void filterPosts(String query) {
        //Clear
        searchResults.clear();

        //Get all posts
        allPosts = database.getAllPosts();

        //Search items (at most 128 results)
        for(int i=0; i<allPosts.size(); i++) {
            // Stops at 128 matches. The header binding checks the same 128 to decide whether to
            // add the max-results line.
            if(searchResults.size()>=128){ break; }
            if(allPosts.get(i).getKeywords()!=null && !allPosts.get(i).getKeywords().equals("")) {
                if (allPosts.get(i).getKeywords().toLowerCase().contains(query.toLowerCase())) {
                    searchResults.add(allPosts.get(i));
                }
            }
        }

        // A full refresh is used because the whole list changed; getItemCount becomes the match
        // count plus one.
        adapter.notifyDataSetChanged();
    }

    /* ****************************************
     * Recycler view adapter
     ***************************************** */
    public class SearchAdapter extends RecyclerView.Adapter {

        /**
         * Both colors are resolved once, when the adapter is constructed. They are used for normal
         * titles and for titles of posts whose favorite flag is 1.
         */
        private int titleColor = ContextCompat.getColor(SearchActivity.this, R.color.posts_card_view_title_text);
        private int favoriteColor = ContextCompat.getColor(SearchActivity.this, R.color.posts_card_view_favorite_text);
        /**
         * Shared by all binds and handlers and overwritten on every bind. The click handlers
         * therefore re-read their own item from searchResults instead of trusting this field.
         */
        private Post post;
        /**
         * Working value for the title composed in onBindViewHolder.
         */
        private String title;

        //Inner class for view holder
        public class PostViewHolder extends RecyclerView.ViewHolder {

            private View rootView;
            private TextView titleText;
            private TextView messageText;
            private CardView cardView;
            private ImageView postImage;
            private ImageView bookmarkIcon;

            /**
             * One holder type serves both the header layout and the card layout. The header
             * binding only touches messageText, and card rows only touch the other views.
             */
            public PostViewHolder(View v) {
                super(v);
                rootView = v;
                bookmarkIcon = (ImageView) v.findViewById(R.id.ivIconBookmark);
                titleText = (TextView) v.findViewById(R.id.tvTitle);
                messageText = (TextView) v.findViewById(R.id.tvMessage);
                postImage = (ImageView) v.findViewById(R.id.ivImagePost);
                cardView = (CardView) v.findViewById(R.id.containerPost);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = (LayoutInflater) SearchActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v;
            // View type 0 is the header. Every other type inflates the search card layout.
            if(viewType == 0) {
                v = inflater.inflate(R.layout.row_header_post, parent, false);
            } else {
                v = inflater.inflate(R.layout.row_search, parent, false);
            }
            return new PostViewHolder(v);
        }

        @Override
        public int getItemViewType(int position) {
            // Only two types come out: 0 for the first position and 2 for all others.
            // onCreateViewHolder only tests for 0.
            return (position==0)?0:2;
        }

        /**
         * Position 0 gets the header text; every other position is bound from searchResults at
         * index position-1.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if(holder.getItemViewType() == 0){
                // With no results getItemCount is 1, so this empty-list message is the only row.
                if(searchResults.size() == 0) {
                    ((PostViewHolder)holder).messageText.setText(R.string.list_null_message);
                } else {
                    if (postType.equals("com.valsania.paki.shiva_cartoon.models.Post.TYPE_SEARCH")) {
                        // Example: 40 matches show the formatted count alone. Exactly 128 matches,
                        // which is where filterPosts stops, add the max-results line under the
                        // count. Favorite and bookmark lists are not capped here and always show
                        // the plain count.
                        if(searchResults.size() < 128 ){
                            ((PostViewHolder)holder).messageText.setText(String.format(getString(R.string.list_search_size_message), searchResults.size()));
                        } else {
                            ((PostViewHolder)holder).messageText.setText(String.format(getString(R.string.list_search_size_message) + "\n" + getString(R.string.search_max_result), searchResults.size()));
                        }
                    } else if (postType.equals("com.valsania.paki.shiva_cartoon.models.Post.TYPE_FAVORITE")) {
                        ((PostViewHolder)holder).messageText.setText(String.format(getString(R.string.list_search_size_message), searchResults.size()));
                    } else if (postType.equals("com.valsania.paki.shiva_cartoon.models.Post.TYPE_BOOKMARK")) {
                        ((PostViewHolder)holder).messageText.setText(String.format(getString(R.string.list_search_size_message), searchResults.size()));
                    }
                }
            } else {
                // Guard for card rows. With an empty list only the header exists.
                if(searchResults.size() > 0) {
                    // Example: adapter row 1 shows list index 0.
                    post = searchResults.get(position-1);
                    ((PostViewHolder) holder).rootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Re-reads the item at click time, because by then the shared post
                            // field may belong to a row bound later. position is the value
                            // captured when this row was bound.
                            post = searchResults.get(position - 1);
                            // Opens the post, passing along this screen's mode so the next screen
                            // knows the list it came from.
                            PostNavigator.openPost(SearchActivity.this, post, postType, -1);
                        }
                    });

                    //Add card view listener for long press (save or remove post)
                    ((PostViewHolder) holder).rootView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            //Get search item
                            post = searchResults.get(position - 1);
                            // The database update receives the post with its bookmark value as it
                            // was before the flip below. The local flag is then toggled (0 becomes
                            // 1, anything else becomes 0), so the icon updates without reloading
                            // from the database.
                            database.updateBookmark(post);

                            if (post.getBookmark() == 0) {
                                post.setBookmark(1);
                            } else {
                                post.setBookmark(0);
                            }

                            //Update search result list (to update view)
                            searchResults.set(position - 1, post);

                            //Update recycler view
                            adapter.notifyDataSetChanged();

                            // Returning true consumes the long press, so no click fires after it.
                            return true;
                        }
                    });

                    //Get post extra
                    PostExtra postExtra = database.getPostExtra(post.getExtraId());

                    //Set image
                    if(post.getImage() != null && !post.getImage().equals("")) {
                        ((PostViewHolder)holder).postImage.setVisibility(View.VISIBLE);
                        if(post.getImage().contains("http://") || post.getImage().contains("https://")) {
                            String url = post.getImage();
                            // Pairs from the two UrlMappings arrays are applied in order, so each
                            // pair sees the output of the earlier ones. The arrays are indexed
                            // together, so urlReplacements must be at least as long as
                            // urlsToReplace.
                            for (int i = 0; i < UrlMappings.urlsToReplace.length; i++) {
                                url = url.replace(UrlMappings.urlsToReplace[i], UrlMappings.urlReplacements[i]);
                            }
                            // The placeholder shows until the load finishes, and thumbnail(0.1f)
                            // shows a tenth-size version first.
                            Glide.with(SearchActivity.this).load(url)
                                    .placeholder(R.drawable.no_image_thumbnail)
                                    .thumbnail(0.1f)
                                    .centerCrop()
                                    .into(((PostViewHolder) holder).postImage);
                        } else {
                            Glide.with(SearchActivity.this).load("file:///android_asset/images/" + post.getImage())
                                    .placeholder(R.drawable.no_image_thumbnail)
                                    .thumbnail(0.1f)
                                    .centerCrop()
                                    .into(((PostViewHolder) holder).postImage);
                        }
                    } else {
                        if(post.getVideoUrl() != null && !post.getVideoUrl().equals("")) {
                            ((PostViewHolder)holder).postImage.setVisibility(View.VISIBLE);
                            // The video URL with "/maxresdefault.jpg" appended is loaded as the
                            // preview image.
                            Glide.with(SearchActivity.this).load(post.getVideoUrl() + "/maxresdefault.jpg")
                                    .placeholder(R.drawable.no_image_thumbnail)
                                    .thumbnail(0.2f)
                                    .centerCrop()
                                    .into(((PostViewHolder) holder).postImage);
                        } else {
                            // This third fallback follows the same remote-or-asset rule and URL
                            // rewriting as the post image.
                            if(postExtra.getImage() != null && !postExtra.getImage().equals("")) {
                                ((PostViewHolder)holder).postImage.setVisibility(View.VISIBLE);
                                if(postExtra.getImage().contains("http://") || postExtra.getImage().contains("https://")) {
                                    String url = postExtra.getImage();
                                    for (int i = 0; i < UrlMappings.urlsToReplace.length; i++) {
                                        url = url.replace(UrlMappings.urlsToReplace[i], UrlMappings.urlReplacements[i]);
                                    }
                                    Glide.with(SearchActivity.this).load(url)
                                            .placeholder(R.drawable.no_image_thumbnail)
                                            .thumbnail(0.1f)
                                            .centerCrop()
                                            .into(((PostViewHolder) holder).postImage);
                                } else {
                                    Glide.with(SearchActivity.this).load("file:///android_asset/images/" + postExtra.getImage())
                                            .placeholder(R.drawable.no_image_thumbnail)
                                            .thumbnail(0.1f)
                                            .centerCrop()
                                            .into(((PostViewHolder) holder).postImage);
                                }
                            } else {
                                ((PostViewHolder)holder).postImage.setVisibility(View.GONE);
                            }
                        }
                    }

                    //Set title
                    title = post.getTitle();
                    // Title fallback: the content is used when the title is empty, with HTML tags
                    // stripped when showContent is 1; otherwise the no-title string is used.
                    // Example: content "<b>Om</b>" with showContent 1 gives "Om".
                    if (title == null || title.equals("")) {
                        if (post.getContent() != null && !post.getContent().equals("")) {
                            if (post.getShowContent() == 1) {
                                title = Html.fromHtml(post.getContent()).toString();
                            } else {
                                title = post.getContent();
                            }
                        } else {
                            title = getString(R.string.no_title);
                        }
                    }
                    // Example: title "Om" with extra name "Songs" becomes "Om (Songs)".
                    if (postExtra.getName() != null && !postExtra.getName().equals("")) {
                        title += " (" + postExtra.getName() + ")";
                    }
                    ((PostViewHolder) holder).titleText.setText(title);

                    //Set color
                    ((PostViewHolder) holder).titleText.setTextColor((post.getFavorite() == 1) ? favoriteColor : titleColor);

                    //Bookmark
                    if (post.getBookmark() == 1) {
                        ((PostViewHolder) holder).bookmarkIcon.setVisibility(View.VISIBLE);
                    } else {
                        ((PostViewHolder) holder).bookmarkIcon.setVisibility(View.GONE);
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            // The extra 1 is the header row, so the count is never below 1.
            return (searchResults.size()+1);
        }
    }

}
