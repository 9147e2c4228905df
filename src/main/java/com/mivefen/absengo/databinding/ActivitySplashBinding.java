/*
 * Inflates or wraps the activity_splash layout and binds its three required child views under a
 * FrameLayout root. inflate delegates to bind, which checks circleBg, imgLogo and txtLogo in that
 * order. If any of them is missing, bind throws and names it by resource.
 */
package com.mivefen.absengo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivefen.absengo.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View, so any view class under this ID satisfies the lookup, unlike the
   * ImageView and TextView fields.
   */
  @NonNull
  public final View circleBg;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final TextView txtLogo;

  private ActivitySplashBinding(@NonNull FrameLayout rootView, @NonNull View circleBg,
      @NonNull ImageView imgLogo, @NonNull TextView txtLogo) {
    this.rootView = rootView;
    this.circleBg = circleBg;
    this.imgLogo = imgLogo;
    this.txtLogo = txtLogo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach; the parent only supplies layout params, and attaching
    // is done by addView when requested.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Each lookup keeps its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.circleBg;
      View circleBg = ViewBindings.findChildViewById(rootView, id);
      if (circleBg == null) {
        break missingId;
      }

      id = R.id.imgLogo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.txtLogo;
      TextView txtLogo = ViewBindings.findChildViewById(rootView, id);
      if (txtLogo == null) {
        break missingId;
      }

      // Throws ClassCastException if the root given to bind is not a FrameLayout.
      return new ActivitySplashBinding((FrameLayout) rootView, circleBg, imgLogo, txtLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only when a lookup returned null; id then holds the first missing ID, for example
    // imgLogo when both imgLogo and txtLogo are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
