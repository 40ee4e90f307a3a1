/*
 * Gives typed references to the nine views of the activity_informe layout, whose top element is a
 * LinearLayout. Both inflate methods inflate the layout and end in bind. bind finds each required
 * child by id under the root and then builds the object through the private constructor. A missing
 * view stops the build with an exception naming that view.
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
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

public final class ActivityInformeBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to it; getRoot returns this same instance.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnCompartirInforme;

  @NonNull
  public final LinearLayout listaCategorias;

  @NonNull
  public final LinearLayout listaSaldos;

  @NonNull
  public final LinearLayout listaTransferencias;

  @NonNull
  public final TextView subtitulo;

  /**
   * subtotales is a LinearLayout container, unlike total, which is a TextView.
   */
  @NonNull
  public final LinearLayout subtotales;

  @NonNull
  public final LinearLayout tablaBalance;

  /**
   * R.id.toolbar is one app-wide constant, shared with the other layouts here. Since bind searches
   * only under this root, it finds this layout's own toolbar.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView total;

  private ActivityInformeBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnCompartirInforme, @NonNull LinearLayout listaCategorias,
      @NonNull LinearLayout listaSaldos, @NonNull LinearLayout listaTransferencias,
      @NonNull TextView subtitulo, @NonNull LinearLayout subtotales,
      @NonNull LinearLayout tablaBalance, @NonNull MaterialToolbar toolbar,
      @NonNull TextView total) {
    this.rootView = rootView;
    this.btnCompartirInforme = btnCompartirInforme;
    this.listaCategorias = listaCategorias;
    this.listaSaldos = listaSaldos;
    this.listaTransferencias = listaTransferencias;
    this.subtitulo = subtitulo;
    this.subtotales = subtotales;
    this.tablaBalance = tablaBalance;
    this.toolbar = toolbar;
    this.total = total;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInformeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInformeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so that inflate returns the layout root, not the parent. The parent is
    // still passed to shape the layout params, and attaching is done below.
    View root = inflater.inflate(R.layout.activity_informe, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because it is used directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInformeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each lookup so that, after a break, it names the first view not found.
    // For example, if listaSaldos and total are both missing, the break happens at listaSaldos and
    // that is the id reported.
    missingId: {
      id = R.id.btnCompartirInforme;
      MaterialButton btnCompartirInforme = ViewBindings.findChildViewById(rootView, id);
      if (btnCompartirInforme == null) {
        break missingId;
      }

      id = R.id.listaCategorias;
      LinearLayout listaCategorias = ViewBindings.findChildViewById(rootView, id);
      if (listaCategorias == null) {
        break missingId;
      }

      id = R.id.listaSaldos;
      LinearLayout listaSaldos = ViewBindings.findChildViewById(rootView, id);
      if (listaSaldos == null) {
        break missingId;
      }

      id = R.id.listaTransferencias;
      LinearLayout listaTransferencias = ViewBindings.findChildViewById(rootView, id);
      if (listaTransferencias == null) {
        break missingId;
      }

      id = R.id.subtitulo;
      TextView subtitulo = ViewBindings.findChildViewById(rootView, id);
      if (subtitulo == null) {
        break missingId;
      }

      id = R.id.subtotales;
      LinearLayout subtotales = ViewBindings.findChildViewById(rootView, id);
      if (subtotales == null) {
        break missingId;
      }

      id = R.id.tablaBalance;
      LinearLayout tablaBalance = ViewBindings.findChildViewById(rootView, id);
      if (tablaBalance == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ActivityInformeBinding((LinearLayout) rootView, btnCompartirInforme,
          listaCategorias, listaSaldos, listaTransferencias, subtitulo, subtotales, tablaBalance,
          toolbar, total);
    }
    // Converts the remembered numeric id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown on the first missing view, so no partly filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
