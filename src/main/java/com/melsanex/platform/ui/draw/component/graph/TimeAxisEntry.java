/*
 * One labelled tick on a time axis. It holds the tick's time, its pixel position, its label, and
 * the pixel span it occupies, widened by the axis spacing. The natural ordering is ascending by
 * time.
 */
package com.melsanex.platform.ui.draw.component.graph;

class TimeAxisEntry implements Comparable {
    long time;
    int position;
    int left, right;
    int width;
    String label;
    
    public TimeAxisEntry(long time, String label, int position, int width, TimeAxis axis) {
        this.time = time;
        this.position = position;
        this.label = label;
        this.width = width;
        int space = axis.settings.getAxisSpacing();
        // The span is centered on the position. For example, position 100, width 40 and spacing 10
        // give left 75 and right 125.
        left = position - width / 2;
        right = left + width;
        left -= (space / 2);
        right += (space / 2);
    }

    public void updatePosition(TimeAxis axis) {
        // Re-derives the pixel from the stored time, so the entry follows a changed axis scale,
        // then rebuilds the span the same way the constructor does.
        position = (int) axis.getPixelForTime(time);
        int space = axis.settings.getAxisSpacing();
        left = position - width / 2;
        right = left + width;
        left -= (space / 2);
        right += (space / 2);
    }


    public int compareByTime(TimeAxisEntry e) {
        if (e == null) return 1;
        if (e.time > time) return -1;
        if (e.time < time) return 1;
        return 0;
    }

    @Override
    public int compareTo(Object o) {
        return compareByTime((TimeAxisEntry) o);
    }
}
