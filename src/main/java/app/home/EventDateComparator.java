package app.home;

import java.util.Comparator;

import app.model.EventGroup;

/**
 * Orders event groups by ascending start time. Because the comparator is raw, elements that are not
 * EventGroup throw ClassCastException.
 */
public final class EventDateComparator implements Comparator {
    public static final EventDateComparator INSTANCE = new EventDateComparator();

    @Override // java.util.Comparator
    public final int compare(Object a, Object b) {
        EventGroup first = (EventGroup)a;
        EventGroup second = (EventGroup)b;
        long firstTimestamp = first.startTime;
        long secondTimestamp = second.startTime;
        // Comparing explicitly avoids the overflow that subtracting two longs and casting to int
        // could cause. 5 against 9 gives -1, and equal start times give 0.
        if (firstTimestamp < secondTimestamp) {
            return -1;
        }
        return firstTimestamp == secondTimestamp ? 0 : 1;
    }
}
