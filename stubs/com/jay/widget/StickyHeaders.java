// Stand-in for the sticky-headers library's StickyHeaders (com.jay.widget): the adapter says which rows
// are headers.
package com.jay.widget;

public interface StickyHeaders {
    boolean isStickyHeader(int position);
}
