/*
 * Binds the activity_developer_warning layout, whose root must be a LinearLayout, to a Button and
 * a LottieAnimationView. inflate builds the views and hands the root to bind. bind looks up both
 * children by id and throws an exception naming the first absent one, so a returned instance never
 * holds a null field.
 */
package com.mivefen.absengo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.mivefen.absengo.R;

public final class ActivityDeveloperWarningBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOpenSetting;

  @NonNull
  public final LottieAnimationView lottieWarning;

  private ActivityDeveloperWarningBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnOpenSetting, @NonNull LottieAnimationView lottieWarning) {
    this.rootView = rootView;
    this.btnOpenSetting = btnOpenSetting;
    this.lottieWarning = lottieWarning;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeveloperWarningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeveloperWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so that root is the layout's own root; parent is passed only
    // so the root gets layout params that suit it.
    View root = inflater.inflate(R.layout.activity_developer_warning, parent, false);
    // parent must be non-null on this path, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeveloperWarningBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.btnOpenSetting;
      Button btnOpenSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenSetting == null) {
        break missingId;
      }

      id = R.id.lottieWarning;
      LottieAnimationView lottieWarning = ViewBindings.findChildViewById(rootView, id);
      if (lottieWarning == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityDeveloperWarningBinding((LinearLayout) rootView, btnOpenSetting,
          lottieWarning);
    }
    // If btnOpenSetting is absent, id still holds R.id.btnOpenSetting and lottieWarning is never
    // looked up, so only the first absent view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
