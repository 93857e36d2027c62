/*
 * Immutable carrier posted through EventBus. Subscribers switch on the integer state and cast data
 * to the type that state implies.
 */
package com.talbenex.firegod.event;

/**
 * EventBus 事件:state 是事件码(见 EventConstant 及各订阅处的约定),data 是随事件带的数据
 */
public class EventMessage<T> {
    private int state;
    private T data;

    public EventMessage(int state, T data) {
        this.state = state;
        this.data = data;
    }

    public int getState() {
        return state;
    }

    public T getData() {
        return data;
    }
}
