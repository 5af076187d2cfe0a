/*
 * Plain data holder; the two booleans default to false and the strings to null until assigned.
 */
package com.quamelia.zbb.bean;

/**
 * The newest version the server offers.
 */
public class NewVersionInfo {
    public int versionCode;
    public String versionName;
    /** Where the package is downloaded from. */
    public String url;
    public boolean autoDownload;
    /** A forced update: the app is not usable before it. */
    public boolean force;
    public String description;
}
