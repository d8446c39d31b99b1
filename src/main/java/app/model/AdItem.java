package app.model;

/**
 * Marker row for a banner ad in the event lists.
 */
public class AdItem {
}
