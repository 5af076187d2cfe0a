/*
 * Carries the List of ArticleInfo type so fastjson builds typed list elements.
 */
package com.quamelia.zbb.api;

import com.alibaba.fastjson.TypeReference;
import com.quamelia.zbb.bean.ArticleInfo;

import java.util.List;

final class PostListTypeRef extends TypeReference<List<ArticleInfo>> {
}
