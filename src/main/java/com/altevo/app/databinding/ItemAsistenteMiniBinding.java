/*
 * Inflates the item_asistente_mini layout and keeps typed references to its LinearLayout root and
 * its avatar, check and nombre children. Both inflate overloads end in bind. bind finds each child
 * once and hands them to the private constructor, so every instance has all three views set and
 * callers can use the fields directly.
 */
package com.altevo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.altevo.app.R;

public final class ItemAsistenteMiniBinding implements ViewBinding {
  /**
   * Declared as LinearLayout so getRoot can return the narrower type without a cast at call sites.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView avatar;

  @NonNull
  public final ImageView check;

  @NonNull
  public final TextView nombre;

  private ItemAsistenteMiniBinding(@NonNull LinearLayout rootView, @NonNull TextView avatar,
      @NonNull ImageView check, @NonNull TextView nombre) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.check = check;
    this.nombre = nombre;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAsistenteMiniBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater does not turn the root's layout_ attributes into
    // LayoutParams, so whoever adds this view later has to supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAsistenteMiniBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build LayoutParams that match it, while false defers
    // attaching to the addView below; attachToParent true with a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.item_asistente_mini, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAsistenteMiniBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.avatar;
      TextView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.check;
      ImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.nombre;
      TextView nombre = ViewBindings.findChildViewById(rootView, id);
      if (nombre == null) {
        break missingId;
      }

      // The cast only succeeds when the layout's root element is a LinearLayout; any other root
      // type throws ClassCastException.
      return new ItemAsistenteMiniBinding((LinearLayout) rootView, avatar, check, nombre);
    }
    // id still holds the value from the lookup that failed, so the message names that view; if
    // check and nombre are both absent, only check is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
