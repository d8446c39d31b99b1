/*
 * Orders ProviderItem objects by name, ignoring case. Any other object type passed in fails the
 * cast.
 */
package app.filter.ui;

import app.model.ProviderItem;

import java.util.Comparator;

public final class TeamNameComparator implements Comparator {
    public static final TeamNameComparator INSTANCE = new TeamNameComparator();

    @Override
    public final int compare(Object a, Object b) {
        return ((ProviderItem) a).name.compareToIgnoreCase(((ProviderItem) b).name);
    }
}
