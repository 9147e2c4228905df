/*
 * Binds activity_edit_profile, rooted in a ConstraintLayout, to nine child views, among them three
 * EditText fields and a CircleImageView. inflate creates the tree and passes its root to bind.
 * bind resolves the children by id in declaration order and constructs the binding only if all of
 * them are present. Each public field is final and non-null, so callers can read them without
 * checks. If a layout view's class does not match a field type, the failure shows up as an
 * exception at bind time.
 */
package com.mivefen.absengo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivefen.absengo.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityEditProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomArea;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final FrameLayout btnEditPhoto;

  @NonNull
  public final TextView btnSimpan;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etJabatan;

  @NonNull
  public final EditText etNama;

  @NonNull
  public final CircleImageView imgProfile;

  @NonNull
  public final ScrollView scrollContent;

  /**
   * The argument order must match the call in bind, because several parameters share a type:
   * etEmail, etJabatan and etNama are all EditText, and swapping two of them would still compile.
   */
  private ActivityEditProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomArea, @NonNull ImageButton btnBack,
      @NonNull FrameLayout btnEditPhoto, @NonNull TextView btnSimpan, @NonNull EditText etEmail,
      @NonNull EditText etJabatan, @NonNull EditText etNama, @NonNull CircleImageView imgProfile,
      @NonNull ScrollView scrollContent) {
    this.rootView = rootView;
    this.bottomArea = bottomArea;
    this.btnBack = btnBack;
    this.btnEditPhoto = btnEditPhoto;
    this.btnSimpan = btnSimpan;
    this.etEmail = etEmail;
    this.etJabatan = etJabatan;
    this.etNama = etNama;
    this.imgProfile = imgProfile;
    this.scrollContent = scrollContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that root is the layout's own root and bind searches the right tree;
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_edit_profile, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // id is overwritten before every search so that on a break it names the failing view. For
      // example, if the six views before etNama are found but etNama is absent, id ends as
      // R.id.etNama and the last two lookups never run.
      id = R.id.bottomArea;
      LinearLayout bottomArea = ViewBindings.findChildViewById(rootView, id);
      if (bottomArea == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnEditPhoto;
      FrameLayout btnEditPhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnEditPhoto == null) {
        break missingId;
      }

      id = R.id.btnSimpan;
      TextView btnSimpan = ViewBindings.findChildViewById(rootView, id);
      if (btnSimpan == null) {
        break missingId;
      }

      id = R.id.etEmail;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etJabatan;
      EditText etJabatan = ViewBindings.findChildViewById(rootView, id);
      if (etJabatan == null) {
        break missingId;
      }

      id = R.id.etNama;
      EditText etNama = ViewBindings.findChildViewById(rootView, id);
      if (etNama == null) {
        break missingId;
      }

      id = R.id.imgProfile;
      // If a view with this id exists but is not a CircleImageView, the assignment's cast throws
      // ClassCastException rather than taking the break.
      CircleImageView imgProfile = ViewBindings.findChildViewById(rootView, id);
      if (imgProfile == null) {
        break missingId;
      }

      id = R.id.scrollContent;
      ScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      // Reached only once all nine children are found; the cast requires the layout's root to be a
      // ConstraintLayout.
      return new ActivityEditProfileBinding((ConstraintLayout) rootView, bottomArea, btnBack,
          btnEditPhoto, btnSimpan, etEmail, etJabatan, etNama, imgProfile, scrollContent);
    }
    // The resource name of the failing id goes into the message, so it names the absent view and
    // not a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
