/*
 * Groups two values of independent types; without equals, pairs compare by identity.
 */
package com.talbenex.firegod.bean;

import java.io.Serializable;

public class MyPair<T, E> implements Serializable {
    public T first;
    public E second;

    public MyPair(T first, E second) {
        this.first = first;
        this.second = second;
    }
}
