/*
 * Wraps one inflated row view and caches child lookups by id so repeated binds skip findViewById.
 * The holder is set as the row's tag when created, which is how obtain finds it again for a
 * recycled view.
 */
package workout.homeworkouts.workouttrainer.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 封装BaseAdapter的ViewHolder通用类
 */
public class ViewHolder {

    private Context context;
    private View convertView;
    private int position;
    private final SparseArray<View> views;

    /**
     * Inflates without attaching to the parent, as list rows require, and tags the root with this
     * holder.
     */
    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.context = context;
        this.position = position;
        this.views = new SparseArray<>();
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        convertView.setTag(this);
    }

    public static ViewHolder obtain(Context context, View convertView, ViewGroup parent, int layoutId,int position) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder(context, parent, layoutId, position);
        }else {
            // A recycled view must have come from this class, or the cast throws on another tag
            // type and gives null when there is no tag.
            holder = (ViewHolder)convertView.getTag();
        }
        return holder;
    }

    /**
     *
     * @return 返回该holder更view
     */
    public View getRootView() {
        return convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int viewId) {
        // The cache key is the view id; the first lookup for an id searches the row and stores the
        // result.
        View view = views.get(viewId);
        if (view == null) {
            //views的key为每个View各自的id
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolder setText(int viewId, String text){
        // Null and empty text both clear the view, so text from a recycled row does not remain.
        if (!TextUtils.isEmpty(text)){
            ((TextView) findView(viewId)).setText(text);
        }else {
            ((TextView) findView(viewId)).setText("");
        }
        return this;
    }

}
