/*
 * Binds the activity_pengajuan_cuti layout, whose root is a ScrollView, to seventeen required
 * views: buttons, a text input, several LinearLayout containers and TextViews. inflate builds the
 * tree and passes the root to bind. bind searches the ids one by one in field order and builds an
 * instance through the private constructor only when every one is present. A single missing id
 * aborts the whole binding with an exception that names it, so no partial binding is ever
 * returned.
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

public final class ActivityPengajuanCutiBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, typed as ScrollView so callers need no cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnDeleteFile;

  /**
   * The only Material component here; the lookup requires a MaterialButton or subclass at this id.
   */
  @NonNull
  public final MaterialButton btnKirimCuti;

  @NonNull
  public final ImageButton btnRiwayat;

  /**
   * Named like a button but bound as a LinearLayout; the view with this id must be a LinearLayout
   * or subclass, else the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout btnUpload;

  /**
   * The single editable field in this binding; the other text fields are TextViews.
   */
  @NonNull
  public final EditText etAlasan;

  @NonNull
  public final LinearLayout layoutFile;

  @NonNull
  public final LinearLayout layoutJenisCuti;

  @NonNull
  public final LinearLayout layoutTanggalMulai;

  @NonNull
  public final LinearLayout layoutTanggalSelesai;

  @NonNull
  public final TextView txtCounter;

  @NonNull
  public final TextView txtFileName;

  @NonNull
  public final TextView txtFileSize;

  @NonNull
  public final TextView txtJenisCuti;

  @NonNull
  public final TextView txtTanggalMulai;

  @NonNull
  public final TextView txtTanggalSelesai;

  @NonNull
  public final TextView txtTotalHari;

  /**
   * Private, so bind is the only way to get an instance, and every argument has already been
   * checked against null.
   */
  private ActivityPengajuanCutiBinding(@NonNull ScrollView rootView, @NonNull ImageButton btnBack,
      @NonNull ImageButton btnDeleteFile, @NonNull MaterialButton btnKirimCuti,
      @NonNull ImageButton btnRiwayat, @NonNull LinearLayout btnUpload, @NonNull EditText etAlasan,
      @NonNull LinearLayout layoutFile, @NonNull LinearLayout layoutJenisCuti,
      @NonNull LinearLayout layoutTanggalMulai, @NonNull LinearLayout layoutTanggalSelesai,
      @NonNull TextView txtCounter, @NonNull TextView txtFileName, @NonNull TextView txtFileSize,
      @NonNull TextView txtJenisCuti, @NonNull TextView txtTanggalMulai,
      @NonNull TextView txtTanggalSelesai, @NonNull TextView txtTotalHari) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnDeleteFile = btnDeleteFile;
    this.btnKirimCuti = btnKirimCuti;
    this.btnRiwayat = btnRiwayat;
    this.btnUpload = btnUpload;
    this.etAlasan = etAlasan;
    this.layoutFile = layoutFile;
    this.layoutJenisCuti = layoutJenisCuti;
    this.layoutTanggalMulai = layoutTanggalMulai;
    this.layoutTanggalSelesai = layoutTanggalSelesai;
    this.txtCounter = txtCounter;
    this.txtFileName = txtFileName;
    this.txtFileSize = txtFileSize;
    this.txtJenisCuti = txtJenisCuti;
    this.txtTanggalMulai = txtTanggalMulai;
    this.txtTanggalSelesai = txtTanggalSelesai;
    this.txtTotalHari = txtTotalHari;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPengajuanCutiBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so no parent supplies layout params for the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPengajuanCutiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root rather than parent.
    View root = inflater.inflate(R.layout.activity_pengajuan_cuti, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPengajuanCutiBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each lookup writes id before searching, so at a break id always holds the id that was not
    // found.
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

      id = R.id.btnKirimCuti;
      MaterialButton btnKirimCuti = ViewBindings.findChildViewById(rootView, id);
      if (btnKirimCuti == null) {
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

      id = R.id.etAlasan;
      EditText etAlasan = ViewBindings.findChildViewById(rootView, id);
      if (etAlasan == null) {
        break missingId;
      }

      id = R.id.layoutFile;
      LinearLayout layoutFile = ViewBindings.findChildViewById(rootView, id);
      if (layoutFile == null) {
        break missingId;
      }

      id = R.id.layoutJenisCuti;
      LinearLayout layoutJenisCuti = ViewBindings.findChildViewById(rootView, id);
      if (layoutJenisCuti == null) {
        break missingId;
      }

      id = R.id.layoutTanggalMulai;
      LinearLayout layoutTanggalMulai = ViewBindings.findChildViewById(rootView, id);
      if (layoutTanggalMulai == null) {
        break missingId;
      }

      id = R.id.layoutTanggalSelesai;
      LinearLayout layoutTanggalSelesai = ViewBindings.findChildViewById(rootView, id);
      if (layoutTanggalSelesai == null) {
        break missingId;
      }

      // For example, when the ten views before it were found but txtCounter is missing, bind stops
      // here and the six lookups after it never run; the message then names txtCounter.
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

      id = R.id.txtJenisCuti;
      TextView txtJenisCuti = ViewBindings.findChildViewById(rootView, id);
      if (txtJenisCuti == null) {
        break missingId;
      }

      id = R.id.txtTanggalMulai;
      TextView txtTanggalMulai = ViewBindings.findChildViewById(rootView, id);
      if (txtTanggalMulai == null) {
        break missingId;
      }

      id = R.id.txtTanggalSelesai;
      TextView txtTanggalSelesai = ViewBindings.findChildViewById(rootView, id);
      if (txtTanggalSelesai == null) {
        break missingId;
      }

      id = R.id.txtTotalHari;
      TextView txtTotalHari = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalHari == null) {
        break missingId;
      }

      // Runs only after all seventeen lookups succeed; the cast throws ClassCastException when the
      // layout root is not a ScrollView. Arguments follow the constructor's parameter order.
      return new ActivityPengajuanCutiBinding((ScrollView) rootView, btnBack, btnDeleteFile,
          btnKirimCuti, btnRiwayat, btnUpload, etAlasan, layoutFile, layoutJenisCuti,
          layoutTanggalMulai, layoutTanggalSelesai, txtCounter, txtFileName, txtFileSize,
          txtJenisCuti, txtTanggalMulai, txtTanggalSelesai, txtTotalHari);
    }
    // getResourceName yields the full package:type/entry name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returning null, so a bad layout fails at bind time instead of at a later
    // field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
