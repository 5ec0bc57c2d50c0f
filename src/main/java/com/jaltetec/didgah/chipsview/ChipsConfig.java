package com.jaltetec.didgah.chipsview;

/**
 * The layouts a chips field draws with: one chip inside the field and one row of its dropdown. The
 * field and its adapter share one instance.
 */
public final class ChipsConfig {

    /**
     * Inflated once for every chip added to the field.
     */
    public int chipLayoutId = LayoutIds.chip_layout;

    public int dropdownItemLayoutId = LayoutIds.person_layout;
}
