package com.ixvilin.arizto.movita.component.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

/**
 * Single-line numeric entry dialog that reports the entered text to its listener on OK.
 */
public class SettingDialog extends DialogFragment implements DialogInterface.OnClickListener {

    EditText  editText;
    Dialog dialog;
    private String title;
    private String defaultVal;

    public interface DialogResultListener {
        void onValueSet(String value);
    }

    public DialogResultListener getListener() {
        return listener;
    }

    public void setListener(DialogResultListener listener) {
        this.listener = listener;
    }

    /**
     * Must be set before OK is pressed; onClick calls it without a null check. A View listener is
     * found again after a rotation by its id, so it needs one.
     */
    private DialogResultListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());


        editText = new EditText(getActivity());
        // With an id the dialog saves the text over a rotation, and the row that listens is found
        // again by the id saved in onSaveInstanceState.
        editText.setId(android.R.id.edit);
        if (savedInstanceState != null) {
            listener = (DialogResultListener) getActivity().findViewById(savedInstanceState.getInt("listener", View.NO_ID));
        }
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editText.setSingleLine(true);


        // Used when setTitle was never called or got null.
        if (title == null) {
            title = "Please Enter";
        }

        // Number class limits entry to digits.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setText(defaultVal);

        builder.setTitle(title);
        builder.setView(editText)
                .setPositiveButton("OK",this);





        dialog =  builder.show();
        // Focus plus the visible soft-input state opens the keyboard together with the dialog.
        editText.requestFocus();
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (listener instanceof View) {
            outState.putInt("listener", ((View) listener).getId());
        }
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Only the positive button is registered, so this runs on OK alone.
        listener.onValueSet(editText.getText().toString());
        dialogInterface.dismiss();
    }

    public String getDefaultVal() {
        return defaultVal;
    }

    public void setDefaultVal(String defaultVal) {
        this.defaultVal = defaultVal;
    }

    public void setTitle(String title) {
        this.title = title;
    }


}
