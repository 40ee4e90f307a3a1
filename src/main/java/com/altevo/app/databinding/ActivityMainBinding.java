/*
 * Gives typed references to the views of the activity_main layout, rooted in a CoordinatorLayout.
 * Inflating and binding follow one path: either inflate method inflates the layout and calls bind.
 * bind checks that each of the nine views exists under the root before the private constructor
 * stores them. Fields are final, so a binding keeps pointing at the views it was built with.
 */
package com.altevo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.altevo.app.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Typed as CoordinatorLayout because bind casts the root to that class, and getRoot returns it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The three Chip fields are found by their own ids. bind only checks that each id exists under
   * the root, not that the chips sit inside grupoFiltros.
   */
  @NonNull
  public final Chip chipActivos;

  @NonNull
  public final Chip chipSaldados;

  @NonNull
  public final Chip chipTodos;

  @NonNull
  public final FloatingActionButton fabNuevo;

  @NonNull
  public final ChipGroup grupoFiltros;

  @NonNull
  public final RecyclerView listaEventos;

  /**
   * Held as SwipeRefreshLayout, so the layout element with this id must be that class or a
   * subclass of it.
   */
  @NonNull
  public final SwipeRefreshLayout refrescar;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView vacio;

  private ActivityMainBinding(@NonNull CoordinatorLayout rootView, @NonNull Chip chipActivos,
      @NonNull Chip chipSaldados, @NonNull Chip chipTodos, @NonNull FloatingActionButton fabNuevo,
      @NonNull ChipGroup grupoFiltros, @NonNull RecyclerView listaEventos,
      @NonNull SwipeRefreshLayout refrescar, @NonNull MaterialToolbar toolbar,
      @NonNull TextView vacio) {
    this.rootView = rootView;
    this.chipActivos = chipActivos;
    this.chipSaldados = chipSaldados;
    this.chipTodos = chipTodos;
    this.fabNuevo = fabNuevo;
    this.grupoFiltros = grupoFiltros;
    this.listaEventos = listaEventos;
    this.refrescar = refrescar;
    this.toolbar = toolbar;
    this.vacio = vacio;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the return value as the layout root. The parent only
    // supplies layout params here, and the add, if asked for, happens next.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes its id into id first, so a break leaves id naming the first missing view.
    // With the fixed order here, if fabNuevo and vacio are both absent, fabNuevo is reported.
    missingId: {
      id = R.id.chipActivos;
      Chip chipActivos = ViewBindings.findChildViewById(rootView, id);
      if (chipActivos == null) {
        break missingId;
      }

      id = R.id.chipSaldados;
      Chip chipSaldados = ViewBindings.findChildViewById(rootView, id);
      if (chipSaldados == null) {
        break missingId;
      }

      id = R.id.chipTodos;
      Chip chipTodos = ViewBindings.findChildViewById(rootView, id);
      if (chipTodos == null) {
        break missingId;
      }

      id = R.id.fabNuevo;
      FloatingActionButton fabNuevo = ViewBindings.findChildViewById(rootView, id);
      if (fabNuevo == null) {
        break missingId;
      }

      id = R.id.grupoFiltros;
      ChipGroup grupoFiltros = ViewBindings.findChildViewById(rootView, id);
      if (grupoFiltros == null) {
        break missingId;
      }

      id = R.id.listaEventos;
      RecyclerView listaEventos = ViewBindings.findChildViewById(rootView, id);
      if (listaEventos == null) {
        break missingId;
      }

      id = R.id.refrescar;
      SwipeRefreshLayout refrescar = ViewBindings.findChildViewById(rootView, id);
      if (refrescar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.vacio;
      TextView vacio = ViewBindings.findChildViewById(rootView, id);
      if (vacio == null) {
        break missingId;
      }

      // Runs only when none of the nine lookups returned null. The cast fails with
      // ClassCastException if the root is not a CoordinatorLayout.
      return new ActivityMainBinding((CoordinatorLayout) rootView, chipActivos, chipSaldados,
          chipTodos, fabNuevo, grupoFiltros, listaEventos, refrescar, toolbar, vacio);
    }
    // getResourceName yields a name of the form package:id/entry, for example package:id/fabNuevo.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces here as an exception at bind time, never as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
