/*
 * Getters only: nothing in this class assigns the fields. Any value not filled from outside reads
 * as null for the strings and 0 for type and is_read.
 */
package com.gallafen.hq.model;

/**
 * One notice or notification row. Field names are the JSON keys.
 */
public class CommonCallback {
    private String id;
    private String title;
    private String message;
    private String btn_name;
    private String btn_action;
    private int type;
    private String image;
    private String url;
    private String source;
    private String created_at;
    private int is_read;
    private String action;

    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getMessage() { return message; }
    public String getBtn_name() { return btn_name; }
    public String getBtn_action() { return btn_action; }
    public int getType() { return type; }
    public String getImage() { return image; }
    public String getUrl() { return url; }
    public String getSource() { return source; }
    public String getCreated_at() { return created_at; }
    /**
     * Returns the raw is_read int; unlike the other getters, its name drops the underscore of its
     * field.
     */
    public int getIsRead() { return is_read; }
    public String getAction() { return action; }
}
