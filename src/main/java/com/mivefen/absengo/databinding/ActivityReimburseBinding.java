/*
 * Binds the activity_reimburse layout, rooted at a ScrollView, to fifteen required views, among
 * them two EditTexts and a MaterialButton. inflate creates the tree and calls bind. bind looks the
 * ids up in field order and stops at the first one not found; otherwise it builds an instance
 * through the private constructor. A returned binding therefore has every field set, and the
 * layout root must be a ScrollView.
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

public final class ActivityReimburseBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnDeleteFile;

  /**
   * bind requires a MaterialButton or subclass at this id.
   */
  @NonNull
  public final MaterialButton btnKirim;

  @NonNull
  public final ImageButton btnRiwayat;

  /**
   * Bound as a LinearLayout despite its name; a different view type at this id makes the
   * assignment in bind throw ClassCastException.
   */
  @NonNull
  public final LinearLayout btnUpload;

  @NonNull
  public final EditText etDeskripsi;

  /**
   * An EditText; this class neither reads nor checks its text.
   */
  @NonNull
  public final EditText etJumlah;

  @NonNull
  public final LinearLayout layoutFile;

  @NonNull
  public final LinearLayout layoutJenis;

  @NonNull
  public final LinearLayout layoutTanggal;

  /**
   * Bound as a plain TextView; this class writes no text to it.
   */
  @NonNull
  public final TextView txtCounter;

  @NonNull
  public final TextView txtFileName;

  @NonNull
  public final TextView txtFileSize;

  @NonNull
  public final TextView txtJenis;

  @NonNull
  public final TextView txtTanggal;

  /**
   * Private, so only bind creates instances, after checking every argument.
   */
  private ActivityReimburseBinding(@NonNull ScrollView rootView, @NonNull ImageButton btnBack,
      @NonNull ImageButton btnDeleteFile, @NonNull MaterialButton btnKirim,
      @NonNull ImageButton btnRiwayat, @NonNull LinearLayout btnUpload,
      @NonNull EditText etDeskripsi, @NonNull EditText etJumlah, @NonNull LinearLayout layoutFile,
      @NonNull LinearLayout layoutJenis, @NonNull LinearLayout layoutTanggal,
      @NonNull TextView txtCounter, @NonNull TextView txtFileName, @NonNull TextView txtFileSize,
      @NonNull TextView txtJenis, @NonNull TextView txtTanggal) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnDeleteFile = btnDeleteFile;
    this.btnKirim = btnKirim;
    this.btnRiwayat = btnRiwayat;
    this.btnUpload = btnUpload;
    this.etDeskripsi = etDeskripsi;
    this.etJumlah = etJumlah;
    this.layoutFile = layoutFile;
    this.layoutJenis = layoutJenis;
    this.layoutTanggal = layoutTanggal;
    this.txtCounter = txtCounter;
    this.txtFileName = txtFileName;
    this.txtFileSize = txtFileSize;
    this.txtJenis = txtJenis;
    this.txtTanggal = txtTanggal;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Typed as ScrollView so callers get the concrete root without casting.
    return rootView;
  }

  @NonNull
  public static ActivityReimburseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReimburseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root; the parent, if given, only shapes
    // its layout params.
    View root = inflater.inflate(R.layout.activity_reimburse, parent, false);
    if (attachToParent) {
      // parent must be non-null here, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReimburseBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Every check breaks to the code after this block, where id names the view that was not found.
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

      id = R.id.btnKirim;
      MaterialButton btnKirim = ViewBindings.findChildViewById(rootView, id);
      if (btnKirim == null) {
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

      id = R.id.etDeskripsi;
      EditText etDeskripsi = ViewBindings.findChildViewById(rootView, id);
      if (etDeskripsi == null) {
        break missingId;
      }

      // If etDeskripsi was found but etJumlah is missing, id stays R.id.etJumlah and the eight
      // later lookups are skipped.
      id = R.id.etJumlah;
      EditText etJumlah = ViewBindings.findChildViewById(rootView, id);
      if (etJumlah == null) {
        break missingId;
      }

      id = R.id.layoutFile;
      LinearLayout layoutFile = ViewBindings.findChildViewById(rootView, id);
      if (layoutFile == null) {
        break missingId;
      }

      id = R.id.layoutJenis;
      LinearLayout layoutJenis = ViewBindings.findChildViewById(rootView, id);
      if (layoutJenis == null) {
        break missingId;
      }

      id = R.id.layoutTanggal;
      LinearLayout layoutTanggal = ViewBindings.findChildViewById(rootView, id);
      if (layoutTanggal == null) {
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

      id = R.id.txtJenis;
      TextView txtJenis = ViewBindings.findChildViewById(rootView, id);
      if (txtJenis == null) {
        break missingId;
      }

      id = R.id.txtTanggal;
      TextView txtTanggal = ViewBindings.findChildViewById(rootView, id);
      if (txtTanggal == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the cast fails with ClassCastException if
      // the root is not a ScrollView.
      return new ActivityReimburseBinding((ScrollView) rootView, btnBack, btnDeleteFile, btnKirim,
          btnRiwayat, btnUpload, etDeskripsi, etJumlah, layoutFile, layoutJenis, layoutTanggal,
          txtCounter, txtFileName, txtFileSize, txtJenis, txtTanggal);
    }
    // id still holds the value set by the failing lookup, and getResourceName turns it into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
