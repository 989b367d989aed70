/*
 * Base for holders that fill their view fields on their own: bindView looks at each field the
 * runtime class declares and assigns the view found by its @BindView id. It runs from the
 * constructor, so subclasses get data through setData and then draw it in onBind.
 */
package com.ixvilin.arizto.movita.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvilin.arizto.common.annotation.BindView;

import java.lang.reflect.Field;

public abstract class BinderViewHolder extends RecyclerView.ViewHolder {

    public BinderViewHolder(View itemView) {
        super(itemView);
        // Runs inside the super constructor, before subclass field initializers, so an annotated
        // field with its own initializer would be overwritten.
        bindView();
    }

    protected void bindView() {
        // getDeclaredFields covers only the runtime class, not its superclasses.
        for (Field field : getClass().getDeclaredFields()) {
            try {
                if (field.isAnnotationPresent(BindView.class)) {
                    field.setAccessible(true);
                    BindView annot = field.getAnnotation(BindView.class);
                    field.set(this, itemView.findViewById(annot.value()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public abstract void onBind();

    public abstract void setData(Object data);
}
