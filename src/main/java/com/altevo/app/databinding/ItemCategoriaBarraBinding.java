/*
 * Binds the item_categoria_barra layout: a LinearLayout root with an ImageView icono, TextViews
 * importe and nombre, and two views, barra and resto, kept only as View. inflate builds the view
 * tree and passes it to bind. bind looks up the five children in order and passes them to the
 * private constructor. It fails on the first one it cannot find, so a returned binding always has
 * every field set.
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

public final class ItemCategoriaBarraBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * barra and resto are typed as plain View, so any widget carrying these ids in the layout
   * satisfies bind.
   */
  @NonNull
  public final View barra;

  @NonNull
  public final ImageView icono;

  @NonNull
  public final TextView importe;

  @NonNull
  public final TextView nombre;

  @NonNull
  public final View resto;

  private ItemCategoriaBarraBinding(@NonNull LinearLayout rootView, @NonNull View barra,
      @NonNull ImageView icono, @NonNull TextView importe, @NonNull TextView nombre,
      @NonNull View resto) {
    this.rootView = rootView;
    this.barra = barra;
    this.icono = icono;
    this.importe = importe;
    this.nombre = nombre;
    this.resto = resto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoriaBarraBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given here, so the inflated root has no LayoutParams derived from its layout_
    // attributes until the caller sets some.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoriaBarraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to compute matching LayoutParams; attaching is left to the addView
    // below, and that addView throws NullPointerException if parent is null while attachToParent
    // is true.
    View root = inflater.inflate(R.layout.item_categoria_barra, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoriaBarraBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.barra;
      View barra = ViewBindings.findChildViewById(rootView, id);
      if (barra == null) {
        break missingId;
      }

      id = R.id.icono;
      // If a view with this id exists but is not an ImageView, the assignment throws
      // ClassCastException instead of taking the null path.
      ImageView icono = ViewBindings.findChildViewById(rootView, id);
      if (icono == null) {
        break missingId;
      }

      id = R.id.importe;
      TextView importe = ViewBindings.findChildViewById(rootView, id);
      if (importe == null) {
        break missingId;
      }

      id = R.id.nombre;
      TextView nombre = ViewBindings.findChildViewById(rootView, id);
      if (nombre == null) {
        break missingId;
      }

      id = R.id.resto;
      View resto = ViewBindings.findChildViewById(rootView, id);
      if (resto == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout, or the cast throws ClassCastException.
      return new ItemCategoriaBarraBinding((LinearLayout) rootView, barra, icono, importe, nombre,
          resto);
    }
    // The last id assigned before the break identifies the missing view; for example, with icono
    // and resto both absent, icono is reported because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
