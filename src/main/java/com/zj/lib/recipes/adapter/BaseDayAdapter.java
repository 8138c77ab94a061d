/*
 * Base RecyclerView adapter for the day lists. It lays out rows around a list of items: a
 * diet-chip row at 0, an optional ad row, the item rows and an optional last footer row. Each row
 * kind has its own view type: 3 diet, 2 ad, 1 item, 0 footer. Subclasses supply the item layout,
 * holder, binding, the two row flags and an onDataChanged hook. Picking a diet in the chip row
 * saves it to prefs, then runs onDataChanged and a full refresh, so subclasses can filter by
 * RecipesPrefs diet state.
 */
package com.zj.lib.recipes.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zj.lib.recipes.R;
import com.zj.lib.recipes.adapter.holder.DietHolder;
import com.zj.lib.recipes.adapter.holder.EmptyHolder;
import com.zj.lib.recipes.adapter.holder.ViewItemHolder;
import com.zj.lib.recipes.diet.DietTypeDialog;
import com.zj.lib.recipes.data.RecipesPrefs;
import com.zj.lib.recipes.utils.DebugLogger;
import com.zj.lib.recipes.utils.EventTracker;
import com.zj.lib.recipes.utils.StatsReporter;
import com.zj.lib.recipes.utils.WindowUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Recipe:
 * 列表Adapter，提供 HeaderItem, FooterItem
 * Menu & Shopping 可以共用该类
 * 增加了一类ItemType--AdItem
 */

public abstract class BaseDayAdapter<T, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter
        implements DietHolder.OnDietClickListener, DietTypeDialog.DietTypeSelectedListener {

    private int footerRowCount = 1;  // 默认有一个Footer，子类可以重写hasFooterRow，设置'不'有Footer
    private int adRowCount = 1;  // 默认有一个Ad，子类可以重写hasAdRow，设置'不'有Ad
    /**
     * These initial values, 3 here, are replaced in the constructor once the subclass flags are
     * known.
     */
    private int extraCount = footerRowCount + 1 + adRowCount;

    /**
     * getItemViewType and getItem both read this value, so the ad row and the item offset stay in
     * step.
     */
    private int adInsertPosition = 4;  // Ad 出现的位置

    protected Context context;

    /**
     * The adapter owns this list. setItems replaces its contents in place, and subclasses may edit
     * it in onDataChanged, since getItemCount and getItem read it directly.
     */
    protected List<T> items;

    /**
     * One view is shared by every ad row that gets bound.
     */
    private LinearLayout adView;

    public BaseDayAdapter(Context context, LinearLayout adView) {
        this.context = context;
        items = new ArrayList<>();
        this.adView = adView;
        // hasFooterRow() and hasAdRow() are called from this constructor, before any subclass field
        // is assigned. Overrides must therefore not depend on subclass state.
        footerRowCount = hasFooterRow() ? 1 : 0;
        adRowCount = hasAdRow() ? 1 : 0;
        // Rows are a diet row at 0, an ad row when hasAdRow(), and a last footer row when
        // hasFooterRow(). With both true, 4 items give 7 rows: 0 diet, 1–3 items 0–2, 4 ad, 5 item 3,
        // 6 footer.
        extraCount = 1 + footerRowCount + adRowCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Cases follow getItemViewType: 0 footer, 2 ad, 3 diet. The default takes item rows of
        // type 1.
        switch (viewType) {
            case 0:
                View footerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recipes_day_footer, parent, false);
                return new EmptyHolder(footerView);
            case 2:
                View viewItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recipes_day_native_ad_item, parent, false);
                return new ViewItemHolder(viewItemView);
            case 3:
                View dietView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recipes_day_header, parent, false);
                return new DietHolder(dietView);
            default:
                View view = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutRes(), parent, false);
                return createViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemType = getItemViewType(position);
        if (itemType == 1) {
            T item = getItem(position);
            if (item != null) {
                // The cast is unchecked, so createViewHolder must return an instance of VH.
                bindItem(item, (VH)holder);
            }
        } else if (itemType == 2) {
            // adView is a single instance that is re-added on every bind. A View may have only
            // one parent, so its current parent is emptied first.
            ViewGroup parent = (ViewGroup) adView.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
            ((ViewItemHolder) holder).container.addView(adView);
        } else if (itemType == 3) {
            DietHolder dietHolder = (DietHolder) holder;
            int totalLength = dietHolder.standardDiet.getText().length() + dietHolder.vegetarianDiet.getText().length();  // 统计Chip文字总长度
            int paddingH = 0;  // Chip的水平padding
            // Large chips are used only on a screen that is not small and when both labels total
            // fewer than 33 characters. For example, 10 + 12 = 22 gives 15sp with the wider
            // padding, while 20 + 15 = 35 gives 12sp with the small padding.
            if (!WindowUtils.isSmallScreen(context) && totalLength < 33) {
                dietHolder.standardDiet.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                dietHolder.vegetarianDiet.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                paddingH = context.getResources().getDimensionPixelSize(R.dimen.recipes_chip_horizontal_spacing);
            } else {
                dietHolder.standardDiet.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                dietHolder.vegetarianDiet.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                paddingH = context.getResources().getDimensionPixelSize(R.dimen.recipes_chip_horizontal_spacing_small);
            }
            // Diet type 1 highlights the vegetarian chip. Any other value highlights the standard
            // chip.
            if (RecipesPrefs.getDietType(context) == 1) {
                dietHolder.standardDiet.setTextAppearance(context, R.style.recipes_chip_text_unchecked);
                dietHolder.vegetarianDiet.setTextAppearance(context, R.style.recipes_chip_text_checked);
                dietHolder.standardDiet.setBackgroundResource(R.drawable.recipes_bg_chip_white);
                dietHolder.vegetarianDiet.setBackgroundResource(R.drawable.recipes_bg_chip_green);
                dietHolder.standardDiet.setPadding(paddingH, 0, paddingH, 0);
                dietHolder.vegetarianDiet.setPadding(paddingH, 0, paddingH, 0);
            } else {
                dietHolder.standardDiet.setTextAppearance(context, R.style.recipes_chip_text_checked);
                dietHolder.vegetarianDiet.setTextAppearance(context, R.style.recipes_chip_text_unchecked);
                dietHolder.standardDiet.setBackgroundResource(R.drawable.recipes_bg_chip_green);
                dietHolder.vegetarianDiet.setBackgroundResource(R.drawable.recipes_bg_chip_white);
                dietHolder.standardDiet.setPadding(paddingH, 0, paddingH, 0);
                dietHolder.vegetarianDiet.setPadding(paddingH, 0, paddingH, 0);
            }
            // The listener is set again on each bind, so a recycled holder still reports to this
            // adapter.
            dietHolder.listener = this;
        }
    }

    protected abstract int getItemLayoutRes();

    protected abstract RecyclerView.ViewHolder createViewHolder(View view);

    protected abstract void bindItem(T item, VH holder);

    private T getItem(int position) {
        // Position 0 is the diet row, so the first item sits at position 1. With the ad row at 4,
        // position 3 maps to item 2 and position 5 maps to item 3. A footer position, or any index
        // past the list, returns null.
        int itemPosition = position - 1;  // 第0个位置是header，这里应该减去header的offset
        if (hasAdRow()) {
            if (position > adInsertPosition) {  // 去除Ad的影响
                itemPosition = itemPosition - adRowCount;
            }
        }
        if (items != null && itemPosition < items.size()) {
            return items.get(itemPosition);
        }
        return null;
    }

    protected abstract boolean hasFooterRow();

    protected abstract boolean hasAdRow();

    @Override
    public int getItemCount() {
        // With no items, after setItems, and both flags true, there are three rows: diet 0, ad 1
        // and footer 2.
        return items.size() + extraCount;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 3;
        }
        if (hasAdRow()) {
            if (position == adInsertPosition) {
                return 2;
            }
        }
        if (hasFooterRow()) {
            // The footer is always the last row.
            if (position == items.size() + extraCount - 1) {
                return 0;
            }
        }
        return 1;
    }

    /**
     * 更新items
     * @param items 数据List
     */
    public void setItems(List<T> items) {
        // A null list is ignored and the current items stay.
        if (items == null) {
            return;
        }
        // The entries are copied into the adapter's own list, so later changes to the caller's
        // list are not seen.
        this.items.clear();
        this.items.addAll(items);
        // The ad row moves to the index equal to the item count, and at least to 1, below the diet
        // row at 0. Before the first setItems call it stays at 4.
        adInsertPosition = Math.max(1, this.items.size());

        onDataChanged();
        notifyDataSetChanged();
    }

    /**
     * 子类可以实现该方法，当数据有变的时候，会先回调这个方法，然后会调到adapter的notifyDataSetChanged
     */
    protected abstract void onDataChanged();

    @Override
    public void onDietSelected(int currentDiet) {
        // 判断dietType有没有发生变化
        if (RecipesPrefs.getDietType(context) != currentDiet) {
            EventTracker.trackEvent(context, getPageName(), "选择DietType", "" + currentDiet);
            StatsReporter.report(context, getPageName(), "选择DietType-" + currentDiet);
            DebugLogger.getInstance().log(getPageName() + "-选择DietType" + currentDiet);

            // The diet is saved before onSelected, so the rebind and any filtering in
            // onDataChanged read the new diet.
            RecipesPrefs.setDietType(context, currentDiet);  // 保存当前食谱类型

            onSelected();
        }
    }

    @Override
    public void onSelected() {
        onDataChanged();
        notifyDataSetChanged();
    }

    protected boolean isHiddenForVegetarian(int type) {
        // Type 1 is hidden under the vegetarian diet and type 2 under any other diet. Any other
        // type is always shown.
        return RecipesPrefs.isVegetarianDiet(context) && type == 1;
    }

    protected boolean isHiddenForNonVegetarian(int type) {
        return !RecipesPrefs.isVegetarianDiet(context) && type == 2;
    }

    protected boolean isHiddenForDiet(int type) {
        if (isHiddenForVegetarian(type)) {
            return true;
        } else if (isHiddenForNonVegetarian(type)) {
            return true;
        } else {
            return false;
        }
    }

    // 获取当前页面名称
    protected abstract String getPageName();

}
