/*
 * Holds typed references to the views of the activity_settings layout, so callers reach each
 * button, text field, chip group, radio button, switch and toolbar without repeated lookups.
 * Either inflate overload builds the view tree and passes its root to bind. bind also accepts a
 * tree inflated elsewhere. It resolves every view ID under that root in a fixed order and calls
 * the private constructor only after all of them were found, so every public field of a returned
 * instance is non-null. A layout lacking any of these IDs makes bind throw instead of returning a
 * partial binding.
 */
package com.altevo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.altevo.app.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Every reference is final and set once by the private constructor, so an instance stays tied to
 * the single view tree it was built from; a freshly inflated layout needs a new binding.
 */
public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot. bind casts the supplied root to LinearLayout, so
   * the layout's top element must be a LinearLayout or a subclass of it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Public fields follow the alphabetical order of their IDs, which is also the order of the
   * constructor parameters and of the lookups in bind. Keep the three in step when adding a view:
   * the constructor is positional and many arguments share a type (eight SwitchMaterial, five
   * TextInputEditText, three MaterialButton, three RadioButton), so a swapped pair still compiles
   * but wires the wrong view.
   */
  @NonNull
  public final MaterialButton btnAccesoNotif;

  @NonNull
  public final MaterialButton btnExportarTodo;

  @NonNull
  public final MaterialButton btnProbarSync;

  @NonNull
  public final TextInputEditText campoFraseE2e;

  @NonNull
  public final TextInputEditText campoNombreUsuario;

  @NonNull
  public final TextInputEditText campoPlantilla;

  @NonNull
  public final TextInputEditText campoSyncKey;

  @NonNull
  public final TextInputEditText campoSyncUrl;

  @NonNull
  public final TextView detectorAyuda;

  /**
   * A ChipGroup reports its checked chips by view ID; in single selection mode getCheckedChipId
   * returns View.NO_ID when nothing is checked.
   */
  @NonNull
  public final ChipGroup grupoAcento;

  @NonNull
  public final ChipGroup grupoPrimario;

  /**
   * A RadioGroup reports its selection through getCheckedRadioButtonId, which returns -1 when no
   * button is checked.
   */
  @NonNull
  public final RadioGroup grupoTema;

  @NonNull
  public final LinearLayout panelSuscripcion;

  @NonNull
  public final LinearLayout panelSync;

  /**
   * Held as a Material TextInputLayout; in that library, error and helper text are set on the
   * layout itself rather than on an edit text.
   */
  @NonNull
  public final TextInputLayout plantillaLayout;

  @NonNull
  public final RadioButton radioBlanco;

  @NonNull
  public final RadioButton radioNegro;

  @NonNull
  public final RadioButton radioSistema;

  @NonNull
  public final SwitchMaterial switchAutoSync;

  @NonNull
  public final SwitchMaterial switchAutoSyncWifi;

  @NonNull
  public final SwitchMaterial switchCierre;

  @NonNull
  public final SwitchMaterial switchCobro;

  @NonNull
  public final SwitchMaterial switchDetector;

  @NonNull
  public final SwitchMaterial switchEvento;

  @NonNull
  public final SwitchMaterial switchPagos;

  @NonNull
  public final SwitchMaterial switchSync;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private, so bind is the only way to obtain an instance, and bind calls this only after every
   * lookup has succeeded. Arguments are assigned by position in the same order as the fields.
   */
  private ActivitySettingsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnAccesoNotif, @NonNull MaterialButton btnExportarTodo,
      @NonNull MaterialButton btnProbarSync, @NonNull TextInputEditText campoFraseE2e,
      @NonNull TextInputEditText campoNombreUsuario, @NonNull TextInputEditText campoPlantilla,
      @NonNull TextInputEditText campoSyncKey, @NonNull TextInputEditText campoSyncUrl,
      @NonNull TextView detectorAyuda, @NonNull ChipGroup grupoAcento,
      @NonNull ChipGroup grupoPrimario, @NonNull RadioGroup grupoTema,
      @NonNull LinearLayout panelSuscripcion, @NonNull LinearLayout panelSync,
      @NonNull TextInputLayout plantillaLayout, @NonNull RadioButton radioBlanco,
      @NonNull RadioButton radioNegro, @NonNull RadioButton radioSistema,
      @NonNull SwitchMaterial switchAutoSync, @NonNull SwitchMaterial switchAutoSyncWifi,
      @NonNull SwitchMaterial switchCierre, @NonNull SwitchMaterial switchCobro,
      @NonNull SwitchMaterial switchDetector, @NonNull SwitchMaterial switchEvento,
      @NonNull SwitchMaterial switchPagos, @NonNull SwitchMaterial switchSync,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.btnAccesoNotif = btnAccesoNotif;
    this.btnExportarTodo = btnExportarTodo;
    this.btnProbarSync = btnProbarSync;
    this.campoFraseE2e = campoFraseE2e;
    this.campoNombreUsuario = campoNombreUsuario;
    this.campoPlantilla = campoPlantilla;
    this.campoSyncKey = campoSyncKey;
    this.campoSyncUrl = campoSyncUrl;
    this.detectorAyuda = detectorAyuda;
    this.grupoAcento = grupoAcento;
    this.grupoPrimario = grupoPrimario;
    this.grupoTema = grupoTema;
    this.panelSuscripcion = panelSuscripcion;
    this.panelSync = panelSync;
    this.plantillaLayout = plantillaLayout;
    this.radioBlanco = radioBlanco;
    this.radioNegro = radioNegro;
    this.radioSistema = radioSistema;
    this.switchAutoSync = switchAutoSync;
    this.switchAutoSyncWifi = switchAutoSyncWifi;
    this.switchCierre = switchCierre;
    this.switchCobro = switchCobro;
    this.switchDetector = switchDetector;
    this.switchEvento = switchEvento;
    this.switchPagos = switchPagos;
    this.switchSync = switchSync;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout_ attributes on the XML root produce no LayoutParams
    // at this point. The container that later receives the view, for example through
    // setContentView, supplies its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams from the root's layout_
    // attributes. attachToRoot stays false because with true the inflater returns the parent
    // rather than the layout's own root, and bind needs the layout root.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    // Attaching happens here, after inflation. attachToParent set to true with a null parent
    // throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID that was
    // not found, which skips the constructor call. Only a pass through every check reaches the
    // return.
    missingId: {
      id = R.id.btnAccesoNotif;
      // findChildViewById searches the views beneath rootView. Once one lookup fails the rest are
      // skipped, so a single call reports at most one missing ID even when several are absent.
      MaterialButton btnAccesoNotif = ViewBindings.findChildViewById(rootView, id);
      if (btnAccesoNotif == null) {
        break missingId;
      }

      id = R.id.btnExportarTodo;
      MaterialButton btnExportarTodo = ViewBindings.findChildViewById(rootView, id);
      if (btnExportarTodo == null) {
        break missingId;
      }

      id = R.id.btnProbarSync;
      MaterialButton btnProbarSync = ViewBindings.findChildViewById(rootView, id);
      if (btnProbarSync == null) {
        break missingId;
      }

      id = R.id.campoFraseE2e;
      TextInputEditText campoFraseE2e = ViewBindings.findChildViewById(rootView, id);
      if (campoFraseE2e == null) {
        break missingId;
      }

      id = R.id.campoNombreUsuario;
      TextInputEditText campoNombreUsuario = ViewBindings.findChildViewById(rootView, id);
      if (campoNombreUsuario == null) {
        break missingId;
      }

      id = R.id.campoPlantilla;
      TextInputEditText campoPlantilla = ViewBindings.findChildViewById(rootView, id);
      if (campoPlantilla == null) {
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

      id = R.id.detectorAyuda;
      TextView detectorAyuda = ViewBindings.findChildViewById(rootView, id);
      if (detectorAyuda == null) {
        break missingId;
      }

      id = R.id.grupoAcento;
      ChipGroup grupoAcento = ViewBindings.findChildViewById(rootView, id);
      if (grupoAcento == null) {
        break missingId;
      }

      id = R.id.grupoPrimario;
      ChipGroup grupoPrimario = ViewBindings.findChildViewById(rootView, id);
      if (grupoPrimario == null) {
        break missingId;
      }

      id = R.id.grupoTema;
      RadioGroup grupoTema = ViewBindings.findChildViewById(rootView, id);
      if (grupoTema == null) {
        break missingId;
      }

      id = R.id.panelSuscripcion;
      LinearLayout panelSuscripcion = ViewBindings.findChildViewById(rootView, id);
      if (panelSuscripcion == null) {
        break missingId;
      }

      id = R.id.panelSync;
      LinearLayout panelSync = ViewBindings.findChildViewById(rootView, id);
      if (panelSync == null) {
        break missingId;
      }

      id = R.id.plantillaLayout;
      TextInputLayout plantillaLayout = ViewBindings.findChildViewById(rootView, id);
      if (plantillaLayout == null) {
        break missingId;
      }

      id = R.id.radioBlanco;
      RadioButton radioBlanco = ViewBindings.findChildViewById(rootView, id);
      if (radioBlanco == null) {
        break missingId;
      }

      id = R.id.radioNegro;
      RadioButton radioNegro = ViewBindings.findChildViewById(rootView, id);
      if (radioNegro == null) {
        break missingId;
      }

      id = R.id.radioSistema;
      RadioButton radioSistema = ViewBindings.findChildViewById(rootView, id);
      if (radioSistema == null) {
        break missingId;
      }

      id = R.id.switchAutoSync;
      SwitchMaterial switchAutoSync = ViewBindings.findChildViewById(rootView, id);
      if (switchAutoSync == null) {
        break missingId;
      }

      id = R.id.switchAutoSyncWifi;
      SwitchMaterial switchAutoSyncWifi = ViewBindings.findChildViewById(rootView, id);
      if (switchAutoSyncWifi == null) {
        break missingId;
      }

      id = R.id.switchCierre;
      SwitchMaterial switchCierre = ViewBindings.findChildViewById(rootView, id);
      if (switchCierre == null) {
        break missingId;
      }

      id = R.id.switchCobro;
      SwitchMaterial switchCobro = ViewBindings.findChildViewById(rootView, id);
      if (switchCobro == null) {
        break missingId;
      }

      id = R.id.switchDetector;
      SwitchMaterial switchDetector = ViewBindings.findChildViewById(rootView, id);
      if (switchDetector == null) {
        break missingId;
      }

      id = R.id.switchEvento;
      SwitchMaterial switchEvento = ViewBindings.findChildViewById(rootView, id);
      if (switchEvento == null) {
        break missingId;
      }

      id = R.id.switchPagos;
      SwitchMaterial switchPagos = ViewBindings.findChildViewById(rootView, id);
      if (switchPagos == null) {
        break missingId;
      }

      id = R.id.switchSync;
      SwitchMaterial switchSync = ViewBindings.findChildViewById(rootView, id);
      if (switchSync == null) {
        break missingId;
      }

      // Last of the twenty-seven lookups; when it succeeds, control falls through to the
      // constructor call.
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast runs only after all lookups pass. A root element that is not a LinearLayout
      // therefore fails here with ClassCastException rather than with the missing-view message.
      return new ActivitySettingsBinding((LinearLayout) rootView, btnAccesoNotif, btnExportarTodo,
          btnProbarSync, campoFraseE2e, campoNombreUsuario, campoPlantilla, campoSyncKey,
          campoSyncUrl, detectorAyuda, grupoAcento, grupoPrimario, grupoTema, panelSuscripcion,
          panelSync, plantillaLayout, radioBlanco, radioNegro, radioSistema, switchAutoSync,
          switchAutoSyncWifi, switchCierre, switchCobro, switchDetector, switchEvento, switchPagos,
          switchSync, toolbar);
    }
    // getResourceName turns the integer ID into a full name of the form package:type/entry. A
    // missing toolbar, for example, yields a name ending in :id/toolbar, which makes the message
    // readable instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // No instance is created on this path, so a caller never receives a binding with null fields;
    // the exception is the only outcome.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
