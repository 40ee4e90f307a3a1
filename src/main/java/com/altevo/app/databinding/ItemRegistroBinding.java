/*
 * Gives typed access to the item_registro layout: a LinearLayout holding a TextView fecha, an
 * ImageView icono and a TextView texto. inflate creates the views and calls bind. bind resolves
 * the three children in that order and constructs the binding only when all are present. Otherwise
 * it throws, naming the first one absent.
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

public final class ItemRegistroBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fecha;

  @NonNull
  public final ImageView icono;

  @NonNull
  public final TextView texto;

  /**
   * Private, so the only route to an instance is bind, which guarantees each argument was found.
   */
  private ItemRegistroBinding(@NonNull LinearLayout rootView, @NonNull TextView fecha,
      @NonNull ImageView icono, @NonNull TextView texto) {
    this.rootView = rootView;
    this.fecha = fecha;
    this.icono = icono;
    this.texto = texto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRegistroBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root without LayoutParams from its layout_ attributes
    // until the caller supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRegistroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never done by the inflater here; only the addView below attaches, and it needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_registro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRegistroBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.fecha;
      TextView fecha = ViewBindings.findChildViewById(rootView, id);
      if (fecha == null) {
        break missingId;
      }

      id = R.id.icono;
      ImageView icono = ViewBindings.findChildViewById(rootView, id);
      if (icono == null) {
        break missingId;
      }

      id = R.id.texto;
      TextView texto = ViewBindings.findChildViewById(rootView, id);
      if (texto == null) {
        break missingId;
      }

      // Requires a LinearLayout root, or the cast throws ClassCastException.
      return new ItemRegistroBinding((LinearLayout) rootView, fecha, icono, texto);
    }
    // For example, if icono and texto are both missing, the break happens at icono and id still
    // equals R.id.icono, so that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
