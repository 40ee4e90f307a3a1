/*
 * Binds the views of the activity_add_edit_evento layout to typed final fields, so an activity can
 * reach each one without repeated lookups. Callers either inflate the layout through one of the
 * two inflate methods, which both end in bind, or pass an already inflated root straight to bind.
 * bind looks up each required child by its resource id in a fixed order. It calls the private
 * constructor only once every lookup has returned a view, and the first missing view aborts the
 * whole binding with an exception naming its id. The resulting object holds no other state, and
 * its fields do not change after construction.
 */
package com.altevo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.altevo.app.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityAddEditEventoBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the view it receives to LinearLayout, so this is only
   * ever set when the layout's top view is a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public view field below is final and non-null. bind passes a value for each only after
   * its lookup succeeded, so callers can use them without null checks for as long as this binding
   * object lives.
   */
  @NonNull
  public final TextView avatarEvento;

  @NonNull
  public final MaterialButton btnColaborativo;

  @NonNull
  public final MaterialButton btnContactos;

  @NonNull
  public final MaterialButton btnFoto;

  @NonNull
  public final MaterialButton btnGuardar;

  @NonNull
  public final MaterialButton btnManual;

  @NonNull
  public final MaterialButton btnProbarSync;

  @NonNull
  public final MaterialButton btnRestringido;

  @NonNull
  public final MaterialButton btnSyncDefecto;

  @NonNull
  public final MaterialButton btnSyncLocal;

  @NonNull
  public final MaterialButton btnSyncOtro;

  @NonNull
  public final TextInputEditText campoDescripcion;

  @NonNull
  public final TextInputEditText campoFecha;

  @NonNull
  public final TextInputEditText campoSyncKey;

  @NonNull
  public final TextInputEditText campoSyncUrl;

  @NonNull
  public final TextInputEditText campoTitulo;

  @NonNull
  public final AutoCompleteTextView campoUbicacion;

  @NonNull
  public final TextInputLayout campoUbicacionLayout;

  @NonNull
  public final ImageView fotoPreview;

  @NonNull
  public final LinearLayout listaAsistentes;

  @NonNull
  public final LinearLayout panelSyncOtro;

  @NonNull
  public final TextView textoModo;

  @NonNull
  public final TextView textoSync;

  @NonNull
  public final MaterialButtonToggleGroup toggleModo;

  @NonNull
  public final MaterialButtonToggleGroup toggleSync;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private, so bind is the only place that builds an instance. It stores each argument unchanged
   * and does no checks of its own, relying on bind to have rejected null lookups first.
   */
  private ActivityAddEditEventoBinding(@NonNull LinearLayout rootView, @NonNull TextView avatarEvento,
      @NonNull MaterialButton btnColaborativo, @NonNull MaterialButton btnContactos,
      @NonNull MaterialButton btnFoto, @NonNull MaterialButton btnGuardar,
      @NonNull MaterialButton btnManual, @NonNull MaterialButton btnProbarSync,
      @NonNull MaterialButton btnRestringido, @NonNull MaterialButton btnSyncDefecto,
      @NonNull MaterialButton btnSyncLocal, @NonNull MaterialButton btnSyncOtro,
      @NonNull TextInputEditText campoDescripcion, @NonNull TextInputEditText campoFecha,
      @NonNull TextInputEditText campoSyncKey, @NonNull TextInputEditText campoSyncUrl,
      @NonNull TextInputEditText campoTitulo, @NonNull AutoCompleteTextView campoUbicacion,
      @NonNull TextInputLayout campoUbicacionLayout, @NonNull ImageView fotoPreview,
      @NonNull LinearLayout listaAsistentes, @NonNull LinearLayout panelSyncOtro,
      @NonNull TextView textoModo, @NonNull TextView textoSync,
      @NonNull MaterialButtonToggleGroup toggleModo,
      @NonNull MaterialButtonToggleGroup toggleSync, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.avatarEvento = avatarEvento;
    this.btnColaborativo = btnColaborativo;
    this.btnContactos = btnContactos;
    this.btnFoto = btnFoto;
    this.btnGuardar = btnGuardar;
    this.btnManual = btnManual;
    this.btnProbarSync = btnProbarSync;
    this.btnRestringido = btnRestringido;
    this.btnSyncDefecto = btnSyncDefecto;
    this.btnSyncLocal = btnSyncLocal;
    this.btnSyncOtro = btnSyncOtro;
    this.campoDescripcion = campoDescripcion;
    this.campoFecha = campoFecha;
    this.campoSyncKey = campoSyncKey;
    this.campoSyncUrl = campoSyncUrl;
    this.campoTitulo = campoTitulo;
    this.campoUbicacion = campoUbicacion;
    this.campoUbicacionLayout = campoUbicacionLayout;
    this.fotoPreview = fotoPreview;
    this.listaAsistentes = listaAsistentes;
    this.panelSyncOtro = panelSyncOtro;
    this.textoModo = textoModo;
    this.textoSync = textoSync;
    this.toggleModo = toggleModo;
    this.toggleSync = toggleSync;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form that inflates with no parent and without attaching, so the layout's root gets
   * no parent-derived layout parameters.
   */
  @NonNull
  public static ActivityAddEditEventoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddEditEventoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true. With true, LayoutInflater would
    // return the parent instead of the layout's own root, and bind needs the layout root. Passing
    // parent still lets the inflater build layout parameters suited to it.
    View root = inflater.inflate(R.layout.activity_add_edit_evento, parent, false);
    // Attaching is done by hand afterwards. A true flag with a null parent makes addView throw a
    // NullPointerException, so parent is only optional when attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a view inflated elsewhere as well as on the result of inflate. It never inflates
   * anything itself, and it fails rather than returning a partial binding.
   */
  @NonNull
  public static ActivityAddEditEventoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup that returns null leaves this labelled block early, skipping the constructor
    // call and falling through to the throw below. Reaching the end of the block means all 26
    // views were found.
    missingId: {
      // id is written before every lookup so that, after a break, it still holds the id that
      // failed. Lookups run in this fixed order and stop at the first miss. If btnFoto is absent,
      // the three views before it are found, id is R.id.btnFoto, and no later view is checked, so
      // other missing views go unreported.
      id = R.id.avatarEvento;
      // The result is assigned straight to the declared widget type. If the view under this id is
      // of another class, the mismatch surfaces as a ClassCastException rather than the
      // missing-view error.
      TextView avatarEvento = ViewBindings.findChildViewById(rootView, id);
      if (avatarEvento == null) {
        break missingId;
      }

      id = R.id.btnColaborativo;
      MaterialButton btnColaborativo = ViewBindings.findChildViewById(rootView, id);
      if (btnColaborativo == null) {
        break missingId;
      }

      id = R.id.btnContactos;
      MaterialButton btnContactos = ViewBindings.findChildViewById(rootView, id);
      if (btnContactos == null) {
        break missingId;
      }

      id = R.id.btnFoto;
      MaterialButton btnFoto = ViewBindings.findChildViewById(rootView, id);
      if (btnFoto == null) {
        break missingId;
      }

      id = R.id.btnGuardar;
      MaterialButton btnGuardar = ViewBindings.findChildViewById(rootView, id);
      if (btnGuardar == null) {
        break missingId;
      }

      id = R.id.btnManual;
      MaterialButton btnManual = ViewBindings.findChildViewById(rootView, id);
      if (btnManual == null) {
        break missingId;
      }

      id = R.id.btnProbarSync;
      MaterialButton btnProbarSync = ViewBindings.findChildViewById(rootView, id);
      if (btnProbarSync == null) {
        break missingId;
      }

      id = R.id.btnRestringido;
      MaterialButton btnRestringido = ViewBindings.findChildViewById(rootView, id);
      if (btnRestringido == null) {
        break missingId;
      }

      id = R.id.btnSyncDefecto;
      MaterialButton btnSyncDefecto = ViewBindings.findChildViewById(rootView, id);
      if (btnSyncDefecto == null) {
        break missingId;
      }

      id = R.id.btnSyncLocal;
      MaterialButton btnSyncLocal = ViewBindings.findChildViewById(rootView, id);
      if (btnSyncLocal == null) {
        break missingId;
      }

      id = R.id.btnSyncOtro;
      MaterialButton btnSyncOtro = ViewBindings.findChildViewById(rootView, id);
      if (btnSyncOtro == null) {
        break missingId;
      }

      id = R.id.campoDescripcion;
      TextInputEditText campoDescripcion = ViewBindings.findChildViewById(rootView, id);
      if (campoDescripcion == null) {
        break missingId;
      }

      id = R.id.campoFecha;
      TextInputEditText campoFecha = ViewBindings.findChildViewById(rootView, id);
      if (campoFecha == null) {
        break missingId;
      }

      id = R.id.campoSyncKey;
      TextInputEditText campoSyncKey = ViewBindings.findChildViewById(rootView, id);
      if (campoSyncKey == null) {
        break missingId;
      }

      id = R.id.campoSyncUrl;
      TextInputEditText campoSyncUrl = ViewBindings.findChildViewById(rootView, id);
      if (campoSyncUrl == null) {
        break missingId;
      }

      id = R.id.campoTitulo;
      TextInputEditText campoTitulo = ViewBindings.findChildViewById(rootView, id);
      if (campoTitulo == null) {
        break missingId;
      }

      id = R.id.campoUbicacion;
      AutoCompleteTextView campoUbicacion = ViewBindings.findChildViewById(rootView, id);
      if (campoUbicacion == null) {
        break missingId;
      }

      id = R.id.campoUbicacionLayout;
      TextInputLayout campoUbicacionLayout = ViewBindings.findChildViewById(rootView, id);
      if (campoUbicacionLayout == null) {
        break missingId;
      }

      id = R.id.fotoPreview;
      ImageView fotoPreview = ViewBindings.findChildViewById(rootView, id);
      if (fotoPreview == null) {
        break missingId;
      }

      id = R.id.listaAsistentes;
      LinearLayout listaAsistentes = ViewBindings.findChildViewById(rootView, id);
      if (listaAsistentes == null) {
        break missingId;
      }

      id = R.id.panelSyncOtro;
      LinearLayout panelSyncOtro = ViewBindings.findChildViewById(rootView, id);
      if (panelSyncOtro == null) {
        break missingId;
      }

      id = R.id.textoModo;
      TextView textoModo = ViewBindings.findChildViewById(rootView, id);
      if (textoModo == null) {
        break missingId;
      }

      id = R.id.textoSync;
      TextView textoSync = ViewBindings.findChildViewById(rootView, id);
      if (textoSync == null) {
        break missingId;
      }

      id = R.id.toggleModo;
      MaterialButtonToggleGroup toggleModo = ViewBindings.findChildViewById(rootView, id);
      if (toggleModo == null) {
        break missingId;
      }

      id = R.id.toggleSync;
      MaterialButtonToggleGroup toggleSync = ViewBindings.findChildViewById(rootView, id);
      if (toggleSync == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a LinearLayout. Any other root type throws
      // ClassCastException here, after all lookups have already succeeded.
      return new ActivityAddEditEventoBinding((LinearLayout) rootView, avatarEvento,
          btnColaborativo, btnContactos, btnFoto, btnGuardar, btnManual, btnProbarSync,
          btnRestringido, btnSyncDefecto, btnSyncLocal, btnSyncOtro, campoDescripcion, campoFecha,
          campoSyncKey, campoSyncUrl, campoTitulo, campoUbicacion, campoUbicacionLayout, fotoPreview,
          listaAsistentes, panelSyncOtro, textoModo, textoSync, toggleModo, toggleSync, toolbar);
    }
    // Reached only via a break. getResourceName turns the numeric id into its full name, of the
    // form package:id/entry, so the message names the view in the layout. It would itself throw if
    // the id had no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is used for a missing view, so callers that catch it must expect that
    // type rather than a resource exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
