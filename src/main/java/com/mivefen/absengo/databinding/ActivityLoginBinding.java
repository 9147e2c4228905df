/*
 * Binds the activity_login layout to a ScrollView root and six typed child views. inflate builds
 * the tree and delegates to bind, which resolves the ids in field order and constructs the binding
 * only when all six are present, and otherwise throws a NullPointerException naming the first
 * absent id.
 */
package com.mivefen.absengo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.mivefen.absengo.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnLogin;

  /**
   * Typed as ImageView even though named like a button, so only ImageView and View methods are
   * available on it.
   */
  @NonNull
  public final ImageView btnShowPassword;

  @NonNull
  public final EditText edtEmail;

  @NonNull
  public final EditText edtPassword;

  @NonNull
  public final TextView txtAdmin;

  @NonNull
  public final TextView txtForgotPassword;

  /**
   * Only reachable through bind. edtEmail and edtPassword share a type, as do txtAdmin and
   * txtForgotPassword, so swapping them in the call in bind would compile and bind the wrong
   * views.
   */
  private ActivityLoginBinding(@NonNull ScrollView rootView, @NonNull MaterialButton btnLogin,
      @NonNull ImageView btnShowPassword, @NonNull EditText edtEmail, @NonNull EditText edtPassword,
      @NonNull TextView txtAdmin, @NonNull TextView txtForgotPassword) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.btnShowPassword = btnShowPassword;
    this.edtEmail = edtEmail;
    this.edtPassword = edtPassword;
    this.txtAdmin = txtAdmin;
    this.txtForgotPassword = txtForgotPassword;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; parent, when non-null, only supplies layout parameters, and
    // attachToParent with a null parent fails at the addView call.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // The check order decides which id is reported: with both edtPassword and txtAdmin absent, the
    // chain breaks at edtPassword first.
    missingId: {
      id = R.id.btnLogin;
      MaterialButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnShowPassword;
      ImageView btnShowPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnShowPassword == null) {
        break missingId;
      }

      id = R.id.edtEmail;
      EditText edtEmail = ViewBindings.findChildViewById(rootView, id);
      if (edtEmail == null) {
        break missingId;
      }

      id = R.id.edtPassword;
      EditText edtPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtPassword == null) {
        break missingId;
      }

      id = R.id.txtAdmin;
      TextView txtAdmin = ViewBindings.findChildViewById(rootView, id);
      if (txtAdmin == null) {
        break missingId;
      }

      id = R.id.txtForgotPassword;
      TextView txtForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (txtForgotPassword == null) {
        break missingId;
      }

      // Reached only when all six views were found; the cast requires the root to be a ScrollView.
      return new ActivityLoginBinding((ScrollView) rootView, btnLogin, btnShowPassword, edtEmail,
          edtPassword, txtAdmin, txtForgotPassword);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
