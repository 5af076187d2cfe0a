/*
 * Public mutable fields; every value, counts such as view_num included, is held as a String.
 */
package com.quamelia.zbb.bean;

/**
 * An article of the list; url is the page it opens.
 */
public class ArticleInfo {
    public String id;
    public String title;
    public String view_num;
    public String ding;
    public String small;
    public String img;
    public String url;
}
