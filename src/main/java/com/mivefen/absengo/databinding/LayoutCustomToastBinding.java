/*
 * Binds the layout_custom_toast layout, a LinearLayout holding an icon and a message text view.
 * inflate builds the tree and passes it to bind. bind looks up the icon and message by id and
 * throws with the first missing id. The root doubles as toastRoot, so getRoot and toastRoot return
 * the same view.
 */
package com.mivefen.absengo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivefen.absengo.R;

/**
 * View Binding kelas untuk R.layout.layout_custom_toast.
 */
public final class LayoutCustomToastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgToastIcon;

  /**
   * Same object as rootView, so changes made through toastRoot also affect the view that getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout toastRoot;

  @NonNull
  public final TextView txtToastMessage;

  private LayoutCustomToastBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgToastIcon,
      @NonNull LinearLayout toastRoot, @NonNull TextView txtToastMessage) {
    this.rootView = rootView;
    this.imgToastIcon = imgToastIcon;
    this.toastRoot = toastRoot;
    this.txtToastMessage = txtToastMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only. addView needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.layout_custom_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomToastBinding bind(@NonNull View rootView) {
    // Leaving the block reports the id of the first view that was not found.
    int id;
    missingId: {
      id = R.id.imgToastIcon;
      ImageView imgToastIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgToastIcon == null) {
        break missingId;
      }

      // The root view itself is the toastRoot view.
      LinearLayout toastRoot = (LinearLayout) rootView;

      // The toastRoot cast runs before this lookup, so a root of the wrong type throws
      // ClassCastException even when txtToastMessage is also missing.
      id = R.id.txtToastMessage;
      TextView txtToastMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtToastMessage == null) {
        break missingId;
      }

      return new LayoutCustomToastBinding((LinearLayout) rootView, imgToastIcon, toastRoot,
          txtToastMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only imgToastIcon or txtToastMessage can be named here, since toastRoot needs no lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
