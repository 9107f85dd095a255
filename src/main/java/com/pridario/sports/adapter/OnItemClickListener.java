/*
 * Has a single abstract method, so it is a functional interface that takes only an int position.
 */
package com.pridario.sports.adapter;

/**
 * 对于每个item的点击监听
 */
public interface OnItemClickListener {
    void onClick(int position);
}
