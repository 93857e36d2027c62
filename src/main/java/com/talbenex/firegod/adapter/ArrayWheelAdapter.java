/*
 * Wraps an array for a wheel. A null array counts as zero items, and getItem returns null for a
 * null array or any index outside 0..length-1, such as index 3 of a 3-item array.
 */
package com.talbenex.firegod.adapter;

/**
 * WheelView 的数据:一个数组,每项显示 toString();数组为 null 时没有项
 */
public class ArrayWheelAdapter<T> {
    private T[] items;

    public ArrayWheelAdapter(T[] items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    public T getItem(int index) {
        if (items == null || index < 0 || index >= items.length) {
            return null;
        }
        return items[index];
    }
}
