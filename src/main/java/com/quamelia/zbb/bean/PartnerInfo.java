/*
 * Plain data holder; create_time is a long, img a String.
 */
package com.quamelia.zbb.bean;

/**
 * An invited partner; create_time is in seconds.
 */
public class PartnerInfo {
    public String img;
    public long create_time;
}
