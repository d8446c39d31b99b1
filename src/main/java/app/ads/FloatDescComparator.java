package app.ads;

import app.model.Tip;

import java.util.Comparator;

/**
 * Sorts Tip by score, highest first; the swapped arguments give descending order, so NaN
 * scores sort first.
 */
public final class FloatDescComparator implements Comparator {
    public static final FloatDescComparator INSTANCE = new FloatDescComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        return Float.compare(((Tip) obj2).score, ((Tip) obj).score);
    }
}
