/*
 * Holds string status codes for team applications and membership; WAITING and PENDING share "1",
 * while ADDED and JOINED share "2".
 */
package com.synetra.ehar.team.db;

/**
 * <p>description： 团队申请与成员关系的状态值</p>
 */
public class TeamApplyStatus {
    public static String STATUS_WAITING = "1";
    public static String STATUS_ADDED = "2";

    public static String STATUS_PENDING = "1";
    public static String STATUS_NONE = "0";
    public static String STATUS_JOINED = "2";
    public static String STATUS_REFUSED = "3";
}
