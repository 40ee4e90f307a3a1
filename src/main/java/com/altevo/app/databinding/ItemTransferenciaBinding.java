/*
 * Binds the item_transferencia layout, a LinearLayout with an ImageButton btnPedirPago and a
 * TextView texto. inflate creates the row and passes it to bind. bind resolves both children
 * before calling the private constructor, so a binding exists only when both are present.
 */
package com.altevo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.altevo.app.R;

public final class ItemTransferenciaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Public and final, so callers attach click handling straight to this ImageButton.
   */
  @NonNull
  public final ImageButton btnPedirPago;

  @NonNull
  public final TextView texto;

  private ItemTransferenciaBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnPedirPago, @NonNull TextView texto) {
    this.rootView = rootView;
    this.btnPedirPago = btnPedirPago;
    this.texto = texto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTransferenciaBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no LayoutParams come from the root's layout_ attributes until the
    // caller adds them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTransferenciaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false defers attaching to the addView below, which requires a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_transferencia, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTransferenciaBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.btnPedirPago;
      ImageButton btnPedirPago = ViewBindings.findChildViewById(rootView, id);
      if (btnPedirPago == null) {
        break missingId;
      }

      id = R.id.texto;
      TextView texto = ViewBindings.findChildViewById(rootView, id);
      if (texto == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new ItemTransferenciaBinding((LinearLayout) rootView, btnPedirPago, texto);
    }
    // Only two lookups run, in btnPedirPago then texto order; if both are absent, id still equals
    // R.id.btnPedirPago, so that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
