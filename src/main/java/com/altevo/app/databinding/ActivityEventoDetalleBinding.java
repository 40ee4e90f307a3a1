/*
 * Gives typed references to the views of the activity_evento_detalle layout. Both inflate methods
 * inflate the layout and then hand the root to bind, and callers holding an already inflated root
 * can call bind directly. bind looks up all nineteen child views by id and only then calls the
 * private constructor, so an instance exists only when every view was found. The object keeps the
 * same view instances for its lifetime, and getRoot returns the top view.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.altevo.app.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityEventoDetalleBinding implements ViewBinding {
  /**
   * Typed as CoordinatorLayout because bind casts the root to that class. A layout whose top
   * element is some other class passes every child lookup and then fails with ClassCastException
   * at the cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public field is final and set once by the constructor. The non-null mark holds because
   * bind refuses to build the object when any lookup returns null.
   */
  @NonNull
  public final MaterialButton btnAnadirAdjunto;

  @NonNull
  public final MaterialButton btnCalendario;

  @NonNull
  public final MaterialButton btnCandado;

  @NonNull
  public final MaterialButton btnCompartir;

  @NonNull
  public final MaterialButton btnInforme;

  @NonNull
  public final TextView descripcion;

  @NonNull
  public final TextView estado;

  @NonNull
  public final FloatingActionButton fabApunte;

  @NonNull
  public final TextView fechaLugar;

  @NonNull
  public final ImageView foto;

  @NonNull
  public final LinearLayout listaAdjuntos;

  @NonNull
  public final LinearLayout listaApuntes;

  @NonNull
  public final LinearLayout listaAsistentes;

  @NonNull
  public final TextView sinAdjuntos;

  @NonNull
  public final TextView sinApuntes;

  @NonNull
  public final TextView titulo;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView totales;

  @NonNull
  public final TextView ultimaSync;

  /**
   * Stores the views that bind found, exactly as given, and does no checks of its own. It relies
   * on bind having already rejected nulls.
   */
  private ActivityEventoDetalleBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton btnAnadirAdjunto, @NonNull MaterialButton btnCalendario,
      @NonNull MaterialButton btnCandado, @NonNull MaterialButton btnCompartir,
      @NonNull MaterialButton btnInforme, @NonNull TextView descripcion, @NonNull TextView estado,
      @NonNull FloatingActionButton fabApunte, @NonNull TextView fechaLugar,
      @NonNull ImageView foto, @NonNull LinearLayout listaAdjuntos,
      @NonNull LinearLayout listaApuntes, @NonNull LinearLayout listaAsistentes,
      @NonNull TextView sinAdjuntos, @NonNull TextView sinApuntes, @NonNull TextView titulo,
      @NonNull MaterialToolbar toolbar, @NonNull TextView totales, @NonNull TextView ultimaSync) {
    this.rootView = rootView;
    this.btnAnadirAdjunto = btnAnadirAdjunto;
    this.btnCalendario = btnCalendario;
    this.btnCandado = btnCandado;
    this.btnCompartir = btnCompartir;
    this.btnInforme = btnInforme;
    this.descripcion = descripcion;
    this.estado = estado;
    this.fabApunte = fabApunte;
    this.fechaLugar = fechaLugar;
    this.foto = foto;
    this.listaAdjuntos = listaAdjuntos;
    this.listaApuntes = listaApuntes;
    this.listaAsistentes = listaAsistentes;
    this.sinAdjuntos = sinAdjuntos;
    this.sinApuntes = sinApuntes;
    this.titulo = titulo;
    this.toolbar = toolbar;
    this.totales = totales;
    this.ultimaSync = ultimaSync;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEventoDetalleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEventoDetalleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params are generated for it, but attach is always
    // false here. When attaching, LayoutInflater.inflate returns the parent instead of the
    // inflated view, and bind must receive the layout root. The add is therefore done separately
    // below.
    View root = inflater.inflate(R.layout.activity_evento_detalle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEventoDetalleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this labeled block straight to the error code at its end. id
    // is set before each lookup, so after the jump it still holds the first missing view's id. The
    // order is fixed: if both btnCandado and titulo are absent, the error reports btnCandado.
    missingId: {
      id = R.id.btnAnadirAdjunto;
      // findChildViewById searches the descendants of rootView, and the result goes straight into
      // a variable of the declared view class.
      MaterialButton btnAnadirAdjunto = ViewBindings.findChildViewById(rootView, id);
      if (btnAnadirAdjunto == null) {
        break missingId;
      }

      id = R.id.btnCalendario;
      MaterialButton btnCalendario = ViewBindings.findChildViewById(rootView, id);
      if (btnCalendario == null) {
        break missingId;
      }

      id = R.id.btnCandado;
      MaterialButton btnCandado = ViewBindings.findChildViewById(rootView, id);
      if (btnCandado == null) {
        break missingId;
      }

      id = R.id.btnCompartir;
      MaterialButton btnCompartir = ViewBindings.findChildViewById(rootView, id);
      if (btnCompartir == null) {
        break missingId;
      }

      id = R.id.btnInforme;
      MaterialButton btnInforme = ViewBindings.findChildViewById(rootView, id);
      if (btnInforme == null) {
        break missingId;
      }

      id = R.id.descripcion;
      TextView descripcion = ViewBindings.findChildViewById(rootView, id);
      if (descripcion == null) {
        break missingId;
      }

      id = R.id.estado;
      TextView estado = ViewBindings.findChildViewById(rootView, id);
      if (estado == null) {
        break missingId;
      }

      id = R.id.fabApunte;
      FloatingActionButton fabApunte = ViewBindings.findChildViewById(rootView, id);
      if (fabApunte == null) {
        break missingId;
      }

      id = R.id.fechaLugar;
      TextView fechaLugar = ViewBindings.findChildViewById(rootView, id);
      if (fechaLugar == null) {
        break missingId;
      }

      id = R.id.foto;
      ImageView foto = ViewBindings.findChildViewById(rootView, id);
      if (foto == null) {
        break missingId;
      }

      id = R.id.listaAdjuntos;
      LinearLayout listaAdjuntos = ViewBindings.findChildViewById(rootView, id);
      if (listaAdjuntos == null) {
        break missingId;
      }

      id = R.id.listaApuntes;
      LinearLayout listaApuntes = ViewBindings.findChildViewById(rootView, id);
      if (listaApuntes == null) {
        break missingId;
      }

      id = R.id.listaAsistentes;
      LinearLayout listaAsistentes = ViewBindings.findChildViewById(rootView, id);
      if (listaAsistentes == null) {
        break missingId;
      }

      id = R.id.sinAdjuntos;
      TextView sinAdjuntos = ViewBindings.findChildViewById(rootView, id);
      if (sinAdjuntos == null) {
        break missingId;
      }

      id = R.id.sinApuntes;
      TextView sinApuntes = ViewBindings.findChildViewById(rootView, id);
      if (sinApuntes == null) {
        break missingId;
      }

      id = R.id.titulo;
      TextView titulo = ViewBindings.findChildViewById(rootView, id);
      if (titulo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.totales;
      TextView totales = ViewBindings.findChildViewById(rootView, id);
      if (totales == null) {
        break missingId;
      }

      id = R.id.ultimaSync;
      TextView ultimaSync = ViewBindings.findChildViewById(rootView, id);
      if (ultimaSync == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned a view.
      return new ActivityEventoDetalleBinding((CoordinatorLayout) rootView, btnAnadirAdjunto,
          btnCalendario, btnCandado, btnCompartir, btnInforme, descripcion, estado, fabApunte,
          fechaLugar, foto, listaAdjuntos, listaApuntes, listaAsistentes, sinAdjuntos, sinApuntes,
          titulo, toolbar, totales, ultimaSync);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, such as
    // package:id/btnCandado, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws instead of returning null, so a layout that lost or renamed a view fails
    // at bind time rather than on later use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
