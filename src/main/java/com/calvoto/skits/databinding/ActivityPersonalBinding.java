/*
 * Binds the views of the activity_personal layout to typed final fields under a ConstraintLayout
 * root. Both inflate methods end in bind, which must find eight children by ID before it builds
 * the holder. The first missing child stops the search and raises an exception naming it.
 */
package com.calvoto.skits.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvoto.skits.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ActivityPersonalBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView btnBack;

    /**
     * Typed as a TextView, so any TextView subclass under btn_save satisfies bind. A view of an
     * unrelated type under that ID would fail with a ClassCastException at the lookup.
     */
    @NonNull
    public final TextView btnSave;

    @NonNull
    public final AppCompatEditText etNickname;

    @NonNull
    public final AppCompatEditText etSignature;

    @NonNull
    public final ShapeableImageView ivAvatar;

    @NonNull
    public final TextView tvNickname;

    @NonNull
    public final TextView tvSignature;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so the only way to get an instance is through bind, which supplies non-null views.
     */
    private ActivityPersonalBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack,
                                    @NonNull TextView btnSave, @NonNull AppCompatEditText etNickname,
                                    @NonNull AppCompatEditText etSignature, @NonNull ShapeableImageView ivAvatar,
                                    @NonNull TextView tvNickname, @NonNull TextView tvSignature,
                                    @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnSave = btnSave;
        this.etNickname = etNickname;
        this.etSignature = etSignature;
        this.ivAvatar = ivAvatar;
        this.tvNickname = tvNickname;
        this.tvSignature = tvSignature;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPersonalBinding inflate(@NonNull LayoutInflater inflater) {
        // For a root that is not placed in any parent; the caller places getRoot itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPersonalBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the returned view is this layout's root. A
        // non-null parent still lets the inflater build layout parameters for it.
        View root = inflater.inflate(R.layout.activity_personal, parent, false);
        // When this is true, parent must not be null, or the addView call throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPersonalBinding bind(@NonNull View rootView) {
        // Tracks the ID under search so that the throw after the block can report which view was
        // absent.
        int id;
        missingId: {
            // Lookups run in the order of the constructor arguments and stop at the first null.
            id = R.id.btn_back;
            ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btn_save;
            TextView btnSave = ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) {
                break missingId;
            }

            id = R.id.et_nickname;
            AppCompatEditText etNickname = ViewBindings.findChildViewById(rootView, id);
            if (etNickname == null) {
                break missingId;
            }

            id = R.id.et_signature;
            AppCompatEditText etSignature = ViewBindings.findChildViewById(rootView, id);
            if (etSignature == null) {
                break missingId;
            }

            id = R.id.iv_avatar;
            ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.tv_nickname;
            TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
            if (tvNickname == null) {
                break missingId;
            }

            id = R.id.tv_signature;
            TextView tvSignature = ViewBindings.findChildViewById(rootView, id);
            if (tvSignature == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when all eight lookups returned views. The root cast throws a
            // ClassCastException if the layout's root is not a ConstraintLayout.
            return new ActivityPersonalBinding((ConstraintLayout) rootView, btnBack, btnSave,
                    etNickname, etSignature, ivAvatar, tvNickname, tvSignature, tvTitle);
        }
        // Example: with et_signature absent, btn_back, btn_save and et_nickname are found, and the
        // fourth check breaks with id equal to R.id.et_signature. The message then ends with the
        // resource name id/et_signature.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
