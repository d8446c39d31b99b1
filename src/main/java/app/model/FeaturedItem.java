/*
 * Keeps the given list itself, so later changes to it show in the row.
 */
package app.model;

import java.util.List;

/**
 * Carousel row of the top tips.
 */
public class FeaturedItem {

    public List<Tip> matches;

    public FeaturedItem(List<Tip> matches) {
        this.matches = matches;
    }
}
