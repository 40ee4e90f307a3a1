/*
 * Binds one row of the item_asistente_edit layout, a LinearLayout with an avatar text, a remove
 * button and two more text views, to typed public fields. inflate builds the tree and passes its
 * root to bind. bind resolves avatar, btnQuitar, detalle and nombre in that order and creates an
 * instance only when all four exist. Otherwise it throws NullPointerException naming the first ID
 * it could not find.
 */
package com.altevo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.altevo.app.R;

public final class ItemAsistenteEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * avatar is a TextView, not an ImageView, so it is filled with setText and cannot take an image
   * through ImageView methods.
   */
  @NonNull
  public final TextView avatar;

  /**
   * R.id.btnQuitar, R.id.detalle and R.id.nombre are also looked up by ItemAdjuntoBinding. Each
   * bind searches only under its own root, so sharing an ID across layouts causes no clash.
   */
  @NonNull
  public final ImageButton btnQuitar;

  @NonNull
  public final TextView detalle;

  @NonNull
  public final TextView nombre;

  /**
   * Private and positional. avatar, detalle and nombre all share TextView, so their argument order
   * must match the assignments or text lands in the wrong view.
   */
  private ItemAsistenteEditBinding(@NonNull LinearLayout rootView, @NonNull TextView avatar,
      @NonNull ImageButton btnQuitar, @NonNull TextView detalle, @NonNull TextView nombre) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.btnQuitar = btnQuitar;
    this.detalle = detalle;
    this.nombre = nombre;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAsistenteEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAsistenteEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root, not the parent, reaches bind; the parent only
    // contributes LayoutParams.
    View root = inflater.inflate(R.layout.item_asistente_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAsistenteEditBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out with id left at the missing ID, bypassing the constructor.
    missingId: {
      id = R.id.avatar;
      TextView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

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

      id = R.id.nombre;
      TextView nombre = ViewBindings.findChildViewById(rootView, id);
      if (nombre == null) {
        break missingId;
      }

      return new ItemAsistenteEditBinding((LinearLayout) rootView, avatar, btnQuitar, detalle,
          nombre);
    }
    // getResourceName gives the package:type/entry form of the missing ID for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
