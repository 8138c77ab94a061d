/*
 * Shows a 30-day list, with a header at row 0 and one row per day after it. setItems turns each
 * DayPlan into a ChallengeDay with a localized label, and binding colors each day row by its done
 * state. Clicks are handed off to the two listeners given to the constructor: day rows get
 * dayListener and the header gets shoppingListener.
 */
package com.zj.lib.recipes.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zj.lib.recipes.R;
import com.zj.lib.recipes.adapter.holder.DayHolder;
import com.zj.lib.recipes.adapter.holder.HeaderHolder;
import com.zj.lib.recipes.data.plan.DayPlan;
import com.zj.lib.recipes.model.ChallengeDay;
import com.zj.lib.recipes.utils.DebugLogger;
import com.zj.lib.recipes.utils.LocaleUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Recipe:
 * recipes_30days_day_item 每一天
 * recipes_30days_header header
 */

public class Recipes30DaysAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    /**
     * dayListener is handed to day rows and shoppingListener to the header row.
     */
    private final DayHolder.OnItemClickListener dayListener;

    private final HeaderHolder.OnShoppingClickListener shoppingListener;

    /**
     * setItems appends to this list and never clears it, so each call adds one entry per plan.
     */
    private List<ChallengeDay> dayItems = new ArrayList<>();

    public Recipes30DaysAdapter(Context c,
                                DayHolder.OnItemClickListener dayListener,
                                HeaderHolder.OnShoppingClickListener shoppingListener) {
        this.context = c;
        this.dayListener = dayListener;
        this.shoppingListener = shoppingListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 2:
                View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recipes_30days_header, parent, false);
                return new HeaderHolder(headerView);
            default:
                View dayView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recipes_30days_day_item, parent, false);
                return new DayHolder(context, dayView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            HeaderHolder headerHolder = (HeaderHolder) holder;
            // Any Throwable, Errors included, is caught here, so a failure to set the header image
            // leaves it empty instead of ending the bind.
            try {
                headerHolder.headerImage.setImageResource(R.drawable.recipes_image_30days_header);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            headerHolder.listener = shoppingListener;
        } else {
            DayHolder dayHolder = (DayHolder) holder;
            // The listener is set before the data check, so a row with no ChallengeDay still has
            // it.
            dayHolder.listener = dayListener;

            ChallengeDay day = getDayItem(position);
            // A null day means dayItems has no entry for this row. The holder is then left as
            // inflated or as last bound.
            if (day != null) {
                // 判断当天是否完成
                if (day.isDone(context)) {
                    dayHolder.card.setCardBackgroundColor(context.getResources().getColor(R.color.recipes_day_bg_checked));
                    dayHolder.dayText.setTextColor(context.getResources().getColor(android.R.color.white));
                    dayHolder.finishedImage.setVisibility(View.VISIBLE);
                } else {
                    dayHolder.card.setCardBackgroundColor(context.getResources().getColor(R.color.recipes_day_bg_unchecked));
                    dayHolder.dayText.setTextColor(context.getResources().getColor(R.color.recipes_gray_89));
                    dayHolder.finishedImage.setVisibility(View.GONE);
                }
                dayHolder.dayText.setText(day.getTitle());
            }
        }
    }

    /**
     * 更新day的状态
     * @param position day的下标
     */
    public void refreshItem(int position) {
        // The position is an adapter row, so the header offset applies: the first day is row 1.
        notifyItemChanged(position);
    }

    public void setItems(List<DayPlan> itemList) {
        // A null or empty list adds nothing. A refresh happens only when at least one day is
        // stored, which includes days stored by earlier calls.
        if (itemList != null && itemList.size() > 0) {
            DebugLogger.getInstance().log("Recipes30DaysAdapter.setItems result.size= " + itemList.size());
            for (DayPlan p : itemList) {
                dayItems.add(new ChallengeDay(p.getDay(), LocaleUtils.getDayLabel(context, p.getDay()), p.getMeals()));
            }
        }
        if (dayItems.size() > 0) {
            DebugLogger.getInstance().log("Recipes30DaysAdapter.setItems items.size()= " + dayItems.size());
            notifyDataSetChanged();
        }
    }

    public boolean isEmpty() {
        return dayItems.size() <= 0;
    }

    public ChallengeDay getDayItem(int position) {
        // Row 1 maps to index 0 and row 30 to index 29. An index past the stored days is logged
        // with an exception and returns null.
        int itemPosition = position - 1;  //1 header
        if (itemPosition < dayItems.size()) {
            return dayItems.get(itemPosition);
        }
        String message = "Recipes30DaysAdapter.getItem itemPosition=" + itemPosition + ",items.size=" + dayItems.size();
        DebugLogger.getInstance().log(message);
        DebugLogger.getInstance().log(new ArrayIndexOutOfBoundsException(message));
        return null;
    }

    @Override
    public int getItemCount() {
        // The count is fixed at 31, the header plus 30 day rows, whatever dayItems holds. Before
        // data arrives, day rows bind with no content.
        return 31;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 2;
        }
        return 1;
    }

}
