/*
 * Defines the lifecycle pair, start then destroy, that every presenter implements.
 */
package com.talbenex.firegod.contract;

/**
 * Presenter基类
 *
 */
public interface BasePresenter {
    void start();

    void destroy();
}
