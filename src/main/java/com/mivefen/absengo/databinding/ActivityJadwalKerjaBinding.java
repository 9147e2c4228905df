/*
 * Binds activity_jadwal_kerja, whose root is a ScrollView, to twelve child views: two
 * ImageButtons, a FrameLayout, a plain View, a LinearLayout and seven TextViews. inflate creates
 * the tree and passes its root to bind. bind looks each child up by id in declaration order and
 * stops at the first one it cannot find, throwing an exception that names it. Only a complete set
 * of lookups reaches the private constructor, so every public field of a returned binding is
 * non-null.
 */
package com.mivefen.absengo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivefen.absengo.R;

public final class ActivityJadwalKerjaBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnCalendar;

  @NonNull
  public final FrameLayout filterContainer;

  /**
   * Typed only as View, so a view of any class with this id satisfies the lookup, and only View
   * methods are available without a further cast.
   */
  @NonNull
  public final View filterIndicator;

  @NonNull
  public final LinearLayout layoutJadwal;

  @NonNull
  public final TextView tabBulanIni;

  @NonNull
  public final TextView tabMingguIni;

  @NonNull
  public final TextView txtJamKerjaToday;

  @NonNull
  public final TextView txtLokasiToday;

  @NonNull
  public final TextView txtShiftToday;

  @NonNull
  public final TextView txtStatusShift;

  @NonNull
  public final TextView txtTanggalHariIni;

  /**
   * Seven parameters are TextView and two are ImageButton, so the call in bind must keep this
   * exact order; a swap would compile and silently cross the fields.
   */
  private ActivityJadwalKerjaBinding(@NonNull ScrollView rootView, @NonNull ImageButton btnBack,
      @NonNull ImageButton btnCalendar, @NonNull FrameLayout filterContainer,
      @NonNull View filterIndicator, @NonNull LinearLayout layoutJadwal,
      @NonNull TextView tabBulanIni, @NonNull TextView tabMingguIni,
      @NonNull TextView txtJamKerjaToday, @NonNull TextView txtLokasiToday,
      @NonNull TextView txtShiftToday, @NonNull TextView txtStatusShift,
      @NonNull TextView txtTanggalHariIni) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCalendar = btnCalendar;
    this.filterContainer = filterContainer;
    this.filterIndicator = filterIndicator;
    this.layoutJadwal = layoutJadwal;
    this.tabBulanIni = tabBulanIni;
    this.tabMingguIni = tabMingguIni;
    this.txtJamKerjaToday = txtJamKerjaToday;
    this.txtLokasiToday = txtLokasiToday;
    this.txtShiftToday = txtShiftToday;
    this.txtStatusShift = txtStatusShift;
    this.txtTanggalHariIni = txtTanggalHariIni;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJadwalKerjaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJadwalKerjaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that root is the layout's own root rather than parent, which keeps bind
    // searching the right tree; parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_jadwal_kerja, parent, false);
    // parent must be non-null on this path, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJadwalKerjaBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // id is set before each search so that a break leaves it naming the failing view. For
      // example, if btnBack, btnCalendar and filterContainer are found but filterIndicator is not,
      // id ends as R.id.filterIndicator and the eight later lookups never run.
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnCalendar;
      ImageButton btnCalendar = ViewBindings.findChildViewById(rootView, id);
      if (btnCalendar == null) {
        break missingId;
      }

      id = R.id.filterContainer;
      FrameLayout filterContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterContainer == null) {
        break missingId;
      }

      id = R.id.filterIndicator;
      // Because the target type is View, this lookup can fail only when the id is absent, never
      // with a ClassCastException.
      View filterIndicator = ViewBindings.findChildViewById(rootView, id);
      if (filterIndicator == null) {
        break missingId;
      }

      id = R.id.layoutJadwal;
      LinearLayout layoutJadwal = ViewBindings.findChildViewById(rootView, id);
      if (layoutJadwal == null) {
        break missingId;
      }

      id = R.id.tabBulanIni;
      TextView tabBulanIni = ViewBindings.findChildViewById(rootView, id);
      if (tabBulanIni == null) {
        break missingId;
      }

      id = R.id.tabMingguIni;
      TextView tabMingguIni = ViewBindings.findChildViewById(rootView, id);
      if (tabMingguIni == null) {
        break missingId;
      }

      id = R.id.txtJamKerjaToday;
      TextView txtJamKerjaToday = ViewBindings.findChildViewById(rootView, id);
      if (txtJamKerjaToday == null) {
        break missingId;
      }

      id = R.id.txtLokasiToday;
      TextView txtLokasiToday = ViewBindings.findChildViewById(rootView, id);
      if (txtLokasiToday == null) {
        break missingId;
      }

      id = R.id.txtShiftToday;
      TextView txtShiftToday = ViewBindings.findChildViewById(rootView, id);
      if (txtShiftToday == null) {
        break missingId;
      }

      id = R.id.txtStatusShift;
      TextView txtStatusShift = ViewBindings.findChildViewById(rootView, id);
      if (txtStatusShift == null) {
        break missingId;
      }

      id = R.id.txtTanggalHariIni;
      TextView txtTanggalHariIni = ViewBindings.findChildViewById(rootView, id);
      if (txtTanggalHariIni == null) {
        break missingId;
      }

      // Reached only when all twelve children are found; the cast throws ClassCastException if the
      // layout's root is not a ScrollView.
      return new ActivityJadwalKerjaBinding((ScrollView) rootView, btnBack, btnCalendar,
          filterContainer, filterIndicator, layoutJadwal, tabBulanIni, tabMingguIni,
          txtJamKerjaToday, txtLokasiToday, txtShiftToday, txtStatusShift, txtTanggalHariIni);
    }
    // The failing id's resource name goes into the message, so the exception points at the absent
    // view instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
