package com.valsania.paki.shiva_cartoon.models;

//A group that posts belong to, with its own picture
public class PostExtra {

    private String name;
    private String image;

    public PostExtra(String name, String image) {
        this.name = name;
        this.image = image;
    }

    public String getName() { return name; }

    public String getImage() { return image; }
}
