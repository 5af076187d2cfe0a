/*
 * Plain data holder; only invite is numeric, the rest are Strings.
 */
package com.quamelia.zbb.bean;

/**
 * One level: its award (layer, percent) and what it needs (account, invite).
 */
public class LevelItemInfo {
    public String layer;
    public String percent;
    public String account;
    public int invite;
}
