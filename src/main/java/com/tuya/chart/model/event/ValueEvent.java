package com.tuya.chart.model.event;

import java.util.List;

/**
 * What a bar stands for, sent back to JS when it is picked: [group index, line index, value
 * index], -1 where it does not apply.
 */
public class ValueEvent {

    private final List<Integer> index;

    public ValueEvent(List<Integer> index) {
        this.index = index;
    }

    public List<Integer> getIndex() {
        return index;
    }
}
