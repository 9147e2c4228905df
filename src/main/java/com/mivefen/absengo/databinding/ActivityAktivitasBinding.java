/*
 * Binds the activity_aktivitas layout to typed references to its views. inflate builds the view
 * tree and passes its root to bind. bind looks up each of the twelve required children by id in a
 * fixed order and stops at the first one it cannot find. Only when every lookup succeeds does bind
 * call the constructor, so each public field of a returned instance is non-null and final. The
 * root must be a ScrollView because bind casts it before construction.
 */
package com.mivefen.absengo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivefen.absengo.R;

public final class ActivityAktivitasBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as a ScrollView rather than a
   * plain View.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final LinearLayout btnFilter;

  @NonNull
  public final ImageButton btnRefresh;

  @NonNull
  public final TextView btnUbahTanggal;

  @NonNull
  public final EditText edtSearch;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvAktivitas;

  @NonNull
  public final TextView txtEmpty;

  @NonNull
  public final TextView txtHariIni;

  @NonNull
  public final TextView txtJumlahAbsensi;

  @NonNull
  public final TextView txtSort;

  @NonNull
  public final TextView txtTanggal;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null before this runs.
   */
  private ActivityAktivitasBinding(@NonNull ScrollView rootView, @NonNull ImageButton btnBack,
      @NonNull LinearLayout btnFilter, @NonNull ImageButton btnRefresh,
      @NonNull TextView btnUbahTanggal, @NonNull EditText edtSearch,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvAktivitas,
      @NonNull TextView txtEmpty, @NonNull TextView txtHariIni, @NonNull TextView txtJumlahAbsensi,
      @NonNull TextView txtSort, @NonNull TextView txtTanggal) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnFilter = btnFilter;
    this.btnRefresh = btnRefresh;
    this.btnUbahTanggal = btnUbahTanggal;
    this.edtSearch = edtSearch;
    this.progressBar = progressBar;
    this.rvAktivitas = rvAktivitas;
    this.txtEmpty = txtEmpty;
    this.txtHariIni = txtHariIni;
    this.txtJumlahAbsensi = txtJumlahAbsensi;
    this.txtSort = txtSort;
    this.txtTanggal = txtTanggal;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAktivitasBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAktivitasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value equal to the layout's own root; inflating with true
    // would return parent instead, and bind would then search the wrong tree. The parent is still
    // passed so the root gets layout params that suit it.
    View root = inflater.inflate(R.layout.activity_aktivitas, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView is called on null
    // and throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAktivitasBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Each step stores its id before searching, so a break leaves id naming that step's view. For
    // example, if btnBack and btnFilter exist but btnRefresh does not, id ends as R.id.btnRefresh
    // and the nine later lookups never run. The label and the String missingId below live in
    // different namespaces, so the shared name does not clash.
    missingId: {
      id = R.id.btnBack;
      // findChildViewById searches the views under rootView and yields null when none has this id,
      // and that null is what triggers the break. A view with this id but of another class instead
      // fails the cast in the assignment with a ClassCastException.
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnFilter;
      LinearLayout btnFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.btnRefresh;
      ImageButton btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.btnUbahTanggal;
      TextView btnUbahTanggal = ViewBindings.findChildViewById(rootView, id);
      if (btnUbahTanggal == null) {
        break missingId;
      }

      id = R.id.edtSearch;
      EditText edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvAktivitas;
      RecyclerView rvAktivitas = ViewBindings.findChildViewById(rootView, id);
      if (rvAktivitas == null) {
        break missingId;
      }

      id = R.id.txtEmpty;
      TextView txtEmpty = ViewBindings.findChildViewById(rootView, id);
      if (txtEmpty == null) {
        break missingId;
      }

      id = R.id.txtHariIni;
      TextView txtHariIni = ViewBindings.findChildViewById(rootView, id);
      if (txtHariIni == null) {
        break missingId;
      }

      id = R.id.txtJumlahAbsensi;
      TextView txtJumlahAbsensi = ViewBindings.findChildViewById(rootView, id);
      if (txtJumlahAbsensi == null) {
        break missingId;
      }

      id = R.id.txtSort;
      TextView txtSort = ViewBindings.findChildViewById(rootView, id);
      if (txtSort == null) {
        break missingId;
      }

      id = R.id.txtTanggal;
      TextView txtTanggal = ViewBindings.findChildViewById(rootView, id);
      if (txtTanggal == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed. The cast throws ClassCastException if the
      // layout's root is not a ScrollView.
      return new ActivityAktivitasBinding((ScrollView) rootView, btnBack, btnFilter, btnRefresh,
          btnUbahTanggal, edtSearch, progressBar, rvAktivitas, txtEmpty, txtHariIni,
          txtJumlahAbsensi, txtSort, txtTanggal);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the absent view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means a binding can never be handed out with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
