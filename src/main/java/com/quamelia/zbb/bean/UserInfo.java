/*
 * Plain public String fields only; any of them, accessToken included, is null until assigned.
 */
package com.quamelia.zbb.bean;

/**
 * The signed-in user; accessToken is the app server's login token.
 */
public class UserInfo {
    public String openId;
    public String nickName;
    public String sex;
    public String accessToken;
    public String province;
    public String city;
    public String headImgUrl;
    public String unionId;
    public String country;
}
