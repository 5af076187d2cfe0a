/*
 * Carries the LevelInfo type so fastjson's parseObject returns it typed.
 */
package com.quamelia.zbb.api;

import com.alibaba.fastjson.TypeReference;
import com.quamelia.zbb.bean.LevelInfo;

final class LevelTypeRef extends TypeReference<LevelInfo> {
}
