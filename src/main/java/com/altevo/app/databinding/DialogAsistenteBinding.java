/*
 * Binds the three text input fields of the dialog_asistente layout, whose root is a LinearLayout,
 * to typed public fields. inflate builds the view tree and hands its root to bind. bind looks up
 * campoEmail, campoNombre and campoTelefono in that order and creates an instance only when all
 * three exist; otherwise it throws NullPointerException naming the first ID it failed to find.
 */
package com.altevo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.altevo.app.R;
import com.google.android.material.textfield.TextInputEditText;

public final class DialogAsistenteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText campoEmail;

  @NonNull
  public final TextInputEditText campoNombre;

  @NonNull
  public final TextInputEditText campoTelefono;

  /**
   * Private, so every instance comes from bind with all three fields non-null. All parameters
   * share one type, so their positional order must match the field assignments.
   */
  private DialogAsistenteBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText campoEmail, @NonNull TextInputEditText campoNombre,
      @NonNull TextInputEditText campoTelefono) {
    this.rootView = rootView;
    this.campoEmail = campoEmail;
    this.campoNombre = campoNombre;
    this.campoTelefono = campoTelefono;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAsistenteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAsistenteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout's own root is returned for bind. The parent only
    // supplies LayoutParams, and attaching is done by the next step.
    View root = inflater.inflate(R.layout.dialog_asistente, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAsistenteBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out with id left at the ID that was not found, so the message below
    // names that view.
    missingId: {
      id = R.id.campoEmail;
      TextInputEditText campoEmail = ViewBindings.findChildViewById(rootView, id);
      if (campoEmail == null) {
        break missingId;
      }

      id = R.id.campoNombre;
      TextInputEditText campoNombre = ViewBindings.findChildViewById(rootView, id);
      if (campoNombre == null) {
        break missingId;
      }

      id = R.id.campoTelefono;
      TextInputEditText campoTelefono = ViewBindings.findChildViewById(rootView, id);
      if (campoTelefono == null) {
        break missingId;
      }

      return new DialogAsistenteBinding((LinearLayout) rootView, campoEmail, campoNombre,
          campoTelefono);
    }
    // getResourceName yields the package:type/entry form of the ID, so the exception text names
    // the view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
