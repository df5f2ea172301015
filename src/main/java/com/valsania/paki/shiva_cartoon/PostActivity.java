/*
 * Shows one post taken from the launching intent: its title, its body as HTML or plain text
 * according to the post's flag, and an image loaded with Glide. The image comes either from a web
 * link, rewritten through the UrlMappings pairs, or from the images bundled in the app's assets.
 * When the post has no image, the image view is removed from the layout.
 */
package com.valsania.paki.shiva_cartoon;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valsania.paki.shiva_cartoon.config.UrlMappings;
import com.valsania.paki.shiva_cartoon.models.Post;

public class PostActivity extends AppCompatActivity {

    public static final String EXTRA_POST = "com.valsania.paki.shiva_cartoon.models.Post";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post);

        // The intent must carry a serialized Post under EXTRA_POST, or post is null and the next
        // line throws.
        Post post = (Post) getIntent().getSerializableExtra(EXTRA_POST);

        //Set title and content
        ((TextView) findViewById(R.id.tvTitle)).setText(post.getTitle());
        TextView contentText = (TextView) findViewById(R.id.tvContent);
        // Null content leaves the layout's default text in place.
        if (post.getContent() != null) {
            // Only the value 1 renders HTML; any other value shows tags literally, so
            // "<b>Ganesha</b>" appears exactly as typed.
            contentText.setText((post.getShowContent() == 1) ? Html.fromHtml(post.getContent()) : post.getContent());
        }

        //Set image (a link, else an image from assets)
        ImageView postImage = (ImageView) findViewById(R.id.ivImagePost);
        if (post.getImage() != null && !post.getImage().equals("")) {
            String url = "file:///android_asset/images/" + post.getImage();
            // The check uses contains rather than startsWith, so a scheme anywhere in the string
            // marks the value as a link.
            if (post.getImage().contains("http://") || post.getImage().contains("https://")) {
                url = post.getImage();
                for (int i = 0; i < UrlMappings.urlsToReplace.length; i++) {
                    url = url.replace(UrlMappings.urlsToReplace[i], UrlMappings.urlReplacements[i]);
                }
            }
            Glide.with(this).load(url)
                    .placeholder(R.drawable.no_image_thumbnail)
                    .centerCrop()
                    .into(postImage);
        } else {
            // GONE frees the image's space instead of leaving an empty box.
            postImage.setVisibility(View.GONE);
        }
    }
}
