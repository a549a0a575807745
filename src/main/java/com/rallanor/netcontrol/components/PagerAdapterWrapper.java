package com.rallanor.netcontrol.components;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.support.v4.i.p;
import android.view.View;
import android.view.ViewGroup;

//pager adapter that delegates every call to a wrapped adapter
public class PagerAdapterWrapper extends p {
    /**
     * Every overridden call is forwarded to this adapter, so subclasses can override only what
     * they change.
     */
    private final p wrapped;

    /**
     * Protected, so the class is only built through a subclass or from within this package.
     */
    protected PagerAdapterWrapper(p wrapped){
        this.wrapped = wrapped;
    }

    public p getWrapped(){
        return wrapped;
    }

    @Override
    public int b(){
        return wrapped.b();
    }

    @Override
    public boolean a(View view, Object object){
        return wrapped.a(view,object);
    }

    @Override
    public CharSequence c(int position){
        return wrapped.c(position);
    }

    @Override
    public float d(int position){
        return wrapped.d(position);
    }

    @Override
    public int a(Object object){
        return wrapped.a(object);
    }

    @Override
    public Object a(ViewGroup container, int position){
        return wrapped.a(container,position);
    }

    @Override
    public void a(ViewGroup container, int position, Object object){
        wrapped.a(container, position, object);
    }

    @Override
    public void b(ViewGroup container, int position, Object object){
        wrapped.b(container, position, object);
    }

    /**
     * Observers are registered on the wrapped adapter, so its data changes reach them directly.
     */
    @Override
    public void a(DataSetObserver observer){
        wrapped.a(observer);
    }

    @Override
    public void b(DataSetObserver observer){
        wrapped.b(observer);
    }

    /**
     * Saved state and the restore call below both go to the wrapped adapter, so the state stays in
     * its format.
     */
    @Override
    public Parcelable a(){
        return wrapped.a();
    }

    @Override
    public void a(Parcelable state, ClassLoader loader){
        wrapped.a(state, loader);
    }

    @Override
    public void a(ViewGroup container){
        wrapped.a(container);
    }

    @Override
    public void b(ViewGroup container){
        wrapped.b(container);
    }
}
