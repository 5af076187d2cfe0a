/*
 * Plain data holder; current_level, can_level and invite are ints, account a String.
 */
package com.quamelia.zbb.bean;

import java.util.List;

/**
 * The level table and where the user stands in it.
 */
public class LevelInfo {
    public List<LevelItemInfo> level_list;
    public int current_level;
    public int can_level;
    public String account;
    public int invite;
}
