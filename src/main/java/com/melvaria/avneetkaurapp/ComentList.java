package com.melvaria.avneetkaurapp;

/**
 * One comment of a post, as the comments call returns it.
 */
public class ComentList {
    private String id;
    private String comment;
    private String created_at;
    private String user_name;

    public ComentList(String id, String comment, String created_at, String user_name) {
        this.id = id;
        this.comment = comment;
        this.created_at = created_at;
        this.user_name = user_name;
    }

    public String getComment() {
        return comment;
    }

    public String getUser_name() {
        return user_name;
    }
}
