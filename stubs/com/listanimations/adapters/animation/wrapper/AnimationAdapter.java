// Replacement for the list-animation wrapper that the app names (no registry serves it): it hands
// every call on to the wrapped adapter and fades each position in the first time it is shown.
package com.listanimations.adapters.animation.wrapper;

import android.database.DataSetObserver;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

public class AnimationAdapter extends BaseAdapter {
    private static final long APPEAR_MILLIS = 400;

    private final BaseAdapter decorated;
    private final SparseBooleanArray shown = new SparseBooleanArray();
    private AbsListView listView;

    public AnimationAdapter(BaseAdapter decorated) {
        this.decorated = decorated;
    }

    public void setListView(AbsListView listView) {
        this.listView = listView;
    }

    @Override
    public int getCount() {
        return decorated.getCount();
    }

    @Override
    public Object getItem(int position) {
        return decorated.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return decorated.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = decorated.getView(position, convertView, parent);
        if (listView != null && !shown.get(position)) {
            shown.put(position, true);
            AlphaAnimation appear = new AlphaAnimation(0f, 1f);
            appear.setDuration(APPEAR_MILLIS);
            view.startAnimation(appear);
        }
        return view;
    }

    // Observers go to the wrapped adapter, so its notifyDataSetChanged reaches the list.
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        decorated.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        decorated.unregisterDataSetObserver(observer);
    }
}
