/*
 * Gives typed access to the views of the activity_maps_lokasi layout. inflate builds the view tree
 * and passes its root to bind. bind looks up five required views by id and builds an instance only
 * when all of them are found, so every public field of an instance is non-null. The root must be a
 * FrameLayout, and a missing view ends in an exception that names its id.
 */
package com.mivefen.absengo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivefen.absengo.R;

import org.osmdroid.views.MapView;

public final class ActivityMapsLokasiBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final LinearLayout cardInfo;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final TextView txtLokasi;

  @NonNull
  public final TextView txtRadius;

  private ActivityMapsLokasiBinding(@NonNull FrameLayout rootView, @NonNull ImageButton btnBack,
      @NonNull LinearLayout cardInfo, @NonNull MapView mapView, @NonNull TextView txtLokasi,
      @NonNull TextView txtRadius) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.cardInfo = cardInfo;
    this.mapView = mapView;
    this.txtLokasi = txtLokasi;
    this.txtRadius = txtRadius;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapsLokasiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapsLokasiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root itself; attaching, when
    // asked for, is done by hand just below.
    View root = inflater.inflate(R.layout.activity_maps_lokasi, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapsLokasiBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // For example, if btnBack is found but cardInfo is not, id is left at R.id.cardInfo and the
    // three later views are never searched.
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.cardInfo;
      LinearLayout cardInfo = ViewBindings.findChildViewById(rootView, id);
      if (cardInfo == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.txtLokasi;
      TextView txtLokasi = ViewBindings.findChildViewById(rootView, id);
      if (txtLokasi == null) {
        break missingId;
      }

      id = R.id.txtRadius;
      TextView txtRadius = ViewBindings.findChildViewById(rootView, id);
      if (txtRadius == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a FrameLayout.
      return new ActivityMapsLokasiBinding((FrameLayout) rootView, btnBack, cardInfo, mapView,
          txtLokasi, txtRadius);
    }
    // getResourceName turns the int id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
