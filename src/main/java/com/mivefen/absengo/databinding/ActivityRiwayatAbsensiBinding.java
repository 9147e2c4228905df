/*
 * Inflates or wraps the activity_riwayat_absensi layout and returns its required views as typed
 * fields of one object. Both inflate overloads end in bind, which looks up each required ID in a
 * fixed order, stops at the first one that is absent and throws with that ID's resource name. A
 * layout edit that drops or renames one of these views therefore fails as soon as bind runs, not
 * later when the field is used. After bind succeeds, every field is a non-null final reference for
 * the object's lifetime.
 */
package com.mivefen.absengo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivefen.absengo.R;

public final class ActivityRiwayatAbsensiBinding implements ViewBinding {
  /**
   * The layout's top-level view, exposed through getRoot; bind casts the view it is given to
   * ScrollView, so the layout's root element must be a ScrollView or a subclass.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnFilter;

  @NonNull
  public final LinearLayout layoutRiwayatAbsensi;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView txtBulanFilter;

  @NonNull
  public final TextView txtBulanSummary;

  @NonNull
  public final TextView txtCariTanggal;

  @NonNull
  public final TextView txtEmpty;

  @NonNull
  public final TextView txtTotalAlpha;

  @NonNull
  public final TextView txtTotalCuti;

  @NonNull
  public final TextView txtTotalHadir;

  @NonNull
  public final TextView txtTotalHariSummary;

  @NonNull
  public final TextView txtTotalIzin;

  /**
   * Private, so instances come only from bind, and only after every argument has been checked for
   * null.
   */
  private ActivityRiwayatAbsensiBinding(@NonNull ScrollView rootView, @NonNull ImageButton btnBack,
      @NonNull ImageButton btnFilter, @NonNull LinearLayout layoutRiwayatAbsensi,
      @NonNull ProgressBar progressBar, @NonNull TextView txtBulanFilter,
      @NonNull TextView txtBulanSummary, @NonNull TextView txtCariTanggal,
      @NonNull TextView txtEmpty, @NonNull TextView txtTotalAlpha, @NonNull TextView txtTotalCuti,
      @NonNull TextView txtTotalHadir, @NonNull TextView txtTotalHariSummary,
      @NonNull TextView txtTotalIzin) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnFilter = btnFilter;
    this.layoutRiwayatAbsensi = layoutRiwayatAbsensi;
    this.progressBar = progressBar;
    this.txtBulanFilter = txtBulanFilter;
    this.txtBulanSummary = txtBulanSummary;
    this.txtCariTanggal = txtCariTanggal;
    this.txtEmpty = txtEmpty;
    this.txtTotalAlpha = txtTotalAlpha;
    this.txtTotalCuti = txtTotalCuti;
    this.txtTotalHadir = txtTotalHadir;
    this.txtTotalHariSummary = txtTotalHariSummary;
    this.txtTotalIzin = txtTotalIzin;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching; the caller then places getRoot itself, for
   * example as an activity's content view.
   */
  @NonNull
  public static ActivityRiwayatAbsensiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRiwayatAbsensiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; a non-null parent still lets it build layout
    // params that suit that parent, and attaching happens separately below.
    View root = inflater.inflate(R.layout.activity_riwayat_absensi, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRiwayatAbsensiBinding bind(@NonNull View rootView) {
    // Each lookup keeps its ID so that a missing view can be reported by name.
    int id;
    // Running to the end of this labeled block means every lookup succeeded, and it returns; any
    // break skips the return and falls through to the throw, with id still holding the ID that was
    // not found.
    missingId: {
      // Lookups run in field order, so when several IDs are missing only the first in this
      // sequence is reported; if btnBack and txtEmpty were both absent, the message would name
      // btnBack.
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnFilter;
      ImageButton btnFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.layoutRiwayatAbsensi;
      LinearLayout layoutRiwayatAbsensi = ViewBindings.findChildViewById(rootView, id);
      if (layoutRiwayatAbsensi == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.txtBulanFilter;
      TextView txtBulanFilter = ViewBindings.findChildViewById(rootView, id);
      if (txtBulanFilter == null) {
        break missingId;
      }

      id = R.id.txtBulanSummary;
      TextView txtBulanSummary = ViewBindings.findChildViewById(rootView, id);
      if (txtBulanSummary == null) {
        break missingId;
      }

      id = R.id.txtCariTanggal;
      TextView txtCariTanggal = ViewBindings.findChildViewById(rootView, id);
      if (txtCariTanggal == null) {
        break missingId;
      }

      id = R.id.txtEmpty;
      TextView txtEmpty = ViewBindings.findChildViewById(rootView, id);
      if (txtEmpty == null) {
        break missingId;
      }

      id = R.id.txtTotalAlpha;
      TextView txtTotalAlpha = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalAlpha == null) {
        break missingId;
      }

      id = R.id.txtTotalCuti;
      TextView txtTotalCuti = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalCuti == null) {
        break missingId;
      }

      id = R.id.txtTotalHadir;
      TextView txtTotalHadir = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalHadir == null) {
        break missingId;
      }

      id = R.id.txtTotalHariSummary;
      TextView txtTotalHariSummary = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalHariSummary == null) {
        break missingId;
      }

      id = R.id.txtTotalIzin;
      TextView txtTotalIzin = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalIzin == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ScrollView; bind accepts any view, not only
      // one produced by inflate.
      return new ActivityRiwayatAbsensiBinding((ScrollView) rootView, btnBack, btnFilter,
          layoutRiwayatAbsensi, progressBar, txtBulanFilter, txtBulanSummary, txtCariTanggal,
          txtEmpty, txtTotalAlpha, txtTotalCuti, txtTotalHadir, txtTotalHariSummary, txtTotalIzin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is returned in this case; the failure surfaces as a NullPointerException that
    // names the first missing ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
