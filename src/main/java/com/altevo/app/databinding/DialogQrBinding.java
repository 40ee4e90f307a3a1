/*
 * Binds the help text and the image view of the dialog_qr layout, under a LinearLayout root, to
 * typed public fields. inflate builds the tree and passes its root to bind. bind finds ayudaQr and
 * then imagenQr and constructs an instance only when both exist; otherwise it throws
 * NullPointerException naming the first ID it failed to find.
 */
package com.altevo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.altevo.app.R;

public final class DialogQrBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ayudaQr;

  @NonNull
  public final ImageView imagenQr;

  private DialogQrBinding(@NonNull LinearLayout rootView, @NonNull TextView ayudaQr,
      @NonNull ImageView imagenQr) {
    this.rootView = rootView;
    this.ayudaQr = ayudaQr;
    this.imagenQr = imagenQr;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the returned view is the layout root that bind expects;
    // any attaching is done by addView below and requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQrBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Each failed lookup leaves id at the missing ID and breaks past the constructor, so the code
    // after the block runs only on failure.
    missingId: {
      id = R.id.ayudaQr;
      TextView ayudaQr = ViewBindings.findChildViewById(rootView, id);
      if (ayudaQr == null) {
        break missingId;
      }

      id = R.id.imagenQr;
      ImageView imagenQr = ViewBindings.findChildViewById(rootView, id);
      if (imagenQr == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout or a subclass of it; any
      // other type throws ClassCastException here.
      return new DialogQrBinding((LinearLayout) rootView, ayudaQr, imagenQr);
    }
    // Converts the integer ID into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
