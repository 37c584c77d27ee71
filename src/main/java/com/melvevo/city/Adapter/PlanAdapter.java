/*
 * Lists workout plans in a grid with sticky section headers: each PlanChild in planDataArrayList
 * is a section whose header shows its name, and the entries of its getList() are the items. Item
 * binds show the title, week count and image, and mark each plan locked or unlocked. Tapping the
 * card opens PlanDetailActivity with the plan's id, title and lock value. Section and item counts
 * come from planDataArrayList at call time, not from the sizes given to the constructor.
 */
package com.melvevo.city.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.codewaves.stickyheadergrid.StickyHeaderGridAdapter;
import com.melvevo.city.Activity.PlanDetailActivity;
import com.melvevo.city.Model.PlanChild;
import com.melvevo.city.R;

import java.util.ArrayList;
import java.util.List;

public class PlanAdapter extends StickyHeaderGridAdapter  {

    private List<List<String>> labels;
    private ArrayList<PlanChild> planDataArrayList;
    private ArrayList<PlanChild.Child> childArrayList;
    private Context context;

    /**
     * Fills labels with numSections lists, each holding the titles of the first numItemsInSection
     * entries of childArray. childArray therefore needs at least numItemsInSection elements, or
     * get throws IndexOutOfBoundsException. For example, 3 sections with 2 items copy the titles
     * of childArray[0] and [1] three times.
     */
    public PlanAdapter(Context context, int numSections, int numItemsInSection, ArrayList<PlanChild> planDataArray, ArrayList<PlanChild.Child> childArray) {
        this.context = context;
        labels = new ArrayList<>(numSections);
        this.planDataArrayList= planDataArray;
        this.childArrayList= childArray;

        for (int sectionCount = 0; sectionCount < numSections; sectionCount++) {
            List<String> child = new ArrayList<>(numItemsInSection);
            for (int itemCount = 0; itemCount < numItemsInSection; itemCount++) {
                child.add(childArrayList.get(itemCount).getPtitle());
            }
            labels.add(child);
        }
    }

    /**
     * Counts come from the list passed in, so the constructor's numSections does not limit the
     * sections shown.
     */
    @Override
    public int getSectionCount() {
        return planDataArrayList.size();
    }

    @Override
    public int getSectionItemCount(int section) {
        // Item count per section is that plan group's list size; an empty list yields zero items
        // for that section.
        return planDataArrayList.get(section).getList().size();
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType) {
        return new MyHeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.plan_header, parent, false));
    }

    @Override
    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType) {
        return new MyItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.plan_items, parent, false));
    }

    /**
     * Headers are only created as MyHeaderViewHolder by onCreateHeaderViewHolder, so the cast in
     * this method holds.
     */
    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder viewHolder, final int section) {
        ((MyHeaderViewHolder) viewHolder).labelView.setText(planDataArrayList.get(section).getName());
    }

    @Override
    public void onBindItemViewHolder(ItemViewHolder viewHolder, final int section, final int position) {
        final MyItemViewHolder holder = (MyItemViewHolder) viewHolder;
        holder.txtPlanName.setText(planDataArrayList.get(section).getList().get(position).getPtitle());
        holder.txtPlanWeeks.setText(planDataArrayList.get(section).getList().get(position).getWeek()+ " Week");
        Glide.with(context).load(planDataArrayList.get(section).getList().get(position).getImage()).into(holder.planImg);
        // The click is set on the card view inside the row. It reads the list again on each click,
        // using the section and position bound here.
        holder.card_view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PlanDetailActivity.class);
                intent.putExtra("planId", planDataArrayList.get(section).getList().get(position).getId());
                intent.putExtra("planTitle", planDataArrayList.get(section).getList().get(position).getPtitle());
                intent.putExtra("planLock", planDataArrayList.get(section).getList().get(position).getLock());
                context.startActivity(intent);
            }
        });
        // A lock value of "0" marks the plan as locked
        if (planDataArrayList.get(section).getList().get(position).getLock() != null && planDataArrayList.get(section).getList().get(position).getLock().matches("0")) {
            // Both icons are set on every bind because holders are reused. A null lock, or any
            // value other than "0", shows the unlocked icon.
            holder.imgLock.setVisibility(View.VISIBLE);
            holder.imgUnock.setVisibility(View.GONE);
        } else {
            holder.imgUnock.setVisibility(View.VISIBLE);
            holder.imgLock.setVisibility(View.GONE);
        }
    }

    public static class MyHeaderViewHolder extends HeaderViewHolder {

        TextView labelView;
        MyHeaderViewHolder(View itemView) {
            super(itemView);

            labelView = (TextView) itemView.findViewById(R.id.label);
        }
    }

    /**
     * Holds the item row views; imgUnock is the icon shown when the plan is not locked.
     */
    public static class MyItemViewHolder extends ItemViewHolder {

        TextView txtPlanName, txtPlanWeeks;
        ImageView planImg;
        CardView card_view1;
        ImageView imgLock,imgUnock;


        MyItemViewHolder(View itemView) {
            super(itemView);

            txtPlanName = (TextView) itemView.findViewById(R.id.txtPlanName);
            txtPlanWeeks = (TextView) itemView.findViewById(R.id.txtPlanWeeks);
            planImg = (ImageView) itemView.findViewById(R.id.planImg);
            card_view1 = (CardView) itemView.findViewById(R.id.card_view1);
            imgLock = (ImageView) itemView.findViewById(R.id.imgLock);
            imgUnock = (ImageView) itemView.findViewById(R.id.imgUnock);
        }
    }
}
