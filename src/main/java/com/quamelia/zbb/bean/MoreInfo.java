/*
 * Two public String fields, both null until assigned.
 */
package com.quamelia.zbb.bean;

/**
 * Extra account info: bound cellphone and the report page.
 */
public class MoreInfo {
    public String mobile;
    public String report_url;
}
