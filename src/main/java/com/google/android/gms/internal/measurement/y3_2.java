package com.google.android.gms.internal.measurement;

import java.util.ArrayList;

import async.ErrorListener;

/**
 * The stock-control listener (the app's own class, under the name the build left it): X gets the
 * items found for a typed query, Y the stock lines of one item. Both do nothing unless overridden.
 */
public abstract class y3_2 implements ErrorListener {

    public void X(ArrayList items, String query) {
    }

    public void Y(ArrayList results) {
    }
}
