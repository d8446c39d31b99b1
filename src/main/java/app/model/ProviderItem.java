/*
 * Mutable row state: both fields are public and non-final, so a row can be changed in place after
 * construction.
 */
package app.model;

/**
 * One row of the providers sheet: the provider's name and whether its predictions are shown.
 */
public class ProviderItem {

    public String name;
    public boolean enabled;

    public ProviderItem(String name, boolean enabled) {
        this.name = name;
        this.enabled = enabled;
    }
}
