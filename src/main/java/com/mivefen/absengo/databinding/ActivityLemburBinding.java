/*
 * Holds typed references to the views of the activity_lembur layout, so callers reach them without
 * repeated lookups. A caller either calls inflate, which builds the view tree from
 * R.layout.activity_lembur and hands the root to bind, or calls bind directly on a tree it already
 * has. bind resolves all 17 child views by id in a fixed order, and only then runs the private
 * constructor, so every instance it returns has every field set. A layout lacking any of those ids
 * yields a NullPointerException instead of a partly filled binding.
 */
package com.mivefen.absengo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.mivefen.absengo.R;

/**
 * Every view field is public and final and is assigned once in the constructor, so a binding stays
 * tied to the one view tree it was built from; inflating again gives a new binding with new views.
 */
public final class ActivityLemburBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; its type is ScrollView because bind casts the root
   * it is given to that type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnDeleteFile;

  @NonNull
  public final MaterialButton btnKirimLembur;

  @NonNull
  public final ImageButton btnRiwayat;

  /**
   * Declared as a LinearLayout rather than a button type, so code using it sees only LinearLayout
   * and View methods, such as setOnClickListener from View.
   */
  @NonNull
  public final LinearLayout btnUpload;

  @NonNull
  public final EditText etAlasanLembur;

  @NonNull
  public final LinearLayout layoutFile;

  @NonNull
  public final LinearLayout layoutJamMulai;

  @NonNull
  public final LinearLayout layoutJamSelesai;

  @NonNull
  public final LinearLayout layoutTanggalLembur;

  @NonNull
  public final TextView txtCounter;

  @NonNull
  public final TextView txtFileName;

  @NonNull
  public final TextView txtFileSize;

  @NonNull
  public final TextView txtJamMulai;

  @NonNull
  public final TextView txtJamSelesai;

  @NonNull
  public final TextView txtTanggalLembur;

  @NonNull
  public final TextView txtTotalDurasi;

  /**
   * Private, so bind is the only way to get an instance, and bind calls it only after every lookup
   * succeeded. Many parameters share a type, such as the seven TextViews, so the call in bind must
   * keep this exact order; a swap would still compile but wire the wrong views.
   */
  private ActivityLemburBinding(@NonNull ScrollView rootView, @NonNull ImageButton btnBack,
      @NonNull ImageButton btnDeleteFile, @NonNull MaterialButton btnKirimLembur,
      @NonNull ImageButton btnRiwayat, @NonNull LinearLayout btnUpload,
      @NonNull EditText etAlasanLembur, @NonNull LinearLayout layoutFile,
      @NonNull LinearLayout layoutJamMulai, @NonNull LinearLayout layoutJamSelesai,
      @NonNull LinearLayout layoutTanggalLembur, @NonNull TextView txtCounter,
      @NonNull TextView txtFileName, @NonNull TextView txtFileSize, @NonNull TextView txtJamMulai,
      @NonNull TextView txtJamSelesai, @NonNull TextView txtTanggalLembur,
      @NonNull TextView txtTotalDurasi) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnDeleteFile = btnDeleteFile;
    this.btnKirimLembur = btnKirimLembur;
    this.btnRiwayat = btnRiwayat;
    this.btnUpload = btnUpload;
    this.etAlasanLembur = etAlasanLembur;
    this.layoutFile = layoutFile;
    this.layoutJamMulai = layoutJamMulai;
    this.layoutJamSelesai = layoutJamSelesai;
    this.layoutTanggalLembur = layoutTanggalLembur;
    this.txtCounter = txtCounter;
    this.txtFileName = txtFileName;
    this.txtFileSize = txtFileSize;
    this.txtJamMulai = txtJamMulai;
    this.txtJamSelesai = txtJamSelesai;
    this.txtTanggalLembur = txtTanggalLembur;
    this.txtTotalDurasi = txtTotalDurasi;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLemburBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root is not attached and gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLemburBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters for the root; attaching is left to
    // the addView below, which is why false is passed here.
    View root = inflater.inflate(R.layout.activity_lembur, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the views in field order and stops at the first one not found, so only that id is
   * reported: if both btnBack and txtCounter are absent, the message names btnBack. Lookups search
   * only beneath rootView, so the same id name in another layout does not interfere.
   */
  @NonNull
  public static ActivityLemburBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnDeleteFile;
      ImageButton btnDeleteFile = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteFile == null) {
        break missingId;
      }

      id = R.id.btnKirimLembur;
      MaterialButton btnKirimLembur = ViewBindings.findChildViewById(rootView, id);
      if (btnKirimLembur == null) {
        break missingId;
      }

      id = R.id.btnRiwayat;
      ImageButton btnRiwayat = ViewBindings.findChildViewById(rootView, id);
      if (btnRiwayat == null) {
        break missingId;
      }

      id = R.id.btnUpload;
      LinearLayout btnUpload = ViewBindings.findChildViewById(rootView, id);
      if (btnUpload == null) {
        break missingId;
      }

      id = R.id.etAlasanLembur;
      EditText etAlasanLembur = ViewBindings.findChildViewById(rootView, id);
      if (etAlasanLembur == null) {
        break missingId;
      }

      id = R.id.layoutFile;
      LinearLayout layoutFile = ViewBindings.findChildViewById(rootView, id);
      if (layoutFile == null) {
        break missingId;
      }

      id = R.id.layoutJamMulai;
      LinearLayout layoutJamMulai = ViewBindings.findChildViewById(rootView, id);
      if (layoutJamMulai == null) {
        break missingId;
      }

      id = R.id.layoutJamSelesai;
      LinearLayout layoutJamSelesai = ViewBindings.findChildViewById(rootView, id);
      if (layoutJamSelesai == null) {
        break missingId;
      }

      id = R.id.layoutTanggalLembur;
      LinearLayout layoutTanggalLembur = ViewBindings.findChildViewById(rootView, id);
      if (layoutTanggalLembur == null) {
        break missingId;
      }

      id = R.id.txtCounter;
      TextView txtCounter = ViewBindings.findChildViewById(rootView, id);
      if (txtCounter == null) {
        break missingId;
      }

      id = R.id.txtFileName;
      TextView txtFileName = ViewBindings.findChildViewById(rootView, id);
      if (txtFileName == null) {
        break missingId;
      }

      id = R.id.txtFileSize;
      TextView txtFileSize = ViewBindings.findChildViewById(rootView, id);
      if (txtFileSize == null) {
        break missingId;
      }

      id = R.id.txtJamMulai;
      TextView txtJamMulai = ViewBindings.findChildViewById(rootView, id);
      if (txtJamMulai == null) {
        break missingId;
      }

      id = R.id.txtJamSelesai;
      TextView txtJamSelesai = ViewBindings.findChildViewById(rootView, id);
      if (txtJamSelesai == null) {
        break missingId;
      }

      id = R.id.txtTanggalLembur;
      TextView txtTanggalLembur = ViewBindings.findChildViewById(rootView, id);
      if (txtTanggalLembur == null) {
        break missingId;
      }

      id = R.id.txtTotalDurasi;
      TextView txtTotalDurasi = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalDurasi == null) {
        break missingId;
      }

      // Reached only when all 17 lookups found a view; the cast throws ClassCastException if
      // rootView is not a ScrollView, even though every child was found.
      return new ActivityLemburBinding((ScrollView) rootView, btnBack, btnDeleteFile,
          btnKirimLembur, btnRiwayat, btnUpload, etAlasanLembur, layoutFile, layoutJamMulai,
          layoutJamSelesai, layoutTanggalLembur, txtCounter, txtFileName, txtFileSize, txtJamMulai,
          txtJamSelesai, txtTanggalLembur, txtTotalDurasi);
    }
    // Turns the numeric id kept by the failed step into its full resource name, of the form
    // package:id/entry, so a missing txtCounter is reported with a name ending in id/txtCounter.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
