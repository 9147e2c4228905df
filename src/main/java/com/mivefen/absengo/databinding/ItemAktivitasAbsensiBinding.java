/*
 * Holds typed references to the image and six text views of the item_aktivitas_absensi layout, so
 * callers avoid repeated id lookups. Both inflate overloads build the view tree and pass it to
 * bind. bind looks up each child by id, fails fast if any is absent, and only then calls the
 * private constructor. All fields are final and set once, so a binding keeps pointing at the same
 * views for its whole life.
 */
package com.mivefen.absengo.databinding;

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

import com.mivefen.absengo.R;

/**
 * View Binding kelas untuk R.layout.item_aktivitas_absensi.
 */
public final class ItemAktivitasAbsensiBinding implements ViewBinding {
  /**
   * Top-level view of the layout, exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgFoto;

  @NonNull
  public final TextView txtJabatan;

  @NonNull
  public final TextView txtJam;

  @NonNull
  public final TextView txtMetode;

  @NonNull
  public final TextView txtNama;

  @NonNull
  public final TextView txtNip;

  @NonNull
  public final TextView txtStatus;

  private ItemAktivitasAbsensiBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgFoto,
      @NonNull TextView txtJabatan, @NonNull TextView txtJam, @NonNull TextView txtMetode,
      @NonNull TextView txtNama, @NonNull TextView txtNip, @NonNull TextView txtStatus) {
    this.rootView = rootView;
    this.imgFoto = imgFoto;
    this.txtJabatan = txtJabatan;
    this.txtJam = txtJam;
    this.txtMetode = txtMetode;
    this.txtNama = txtNama;
    this.txtNip = txtNip;
    this.txtStatus = txtStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAktivitasAbsensiBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflater has no parent to derive layout params from and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAktivitasAbsensiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params, and attaching is
    // left to the next step. So when attachToParent is true, a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_aktivitas_absensi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAktivitasAbsensiBinding bind(@NonNull View rootView) {
    // Leaving the block reports the id of the first view that was not found.
    int id;
    // Each step stores its id before searching, so after a break id still holds the view that was
    // not found. Views are checked in the order imgFoto, txtJabatan, txtJam, txtMetode, txtNama,
    // txtNip, txtStatus.
    missingId: {
      id = R.id.imgFoto;
      ImageView imgFoto = ViewBindings.findChildViewById(rootView, id);
      if (imgFoto == null) {
        break missingId;
      }

      id = R.id.txtJabatan;
      TextView txtJabatan = ViewBindings.findChildViewById(rootView, id);
      if (txtJabatan == null) {
        break missingId;
      }

      id = R.id.txtJam;
      TextView txtJam = ViewBindings.findChildViewById(rootView, id);
      if (txtJam == null) {
        break missingId;
      }

      id = R.id.txtMetode;
      TextView txtMetode = ViewBindings.findChildViewById(rootView, id);
      if (txtMetode == null) {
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

      id = R.id.txtStatus;
      TextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      // Reached only when all seven views were found. The cast needs the root to be a
      // LinearLayout; any other type throws ClassCastException.
      return new ItemAktivitasAbsensiBinding((LinearLayout) rootView, imgFoto, txtJabatan, txtJam,
          txtMetode, txtNama, txtNip, txtStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if txtJam is absent, id still holds R.id.txtJam, and the message ends with that
    // id's full resource name in package:id/name form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
