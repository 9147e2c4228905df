/*
 * Binds the activity_onboarding layout to a LinearLayout root and four required children: two
 * TextViews, an indicator LinearLayout and a ViewPager2. inflate produces the tree and delegates
 * to bind. bind fails fast on the first missing id, so a returned instance never holds a null
 * field.
 */
package com.mivefen.absengo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.mivefen.absengo.R;

public final class ActivityOnboardingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * btnNext is bound as a TextView, so the view with this id must be a TextView or subclass, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView btnNext;

  @NonNull
  public final TextView btnSkip;

  /**
   * Bound as a plain LinearLayout; this class adds no children to it.
   */
  @NonNull
  public final LinearLayout layoutIndicators;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityOnboardingBinding(@NonNull LinearLayout rootView, @NonNull TextView btnNext,
      @NonNull TextView btnSkip, @NonNull LinearLayout layoutIndicators,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnSkip = btnSkip;
    this.layoutIndicators = layoutIndicators;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is not asked to attach, so it returns the new root, not parent.
    View root = inflater.inflate(R.layout.activity_onboarding, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnNext;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnSkip;
      TextView btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      // If both buttons exist but layoutIndicators does not, id holds R.id.layoutIndicators and
      // viewPager is never searched.
      id = R.id.layoutIndicators;
      LinearLayout layoutIndicators = ViewBindings.findChildViewById(rootView, id);
      if (layoutIndicators == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Only reached after all four lookups succeed; the root must be a LinearLayout for the cast.
      return new ActivityOnboardingBinding((LinearLayout) rootView, btnNext, btnSkip,
          layoutIndicators, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
