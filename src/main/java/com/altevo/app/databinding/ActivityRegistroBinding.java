/*
 * Gives typed references to the three views of the activity_registro layout, whose top element is
 * a LinearLayout. Both inflate methods inflate the layout and call bind, which requires each view
 * to be present before building the object.
 */
package com.altevo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.altevo.app.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityRegistroBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to it, and getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView listaRegistro;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView vacio;

  private ActivityRegistroBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView listaRegistro, @NonNull MaterialToolbar toolbar,
      @NonNull TextView vacio) {
    this.rootView = rootView;
    this.listaRegistro = listaRegistro;
    this.toolbar = toolbar;
    this.vacio = vacio;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegistroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegistroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that the inflated root, not the parent, reaches bind. The parent only
    // shapes layout params.
    View root = inflater.inflate(R.layout.activity_registro, parent, false);
    if (attachToParent) {
      // This needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegistroBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order listaRegistro, toolbar, vacio, with id set before each one. If only
    // vacio is missing, the first two succeed and id holds R.id.vacio at the break.
    missingId: {
      id = R.id.listaRegistro;
      RecyclerView listaRegistro = ViewBindings.findChildViewById(rootView, id);
      if (listaRegistro == null) {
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

      // Reached only when all three lookups succeeded; the cast requires a LinearLayout root.
      return new ActivityRegistroBinding((LinearLayout) rootView, listaRegistro, toolbar, vacio);
    }
    // Reports the first missing view by its resource name rather than its numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
