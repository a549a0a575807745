/*
 * Forwards every overridden PagerAdapter call unchanged to the wrapped adapter. A subclass can
 * override just the calls it wants to change, while the rest behave exactly as the wrapped adapter
 * does.
 */
package com.rallanor.netcontrol.components;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

//pager adapter that delegates every call to a wrapped adapter
public class PagerAdapterWrapper extends PagerAdapter {
    private final PagerAdapter wrapped;

    /**
     * Protected, so only subclasses or code in this package can build one; the wrapped adapter
     * stays fixed for the wrapper's life.
     */
    protected PagerAdapterWrapper(PagerAdapter wrapped){
        this.wrapped = wrapped;
    }

    public PagerAdapter getWrapped(){
        return wrapped;
    }

    @Override
    public int getCount(){
        return wrapped.getCount();
    }

    @Override
    public boolean isViewFromObject(View view, Object object){
        return wrapped.isViewFromObject(view,object);
    }

    @Override
    public CharSequence getPageTitle(int position){
        return wrapped.getPageTitle(position);
    }

    @Override
    public float getPageWidth(int position){
        return wrapped.getPageWidth(position);
    }

    @Override
    public int getItemPosition(Object object){
        return wrapped.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position){
        // Position and the returned key object pass through unmapped, so isViewFromObject and
        // destroyItem receive the same objects the wrapped adapter created.
        return wrapped.instantiateItem(container,position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object){
        wrapped.destroyItem(container, position, object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object){
        wrapped.setPrimaryItem(container, position, object);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer){
        // Observers registered through the wrapper are held by the wrapped adapter and hear its
        // data-set changes.
        wrapped.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer){
        wrapped.unregisterDataSetObserver(observer);
    }

    @Override
    public Parcelable saveState(){
        // Saved state comes only from the wrapped adapter, and restoreState hands it back there,
        // so the pair round-trips through one adapter.
        return wrapped.saveState();
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader){
        wrapped.restoreState(state, loader);
    }

    @Override
    public void startUpdate(ViewGroup container){
        wrapped.startUpdate(container);
    }

    @Override
    public void finishUpdate(ViewGroup container){
        wrapped.finishUpdate(container);
    }
}
