/*
 * Wraps the item_balance_fila layout, a LinearLayout row with four TextView cells: colCorresponde,
 * colNombre, colPagado and colSaldo. Callers get an instance only through inflate or bind, because
 * the constructor is private. Both inflate paths funnel into bind, which resolves every cell
 * before anything is built. A binding therefore either exposes all four cells or is never created.
 */
package com.altevo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.altevo.app.R;

public final class ItemBalanceFilaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is final and assigned once in the constructor, so it points at the same
   * TextView for the binding's whole life.
   */
  @NonNull
  public final TextView colCorresponde;

  @NonNull
  public final TextView colNombre;

  @NonNull
  public final TextView colPagado;

  @NonNull
  public final TextView colSaldo;

  private ItemBalanceFilaBinding(@NonNull LinearLayout rootView,
      @NonNull TextView colCorresponde, @NonNull TextView colNombre, @NonNull TextView colPagado,
      @NonNull TextView colSaldo) {
    this.rootView = rootView;
    this.colCorresponde = colCorresponde;
    this.colNombre = colNombre;
    this.colPagado = colPagado;
    this.colSaldo = colSaldo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBalanceFilaBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a view that will be placed later; no parent is passed, so the root's layout_
    // attributes are not applied until the caller provides LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBalanceFilaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the row itself; attaching happens only in the
    // addView below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_balance_fila, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBalanceFilaBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.colCorresponde;
      // The TextView result type means a view with this id that is not a TextView fails with
      // ClassCastException rather than being skipped.
      TextView colCorresponde = ViewBindings.findChildViewById(rootView, id);
      if (colCorresponde == null) {
        break missingId;
      }

      id = R.id.colNombre;
      TextView colNombre = ViewBindings.findChildViewById(rootView, id);
      if (colNombre == null) {
        break missingId;
      }

      id = R.id.colPagado;
      TextView colPagado = ViewBindings.findChildViewById(rootView, id);
      if (colPagado == null) {
        break missingId;
      }

      id = R.id.colSaldo;
      TextView colSaldo = ViewBindings.findChildViewById(rootView, id);
      if (colSaldo == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ItemBalanceFilaBinding((LinearLayout) rootView, colCorresponde, colNombre,
          colPagado, colSaldo);
    }
    // Because lookups run in declaration order and stop at the first miss, a row lacking both
    // colPagado and colSaldo reports only colPagado.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
