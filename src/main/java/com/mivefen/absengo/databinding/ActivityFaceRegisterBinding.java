/*
 * Binds activity_face_register, rooted in a ConstraintLayout, to twelve child views. They include
 * a PreviewView from CameraX, two LottieAnimationView instances, a MaterialButton, a CardView and
 * a ProgressBar. inflate produces the tree and bind resolves each child by id in a fixed order.
 * bind builds the object only when every child is found; otherwise it reports the first absent id
 * in a NullPointerException. All fields are final and set once in the private constructor, so the
 * binding is a fixed set of references into the root's view hierarchy.
 */
package com.mivefen.absengo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.mivefen.absengo.R;

public final class ActivityFaceRegisterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ImageView, unlike the ImageButton btnBack fields in the other bindings, so only
   * ImageView methods are available through it.
   */
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final MaterialButton btnRegisterAgain;

  @NonNull
  public final CardView cameraContainer;

  @NonNull
  public final LinearLayout cardSecurity;

  @NonNull
  public final ProgressBar circularProgress;

  @NonNull
  public final LottieAnimationView lottieCheck;

  @NonNull
  public final LottieAnimationView lottieSuccess;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final ScrollView scrollContent;

  @NonNull
  public final TextView txtPercent;

  @NonNull
  public final TextView txtStatus;

  @NonNull
  public final TextView txtSubStatus;

  /**
   * lottieCheck and lottieSuccess share a type, as do the three TextView parameters, so the
   * argument order in bind must match this one exactly or the views land in the wrong fields with
   * no compile error.
   */
  private ActivityFaceRegisterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBack, @NonNull MaterialButton btnRegisterAgain,
      @NonNull CardView cameraContainer, @NonNull LinearLayout cardSecurity,
      @NonNull ProgressBar circularProgress, @NonNull LottieAnimationView lottieCheck,
      @NonNull LottieAnimationView lottieSuccess, @NonNull PreviewView previewView,
      @NonNull ScrollView scrollContent, @NonNull TextView txtPercent, @NonNull TextView txtStatus,
      @NonNull TextView txtSubStatus) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnRegisterAgain = btnRegisterAgain;
    this.cameraContainer = cameraContainer;
    this.cardSecurity = cardSecurity;
    this.circularProgress = circularProgress;
    this.lottieCheck = lottieCheck;
    this.lottieSuccess = lottieSuccess;
    this.previewView = previewView;
    this.scrollContent = scrollContent;
    this.txtPercent = txtPercent;
    this.txtStatus = txtStatus;
    this.txtSubStatus = txtSubStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaceRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaceRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that root is the layout's own root, which is what bind expects; parent
    // is used only for layout params.
    View root = inflater.inflate(R.layout.activity_face_register, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaceRegisterBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first failure. If previewView is the only absent
      // view, the seven lookups before it succeed, id ends as R.id.previewView, and the four views
      // after it are never searched.
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnRegisterAgain;
      MaterialButton btnRegisterAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnRegisterAgain == null) {
        break missingId;
      }

      id = R.id.cameraContainer;
      CardView cameraContainer = ViewBindings.findChildViewById(rootView, id);
      if (cameraContainer == null) {
        break missingId;
      }

      id = R.id.cardSecurity;
      LinearLayout cardSecurity = ViewBindings.findChildViewById(rootView, id);
      if (cardSecurity == null) {
        break missingId;
      }

      id = R.id.circularProgress;
      ProgressBar circularProgress = ViewBindings.findChildViewById(rootView, id);
      if (circularProgress == null) {
        break missingId;
      }

      id = R.id.lottieCheck;
      LottieAnimationView lottieCheck = ViewBindings.findChildViewById(rootView, id);
      if (lottieCheck == null) {
        break missingId;
      }

      id = R.id.lottieSuccess;
      LottieAnimationView lottieSuccess = ViewBindings.findChildViewById(rootView, id);
      if (lottieSuccess == null) {
        break missingId;
      }

      id = R.id.previewView;
      // A view with this id that is not a PreviewView fails the assignment's cast with a
      // ClassCastException rather than taking the break.
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.scrollContent;
      ScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.txtPercent;
      TextView txtPercent = ViewBindings.findChildViewById(rootView, id);
      if (txtPercent == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      TextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      id = R.id.txtSubStatus;
      TextView txtSubStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtSubStatus == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; the cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new ActivityFaceRegisterBinding((ConstraintLayout) rootView, btnBack, btnRegisterAgain,
          cameraContainer, cardSecurity, circularProgress, lottieCheck, lottieSuccess, previewView,
          scrollContent, txtPercent, txtStatus, txtSubStatus);
    }
    // Converts the failing id to its resource name so the exception message identifies which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
