/*
 * Inflates or wraps the activity_slip_gaji layout and returns one object that holds its back
 * button and eighteen TextViews, all under a ScrollView root. Both inflate overloads hand the
 * inflated root to bind. bind looks up each ID in a fixed order and either builds the binding with
 * every view present or throws, naming the first ID it could not find. The binding writes no
 * values into these views. Callers set the text on each TextView through the public fields once
 * bind has returned.
 */
package com.mivefen.absengo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivefen.absengo.R;

public final class ActivitySlipGajiBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageButton btnBack;

  /**
   * Declared as TextView, so any subclass of TextView, such as a Button or EditText, under this ID
   * also satisfies the lookup in bind.
   */
  @NonNull
  public final TextView txtGajiBersih;

  @NonNull
  public final TextView txtGajiPokok;

  @NonNull
  public final TextView txtHadir;

  @NonNull
  public final TextView txtHariDibayar;

  @NonNull
  public final TextView txtHariKerja;

  @NonNull
  public final TextView txtJabatan;

  @NonNull
  public final TextView txtNama;

  @NonNull
  public final TextView txtNip;

  @NonNull
  public final TextView txtPeriode;

  @NonNull
  public final TextView txtPotonganAbsen;

  @NonNull
  public final TextView txtPotonganTerlambat;

  @NonNull
  public final TextView txtStatus;

  @NonNull
  public final TextView txtTanggalDibayar;

  @NonNull
  public final TextView txtTerlambat;

  @NonNull
  public final TextView txtTotalPendapatan;

  @NonNull
  public final TextView txtTotalPotongan;

  @NonNull
  public final TextView txtTunjangan;

  @NonNull
  public final TextView txtUangMakan;

  /**
   * Private, so instances exist only after bind has confirmed that all nineteen child views are
   * present.
   */
  private ActivitySlipGajiBinding(@NonNull ScrollView rootView, @NonNull ImageButton btnBack,
      @NonNull TextView txtGajiBersih, @NonNull TextView txtGajiPokok, @NonNull TextView txtHadir,
      @NonNull TextView txtHariDibayar, @NonNull TextView txtHariKerja, @NonNull TextView txtJabatan,
      @NonNull TextView txtNama, @NonNull TextView txtNip, @NonNull TextView txtPeriode,
      @NonNull TextView txtPotonganAbsen, @NonNull TextView txtPotonganTerlambat,
      @NonNull TextView txtStatus, @NonNull TextView txtTanggalDibayar,
      @NonNull TextView txtTerlambat, @NonNull TextView txtTotalPendapatan,
      @NonNull TextView txtTotalPotongan, @NonNull TextView txtTunjangan,
      @NonNull TextView txtUangMakan) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.txtGajiBersih = txtGajiBersih;
    this.txtGajiPokok = txtGajiPokok;
    this.txtHadir = txtHadir;
    this.txtHariDibayar = txtHariDibayar;
    this.txtHariKerja = txtHariKerja;
    this.txtJabatan = txtJabatan;
    this.txtNama = txtNama;
    this.txtNip = txtNip;
    this.txtPeriode = txtPeriode;
    this.txtPotonganAbsen = txtPotonganAbsen;
    this.txtPotonganTerlambat = txtPotonganTerlambat;
    this.txtStatus = txtStatus;
    this.txtTanggalDibayar = txtTanggalDibayar;
    this.txtTerlambat = txtTerlambat;
    this.txtTotalPendapatan = txtTotalPendapatan;
    this.txtTotalPotongan = txtTotalPotongan;
    this.txtTunjangan = txtTunjangan;
    this.txtUangMakan = txtUangMakan;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching; placing getRoot on screen is left to the
   * caller.
   */
  @NonNull
  public static ActivitySlipGajiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySlipGajiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; a non-null parent only shapes the layout params, and
    // attaching happens in the explicit addView below.
    View root = inflater.inflate(R.layout.activity_slip_gaji, parent, false);
    // attachToParent true with a null parent reaches addView on null, so a parent must be supplied
    // in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Usable on a view that was inflated elsewhere, as long as its tree contains every required ID
   * and its root is a ScrollView.
   */
  @NonNull
  public static ActivitySlipGajiBinding bind(@NonNull View rootView) {
    // Each lookup keeps its ID so that a missing view can be reported by name.
    int id;
    // Each successful lookup continues to the next one; only a null result leaves the block early,
    // so reaching the return proves that all lookups succeeded.
    missingId: {
      // Lookups follow field order, so with both txtNama and txtUangMakan missing, only txtNama is
      // reported, because the search stops at the first gap.
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.txtGajiBersih;
      TextView txtGajiBersih = ViewBindings.findChildViewById(rootView, id);
      if (txtGajiBersih == null) {
        break missingId;
      }

      id = R.id.txtGajiPokok;
      TextView txtGajiPokok = ViewBindings.findChildViewById(rootView, id);
      if (txtGajiPokok == null) {
        break missingId;
      }

      id = R.id.txtHadir;
      TextView txtHadir = ViewBindings.findChildViewById(rootView, id);
      if (txtHadir == null) {
        break missingId;
      }

      id = R.id.txtHariDibayar;
      TextView txtHariDibayar = ViewBindings.findChildViewById(rootView, id);
      if (txtHariDibayar == null) {
        break missingId;
      }

      id = R.id.txtHariKerja;
      TextView txtHariKerja = ViewBindings.findChildViewById(rootView, id);
      if (txtHariKerja == null) {
        break missingId;
      }

      id = R.id.txtJabatan;
      TextView txtJabatan = ViewBindings.findChildViewById(rootView, id);
      if (txtJabatan == null) {
        break missingId;
      }

      id = R.id.txtNama;
      TextView txtNama = ViewBindings.findChildViewById(rootView, id);
      if (txtNama == null) {
        break missingId;
      }

      id = R.id.txtNip;
      TextView txtNip = ViewBindings.findChildViewById(rootView, id);
      if (txtNip == null) {
        break missingId;
      }

      id = R.id.txtPeriode;
      TextView txtPeriode = ViewBindings.findChildViewById(rootView, id);
      if (txtPeriode == null) {
        break missingId;
      }

      id = R.id.txtPotonganAbsen;
      TextView txtPotonganAbsen = ViewBindings.findChildViewById(rootView, id);
      if (txtPotonganAbsen == null) {
        break missingId;
      }

      id = R.id.txtPotonganTerlambat;
      TextView txtPotonganTerlambat = ViewBindings.findChildViewById(rootView, id);
      if (txtPotonganTerlambat == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      TextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      id = R.id.txtTanggalDibayar;
      TextView txtTanggalDibayar = ViewBindings.findChildViewById(rootView, id);
      if (txtTanggalDibayar == null) {
        break missingId;
      }

      id = R.id.txtTerlambat;
      TextView txtTerlambat = ViewBindings.findChildViewById(rootView, id);
      if (txtTerlambat == null) {
        break missingId;
      }

      id = R.id.txtTotalPendapatan;
      TextView txtTotalPendapatan = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalPendapatan == null) {
        break missingId;
      }

      id = R.id.txtTotalPotongan;
      TextView txtTotalPotongan = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalPotongan == null) {
        break missingId;
      }

      id = R.id.txtTunjangan;
      TextView txtTunjangan = ViewBindings.findChildViewById(rootView, id);
      if (txtTunjangan == null) {
        break missingId;
      }

      id = R.id.txtUangMakan;
      TextView txtUangMakan = ViewBindings.findChildViewById(rootView, id);
      if (txtUangMakan == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root passed to bind is not a ScrollView,
      // even when every child lookup succeeded.
      return new ActivitySlipGajiBinding((ScrollView) rootView, btnBack, txtGajiBersih, txtGajiPokok,
          txtHadir, txtHariDibayar, txtHariKerja, txtJabatan, txtNama, txtNip, txtPeriode,
          txtPotonganAbsen, txtPotonganTerlambat, txtStatus, txtTanggalDibayar, txtTerlambat,
          txtTotalPendapatan, txtTotalPotongan, txtTunjangan, txtUangMakan);
    }
    // Gives the full resource name, for example "com.mivefen.absengo:id/txtNip", so the message
    // names the missing view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Control reaches here only through a break, so the exception always names the first ID in
    // lookup order that was absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
