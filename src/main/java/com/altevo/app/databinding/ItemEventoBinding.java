/*
 * Binds the item_evento layout: a MaterialCardView whose descendants include five TextViews
 * (avatarEvento, detalle, estado, subtitulo, titulo) and three ImageViews (foto, iconoCandado,
 * iconoNube). inflate turns the layout into a view tree and delegates to bind. bind resolves all
 * eight children in a fixed order before calling the private constructor. Every public field is
 * final and non-null once an instance exists, so callers read them directly and never look views
 * up again.
 */
package com.altevo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.altevo.app.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemEventoBinding implements ViewBinding {
  /**
   * Typed as MaterialCardView so getRoot exposes card-specific methods without a cast.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView avatarEvento;

  @NonNull
  public final TextView detalle;

  @NonNull
  public final TextView estado;

  /**
   * The ImageView fields take whatever type the layout declares for these ids; a mismatch surfaces
   * in bind as ClassCastException.
   */
  @NonNull
  public final ImageView foto;

  @NonNull
  public final ImageView iconoCandado;

  @NonNull
  public final ImageView iconoNube;

  @NonNull
  public final TextView subtitulo;

  @NonNull
  public final TextView titulo;

  private ItemEventoBinding(@NonNull MaterialCardView rootView, @NonNull TextView avatarEvento,
      @NonNull TextView detalle, @NonNull TextView estado, @NonNull ImageView foto,
      @NonNull ImageView iconoCandado, @NonNull ImageView iconoNube, @NonNull TextView subtitulo,
      @NonNull TextView titulo) {
    this.rootView = rootView;
    this.avatarEvento = avatarEvento;
    this.detalle = detalle;
    this.estado = estado;
    this.foto = foto;
    this.iconoCandado = iconoCandado;
    this.iconoNube = iconoNube;
    this.subtitulo = subtitulo;
    this.titulo = titulo;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventoBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the card's layout_ attributes are not turned into
    // LayoutParams, so they must be provided when the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEventoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so LayoutParams come from the parent's type while attaching
    // stays under this method's control; attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_evento, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventoBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // Lookups run in field order and the labeled break leaves the block at the first miss, so
    // later children are never searched once one is absent.
    missingId: {
      id = R.id.avatarEvento;
      TextView avatarEvento = ViewBindings.findChildViewById(rootView, id);
      if (avatarEvento == null) {
        break missingId;
      }

      id = R.id.detalle;
      TextView detalle = ViewBindings.findChildViewById(rootView, id);
      if (detalle == null) {
        break missingId;
      }

      id = R.id.estado;
      TextView estado = ViewBindings.findChildViewById(rootView, id);
      if (estado == null) {
        break missingId;
      }

      id = R.id.foto;
      ImageView foto = ViewBindings.findChildViewById(rootView, id);
      if (foto == null) {
        break missingId;
      }

      id = R.id.iconoCandado;
      ImageView iconoCandado = ViewBindings.findChildViewById(rootView, id);
      if (iconoCandado == null) {
        break missingId;
      }

      id = R.id.iconoNube;
      ImageView iconoNube = ViewBindings.findChildViewById(rootView, id);
      if (iconoNube == null) {
        break missingId;
      }

      id = R.id.subtitulo;
      TextView subtitulo = ViewBindings.findChildViewById(rootView, id);
      if (subtitulo == null) {
        break missingId;
      }

      id = R.id.titulo;
      TextView titulo = ViewBindings.findChildViewById(rootView, id);
      if (titulo == null) {
        break missingId;
      }

      // The cast only succeeds when the layout's root element is a MaterialCardView; any other
      // root type throws ClassCastException here.
      return new ItemEventoBinding((MaterialCardView) rootView, avatarEvento, detalle, estado, foto,
          iconoCandado, iconoNube, subtitulo, titulo);
    }
    // Resolves the failing id to its full resource name for the message; with foto and titulo both
    // absent, id last held R.id.foto, so foto is the one named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
