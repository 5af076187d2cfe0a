package com.quamelia.zbb.bean;

/**
 * A banner of the carousel: an article shown by its image.
 */
public class ArticleBannerInfo extends ArticleInfo {
}
