// Stand-in for the QQ SDK's QQToken: the openid of a QQ session, which the profile lookup needs.
package com.tencent.connect.auth;

/**
 * A snapshot of a QQ session's openid.
 */
public class QQToken {
    private final String openId;

    public QQToken(String openId) {
        this.openId = openId;
    }

    public String getOpenId() {
        return openId;
    }
}
