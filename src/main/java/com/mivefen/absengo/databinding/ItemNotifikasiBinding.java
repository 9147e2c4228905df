/*
 * Binds the item_notifikasi layout, a CardView with an unread dot, an icon inside a wrapper and
 * three text views, to typed fields. inflate creates the tree and delegates to bind. bind resolves
 * all six children by id and throws if any is missing, so a returned binding never has a null
 * field. The root card comes from the view passed to bind rather than from a lookup.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivefen.absengo.R;

/**
 * View Binding kelas untuk R.layout.item_notifikasi.
 */
public final class ItemNotifikasiBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Declared as a plain View, so the layout may use any View subclass for the dot without breaking
   * the lookup.
   */
  @NonNull
  public final View dotUnread;

  @NonNull
  public final FrameLayout iconWrapper;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final TextView txtJudul;

  @NonNull
  public final TextView txtPesan;

  @NonNull
  public final TextView txtTanggal;

  private ItemNotifikasiBinding(@NonNull CardView rootView, @NonNull View dotUnread,
      @NonNull FrameLayout iconWrapper, @NonNull ImageView imgIcon, @NonNull TextView txtJudul,
      @NonNull TextView txtPesan, @NonNull TextView txtTanggal) {
    this.rootView = rootView;
    this.dotUnread = dotUnread;
    this.iconWrapper = iconWrapper;
    this.imgIcon = imgIcon;
    this.txtJudul = txtJudul;
    this.txtPesan = txtPesan;
    this.txtTanggal = txtTanggal;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotifikasiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotifikasiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the layout params match it. addView below needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_notifikasi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotifikasiBinding bind(@NonNull View rootView) {
    // Leaving the block reports the id of the first view that was not found.
    int id;
    // Checks run in the order dotUnread, iconWrapper, imgIcon, txtJudul, txtPesan, txtTanggal.
    // Only the first absent view is reported.
    missingId: {
      id = R.id.dotUnread;
      View dotUnread = ViewBindings.findChildViewById(rootView, id);
      if (dotUnread == null) {
        break missingId;
      }

      id = R.id.iconWrapper;
      FrameLayout iconWrapper = ViewBindings.findChildViewById(rootView, id);
      if (iconWrapper == null) {
        break missingId;
      }

      id = R.id.imgIcon;
      // Searched from rootView like the other views, not from iconWrapper, so it is found wherever
      // it sits under the root.
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.txtJudul;
      TextView txtJudul = ViewBindings.findChildViewById(rootView, id);
      if (txtJudul == null) {
        break missingId;
      }

      id = R.id.txtPesan;
      TextView txtPesan = ViewBindings.findChildViewById(rootView, id);
      if (txtPesan == null) {
        break missingId;
      }

      id = R.id.txtTanggal;
      TextView txtTanggal = ViewBindings.findChildViewById(rootView, id);
      if (txtTanggal == null) {
        break missingId;
      }

      // All six lookups succeeded. The cast throws ClassCastException if the root is not a
      // CardView.
      return new ItemNotifikasiBinding((CardView) rootView, dotUnread, iconWrapper, imgIcon,
          txtJudul, txtPesan, txtTanggal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
