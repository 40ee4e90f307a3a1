/*
 * Binds the item_reparto layout, a LinearLayout row with avatar, nombre and pct TextViews, an
 * ImageButton btnFijar, a Material Slider fader and a CheckBox participa. Creation goes through
 * inflate, which passes the inflated row to bind. bind resolves all six controls in order before
 * calling the private constructor. Callers get final public fields, so listeners and values can be
 * set on them without further lookups.
 */
package com.altevo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.altevo.app.R;
import com.google.android.material.slider.Slider;

public final class ItemRepartoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView avatar;

  @NonNull
  public final ImageButton btnFijar;

  /**
   * A Material Slider rather than the platform SeekBar, so value and listener handling go through
   * the Slider API.
   */
  @NonNull
  public final Slider fader;

  @NonNull
  public final TextView nombre;

  /**
   * A CheckBox, so its checked state is reachable through the usual CompoundButton methods.
   */
  @NonNull
  public final CheckBox participa;

  @NonNull
  public final TextView pct;

  private ItemRepartoBinding(@NonNull LinearLayout rootView, @NonNull TextView avatar,
      @NonNull ImageButton btnFijar, @NonNull Slider fader, @NonNull TextView nombre,
      @NonNull CheckBox participa, @NonNull TextView pct) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.btnFijar = btnFijar;
    this.fader = fader;
    this.nombre = nombre;
    this.participa = participa;
    this.pct = pct;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRepartoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent here, so the row's layout_ attributes produce no LayoutParams until the caller
    // assigns them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRepartoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, while the parent still shapes the LayoutParams;
    // attachToParent true with parent null throws NullPointerException in addView.
    View root = inflater.inflate(R.layout.item_reparto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRepartoBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.avatar;
      TextView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.btnFijar;
      ImageButton btnFijar = ViewBindings.findChildViewById(rootView, id);
      if (btnFijar == null) {
        break missingId;
      }

      id = R.id.fader;
      // A view with this id that is not a Slider causes ClassCastException on assignment rather
      // than a null result.
      Slider fader = ViewBindings.findChildViewById(rootView, id);
      if (fader == null) {
        break missingId;
      }

      id = R.id.nombre;
      TextView nombre = ViewBindings.findChildViewById(rootView, id);
      if (nombre == null) {
        break missingId;
      }

      id = R.id.participa;
      CheckBox participa = ViewBindings.findChildViewById(rootView, id);
      if (participa == null) {
        break missingId;
      }

      id = R.id.pct;
      TextView pct = ViewBindings.findChildViewById(rootView, id);
      if (pct == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout for this cast; any other root type throws
      // ClassCastException.
      return new ItemRepartoBinding((LinearLayout) rootView, avatar, btnFijar, fader, nombre,
          participa, pct);
    }
    // Lookup order is avatar, btnFijar, fader, nombre, participa, pct; if fader and pct are both
    // missing, only fader is named because id stopped there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
