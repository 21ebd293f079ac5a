/*
 * Wraps a line style with an index and a time so that items sort by ascending time.
 */
package com.melsanex.platform.ui.draw.component.graph;

import chart.style.LineStyle;

class TimeSortedItem implements Comparable {
    LineStyle item;
    int index;
    long time;

    TimeSortedItem(LineStyle item, int index, long time) {
            this.item = item;
            this.index = index;
            this.time = time;
    }

    /**
     * A null argument gives 1, so null counts as earlier. A different argument type makes
     * compareTo throw a ClassCastException.
     */
    public int compareByTime(TimeSortedItem o) {
        if (o == null) return 1;
        if (o.time > time) return -1;
        if (o.time < time) return 1;
        return 0;
    }
    
    @Override
    public int compareTo(Object o) {
        return compareByTime((TimeSortedItem) o);
    }
}
