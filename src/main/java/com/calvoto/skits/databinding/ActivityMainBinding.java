/*
 * Binds the activity_main layout, whose root is a FrameLayout, to typed fields for its pager and
 * tab children. Both inflate methods end in bind, which looks up both children and throws, naming
 * the first one that is absent.
 */
package com.calvoto.skits.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvoto.skits.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout pager;

    /**
     * The same object as getRoot returns: bind casts the root instead of searching for it.
     */
    @NonNull
    public final FrameLayout rootContainer;

    @NonNull
    public final TabLayout tab;

    private ActivityMainBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout pager,
                                @NonNull FrameLayout rootContainer, @NonNull TabLayout tab) {
        this.rootView = rootView;
        this.pager = pager;
        this.rootContainer = rootContainer;
        this.tab = tab;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the layout's own root, not the parent, is returned and
        // bound; attaching happens just below, and it needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // Set before each search, so a break out of the block below leaves id on the missing
        // view's ID for the message at the end.
        int id;
        missingId: {
            id = R.id.pager;
            FrameLayout pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            // This cast follows the pager check, so a missing pager is reported before a
            // ClassCastException from a root that is not a FrameLayout.
            FrameLayout rootContainer = (FrameLayout) rootView;

            id = R.id.tab;
            TabLayout tab = ViewBindings.findChildViewById(rootView, id);
            if (tab == null) {
                break missingId;
            }

            return new ActivityMainBinding((FrameLayout) rootView, pager, rootContainer, tab);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
