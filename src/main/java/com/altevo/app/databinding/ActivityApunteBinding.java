/*
 * Holds typed references to the views of the activity_apunte layout, sixteen of them beside the
 * LinearLayout root. The two inflate methods inflate that layout and hand the root to bind, and
 * bind can also be called on a root inflated elsewhere. bind looks each view up by id in a fixed
 * order and builds the object only when none is missing. Otherwise it throws with the name of the
 * first absent id. Its fields never change after the private constructor runs.
 */
package com.altevo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.altevo.app.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityApunteBinding implements ViewBinding {
  /**
   * Set from the view given to bind after it is cast to LinearLayout, so bind fails for any other
   * root type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * All view fields are final and are filled only after bind has confirmed each one is non-null.
   */
  @NonNull
  public final MaterialButton btnCompartirFoto;

  @NonNull
  public final MaterialButton btnFotoRecibo;

  @NonNull
  public final MaterialButton btnGuardar;

  @NonNull
  public final MaterialButton btnIgual;

  @NonNull
  public final MaterialButton btnPorcentual;

  @NonNull
  public final MaterialButton btnQuitarFoto;

  @NonNull
  public final TextInputEditText campoConcepto;

  @NonNull
  public final TextInputEditText campoGastado;

  @NonNull
  public final AutoCompleteTextView campoPagador;

  @NonNull
  public final TextInputLayout campoPagadorLayout;

  @NonNull
  public final TextInputEditText campoPresupuestado;

  @NonNull
  public final ImageView fotoRecibo;

  @NonNull
  public final ChipGroup grupoCategorias;

  @NonNull
  public final LinearLayout listaReparto;

  @NonNull
  public final MaterialButtonToggleGroup toggleReparto;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Only bind calls this. The arguments follow the same order as the lookups in bind, and a
   * reordering there must be matched here, since many parameters share the type MaterialButton or
   * TextInputEditText and a swap would still compile.
   */
  private ActivityApunteBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnCompartirFoto, @NonNull MaterialButton btnFotoRecibo,
      @NonNull MaterialButton btnGuardar, @NonNull MaterialButton btnIgual,
      @NonNull MaterialButton btnPorcentual, @NonNull MaterialButton btnQuitarFoto,
      @NonNull TextInputEditText campoConcepto, @NonNull TextInputEditText campoGastado,
      @NonNull AutoCompleteTextView campoPagador, @NonNull TextInputLayout campoPagadorLayout,
      @NonNull TextInputEditText campoPresupuestado, @NonNull ImageView fotoRecibo,
      @NonNull ChipGroup grupoCategorias, @NonNull LinearLayout listaReparto,
      @NonNull MaterialButtonToggleGroup toggleReparto, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.btnCompartirFoto = btnCompartirFoto;
    this.btnFotoRecibo = btnFotoRecibo;
    this.btnGuardar = btnGuardar;
    this.btnIgual = btnIgual;
    this.btnPorcentual = btnPorcentual;
    this.btnQuitarFoto = btnQuitarFoto;
    this.campoConcepto = campoConcepto;
    this.campoGastado = campoGastado;
    this.campoPagador = campoPagador;
    this.campoPagadorLayout = campoPagadorLayout;
    this.campoPresupuestado = campoPresupuestado;
    this.fotoRecibo = fotoRecibo;
    this.grupoCategorias = grupoCategorias;
    this.listaReparto = listaReparto;
    this.toggleReparto = toggleReparto;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityApunteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's XML layout parameters are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityApunteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so the returned value is the layout root that
    // bind expects. The parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_apunte, parent, false);
    // With attachToParent true the parent must be non-null, or addView fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityApunteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this block to the throw. Normal completion of the block cannot
    // happen, because the block ends with a return.
    missingId: {
      // Lookups run in declaration order and stop at the first miss. For example, if campoPagador
      // is absent, the eight views before it are bound, id keeps R.id.campoPagador, and the seven
      // later views are never checked.
      id = R.id.btnCompartirFoto;
      MaterialButton btnCompartirFoto = ViewBindings.findChildViewById(rootView, id);
      if (btnCompartirFoto == null) {
        break missingId;
      }

      id = R.id.btnFotoRecibo;
      MaterialButton btnFotoRecibo = ViewBindings.findChildViewById(rootView, id);
      if (btnFotoRecibo == null) {
        break missingId;
      }

      id = R.id.btnGuardar;
      MaterialButton btnGuardar = ViewBindings.findChildViewById(rootView, id);
      if (btnGuardar == null) {
        break missingId;
      }

      id = R.id.btnIgual;
      MaterialButton btnIgual = ViewBindings.findChildViewById(rootView, id);
      if (btnIgual == null) {
        break missingId;
      }

      id = R.id.btnPorcentual;
      MaterialButton btnPorcentual = ViewBindings.findChildViewById(rootView, id);
      if (btnPorcentual == null) {
        break missingId;
      }

      id = R.id.btnQuitarFoto;
      MaterialButton btnQuitarFoto = ViewBindings.findChildViewById(rootView, id);
      if (btnQuitarFoto == null) {
        break missingId;
      }

      id = R.id.campoConcepto;
      TextInputEditText campoConcepto = ViewBindings.findChildViewById(rootView, id);
      if (campoConcepto == null) {
        break missingId;
      }

      id = R.id.campoGastado;
      TextInputEditText campoGastado = ViewBindings.findChildViewById(rootView, id);
      if (campoGastado == null) {
        break missingId;
      }

      id = R.id.campoPagador;
      AutoCompleteTextView campoPagador = ViewBindings.findChildViewById(rootView, id);
      if (campoPagador == null) {
        break missingId;
      }

      id = R.id.campoPagadorLayout;
      TextInputLayout campoPagadorLayout = ViewBindings.findChildViewById(rootView, id);
      if (campoPagadorLayout == null) {
        break missingId;
      }

      id = R.id.campoPresupuestado;
      TextInputEditText campoPresupuestado = ViewBindings.findChildViewById(rootView, id);
      if (campoPresupuestado == null) {
        break missingId;
      }

      id = R.id.fotoRecibo;
      ImageView fotoRecibo = ViewBindings.findChildViewById(rootView, id);
      if (fotoRecibo == null) {
        break missingId;
      }

      id = R.id.grupoCategorias;
      ChipGroup grupoCategorias = ViewBindings.findChildViewById(rootView, id);
      if (grupoCategorias == null) {
        break missingId;
      }

      id = R.id.listaReparto;
      LinearLayout listaReparto = ViewBindings.findChildViewById(rootView, id);
      if (listaReparto == null) {
        break missingId;
      }

      id = R.id.toggleReparto;
      MaterialButtonToggleGroup toggleReparto = ViewBindings.findChildViewById(rootView, id);
      if (toggleReparto == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded. The cast is the last point at which bind
      // can still fail.
      return new ActivityApunteBinding((LinearLayout) rootView, btnCompartirFoto, btnFotoRecibo,
          btnGuardar, btnIgual, btnPorcentual, btnQuitarFoto, campoConcepto, campoGastado,
          campoPagador, campoPagadorLayout, campoPresupuestado, fotoRecibo, grupoCategorias,
          listaReparto, toggleReparto, toolbar);
    }
    // id here is the one that failed. getResourceName yields its full name, of the form
    // package:id/entry, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
