/*
 * Carries the MoreInfo type so fastjson's parseObject returns it typed.
 */
package com.quamelia.zbb.api;

import com.alibaba.fastjson.TypeReference;
import com.quamelia.zbb.bean.MoreInfo;

final class MoreInfoTypeRef extends TypeReference<MoreInfo> {
}
