/*
 * Binds the dialog_success layout: a LinearLayout root with a MaterialButton, a
 * LottieAnimationView and a message TextView. inflate turns the layout into a view tree, and bind
 * resolves the three ids, building the binding only when all of them are found.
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

public final class DialogSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnOkSuccess;

  /**
   * Because the field is a LottieAnimationView, the layout must use that class for this id; a
   * plain ImageView there would fail the assignment in bind.
   */
  @NonNull
  public final LottieAnimationView lottieSuccess;

  @NonNull
  public final TextView txtSuccessMessage;

  /**
   * Private, so callers can get instances only through inflate or bind.
   */
  private DialogSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnOkSuccess, @NonNull LottieAnimationView lottieSuccess,
      @NonNull TextView txtSuccessMessage) {
    this.rootView = rootView;
    this.btnOkSuccess = btnOkSuccess;
    this.lottieSuccess = lottieSuccess;
    this.txtSuccessMessage = txtSuccessMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the root, while a non-null parent still provides its
    // layout params.
    View root = inflater.inflate(R.layout.dialog_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSuccessBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Three lookups run in order, and a null result breaks out with id naming that view; for
    // example, a layout containing only btnOkSuccess fails on lottieSuccess.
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

      id = R.id.txtSuccessMessage;
      TextView txtSuccessMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtSuccessMessage == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout.
      return new DialogSuccessBinding((LinearLayout) rootView, btnOkSuccess, lottieSuccess,
          txtSuccessMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException with the missing view's resource name appended.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
