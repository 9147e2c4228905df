/*
 * Holds typed references to the eleven views of the activity_take_absensi layout under its
 * FrameLayout root, so callers reach them as fields instead of looking each one up. Either inflate
 * overload builds the view tree from the layout and hands its root to bind, which resolves every
 * required id and then calls the private constructor; bind can also wrap a tree inflated
 * elsewhere. The fields are final and set once, so a binding always points at the views of the one
 * tree it was built from. A tree lacking any of the ids makes bind throw rather than return a
 * partial binding.
 */
package com.mivefen.absengo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.mivefen.absengo.R;

public final class ActivityTakeAbsensiBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final CardView cameraContainer;

  @NonNull
  public final LinearLayout headerAbsensi;

  @NonNull
  public final ImageView imgSuccess;

  @NonNull
  public final LinearLayout layoutDeveloperWarning;

  @NonNull
  public final LottieAnimationView lottieSuccess;

  /**
   * CameraX preview surface; bind only checks that a PreviewView exists under this id, and nothing
   * in this class attaches a camera to it.
   */
  @NonNull
  public final PreviewView previewView;

  /**
   * Declared as plain View, so the layout may use any view class for this id without failing the
   * typed assignment in bind.
   */
  @NonNull
  public final View scanLine;

  @NonNull
  public final TextView txtJenisAbsen;

  @NonNull
  public final TextView txtStatus;

  @NonNull
  public final TextView txtTanggal;

  /**
   * Private, so bind is the only way to get an instance, and every argument has already been
   * checked non-null there.
   */
  private ActivityTakeAbsensiBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnBack,
      @NonNull CardView cameraContainer, @NonNull LinearLayout headerAbsensi,
      @NonNull ImageView imgSuccess, @NonNull LinearLayout layoutDeveloperWarning,
      @NonNull LottieAnimationView lottieSuccess, @NonNull PreviewView previewView,
      @NonNull View scanLine, @NonNull TextView txtJenisAbsen, @NonNull TextView txtStatus,
      @NonNull TextView txtTanggal) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.cameraContainer = cameraContainer;
    this.headerAbsensi = headerAbsensi;
    this.imgSuccess = imgSuccess;
    this.layoutDeveloperWarning = layoutDeveloperWarning;
    this.lottieSuccess = lottieSuccess;
    this.previewView = previewView;
    this.scanLine = scanLine;
    this.txtJenisAbsen = txtJenisAbsen;
    this.txtStatus = txtStatus;
    this.txtTanggal = txtTanggal;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTakeAbsensiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTakeAbsensiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false here because LayoutInflater returns the parent, not the
    // new root, when it attaches; parent, when given, still supplies layout params, and attaching
    // is done by hand below so bind always receives the inflated root itself.
    View root = inflater.inflate(R.layout.activity_take_absensi, parent, false);
    // With attachToParent true and a null parent, addView throws NullPointerException; the
    // one-argument overload avoids this by passing null and false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTakeAbsensiBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks out of this labeled block with id still holding the missing id. The
    // eleven lookups run in alphabetical order of id name, so if both cameraContainer and scanLine
    // are absent, the error names cameraContainer.
    missingId: {
      id = R.id.btnBack;
      // The generic result is cast to the local's type at assignment, so a view of the wrong class
      // under this id throws ClassCastException instead of breaking out.
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.cameraContainer;
      CardView cameraContainer = ViewBindings.findChildViewById(rootView, id);
      if (cameraContainer == null) {
        break missingId;
      }

      id = R.id.headerAbsensi;
      LinearLayout headerAbsensi = ViewBindings.findChildViewById(rootView, id);
      if (headerAbsensi == null) {
        break missingId;
      }

      id = R.id.imgSuccess;
      ImageView imgSuccess = ViewBindings.findChildViewById(rootView, id);
      if (imgSuccess == null) {
        break missingId;
      }

      id = R.id.layoutDeveloperWarning;
      LinearLayout layoutDeveloperWarning = ViewBindings.findChildViewById(rootView, id);
      if (layoutDeveloperWarning == null) {
        break missingId;
      }

      id = R.id.lottieSuccess;
      LottieAnimationView lottieSuccess = ViewBindings.findChildViewById(rootView, id);
      if (lottieSuccess == null) {
        break missingId;
      }

      id = R.id.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.scanLine;
      View scanLine = ViewBindings.findChildViewById(rootView, id);
      if (scanLine == null) {
        break missingId;
      }

      id = R.id.txtJenisAbsen;
      TextView txtJenisAbsen = ViewBindings.findChildViewById(rootView, id);
      if (txtJenisAbsen == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      TextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      id = R.id.txtTanggal;
      TextView txtTanggal = ViewBindings.findChildViewById(rootView, id);
      if (txtTanggal == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast throws ClassCastException if the
      // layout's root is not a FrameLayout.
      return new ActivityTakeAbsensiBinding((FrameLayout) rootView, btnBack, cameraContainer,
          headerAbsensi, imgSuccess, layoutDeveloperWarning, lottieSuccess, previewView,
          scanLine, txtJenisAbsen, txtStatus, txtTanggal);
    }
    // Turns the int id into its package:type/entry resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
