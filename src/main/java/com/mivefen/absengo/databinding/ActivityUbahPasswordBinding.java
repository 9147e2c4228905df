/*
 * Binds the activity_ubah_password layout, rooted in a ConstraintLayout, to twenty typed fields
 * covering a header, a scrolling content area, three LinearLayout sections and the inputs inside
 * them. inflate produces the tree and forwards its root to bind. bind checks every id in
 * alphabetical order and either builds the binding through the private constructor or throws for
 * the first id it cannot find. Nothing here shows or hides the sections. The fields are final
 * references into one inflated tree, so a new tree needs a new binding.
 */
package com.mivefen.absengo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivefen.absengo.R;

public final class ActivityUbahPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  /**
   * btnNext is a TextView, so only TextView methods are available on it through this field.
   */
  @NonNull
  public final TextView btnNext;

  @NonNull
  public final EditText edtConfirmPassword;

  @NonNull
  public final EditText edtEmail;

  /**
   * edtOtp sits alongside the six otpBox TextViews and their FrameLayout container; bind requires
   * all of them, so removing any one from the layout makes bind throw.
   */
  @NonNull
  public final EditText edtOtp;

  @NonNull
  public final EditText edtPassword;

  /**
   * Same ConstraintLayout type as the root, but a separate child found by its own id.
   */
  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final LinearLayout layoutEmail;

  @NonNull
  public final LinearLayout layoutOtp;

  @NonNull
  public final LinearLayout layoutPassword;

  /**
   * otpBox1 to otpBox6 are six distinct fields, not an array, so code that walks them must name
   * each one.
   */
  @NonNull
  public final TextView otpBox1;

  @NonNull
  public final TextView otpBox2;

  @NonNull
  public final TextView otpBox3;

  @NonNull
  public final TextView otpBox4;

  @NonNull
  public final TextView otpBox5;

  @NonNull
  public final TextView otpBox6;

  @NonNull
  public final FrameLayout otpInputContainer;

  /**
   * NestedScrollView comes from androidx.core, not the platform ScrollView.
   */
  @NonNull
  public final NestedScrollView scrollContent;

  @NonNull
  public final TextView txtSubtitle;

  @NonNull
  public final TextView txtTitle;

  /**
   * Takes the root first, then the twenty children in the same alphabetical order bind uses.
   * Swapping two same-typed arguments, such as otpBox1 and otpBox2, would still compile, so call
   * order and field assignments must match.
   */
  private ActivityUbahPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnBack, @NonNull TextView btnNext,
      @NonNull EditText edtConfirmPassword, @NonNull EditText edtEmail, @NonNull EditText edtOtp,
      @NonNull EditText edtPassword, @NonNull ConstraintLayout headerLayout,
      @NonNull LinearLayout layoutEmail, @NonNull LinearLayout layoutOtp,
      @NonNull LinearLayout layoutPassword, @NonNull TextView otpBox1, @NonNull TextView otpBox2,
      @NonNull TextView otpBox3, @NonNull TextView otpBox4, @NonNull TextView otpBox5,
      @NonNull TextView otpBox6, @NonNull FrameLayout otpInputContainer,
      @NonNull NestedScrollView scrollContent, @NonNull TextView txtSubtitle,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnNext = btnNext;
    this.edtConfirmPassword = edtConfirmPassword;
    this.edtEmail = edtEmail;
    this.edtOtp = edtOtp;
    this.edtPassword = edtPassword;
    this.headerLayout = headerLayout;
    this.layoutEmail = layoutEmail;
    this.layoutOtp = layoutOtp;
    this.layoutPassword = layoutPassword;
    this.otpBox1 = otpBox1;
    this.otpBox2 = otpBox2;
    this.otpBox3 = otpBox3;
    this.otpBox4 = otpBox4;
    this.otpBox5 = otpBox5;
    this.otpBox6 = otpBox6;
    this.otpInputContainer = otpInputContainer;
    this.scrollContent = scrollContent;
    this.txtSubtitle = txtSubtitle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUbahPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUbahPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the new root; parent, if given, only supplies layout params.
    View root = inflater.inflate(R.layout.activity_ubah_password, parent, false);
    // attachToParent true with a null parent throws NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUbahPasswordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each of the twenty lookups first stores its id, so a break leaves id naming the first absent
    // view. With both otpBox3 and txtTitle missing, the error names otpBox3.
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnNext;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.edtConfirmPassword;
      // This EditText and the ones below fail with ClassCastException at assignment, not with the
      // missing-view error, if the layout puts another view class under their ids.
      EditText edtConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtConfirmPassword == null) {
        break missingId;
      }

      id = R.id.edtEmail;
      EditText edtEmail = ViewBindings.findChildViewById(rootView, id);
      if (edtEmail == null) {
        break missingId;
      }

      id = R.id.edtOtp;
      EditText edtOtp = ViewBindings.findChildViewById(rootView, id);
      if (edtOtp == null) {
        break missingId;
      }

      id = R.id.edtPassword;
      EditText edtPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtPassword == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.layoutEmail;
      LinearLayout layoutEmail = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmail == null) {
        break missingId;
      }

      id = R.id.layoutOtp;
      LinearLayout layoutOtp = ViewBindings.findChildViewById(rootView, id);
      if (layoutOtp == null) {
        break missingId;
      }

      id = R.id.layoutPassword;
      LinearLayout layoutPassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutPassword == null) {
        break missingId;
      }

      id = R.id.otpBox1;
      TextView otpBox1 = ViewBindings.findChildViewById(rootView, id);
      if (otpBox1 == null) {
        break missingId;
      }

      id = R.id.otpBox2;
      TextView otpBox2 = ViewBindings.findChildViewById(rootView, id);
      if (otpBox2 == null) {
        break missingId;
      }

      id = R.id.otpBox3;
      TextView otpBox3 = ViewBindings.findChildViewById(rootView, id);
      if (otpBox3 == null) {
        break missingId;
      }

      id = R.id.otpBox4;
      TextView otpBox4 = ViewBindings.findChildViewById(rootView, id);
      if (otpBox4 == null) {
        break missingId;
      }

      id = R.id.otpBox5;
      TextView otpBox5 = ViewBindings.findChildViewById(rootView, id);
      if (otpBox5 == null) {
        break missingId;
      }

      id = R.id.otpBox6;
      TextView otpBox6 = ViewBindings.findChildViewById(rootView, id);
      if (otpBox6 == null) {
        break missingId;
      }

      id = R.id.otpInputContainer;
      FrameLayout otpInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (otpInputContainer == null) {
        break missingId;
      }

      id = R.id.scrollContent;
      NestedScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.txtSubtitle;
      TextView txtSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSubtitle == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only after all twenty lookups succeed; the cast requires the root to be a
      // ConstraintLayout.
      return new ActivityUbahPasswordBinding((ConstraintLayout) rootView, btnBack, btnNext,
          edtConfirmPassword, edtEmail, edtOtp, edtPassword, headerLayout, layoutEmail, layoutOtp,
          layoutPassword, otpBox1, otpBox2, otpBox3, otpBox4, otpBox5, otpBox6, otpInputContainer,
          scrollContent, txtSubtitle, txtTitle);
    }
    // getResourceName gives the package:type/entry form of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
