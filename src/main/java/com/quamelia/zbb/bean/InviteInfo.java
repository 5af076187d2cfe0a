/*
 * Plain data holder: amounts and counts are Strings, and invite_new_list stays null until
 * something assigns it.
 */
package com.quamelia.zbb.bean;

import java.util.List;

/**
 * The invite figures, links and newest partners of the user.
 */
public class InviteInfo {
    public String invite_url;
    public String invite_money;
    public String invite_num;
    public String percent;
    public String invite_list_url;
    public String why_url;
    public String more_url;
    public List<PartnerInfo> invite_new_list;
}
