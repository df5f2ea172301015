/*
 * Serializable value object for one row of the posts table, built by PostDatabase and passed to
 * PostActivity as an intent extra. Every field is set once in the constructor, and only bookmark
 * can change afterwards, through setBookmark. Keeping this object's bookmark flag in step with the
 * database is the caller's job, because PostDatabase.updateBookmark writes the flipped value to
 * the row but does not change the object.
 */
package com.valsania.paki.shiva_cartoon.models;

import java.io.Serializable;

public class Post implements Serializable {

    private int id;
    private String title;
    private String content;
    private int showContent;
    private String image;
    private String videoUrl;
    private String keywords;
    private int favorite;
    private int bookmark;
    /**
     * Looked up through PostDatabase.getPostExtra; an id without a matching row gives an extra
     * with null fields.
     */
    private int extraId;

    /**
     * The parameter order mirrors the column order read in PostDatabase.getPosts.
     */
    public Post(int id, String title, String content, int showContent, String image, String videoUrl,
                String keywords, int favorite, int bookmark, int extraId) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.showContent = showContent;
        this.image = image;
        this.videoUrl = videoUrl;
        this.keywords = keywords;
        this.favorite = favorite;
        this.bookmark = bookmark;
        this.extraId = extraId;
    }

    public int getId() { return id; }

    public String getTitle() { return title; }

    public String getContent() { return content; }

    //1: the content is HTML
    public int getShowContent() { return showContent; }

    public String getImage() { return image; }

    public String getVideoUrl() { return videoUrl; }

    public String getKeywords() { return keywords; }

    public int getFavorite() { return favorite; }

    public int getBookmark() { return bookmark; }

    /**
     * PostDatabase.updateBookmark does not call this, so callers set the flag themselves after
     * storing it.
     */
    public void setBookmark(int bookmark) { this.bookmark = bookmark; }

    public int getExtraId() { return extraId; }
}
