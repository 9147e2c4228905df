/*
 * Binds the dialog_camera_permission layout, a LinearLayout root holding two TextViews, btnBatal
 * and btnIzinkan. inflate creates the tree and bind finds both views, throwing if either is
 * missing.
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

import com.mivefen.absengo.R;

public final class DialogCameraPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both fields are TextViews, and nothing in this class attaches listeners to them.
   */
  @NonNull
  public final TextView btnBatal;

  @NonNull
  public final TextView btnIzinkan;

  private DialogCameraPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnBatal, @NonNull TextView btnIzinkan) {
    this.rootView = rootView;
    this.btnBatal = btnBatal;
    this.btnIzinkan = btnIzinkan;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCameraPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCameraPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the returned view is the dialog's own root even when a parent is
    // passed.
    View root = inflater.inflate(R.layout.dialog_camera_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCameraPermissionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // btnBatal is checked first, so if both ids are missing the error names btnBatal.
    missingId: {
      id = R.id.btnBatal;
      TextView btnBatal = ViewBindings.findChildViewById(rootView, id);
      if (btnBatal == null) {
        break missingId;
      }

      id = R.id.btnIzinkan;
      TextView btnIzinkan = ViewBindings.findChildViewById(rootView, id);
      if (btnIzinkan == null) {
        break missingId;
      }

      // The root cast requires the layout root to be a LinearLayout.
      return new DialogCameraPermissionBinding((LinearLayout) rootView, btnBatal, btnIzinkan);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
