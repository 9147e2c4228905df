/*
 * Inflates or wraps the activity_setting layout and collects its seventeen required child views as
 * typed fields under a CoordinatorLayout root. Both inflate overloads end in bind, which resolves
 * the IDs in a fixed order. At the first missing ID, bind stops and throws with that ID's resource
 * name, so no partially filled binding is ever created. The binding only holds references to
 * views: it sets no text, listeners or images. Callers fill and wire the views through the public
 * fields after bind returns.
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
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.card.MaterialCardView;
import com.mivefen.absengo.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnEdit;

  /**
   * btnEdite is a LinearLayout bound from its own ID, separate from the ImageButton btnEdit; both
   * IDs are required, and a missing one aborts bind.
   */
  @NonNull
  public final LinearLayout btnEdite;

  @NonNull
  public final MaterialCardView btnLogout;

  @NonNull
  public final LinearLayout btnPassword;

  @NonNull
  public final LinearLayout btnRek;

  @NonNull
  public final LinearLayout btnSlip;

  @NonNull
  public final LinearLayout btnTentang;

  @NonNull
  public final CollapsingToolbarLayout collapseToolbar;

  @NonNull
  public final FrameLayout headerLarge;

  /**
   * Comes from the de.hdodenhof.circleimageview library, so the view under this ID must be that
   * class or a subclass; any other view type fails the assignment in bind with a
   * ClassCastException.
   */
  @NonNull
  public final CircleImageView imgProfile;

  @NonNull
  public final TextView jabatan;

  @NonNull
  public final TextView nama;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * This is the androidx.appcompat Toolbar, not the platform android.widget.Toolbar; a platform
   * Toolbar under this ID would fail the assignment in bind.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtToolbarTitle;

  /**
   * Private, so the only way to obtain an instance is bind, after each argument has passed its
   * null check.
   */
  private ActivitySettingBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ImageButton btnBack, @NonNull ImageButton btnEdit, @NonNull LinearLayout btnEdite,
      @NonNull MaterialCardView btnLogout, @NonNull LinearLayout btnPassword,
      @NonNull LinearLayout btnRek, @NonNull LinearLayout btnSlip, @NonNull LinearLayout btnTentang,
      @NonNull CollapsingToolbarLayout collapseToolbar, @NonNull FrameLayout headerLarge,
      @NonNull CircleImageView imgProfile, @NonNull TextView jabatan, @NonNull TextView nama,
      @NonNull NestedScrollView scrollView, @NonNull Toolbar toolbar,
      @NonNull TextView txtToolbarTitle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnBack = btnBack;
    this.btnEdit = btnEdit;
    this.btnEdite = btnEdite;
    this.btnLogout = btnLogout;
    this.btnPassword = btnPassword;
    this.btnRek = btnRek;
    this.btnSlip = btnSlip;
    this.btnTentang = btnTentang;
    this.collapseToolbar = collapseToolbar;
    this.headerLarge = headerLarge;
    this.imgProfile = imgProfile;
    this.jabatan = jabatan;
    this.nama = nama;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.txtToolbarTitle = txtToolbarTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching; the caller is expected to place getRoot, for example
   * with setContentView.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false for the inflater; a given parent only supplies layout params, and
    // attaching is done by the explicit addView below.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it
    // unguarded.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Each lookup keeps its ID so that a missing view can be reported by name.
    int id;
    // Leaving this labeled block through a break means a lookup failed; the code after the block
    // then reports the ID last stored in id.
    missingId: {
      // The order of these lookups decides which name is reported when several views are missing:
      // appBar is checked first, so it would be named even if txtToolbarTitle were also absent.
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      ImageButton btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btnEdite;
      LinearLayout btnEdite = ViewBindings.findChildViewById(rootView, id);
      if (btnEdite == null) {
        break missingId;
      }

      id = R.id.btnLogout;
      MaterialCardView btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.btnPassword;
      LinearLayout btnPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnPassword == null) {
        break missingId;
      }

      id = R.id.btnRek;
      LinearLayout btnRek = ViewBindings.findChildViewById(rootView, id);
      if (btnRek == null) {
        break missingId;
      }

      id = R.id.btnSlip;
      LinearLayout btnSlip = ViewBindings.findChildViewById(rootView, id);
      if (btnSlip == null) {
        break missingId;
      }

      id = R.id.btnTentang;
      LinearLayout btnTentang = ViewBindings.findChildViewById(rootView, id);
      if (btnTentang == null) {
        break missingId;
      }

      id = R.id.collapseToolbar;
      CollapsingToolbarLayout collapseToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapseToolbar == null) {
        break missingId;
      }

      id = R.id.headerLarge;
      FrameLayout headerLarge = ViewBindings.findChildViewById(rootView, id);
      if (headerLarge == null) {
        break missingId;
      }

      id = R.id.imgProfile;
      CircleImageView imgProfile = ViewBindings.findChildViewById(rootView, id);
      if (imgProfile == null) {
        break missingId;
      }

      id = R.id.jabatan;
      TextView jabatan = ViewBindings.findChildViewById(rootView, id);
      if (jabatan == null) {
        break missingId;
      }

      id = R.id.nama;
      TextView nama = ViewBindings.findChildViewById(rootView, id);
      if (nama == null) {
        break missingId;
      }

      id = R.id.scrollView;
      // This NestedScrollView is a child found beneath the root, and is distinct from the root
      // itself, which is the CoordinatorLayout.
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtToolbarTitle;
      TextView txtToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtToolbarTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if bind was handed a view whose class is not a
      // CoordinatorLayout.
      return new ActivitySettingBinding((CoordinatorLayout) rootView, appBar, btnBack, btnEdit,
          btnEdite, btnLogout, btnPassword, btnRek, btnSlip, btnTentang, collapseToolbar,
          headerLarge, imgProfile, jabatan, nama, scrollView, toolbar, txtToolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, so id always holds the ID of a view that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
