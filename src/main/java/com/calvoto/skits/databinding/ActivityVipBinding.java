/*
 * Binds the views of the activity_vip layout, whose root is a ConstraintLayout, to twenty-five
 * typed final fields. Callers can use either inflate method, both of which end in bind, or call
 * bind on a tree they already have. bind searches for each child by ID in one fixed order and
 * builds the holder only when every child is present. Otherwise it throws an exception naming the
 * first ID that was not found, and the remaining IDs are never searched.
 */
package com.calvoto.skits.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvoto.skits.R;

public final class ActivityVipBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The btn prefix does not imply a Button: bind requires the btn_alipay child to be a
     * FrameLayout, and a view of another type there fails with a ClassCastException at the lookup.
     */
    @NonNull
    public final FrameLayout btnAlipay;

    @NonNull
    public final ImageView btnBack;

    /**
     * btnOpen and btnOrderHistory are TextViews, so any TextView subclass under those IDs
     * satisfies the binding.
     */
    @NonNull
    public final TextView btnOpen;

    @NonNull
    public final TextView btnOrderHistory;

    @NonNull
    public final FrameLayout btnWechat;

    /**
     * The checked state lives in the view itself; this binding holds no state of its own beyond
     * the view references.
     */
    @NonNull
    public final AppCompatCheckBox cbAgreement;

    @NonNull
    public final ImageView ivCard;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final ImageView ivTickAlipay;

    @NonNull
    public final ImageView ivTickWechat;

    /**
     * A nested ConstraintLayout found by ID. It is a different view from the private root, even
     * though both have the same type.
     */
    @NonNull
    public final ConstraintLayout layoutTitle;

    @NonNull
    public final TableRow rowAgreement;

    /**
     * This binding sets no adapter on either RecyclerView; it only hands the views over to the
     * caller.
     */
    @NonNull
    public final RecyclerView rvPackage;

    @NonNull
    public final RecyclerView rvRights;

    @NonNull
    public final TextView tvAgreement;

    @NonNull
    public final TextView tvCardLabel;

    @NonNull
    public final TextView tvLabel1;

    @NonNull
    public final TextView tvLabel2;

    @NonNull
    public final TextView tvLabel3;

    @NonNull
    public final TextView tvLabelRights;

    @NonNull
    public final TextView tvLabelVip;

    @NonNull
    public final TextView tvLabelWay;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvStatus;

    @NonNull
    public final TextView tvTitle;

    /**
     * Takes the root plus twenty-five views, in the same order that bind looks them up. Each is
     * stored as given and never reassigned, since every field is final.
     */
    private ActivityVipBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout btnAlipay,
                               @NonNull ImageView btnBack, @NonNull TextView btnOpen,
                               @NonNull TextView btnOrderHistory, @NonNull FrameLayout btnWechat,
                               @NonNull AppCompatCheckBox cbAgreement, @NonNull ImageView ivCard,
                               @NonNull ImageView ivIcon, @NonNull ImageView ivTickAlipay,
                               @NonNull ImageView ivTickWechat, @NonNull ConstraintLayout layoutTitle,
                               @NonNull TableRow rowAgreement, @NonNull RecyclerView rvPackage,
                               @NonNull RecyclerView rvRights, @NonNull TextView tvAgreement,
                               @NonNull TextView tvCardLabel, @NonNull TextView tvLabel1,
                               @NonNull TextView tvLabel2, @NonNull TextView tvLabel3,
                               @NonNull TextView tvLabelRights, @NonNull TextView tvLabelVip,
                               @NonNull TextView tvLabelWay, @NonNull TextView tvName,
                               @NonNull TextView tvStatus, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnAlipay = btnAlipay;
        this.btnBack = btnBack;
        this.btnOpen = btnOpen;
        this.btnOrderHistory = btnOrderHistory;
        this.btnWechat = btnWechat;
        this.cbAgreement = cbAgreement;
        this.ivCard = ivCard;
        this.ivIcon = ivIcon;
        this.ivTickAlipay = ivTickAlipay;
        this.ivTickWechat = ivTickWechat;
        this.layoutTitle = layoutTitle;
        this.rowAgreement = rowAgreement;
        this.rvPackage = rvPackage;
        this.rvRights = rvRights;
        this.tvAgreement = tvAgreement;
        this.tvCardLabel = tvCardLabel;
        this.tvLabel1 = tvLabel1;
        this.tvLabel2 = tvLabel2;
        this.tvLabel3 = tvLabel3;
        this.tvLabelRights = tvLabelRights;
        this.tvLabelVip = tvLabelVip;
        this.tvLabelWay = tvLabelWay;
        this.tvName = tvName;
        this.tvStatus = tvStatus;
        this.tvTitle = tvTitle;
    }

    /**
     * Returns the ConstraintLayout that bind received, which is the layout's top view and never
     * the parent passed to inflate.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attachment: the root comes back detached, with no parent to build its
        // layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attaching. Inflating with true would return the parent,
        // and bind would then search from the wrong root.
        View root = inflater.inflate(R.layout.activity_vip, parent, false);
        // A null parent combined with attachToParent true fails here with a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVipBinding bind(@NonNull View rootView) {
        // Updated before every lookup so that, after a break, it holds the ID of the view that
        // failed.
        int id;
        // Each null check breaks out to the throw below, and the return at the end of the block is
        // reached only when no check fires.
        missingId: {
            // Every field besides the root comes from an ID search; unlike some bindings, none is
            // the root cast to a field.
            id = R.id.btn_alipay;
            // findChildViewById returns the type the variable asks for, so a view of the wrong
            // class under this ID raises a ClassCastException here rather than the missing-view
            // exception.
            FrameLayout btnAlipay = ViewBindings.findChildViewById(rootView, id);
            if (btnAlipay == null) {
                break missingId;
            }

            id = R.id.btn_back;
            ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btn_open;
            TextView btnOpen = ViewBindings.findChildViewById(rootView, id);
            if (btnOpen == null) {
                break missingId;
            }

            id = R.id.btn_order_history;
            TextView btnOrderHistory = ViewBindings.findChildViewById(rootView, id);
            if (btnOrderHistory == null) {
                break missingId;
            }

            id = R.id.btn_wechat;
            FrameLayout btnWechat = ViewBindings.findChildViewById(rootView, id);
            if (btnWechat == null) {
                break missingId;
            }

            id = R.id.cb_agreement;
            AppCompatCheckBox cbAgreement = ViewBindings.findChildViewById(rootView, id);
            if (cbAgreement == null) {
                break missingId;
            }

            id = R.id.iv_card;
            ImageView ivCard = ViewBindings.findChildViewById(rootView, id);
            if (ivCard == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.iv_tick_alipay;
            ImageView ivTickAlipay = ViewBindings.findChildViewById(rootView, id);
            if (ivTickAlipay == null) {
                break missingId;
            }

            id = R.id.iv_tick_wechat;
            ImageView ivTickWechat = ViewBindings.findChildViewById(rootView, id);
            if (ivTickWechat == null) {
                break missingId;
            }

            id = R.id.layout_title;
            ConstraintLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
            if (layoutTitle == null) {
                break missingId;
            }

            id = R.id.row_agreement;
            TableRow rowAgreement = ViewBindings.findChildViewById(rootView, id);
            if (rowAgreement == null) {
                break missingId;
            }

            id = R.id.rv_package;
            RecyclerView rvPackage = ViewBindings.findChildViewById(rootView, id);
            if (rvPackage == null) {
                break missingId;
            }

            id = R.id.rv_rights;
            RecyclerView rvRights = ViewBindings.findChildViewById(rootView, id);
            if (rvRights == null) {
                break missingId;
            }

            id = R.id.tv_agreement;
            TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
            if (tvAgreement == null) {
                break missingId;
            }

            id = R.id.tv_card_label;
            TextView tvCardLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvCardLabel == null) {
                break missingId;
            }

            id = R.id.tv_label1;
            TextView tvLabel1 = ViewBindings.findChildViewById(rootView, id);
            if (tvLabel1 == null) {
                break missingId;
            }

            id = R.id.tv_label2;
            TextView tvLabel2 = ViewBindings.findChildViewById(rootView, id);
            if (tvLabel2 == null) {
                break missingId;
            }

            id = R.id.tv_label3;
            TextView tvLabel3 = ViewBindings.findChildViewById(rootView, id);
            if (tvLabel3 == null) {
                break missingId;
            }

            id = R.id.tv_label_rights;
            TextView tvLabelRights = ViewBindings.findChildViewById(rootView, id);
            if (tvLabelRights == null) {
                break missingId;
            }

            id = R.id.tv_label_vip;
            TextView tvLabelVip = ViewBindings.findChildViewById(rootView, id);
            if (tvLabelVip == null) {
                break missingId;
            }

            id = R.id.tv_label_way;
            TextView tvLabelWay = ViewBindings.findChildViewById(rootView, id);
            if (tvLabelWay == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_status;
            TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root cast throws a ClassCastException when the layout's top view is not a
            // ConstraintLayout; the other casts already happened at each lookup.
            return new ActivityVipBinding((ConstraintLayout) rootView, btnAlipay, btnBack, btnOpen,
                    btnOrderHistory, btnWechat, cbAgreement, ivCard, ivIcon, ivTickAlipay, ivTickWechat,
                    layoutTitle, rowAgreement, rvPackage, rvRights, tvAgreement, tvCardLabel, tvLabel1,
                    tvLabel2, tvLabel3, tvLabelRights, tvLabelVip, tvLabelWay, tvName, tvStatus, tvTitle);
        }
        // Example: if only tv_status were absent, twenty-three lookups succeed and the
        // twenty-fourth breaks with id set to R.id.tv_status. tv_title is never searched, and the
        // message ends with id/tv_status.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view surfaces as this exception rather than as a null field, so every field of
        // a binding that bind returns is non-null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
