/*
 * Binds the activity_main layout, whose root is a RelativeLayout, to 35 typed child views, among
 * them views from the Lottie and Shimmer libraries, a ViewPager2 and CustomSwipeRefreshLayout from
 * the com.mivefen.absengo package. inflate builds the tree from R.layout.activity_main and passes
 * the root to bind, which can also be called on a tree inflated elsewhere. bind looks up each id
 * beneath the root in field order, returns a binding only after every lookup succeeds, and
 * otherwise throws a NullPointerException naming the first id it could not find. The fields are
 * final, so one binding always refers to the same view objects.
 */
package com.mivefen.absengo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.mivefen.absengo.CustomSwipeRefreshLayout;
import com.mivefen.absengo.R;

/**
 * Apart from the root, every field is public, so callers use the views directly, for example
 * binding.txtNama.setText(...), rather than calling findViewById themselves.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Typed RelativeLayout because bind casts its argument to that type; getRoot returns it as such,
   * so a caller can use RelativeLayout methods without a cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up separately from bottomNavWrapper, a FrameLayout; both are found by id alone, so the
   * binding neither records nor checks which one contains the other.
   */
  @NonNull
  public final LinearLayout bottomNav;

  @NonNull
  public final FrameLayout bottomNavWrapper;

  @NonNull
  public final LinearLayout btnAktivitas;

  @NonNull
  public final LinearLayout btnCuti;

  @NonNull
  public final LinearLayout btnFace;

  @NonNull
  public final LinearLayout btnJadwal;

  @NonNull
  public final LinearLayout btnLembur;

  @NonNull
  public final LinearLayout btnMaps;

  /**
   * Unlike the other btn fields, which are LinearLayouts, this one is a FrameLayout, so
   * LinearLayout-specific calls do not apply to it.
   */
  @NonNull
  public final FrameLayout btnNotif;

  @NonNull
  public final LinearLayout btnReimburse;

  @NonNull
  public final LinearLayout btnRiwayat;

  @NonNull
  public final LinearLayout btnScan;

  @NonNull
  public final LinearLayout btnSettings;

  @NonNull
  public final ImageView imgProfile;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final LinearLayout layoutContentAbsensi;

  /**
   * An animation view from the Lottie library; it is bound like any other view, and nothing here
   * sets what it plays.
   */
  @NonNull
  public final LottieAnimationView lottieRefresh;

  @NonNull
  public final LinearLayout navBeranda;

  /**
   * A ScrollView found beneath the root and distinct from rootView, which is a RelativeLayout;
   * scrolling calls belong on this field, not on getRoot.
   */
  @NonNull
  public final ScrollView scrollView;

  /**
   * One of two ShimmerFrameLayout fields from the Shimmer library; each is looked up by its own id
   * and refers to its own view.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerCardAbsensi;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  /**
   * Typed as CustomSwipeRefreshLayout; the binding only holds the reference and sets none of its
   * behaviour.
   */
  @NonNull
  public final CustomSwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView txtCuti;

  @NonNull
  public final TextView txtHadir;

  @NonNull
  public final TextView txtHari;

  @NonNull
  public final TextView txtIzin;

  @NonNull
  public final TextView txtJabatan;

  @NonNull
  public final TextView txtJamMasuk;

  @NonNull
  public final TextView txtJamPulang;

  @NonNull
  public final TextView txtJamShift;

  @NonNull
  public final TextView txtNama;

  @NonNull
  public final TextView txtNotifCount;

  @NonNull
  public final TextView txtShift;

  @NonNull
  public final TextView txtTanggal;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private and called only at the end of bind, so a binding never exists with some views unset.
   * Its 36 parameters include 14 LinearLayouts and 12 TextViews, so the call in bind must keep
   * this exact order; swapping two of the same type would compile and bind the wrong view.
   */
  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout bottomNav,
      @NonNull FrameLayout bottomNavWrapper, @NonNull LinearLayout btnAktivitas,
      @NonNull LinearLayout btnCuti, @NonNull LinearLayout btnFace, @NonNull LinearLayout btnJadwal,
      @NonNull LinearLayout btnLembur, @NonNull LinearLayout btnMaps,
      @NonNull FrameLayout btnNotif, @NonNull LinearLayout btnReimburse,
      @NonNull LinearLayout btnRiwayat, @NonNull LinearLayout btnScan,
      @NonNull LinearLayout btnSettings, @NonNull ImageView imgProfile,
      @NonNull LinearLayout layoutContent, @NonNull LinearLayout layoutContentAbsensi,
      @NonNull LottieAnimationView lottieRefresh, @NonNull LinearLayout navBeranda,
      @NonNull ScrollView scrollView, @NonNull ShimmerFrameLayout shimmerCardAbsensi,
      @NonNull ShimmerFrameLayout shimmerLayout, @NonNull CustomSwipeRefreshLayout swipeRefresh,
      @NonNull TextView txtCuti, @NonNull TextView txtHadir, @NonNull TextView txtHari,
      @NonNull TextView txtIzin, @NonNull TextView txtJabatan, @NonNull TextView txtJamMasuk,
      @NonNull TextView txtJamPulang, @NonNull TextView txtJamShift, @NonNull TextView txtNama,
      @NonNull TextView txtNotifCount, @NonNull TextView txtShift, @NonNull TextView txtTanggal,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.bottomNav = bottomNav;
    this.bottomNavWrapper = bottomNavWrapper;
    this.btnAktivitas = btnAktivitas;
    this.btnCuti = btnCuti;
    this.btnFace = btnFace;
    this.btnJadwal = btnJadwal;
    this.btnLembur = btnLembur;
    this.btnMaps = btnMaps;
    this.btnNotif = btnNotif;
    this.btnReimburse = btnReimburse;
    this.btnRiwayat = btnRiwayat;
    this.btnScan = btnScan;
    this.btnSettings = btnSettings;
    this.imgProfile = imgProfile;
    this.layoutContent = layoutContent;
    this.layoutContentAbsensi = layoutContentAbsensi;
    this.lottieRefresh = lottieRefresh;
    this.navBeranda = navBeranda;
    this.scrollView = scrollView;
    this.shimmerCardAbsensi = shimmerCardAbsensi;
    this.shimmerLayout = shimmerLayout;
    this.swipeRefresh = swipeRefresh;
    this.txtCuti = txtCuti;
    this.txtHadir = txtHadir;
    this.txtHari = txtHari;
    this.txtIzin = txtIzin;
    this.txtJabatan = txtJabatan;
    this.txtJamMasuk = txtJamMasuk;
    this.txtJamPulang = txtJamPulang;
    this.txtJamShift = txtJamShift;
    this.txtNama = txtNama;
    this.txtNotifCount = txtNotifCount;
    this.txtShift = txtShift;
    this.txtTanggal = txtTanggal;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout parameters by a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never handed to the inflater; it is honoured by the addView below, while
    // parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // Requires a non-null parent; with null, this call throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Earlier checks win: with both txtNama and viewPager absent, the message names txtNama, because
   * txtNama is checked first and the block is left there.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.bottomNav;
      LinearLayout bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      id = R.id.bottomNavWrapper;
      FrameLayout bottomNavWrapper = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavWrapper == null) {
        break missingId;
      }

      id = R.id.btnAktivitas;
      LinearLayout btnAktivitas = ViewBindings.findChildViewById(rootView, id);
      if (btnAktivitas == null) {
        break missingId;
      }

      id = R.id.btnCuti;
      LinearLayout btnCuti = ViewBindings.findChildViewById(rootView, id);
      if (btnCuti == null) {
        break missingId;
      }

      id = R.id.btnFace;
      LinearLayout btnFace = ViewBindings.findChildViewById(rootView, id);
      if (btnFace == null) {
        break missingId;
      }

      id = R.id.btnJadwal;
      LinearLayout btnJadwal = ViewBindings.findChildViewById(rootView, id);
      if (btnJadwal == null) {
        break missingId;
      }

      id = R.id.btnLembur;
      LinearLayout btnLembur = ViewBindings.findChildViewById(rootView, id);
      if (btnLembur == null) {
        break missingId;
      }

      id = R.id.btnMaps;
      LinearLayout btnMaps = ViewBindings.findChildViewById(rootView, id);
      if (btnMaps == null) {
        break missingId;
      }

      id = R.id.btnNotif;
      FrameLayout btnNotif = ViewBindings.findChildViewById(rootView, id);
      if (btnNotif == null) {
        break missingId;
      }

      id = R.id.btnReimburse;
      LinearLayout btnReimburse = ViewBindings.findChildViewById(rootView, id);
      if (btnReimburse == null) {
        break missingId;
      }

      // btnRiwayat is a LinearLayout here but an ImageButton in ActivityLemburBinding; each lookup
      // searches only under its own rootView, so the shared id name causes no conflict between the
      // two layouts.
      id = R.id.btnRiwayat;
      LinearLayout btnRiwayat = ViewBindings.findChildViewById(rootView, id);
      if (btnRiwayat == null) {
        break missingId;
      }

      id = R.id.btnScan;
      LinearLayout btnScan = ViewBindings.findChildViewById(rootView, id);
      if (btnScan == null) {
        break missingId;
      }

      id = R.id.btnSettings;
      LinearLayout btnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.imgProfile;
      ImageView imgProfile = ViewBindings.findChildViewById(rootView, id);
      if (imgProfile == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layoutContentAbsensi;
      LinearLayout layoutContentAbsensi = ViewBindings.findChildViewById(rootView, id);
      if (layoutContentAbsensi == null) {
        break missingId;
      }

      id = R.id.lottieRefresh;
      LottieAnimationView lottieRefresh = ViewBindings.findChildViewById(rootView, id);
      if (lottieRefresh == null) {
        break missingId;
      }

      id = R.id.navBeranda;
      LinearLayout navBeranda = ViewBindings.findChildViewById(rootView, id);
      if (navBeranda == null) {
        break missingId;
      }

      // The nested ScrollView is looked up like any child; it is not the root, which bind casts to
      // RelativeLayout.
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.shimmerCardAbsensi;
      ShimmerFrameLayout shimmerCardAbsensi = ViewBindings.findChildViewById(rootView, id);
      if (shimmerCardAbsensi == null) {
        break missingId;
      }

      id = R.id.shimmerLayout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      // The generic lookup result is assigned to CustomSwipeRefreshLayout, so a view of another
      // class under this id throws ClassCastException here rather than taking the missing-view
      // path.
      id = R.id.swipeRefresh;
      CustomSwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.txtCuti;
      TextView txtCuti = ViewBindings.findChildViewById(rootView, id);
      if (txtCuti == null) {
        break missingId;
      }

      id = R.id.txtHadir;
      TextView txtHadir = ViewBindings.findChildViewById(rootView, id);
      if (txtHadir == null) {
        break missingId;
      }

      id = R.id.txtHari;
      TextView txtHari = ViewBindings.findChildViewById(rootView, id);
      if (txtHari == null) {
        break missingId;
      }

      id = R.id.txtIzin;
      TextView txtIzin = ViewBindings.findChildViewById(rootView, id);
      if (txtIzin == null) {
        break missingId;
      }

      id = R.id.txtJabatan;
      TextView txtJabatan = ViewBindings.findChildViewById(rootView, id);
      if (txtJabatan == null) {
        break missingId;
      }

      id = R.id.txtJamMasuk;
      TextView txtJamMasuk = ViewBindings.findChildViewById(rootView, id);
      if (txtJamMasuk == null) {
        break missingId;
      }

      id = R.id.txtJamPulang;
      TextView txtJamPulang = ViewBindings.findChildViewById(rootView, id);
      if (txtJamPulang == null) {
        break missingId;
      }

      id = R.id.txtJamShift;
      TextView txtJamShift = ViewBindings.findChildViewById(rootView, id);
      if (txtJamShift == null) {
        break missingId;
      }

      id = R.id.txtNama;
      TextView txtNama = ViewBindings.findChildViewById(rootView, id);
      if (txtNama == null) {
        break missingId;
      }

      id = R.id.txtNotifCount;
      TextView txtNotifCount = ViewBindings.findChildViewById(rootView, id);
      if (txtNotifCount == null) {
        break missingId;
      }

      id = R.id.txtShift;
      TextView txtShift = ViewBindings.findChildViewById(rootView, id);
      if (txtShift == null) {
        break missingId;
      }

      id = R.id.txtTanggal;
      TextView txtTanggal = ViewBindings.findChildViewById(rootView, id);
      if (txtTanggal == null) {
        break missingId;
      }

      // Last lookup; passing it means all 35 views were found.
      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout; a root of another type throws ClassCastException here,
      // after every child lookup has already succeeded.
      return new ActivityMainBinding((RelativeLayout) rootView, bottomNav, bottomNavWrapper,
          btnAktivitas, btnCuti, btnFace, btnJadwal, btnLembur, btnMaps, btnNotif, btnReimburse,
          btnRiwayat, btnScan, btnSettings, imgProfile, layoutContent, layoutContentAbsensi,
          lottieRefresh, navBeranda, scrollView, shimmerCardAbsensi, shimmerLayout, swipeRefresh,
          txtCuti, txtHadir, txtHari, txtIzin, txtJabatan, txtJamMasuk, txtJamPulang, txtJamShift,
          txtNama, txtNotifCount, txtShift, txtTanggal, viewPager);
    }
    // Resolves the failed numeric id to its full resource name, such as one ending in id/txtNama,
    // and wraps it in a NullPointerException, so a layout missing a view fails when it is bound
    // instead of at first use.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
