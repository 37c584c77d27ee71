/*
 * Supplies the content rows of an expanding card list, inflating the custom_membership layout for
 * each row; the string items passed to the constructor are never bound to the inflated view.
 */
package com.melvevo.city.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvevo.city.R;
import com.ramotion.expandingcollection.ECCardContentListItemAdapter;

import java.util.ArrayList;

public class CardListItemAdapter extends ECCardContentListItemAdapter<String> {
    public CardListItemAdapter(Context context, ArrayList<String> objects) {
        super(context, R.layout.custom_membership, objects);
    }
 
  
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Each call inflates a fresh view and ignores convertView, so rows are never reused; the
        // tag holds an empty ViewHolder.
        final LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        convertView = layoutInflater.inflate(R.layout.custom_membership, null);
        final ViewHolder viewHolder = new ViewHolder();
        convertView.setTag(viewHolder);

        return convertView;
    }

  
       static class ViewHolder {

    }
}
