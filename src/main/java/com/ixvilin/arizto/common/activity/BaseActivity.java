/*
 * Base for activities that set up their window, layout and action bar from fields a subclass fills
 * in init(). It then moves data between views and model objects by reflection over annotated
 * fields. onCreate runs injection, then init, then builds the id prefix and the layout, and only
 * then bindView, since the view lookups need the content view to be set. bindIn copies view values
 * into a model's @BindValue fields and bindOut copies them back to the views. Both resolve each
 * view id by name through the injected rIdCl class and recurse into @BindObject fields. A shared
 * progress dialog is opened, queried and closed through three helpers and closed again on destroy.
 */
package com.ixvilin.arizto.common.activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ixvilin.arizto.common.R;
import com.ixvilin.arizto.common.adapter.BindAdapter;
import com.ixvilin.arizto.common.annotation.BindObject;
import com.ixvilin.arizto.common.annotation.BindValue;
import com.ixvilin.arizto.common.annotation.BindView;
import com.ixvilin.arizto.common.util.PropertyUtils;
import com.ixvilin.arizto.common.util.StringUtils;

import dagger.android.AndroidInjection;

import io.realm.RealmObject;

import java.lang.reflect.Field;

import javax.inject.Inject;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Simple class name cut to its first 30 characters; a 34-character name keeps only characters
     * 0 to 29.
     */
    protected final String TAG = getClass().getSimpleName().length() > 30 ? getClass().getSimpleName().substring(0, 30) : getClass().getSimpleName();

    @Inject
    protected Class rIdCl ;

    @Inject
    public SharedPreferences preferences ;

    protected Toolbar bToolbar ;

    private String idNamePrefix ;

    protected String idPrefix ;

    protected int contentLayout ;

    protected int titleId ;

    protected boolean hideActionBar ;

    protected boolean fullscreen ;
    protected boolean hideNavigation ;
    protected boolean actionHome ;

    protected ProgressDialog progressDialog ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection comes first so init can use preferences and rIdCl; init must set the layout,
        // title and flag fields before they are read below.
        AndroidInjection.inject(this);
        init();

        // Computed after init because init is where a subclass sets idPrefix.
        idNamePrefix = StringUtils.isEmpty(idPrefix) ? "" : idPrefix + "_" ;

        if(fullscreen) getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(contentLayout);

        if(hideNavigation)
            getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);

        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {

            if(hideActionBar) actionBar.hide();

            // A titleId of 0 or below leaves the title unchanged.
            if(titleId > 0) actionBar.setTitle(getString(titleId));
            if(actionHome) actionBar.setDisplayHomeAsUpEnabled(true);

        }

        Log.v(TAG, "binding");
        // Last step, because findViewById only finds views once the content view is set.
        bindView();

    }

    /**
     * A toolbar set later replaces the action bar, so the hide, title and home-as-up settings are
     * applied again to the new one. Here any non-zero titleId is used, not only a positive one.
     */
    @Override
    public void setSupportActionBar(@Nullable Toolbar toolbar) {
        super.setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null){
            if(hideActionBar) actionBar.hide();
            if(titleId != 0) actionBar.setTitle(getString(titleId));
            if(actionHome) actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    public abstract void init() ;

    protected void bindIn(Object item) {

        Class cl = item.getClass() ;
        // For a model instance whose class extends the model class below RealmObject, such as a
        // Realm proxy, the fields of the model class are used instead.
        if(item instanceof RealmObject && !cl.getSuperclass().equals(RealmObject.class))
            cl = cl.getSuperclass() ;

        // One try wraps the whole loop, so a missing id name or any failure ends binding for all
        // remaining fields and is thrown, so that the caller does not go on with a partly filled
        // model.
        try {
            for (Field field : PropertyUtils.getFieldsUpTo(cl, BaseActivity.class)) {

                if(field.isAnnotationPresent(BindValue.class)) {

                    BindValue bindValue = field.getAnnotation(BindValue.class) ;
                    String idName = idNamePrefix + bindValue.id() ;
                    Class<? extends BindAdapter> adapterClass = bindValue.adapter() ;
                    boolean required = bindValue.required() ;

                    // Reads the static int field of rIdCl named by the prefixed id. For example,
                    // prefix "login_" and id "name" read the field login_name. A missing name
                    // throws and ends the loop.
                    int resId = rIdCl.getField(idName).getInt(null);
                    Object view = findViewById(resId) ;
                    Object value = adapterClass.newInstance().onBindIn(view, null, required);
                    // A required EditText left empty that has a hint shows the warning toast with
                    // that hint and returns at once, without throwing. Fields before it keep their
                    // new values and fields after it are not touched. With no hint, the empty
                    // value is stored.
                    if(required && StringUtils.isEmpty(value) && (view instanceof EditText)) {
                        CharSequence hint = ((EditText) view).getHint() ;
                        if(StringUtils.isNotEmpty(hint)) {
                            showToast(String.format(getString(R.string.warning_text), hint), false);
                            return;
                        }
                    }

                    field.setAccessible(true);

                    // The field receives the adapter's value: a String from an EditText, the
                    // value itself (a Date, or null) from an IBinderView such as a DateView.
                    field.set(item, value);

                }
                else if(field.isAnnotationPresent(BindObject.class)) {
                    field.setAccessible(true);
                    // Recurses into the nested object; a null nested object fails on getClass and
                    // is thrown like any other failure.
                    bindIn(field.get(item)) ;
                }

            }

        }
        catch (Exception ex) {
            throw new RuntimeException(ex);
        }

    }

    protected void bindOut(Object item) {

        Class cl = item.getClass() ;
        if(item instanceof RealmObject && !cl.getSuperclass().equals(RealmObject.class))
            cl = cl.getSuperclass() ;

        // Only fields declared on cl itself are visited, unlike bindIn, which gets its fields
        // through PropertyUtils.getFieldsUpTo.
        for (Field field : cl.getDeclaredFields()) {

            // The try is per field, so a failing field is printed and the remaining fields are
            // still shown.
            try {

                if(field.isAnnotationPresent(BindValue.class)) {
                    BindValue bindValue = field.getAnnotation(BindValue.class);
                    String idName = idNamePrefix + bindValue.id();

                    int resId = rIdCl.getField(idName).getInt(null);
                    View view = findViewById(resId);

                    field.setAccessible(true);

                    // The field's adapter shows the value, formatted when the field asks for it.
                    // The default adapter shows a null field value as the text "null".
                    bindValue.adapter().newInstance().onBindOut(field.get(item), view,
                            bindValue.formatted(), view);
                }
                else if(field.isAnnotationPresent(BindObject.class)) {
                    field.setAccessible(true);
                    bindOut(field.get(item)) ;
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }


    protected void bindView()
    {
        // Each failure is printed and skipped, so one bad field does not stop the loop. A field
        // whose id is not in the layout gets null from findViewById.
        for(Field field : PropertyUtils.getFieldsUpTo(getClass(), BaseActivity.class)) {
            try {
                Log.v(TAG, field.getName());
                if (field.isAnnotationPresent(BindView.class)) {

                    Log.v(TAG, field.getName() + " annotated");
                    field.setAccessible(true);
                    BindView annotation = field.getAnnotation(BindView.class);
                    field.set(this, findViewById(annotation.value()));
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    public void showToast(String text, boolean longToast) {
        Toast.makeText(this, text, longToast? Toast.LENGTH_LONG: Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId, boolean longToast) {
        Toast.makeText(this, resId, longToast? Toast.LENGTH_LONG: Toast.LENGTH_SHORT).show();
    }

    public void startProgress(String title, String message) {
        // An earlier dialog still showing is dismissed, not left behind.
        stopProgress();
        progressDialog = ProgressDialog.show(this, title, message, true);
    }

    public boolean isProgressRunning() {
        // stopProgress dismisses without clearing the field, so this checks isShowing as well as
        // null.
        return progressDialog != null && progressDialog.isShowing();
    }

    public void stopProgress() {
        if (progressDialog != null) progressDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        // Closes a dialog still showing before the activity is torn down.
        stopProgress();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home, the up arrow shown when actionHome is set, acts as back. Every item, home or not,
        // is reported as handled by returning true.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }

        return true;
    }
}
