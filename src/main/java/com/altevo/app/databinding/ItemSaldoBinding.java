/*
 * Binds the item_saldo layout: a MaterialCardView with avatar, detalle, nombre and saldo TextViews
 * and a CheckBox liquidado. inflate builds the card and hands it to bind. bind finds the five
 * children in a fixed order and constructs the binding only when none is absent. It otherwise
 * throws, naming the first gap.
 */
package com.altevo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.altevo.app.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemSaldoBinding implements ViewBinding {
  /**
   * Kept as MaterialCardView so getRoot returns the card type directly.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView avatar;

  @NonNull
  public final TextView detalle;

  /**
   * Typed as CheckBox, so a view with this id of another type fails in bind with
   * ClassCastException.
   */
  @NonNull
  public final CheckBox liquidado;

  @NonNull
  public final TextView nombre;

  @NonNull
  public final TextView saldo;

  private ItemSaldoBinding(@NonNull MaterialCardView rootView, @NonNull TextView avatar,
      @NonNull TextView detalle, @NonNull CheckBox liquidado, @NonNull TextView nombre,
      @NonNull TextView saldo) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.detalle = detalle;
    this.liquidado = liquidado;
    this.nombre = nombre;
    this.saldo = saldo;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSaldoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the card's layout_ attributes are not applied as LayoutParams
    // until the caller sets them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSaldoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs LayoutParams; attaching happens in the addView below, which throws
    // NullPointerException when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.item_saldo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSaldoBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.avatar;
      TextView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.detalle;
      TextView detalle = ViewBindings.findChildViewById(rootView, id);
      if (detalle == null) {
        break missingId;
      }

      id = R.id.liquidado;
      CheckBox liquidado = ViewBindings.findChildViewById(rootView, id);
      if (liquidado == null) {
        break missingId;
      }

      id = R.id.nombre;
      TextView nombre = ViewBindings.findChildViewById(rootView, id);
      if (nombre == null) {
        break missingId;
      }

      id = R.id.saldo;
      TextView saldo = ViewBindings.findChildViewById(rootView, id);
      if (saldo == null) {
        break missingId;
      }

      // Succeeds only when the layout's root is a MaterialCardView; any other type throws
      // ClassCastException.
      return new ItemSaldoBinding((MaterialCardView) rootView, avatar, detalle, liquidado, nombre,
          saldo);
    }
    // id keeps the value of the failed lookup; with detalle and saldo both missing, the loop stops
    // at detalle and that resource name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
