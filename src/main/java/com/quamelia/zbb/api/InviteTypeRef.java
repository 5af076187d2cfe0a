/*
 * Carries the InviteInfo type so fastjson's parseObject returns it typed.
 */
package com.quamelia.zbb.api;

import com.alibaba.fastjson.TypeReference;
import com.quamelia.zbb.bean.InviteInfo;

final class InviteTypeRef extends TypeReference<InviteInfo> {
}
