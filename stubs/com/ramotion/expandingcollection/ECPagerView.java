/**
 * Replacement for the expanding-collection library's card pager (stubs/): a row of cards that
 * scrolls sideways, each card a head that the adapter fills and a list below it.
 */
package com.ramotion.expandingcollection;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * Cards neither snap like pages nor expand on tap, as the library's do.
 */
public class ECPagerView extends HorizontalScrollView {

    public ECPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagerViewAdapter(ECPagerViewAdapter adapter) {
        removeAllViews();
        LinearLayout cards = new LinearLayout(getContext());
        addView(cards, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        int cardWidth = getResources().getDisplayMetrics().widthPixels * 4 / 5;
        LayoutInflater inflater = LayoutInflater.from(adapter.context);
        for (ECCardData data : adapter.dataset) {
            LinearLayout card = new LinearLayout(getContext());
            card.setOrientation(LinearLayout.VERTICAL);
            FrameLayout head = new FrameLayout(getContext());
            ListView list = new ListView(getContext());
            card.addView(head, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            card.addView(list, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
            cards.addView(card, new LinearLayout.LayoutParams(cardWidth, LayoutParams.MATCH_PARENT));
            adapter.instantiateCard(inflater, head, list, data);
        }
    }
}
