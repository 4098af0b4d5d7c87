/*
 * Modal alert dialog that asks for a password and reports the result through an ActionListener.
 * The listener is taken from the host context in onAttach, or from the parent fragment in
 * onCreateDialog if the host does not implement it. Submit passes the field's text to
 * onPasswordEntered, and Cancel calls onCancelEnteringPassword. Both buttons dismiss the dialog
 * afterwards.
 */
package com.symezo.frontlinemobile.dialogfragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.symezo.frontlinemobile.R;

public class PasswordEntryDialog extends DialogFragment {

  public static final String TAG = "PasswordEntryDialog";

  /**
   * Can remain null when neither the host nor the parent implements ActionListener. Both button
   * handlers check for that case.
   */
  private ActionListener actionListener;

  public interface ActionListener {
    void onPasswordEntered(String password);
    void onCancelEnteringPassword();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    if (context instanceof ActionListener) {
      this.actionListener = (ActionListener)(context);
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

    LayoutInflater inflater = getActivity().getLayoutInflater();
    // The layout is inflated with a null root because the AlertDialog becomes its parent through
    // setView.
    View view = inflater.inflate(R.layout.dialog_password, null);

    EditText password = view.findViewById(R.id.dialog_password);

    if (actionListener == null) {
      // The parent fragment is consulted only if onAttach did not find a listener on the host.
      Fragment parentFragment = getParentFragment();
      if (parentFragment instanceof ActionListener) {
        this.actionListener = (ActionListener)parentFragment;
      }
    }

    builder.setView(view)
      .setTitle(R.string.pin_entry_required)
      .setPositiveButton(R.string.submit_button_text, (dialog, id) -> {
        Editable input = password.getText();
        // If no listener is set, submit does nothing but dismiss.
        if (input != null && actionListener != null) {
          actionListener.onPasswordEntered(input.toString());
        }
        dialog.dismiss();
      })
      .setNegativeButton(R.string.cancel_button_text, (dialog, id) -> {
        if (actionListener != null) {
          // Cancel also only dismisses when no listener is set.
          actionListener.onCancelEnteringPassword();
        }
        dialog.dismiss();
      });
    return builder.create();
  }
}
