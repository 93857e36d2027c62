package com.talbenex.firegod.event;

/**
 * EventBus 事件:state 是事件码(见 EventConstant 及各订阅处的约定),o 是随事件带的数据
 */
public class EventMessage<T> {
    private int state;
    private T o;

    public EventMessage(int state, T o) {
        this.state = state;
        this.o = o;
    }

    public int getState() {
        return state;
    }

    public T getO() {
        return o;
    }
}
