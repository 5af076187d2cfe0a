/*
 * Both fields are Strings, balance included, so it is shown as given.
 */
package com.quamelia.zbb.bean;

/**
 * The user's id and balance.
 */
public class UserBalanceInfo {
    public String user_id;
    public String balance;
}
