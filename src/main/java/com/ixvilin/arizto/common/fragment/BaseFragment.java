/*
 * Base fragment that gets its Application injected on attach and fills annotated view fields by
 * reflection after inflating a layout. A subclass calls createViews, which inflates without
 * attaching to the container and then passes the root to bindView. bindView walks the fields
 * PropertyUtils.getFieldsUpTo returns for the runtime class up to BaseFragment, and sets each
 * @BindView field to the view whose id the annotation holds.
 */
package com.ixvilin.arizto.common.fragment;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.Fragment;

import com.ixvilin.arizto.common.annotation.BindView;
import com.ixvilin.arizto.common.util.PropertyUtils;

import dagger.android.support.AndroidSupportInjection;

import java.lang.reflect.Field;

import javax.inject.Inject;

public class BaseFragment extends Fragment {

    @Inject
    Application application;

    /**
     * Taken from the runtime class, so log lines carry the subclass name rather than BaseFragment.
     */
    protected String TAG = getClass().getSimpleName();

    public View createViews(LayoutInflater inflater, ViewGroup container, @LayoutRes int layout) {
        final View view = inflater.inflate(layout, container, false);

        bindView(view);

        return view;
    }

    protected void bindView(View view) {
        for (Field field : PropertyUtils.getFieldsUpTo(getClass(), BaseFragment.class)) {
            try {
                Log.v(TAG, field.getName());
                if (field.isAnnotationPresent(BindView.class)) {
                    Log.v(TAG, field.getName() + " annotated");
                    field.setAccessible(true);
                    BindView annotation = field.getAnnotation(BindView.class);
                    field.set(this, view.findViewById(annotation.value()));
                }
            } catch (Exception e) {
                // A failure on one field is only printed, so the loop goes on and the remaining
                // fields are still bound.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        // Injection comes before super.onAttach, so the application field is already filled when
        // the base attach logic runs.
        AndroidSupportInjection.inject(this);

        super.onAttach(context);
    }
}
