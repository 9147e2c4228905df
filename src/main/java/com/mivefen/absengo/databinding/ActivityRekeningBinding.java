/*
 * Binds the activity_rekening layout, rooted at a ConstraintLayout, to six required views, among
 * them two EditTexts and a ScrollView nested under the root. inflate builds the tree and calls
 * bind. bind checks the ids in field order and constructs an instance only when all are found;
 * otherwise it throws with the resource name of the first missing id.
 */
package com.mivefen.absengo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivefen.absengo.R;

public final class ActivityRekeningBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  /**
   * Bound as a TextView, not a Button; the view with this id must be a TextView or subclass.
   */
  @NonNull
  public final TextView btnSimpanRekening;

  @NonNull
  public final EditText edtNamaPemilik;

  @NonNull
  public final EditText edtNomorRekening;

  /**
   * A ScrollView inside the root; the root itself is the ConstraintLayout held in rootView.
   */
  @NonNull
  public final ScrollView scrollContent;

  @NonNull
  public final TextView txtTitle;

  private ActivityRekeningBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnBack,
      @NonNull TextView btnSimpanRekening, @NonNull EditText edtNamaPemilik,
      @NonNull EditText edtNomorRekening, @NonNull ScrollView scrollContent,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSimpanRekening = btnSimpanRekening;
    this.edtNamaPemilik = edtNamaPemilik;
    this.edtNomorRekening = edtNomorRekening;
    this.scrollContent = scrollContent;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRekeningBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRekeningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so it returns the layout root rather than parent.
    View root = inflater.inflate(R.layout.activity_rekening, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRekeningBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnSimpanRekening;
      TextView btnSimpanRekening = ViewBindings.findChildViewById(rootView, id);
      if (btnSimpanRekening == null) {
        break missingId;
      }

      id = R.id.edtNamaPemilik;
      EditText edtNamaPemilik = ViewBindings.findChildViewById(rootView, id);
      if (edtNamaPemilik == null) {
        break missingId;
      }

      id = R.id.edtNomorRekening;
      EditText edtNomorRekening = ViewBindings.findChildViewById(rootView, id);
      if (edtNomorRekening == null) {
        break missingId;
      }

      // If all four earlier views exist but scrollContent does not, id is R.id.scrollContent and
      // txtTitle is never searched.
      id = R.id.scrollContent;
      ScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the layout root is not a ConstraintLayout.
      return new ActivityRekeningBinding((ConstraintLayout) rootView, btnBack, btnSimpanRekening,
          edtNamaPemilik, edtNomorRekening, scrollContent, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name from getResourceName, for example the package,
    // type and entry of scrollContent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
