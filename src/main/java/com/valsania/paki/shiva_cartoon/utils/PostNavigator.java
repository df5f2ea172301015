package com.valsania.paki.shiva_cartoon.utils;

import android.content.Context;
import android.content.Intent;

import com.valsania.paki.shiva_cartoon.PostActivity;
import com.valsania.paki.shiva_cartoon.models.Post;

public class PostNavigator {

    //Open the post screen for the post (the screen uses neither the type nor the position)
    public static void openPost(Context context, Post post, String postType, int position) {
        Intent intent = new Intent(context, PostActivity.class);
        intent.putExtra(PostActivity.EXTRA_POST, post);
        context.startActivity(intent);
    }
}
