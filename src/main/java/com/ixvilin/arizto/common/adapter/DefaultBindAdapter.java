/*
 * Default two-way binding between plain values and widgets: it writes into and reads from either a
 * TextView's text or an IBinderView's value, and any other target or source is ignored.
 */
package com.ixvilin.arizto.common.adapter;

import android.view.View;
import android.widget.TextView;

import com.ixvilin.arizto.common.component.IBinderView;

public class DefaultBindAdapter implements BindAdapter<Object, Object> {

    @Override
    public Object onBindIn(Object from, View view, boolean required) {
        // An IBinderView (a DateView is also a TextView) gives its value, a TextView its text as a
        // String. Anything that is neither type yields null.
        if (from instanceof IBinderView) {
            return ((IBinderView) from).getValue();
        } else if (from instanceof TextView) {
            return ((TextView) from).getText().toString();
        }
        return null;
    }

    @Override
    public void onBindOut(Object from, Object to, boolean format, View view) {
        if (to instanceof TextView) {
            // With format set, the widget's current text is the pattern: a TextView showing "%d
            // km" given 12 then shows "12 km", so the pattern is gone after the first call.
            if (format) {
                String pattern = ((TextView) to).getText().toString();
                ((TextView) to).setText(String.format(pattern, from));
            } else {
                ((TextView) to).setText(String.valueOf(from));
            }
        } else if(to instanceof IBinderView){
            // Here the pattern is the view's current value, cast to String.
            if (format) {
                String pattern = (String) ((IBinderView) to).getValue();
                ((IBinderView) to).setValue(String.format(pattern, from));
            } else {
                ((IBinderView) to).setValue(from);
            }
        }
    }
}
