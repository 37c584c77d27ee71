/**
 * Replacement for the expanding-collection library's adapter (stubs/): one card per data item,
 * each filled by instantiateCard.
 */
package com.ramotion.expandingcollection;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.List;

public abstract class ECPagerViewAdapter {

    final Context context;
    final List<ECCardData> dataset;

    public ECPagerViewAdapter(Context context, List<ECCardData> dataset) {
        this.context = context;
        this.dataset = dataset;
    }

    public abstract void instantiateCard(LayoutInflater inflater, ViewGroup head, ListView list, ECCardData data);
}
