/*
 * Carries the List of ArticleBannerInfo type so fastjson's parseObject builds typed elements.
 */
package com.quamelia.zbb.api;

import com.alibaba.fastjson.TypeReference;
import com.quamelia.zbb.bean.ArticleBannerInfo;

import java.util.List;

final class BannerTypeRef extends TypeReference<List<ArticleBannerInfo>> {
}
