/*
 * Binds a row of the item_adjunto layout, a LinearLayout holding a remove button, an icon and two
 * text views, to typed public fields. inflate builds the view tree and passes its root to bind.
 * bind resolves btnQuitar, detalle, icono and nombre in that order and builds an instance only
 * when all four are present. A missing view makes it throw NullPointerException naming the first
 * absent ID.
 */
package com.altevo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.altevo.app.R;

public final class ItemAdjuntoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnQuitar;

  @NonNull
  public final TextView detalle;

  @NonNull
  public final ImageView icono;

  @NonNull
  public final TextView nombre;

  /**
   * Private and positional: detalle and nombre are both TextView, so swapping them compiles yet
   * shows each text in the other's view.
   */
  private ItemAdjuntoBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnQuitar,
      @NonNull TextView detalle, @NonNull ImageView icono, @NonNull TextView nombre) {
    this.rootView = rootView;
    this.btnQuitar = btnQuitar;
    this.detalle = detalle;
    this.icono = icono;
    this.nombre = nombre;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdjuntoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Use this overload with attachToParent false when a container such as a RecyclerView adds the
   * view itself. The parent still provides LayoutParams, and adding the view a second time would
   * throw IllegalStateException because a view can have only one parent.
   */
  @NonNull
  public static ItemAdjuntoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns this layout's root rather than the parent.
    View root = inflater.inflate(R.layout.item_adjunto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdjuntoBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out with id holding the missing ID, so the constructor is never
    // reached with a null view.
    missingId: {
      id = R.id.btnQuitar;
      ImageButton btnQuitar = ViewBindings.findChildViewById(rootView, id);
      if (btnQuitar == null) {
        break missingId;
      }

      id = R.id.detalle;
      TextView detalle = ViewBindings.findChildViewById(rootView, id);
      if (detalle == null) {
        break missingId;
      }

      id = R.id.icono;
      ImageView icono = ViewBindings.findChildViewById(rootView, id);
      if (icono == null) {
        break missingId;
      }

      id = R.id.nombre;
      TextView nombre = ViewBindings.findChildViewById(rootView, id);
      if (nombre == null) {
        break missingId;
      }

      return new ItemAdjuntoBinding((LinearLayout) rootView, btnQuitar, detalle, icono, nombre);
    }
    // getResourceName gives the package:type/entry form, so the message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
