/*
 * Pairs an axis label's text with its pixel position and a priority. The natural ordering sorts
 * labels by position in descending order.
 */
package com.melsanex.platform.ui.draw.component.graph;

class AxisLabelOrder implements Comparable {
    public int position;
    public String text;
    public int priority;

    public AxisLabelOrder(int pos, String text, int priority) {
        super();
        this.position = pos;
        this.text = text;
        this.priority = priority;
    }

    /**
     * The comparison is reversed. For example, this at 10 and another at 20 gives 1, so sorting
     * puts 20 before 10. A null argument gives 1, so null counts as smaller.
     */
    public int compareByPosition(AxisLabelOrder o) {
        if (o == null) return 1;
        if (o.position > position) return 1;
        if (o.position < position) return -1;
        return 0;
    }
    
    @Override
    public int compareTo(Object o) {
        return compareByPosition((AxisLabelOrder) o);
    }
}
