package com.evmerel.superneuron.Utilities;

/**
 * Told to a pager fragment when its page becomes the one shown.
 */
public interface FragmentVisibleInterface {
    void fragmentBecameVisible();
}
