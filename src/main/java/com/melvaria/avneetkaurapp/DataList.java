package com.melvaria.avneetkaurapp;

import java.io.Serializable;

/**
 * One post of the grid. It is Serializable so it can travel to CommentActivity as "post_data".
 */
public class DataList implements Serializable {
    private String post_id;
    private String image;
    private String likes;

    public DataList(String post_id, String image, String likes) {
        this.post_id = post_id;
        this.image = image;
        this.likes = likes;
    }

    public String getPost_id() {
        return post_id;
    }

    public String getImage() {
        return image;
    }

    public String getLikes() {
        return likes;
    }
}
