/*
 * Generic holder that pairs an int status with a payload of type T.
 */
package com.talbenex.firegod.bean;

public class BaseEntity<T> {

    public int status;
    public T data;
}
