/*
 * Binds the dialog_notallowed_absen layout: a LinearLayout root with a MaterialButton, a Lottie
 * animation view and two TextViews. inflate forwards the new root to bind. bind resolves the four
 * ids in order and either builds the binding or throws for the first one missing.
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

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.mivefen.absengo.R;

public final class DialogNotallowedAbsenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnOkSuccess;

  /**
   * Uses the same R.id names as DialogSuccessBinding, namely btnOkSuccess, lottieSuccess and
   * txtSuccessMessage. Each binding searches only under its own root, so sharing these ids between
   * the two layouts causes no clash.
   */
  @NonNull
  public final LottieAnimationView lottieSuccess;

  /**
   * txtDialogTitle is the one view this layout requires that DialogSuccessBinding does not.
   */
  @NonNull
  public final TextView txtDialogTitle;

  @NonNull
  public final TextView txtSuccessMessage;

  private DialogNotallowedAbsenBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnOkSuccess, @NonNull LottieAnimationView lottieSuccess,
      @NonNull TextView txtDialogTitle, @NonNull TextView txtSuccessMessage) {
    this.rootView = rootView;
    this.btnOkSuccess = btnOkSuccess;
    this.lottieSuccess = lottieSuccess;
    this.txtDialogTitle = txtDialogTitle;
    this.txtSuccessMessage = txtSuccessMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNotallowedAbsenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNotallowedAbsenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the dialog root; with attachToParent true, parent must be
    // non-null or the addView below throws.
    View root = inflater.inflate(R.layout.dialog_notallowed_absen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNotallowedAbsenBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookup order btnOkSuccess, lottieSuccess, txtDialogTitle, txtSuccessMessage decides
    // which id the exception names when several are absent.
    missingId: {
      id = R.id.btnOkSuccess;
      MaterialButton btnOkSuccess = ViewBindings.findChildViewById(rootView, id);
      if (btnOkSuccess == null) {
        break missingId;
      }

      id = R.id.lottieSuccess;
      LottieAnimationView lottieSuccess = ViewBindings.findChildViewById(rootView, id);
      if (lottieSuccess == null) {
        break missingId;
      }

      id = R.id.txtDialogTitle;
      TextView txtDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtDialogTitle == null) {
        break missingId;
      }

      id = R.id.txtSuccessMessage;
      TextView txtSuccessMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtSuccessMessage == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new DialogNotallowedAbsenBinding((LinearLayout) rootView, btnOkSuccess,
          lottieSuccess, txtDialogTitle, txtSuccessMessage);
    }
    // Converts the missing int id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
