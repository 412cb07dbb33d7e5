/*
 * Binds the views of the activity_login layout to typed final fields so callers reach them without
 * repeated ID lookups. Both inflate methods end in bind, and bind can also be called on a tree
 * that was inflated elsewhere. bind resolves twelve children by ID in a fixed order and builds the
 * holder only if all of them are present; otherwise it throws, naming the first ID it could not
 * find.
 */
package com.calvoto.skits.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvoto.skits.R;
import com.calvoto.skits.widget.PhoneCode;

public final class ActivityLoginBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot; it is the same object that bind stores in
     * container.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnLogin;

    /**
     * Not looked up by ID: bind casts the root view itself, so container and getRoot return the
     * same ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final EditText edPhone;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivCheckView;

    @NonNull
    public final ImageView ivDeletePhone;

    @NonNull
    public final LinearLayout llLoginBtnView;

    @NonNull
    public final LinearLayout llLoginPhoneView;

    @NonNull
    public final PhoneCode phoneCodeView;

    @NonNull
    public final TextView tvAgreement;

    @NonNull
    public final TextView tvAppPrivacy;

    @NonNull
    public final TextView tvCountdown;

    @NonNull
    public final TextView tvSendPhoneDesc;

    private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnLogin,
                                 @NonNull ConstraintLayout container, @NonNull EditText edPhone, @NonNull ImageView ivBack,
                                 @NonNull ImageView ivCheckView, @NonNull ImageView ivDeletePhone,
                                 @NonNull LinearLayout llLoginBtnView, @NonNull LinearLayout llLoginPhoneView,
                                 @NonNull PhoneCode phoneCodeView, @NonNull TextView tvAgreement,
                                 @NonNull TextView tvAppPrivacy, @NonNull TextView tvCountdown,
                                 @NonNull TextView tvSendPhoneDesc) {
        this.rootView = rootView;
        this.btnLogin = btnLogin;
        this.container = container;
        this.edPhone = edPhone;
        this.ivBack = ivBack;
        this.ivCheckView = ivCheckView;
        this.ivDeletePhone = ivDeletePhone;
        this.llLoginBtnView = llLoginBtnView;
        this.llLoginPhoneView = llLoginPhoneView;
        this.phoneCodeView = phoneCodeView;
        this.tvAgreement = tvAgreement;
        this.tvAppPrivacy = tvAppPrivacy;
        this.tvCountdown = tvCountdown;
        this.tvSendPhoneDesc = tvSendPhoneDesc;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent and no attachment, so there is no parent from which to build layout
     * parameters for the root view.
     */
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here: inflating with true would return the parent, and bind
        // would then search the wrong tree. The parent, when given, only supplies layout
        // parameters, and attaching is done by hand below.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        // If attachToParent is true while parent is null, the addView call throws a
        // NullPointerException, so callers asking for attachment must pass a parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View rootView) {
        // Each step assigns id before its search, so when a break leaves the labeled block, id
        // holds the ID of the view that was missing.
        int id;
        // Any break skips the return at the end of the block and falls through to the exception
        // below; lookups run in this order and stop at the first absent view.
        missingId: {
            id = R.id.btn_login;
            Button btnLogin = ViewBindings.findChildViewById(rootView, id);
            if (btnLogin == null) {
                break missingId;
            }

            // This cast runs after the btn_login check, so a missing btn_login is reported before
            // a root of the wrong type could raise a ClassCastException.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.ed_phone;
            EditText edPhone = ViewBindings.findChildViewById(rootView, id);
            if (edPhone == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_check_view;
            ImageView ivCheckView = ViewBindings.findChildViewById(rootView, id);
            if (ivCheckView == null) {
                break missingId;
            }

            id = R.id.iv_delete_phone;
            ImageView ivDeletePhone = ViewBindings.findChildViewById(rootView, id);
            if (ivDeletePhone == null) {
                break missingId;
            }

            id = R.id.ll_login_btn_view;
            LinearLayout llLoginBtnView = ViewBindings.findChildViewById(rootView, id);
            if (llLoginBtnView == null) {
                break missingId;
            }

            id = R.id.ll_login_phone_view;
            LinearLayout llLoginPhoneView = ViewBindings.findChildViewById(rootView, id);
            if (llLoginPhoneView == null) {
                break missingId;
            }

            id = R.id.phone_code_view;
            PhoneCode phoneCodeView = ViewBindings.findChildViewById(rootView, id);
            if (phoneCodeView == null) {
                break missingId;
            }

            id = R.id.tv_agreement;
            TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
            if (tvAgreement == null) {
                break missingId;
            }

            id = R.id.tv_app_privacy;
            TextView tvAppPrivacy = ViewBindings.findChildViewById(rootView, id);
            if (tvAppPrivacy == null) {
                break missingId;
            }

            id = R.id.tv_countdown;
            TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
            if (tvCountdown == null) {
                break missingId;
            }

            id = R.id.tv_send_phone_desc;
            TextView tvSendPhoneDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvSendPhoneDesc == null) {
                break missingId;
            }

            // Reached only when all twelve lookups succeeded; the root is cast again for the
            // private rootView field.
            return new ActivityLoginBinding((ConstraintLayout) rootView, btnLogin, container, edPhone,
                    ivBack, ivCheckView, ivDeletePhone, llLoginBtnView, llLoginPhoneView, phoneCodeView,
                    tvAgreement, tvAppPrivacy, tvCountdown, tvSendPhoneDesc);
        }
        // Turns the numeric ID into its resource name for the message. For example, if only
        // tv_countdown were absent, every earlier lookup passes, id still holds R.id.tv_countdown,
        // and the message ends with id/tv_countdown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
