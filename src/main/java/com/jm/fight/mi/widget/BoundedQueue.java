/*
 * Keeps the most recent items in insertion order and evicts the oldest on each push once capacity
 * is reached. snapshot returns a new list, so iterating it is unaffected by later pushes.
 */
package com.jm.fight.mi.widget;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Simple fixed size queue.
 */
public class BoundedQueue<E> {
    private LinkedList<E> items = new LinkedList<>();
    private int capacity;

    public BoundedQueue(int capacity) {
        this.capacity = capacity;
    }

    public void push(E item) {
        // With capacity 3 holding a, b, c, pushing d drops a, giving b, c, d.
        if (items.size() >= capacity) items.poll();
        items.offer(item);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < items.size(); i++) builder.append(items.get(i)).append(" ");
        return builder.toString();
    }

    public ArrayList<E> snapshot() {
        ArrayList<E> snapshot = new ArrayList<>();
        snapshot.addAll(items);
        return snapshot;
    }
}
