package com.valsania.paki.shiva_cartoon.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

//Loads images (http(s) links and file:///android_asset/ images) through Glide
public class ImageLoader {

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }
}
