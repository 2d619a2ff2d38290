package com.calderio.colorful.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.lang.reflect.ParameterizedType;

/**
 * @describe 以 DataBinding 为行布局的适配器基类
 * <p>
 * The row layout comes from the binding class given as VB: its static
 * inflate(LayoutInflater, ViewGroup, boolean) creates each row.
 */

public abstract class BaseBindingAdapter<VB extends ViewDataBinding, T> extends BaseQuickAdapter<T, VBViewHolder<VB>> {

    @Override
    @SuppressWarnings("unchecked")
    protected VBViewHolder<VB> onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // The subclass names VB in its extends clause, e.g. BaseBindingAdapter<ItemBleModeBinding, ...>.
        Class<?> cls = getClass();
        while (cls.getSuperclass() != BaseBindingAdapter.class) {
            cls = cls.getSuperclass();
        }
        Class<VB> vbClass = (Class<VB>) ((ParameterizedType) cls.getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            VB vb = (VB) vbClass.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, LayoutInflater.from(parent.getContext()), parent, false);
            return new VBViewHolder<>(vb, vb.getRoot());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot inflate " + vbClass.getName(), e);
        }
    }

    @Override
    protected VBViewHolder<VB> createBaseViewHolder(View view) {
        return new VBViewHolder<>(null, view);
    }

    @Override
    public void onBindViewHolder(@NonNull VBViewHolder<VB> holder, int position) {
        super.onBindViewHolder(holder, position);
        // Applies the variables set in convert now, so the row is measured with its data.
        if (holder.getVb() != null) {
            holder.getVb().executePendingBindings();
        }
    }
}
