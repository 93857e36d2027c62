package com.jzxiang.pickerview.data;

/**
 * Stand-in for the time picker library's (com.jzxiang.pickerview, not served) wheel set; ALL shows
 * year, month, day, hour and minute.
 */
public enum Type {
    ALL
}
