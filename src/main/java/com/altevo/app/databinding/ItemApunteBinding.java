/*
 * Binds one card of the item_apunte layout, whose root is a MaterialCardView, to six typed fields:
 * four text views and two image views. inflate builds the view tree and passes its root to bind.
 * bind resolves concepto, estado, icono, importes, indicadorRecibo and pagador in that order and
 * builds an instance only when all six exist. If any is missing, it throws NullPointerException
 * naming the first absent ID.
 */
package com.altevo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.altevo.app.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemApunteBinding implements ViewBinding {
  /**
   * Typed as MaterialCardView, so bind requires the layout's root element to be one; any other
   * root fails at the cast in bind with ClassCastException.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView concepto;

  @NonNull
  public final TextView estado;

  @NonNull
  public final ImageView icono;

  @NonNull
  public final TextView importes;

  @NonNull
  public final ImageView indicadorRecibo;

  @NonNull
  public final TextView pagador;

  /**
   * Private and positional. concepto, estado, importes and pagador share TextView, and icono and
   * indicadorRecibo share ImageView, so a swapped pair compiles but binds the wrong view.
   */
  private ItemApunteBinding(@NonNull MaterialCardView rootView, @NonNull TextView concepto,
      @NonNull TextView estado, @NonNull ImageView icono, @NonNull TextView importes,
      @NonNull ImageView indicadorRecibo, @NonNull TextView pagador) {
    this.rootView = rootView;
    this.concepto = concepto;
    this.estado = estado;
    this.icono = icono;
    this.importes = importes;
    this.indicadorRecibo = indicadorRecibo;
    this.pagador = pagador;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemApunteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemApunteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies LayoutParams. attachToRoot stays false so the card
    // itself is returned for bind; attaching is left to the next step or to the container.
    View root = inflater.inflate(R.layout.item_apunte, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemApunteBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Each lookup that finds nothing breaks out with id still set to that ID, which skips the
    // constructor and leads to the exception below.
    missingId: {
      id = R.id.concepto;
      TextView concepto = ViewBindings.findChildViewById(rootView, id);
      if (concepto == null) {
        break missingId;
      }

      id = R.id.estado;
      TextView estado = ViewBindings.findChildViewById(rootView, id);
      if (estado == null) {
        break missingId;
      }

      id = R.id.icono;
      ImageView icono = ViewBindings.findChildViewById(rootView, id);
      if (icono == null) {
        break missingId;
      }

      id = R.id.importes;
      TextView importes = ViewBindings.findChildViewById(rootView, id);
      if (importes == null) {
        break missingId;
      }

      id = R.id.indicadorRecibo;
      ImageView indicadorRecibo = ViewBindings.findChildViewById(rootView, id);
      if (indicadorRecibo == null) {
        break missingId;
      }

      id = R.id.pagador;
      TextView pagador = ViewBindings.findChildViewById(rootView, id);
      if (pagador == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed, so every field of the returned binding is
      // non-null.
      return new ItemApunteBinding((MaterialCardView) rootView, concepto, estado, icono, importes,
          indicadorRecibo, pagador);
    }
    // getResourceName turns the integer ID into its package:type/entry name so the message
    // identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
