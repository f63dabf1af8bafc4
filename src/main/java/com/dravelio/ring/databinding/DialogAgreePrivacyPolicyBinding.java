/*
 * Binds the privacy-policy agreement dialog: a LinearLayout root with a close image, an agree
 * Button and four text views for the title, body and two policy references. inflate creates the
 * view tree and then calls bind. bind looks up the six children in a fixed order, returning a
 * complete binding only when all six are present and otherwise throwing with the first missing ID.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;

public final class DialogAgreePrivacyPolicyBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * This is the image control bound to the iv_close_agree_privacy_policy_dialog ID.
     */
    @NonNull
    public final ImageView ivCloseAgreePrivacyPolicyDialog;

    /**
     * Declared as Button despite the tv prefix, so the view with tv_agree_privacy_policy must be a
     * Button or a subclass of Button.
     */
    @NonNull
    public final Button tvAgreePrivacyPolicy;

    @NonNull
    public final TextView tvAgreeText;

    @NonNull
    public final TextView tvAgreeTitle;

    @NonNull
    public final TextView tvPrivacyPolicy;

    @NonNull
    public final TextView tvTermsService;

    private DialogAgreePrivacyPolicyBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivCloseAgreePrivacyPolicyDialog,
            @NonNull Button tvAgreePrivacyPolicy, @NonNull TextView tvAgreeText,
            @NonNull TextView tvAgreeTitle, @NonNull TextView tvPrivacyPolicy,
            @NonNull TextView tvTermsService) {
        this.rootView = rootView;
        this.ivCloseAgreePrivacyPolicyDialog = ivCloseAgreePrivacyPolicyDialog;
        this.tvAgreePrivacyPolicy = tvAgreePrivacyPolicy;
        this.tvAgreeText = tvAgreeText;
        this.tvAgreeTitle = tvAgreeTitle;
        this.tvPrivacyPolicy = tvPrivacyPolicy;
        this.tvTermsService = tvTermsService;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAgreePrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attachment, so the root's layout params come only from the layout
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAgreePrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the returned view is the layout root, which bind casts.
        // When attachToParent is true, parent must not be null.
        View root = inflater.inflate(R.layout.dialog_agree_privacy_policy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAgreePrivacyPolicyBinding bind(@NonNull View rootView) {
        // Each lookup records its ID so that the first missing view can be reported.
        int id;
        // There are six sequential lookups. If the layout lacks only tv_terms_service, the first
        // five succeed, id ends as R.id.tv_terms_service and the thrown message names that entry.
        missingId: {
            id = R.id.iv_close_agree_privacy_policy_dialog;
            ImageView ivCloseAgreePrivacyPolicyDialog = ViewBindings.findChildViewById(rootView, id);
            if (ivCloseAgreePrivacyPolicyDialog == null) {
                break missingId;
            }

            id = R.id.tv_agree_privacy_policy;
            Button tvAgreePrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
            if (tvAgreePrivacyPolicy == null) {
                break missingId;
            }

            id = R.id.tv_agree_text;
            TextView tvAgreeText = ViewBindings.findChildViewById(rootView, id);
            if (tvAgreeText == null) {
                break missingId;
            }

            id = R.id.tv_agree_title;
            TextView tvAgreeTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvAgreeTitle == null) {
                break missingId;
            }

            id = R.id.tv_privacy_policy;
            TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
            if (tvPrivacyPolicy == null) {
                break missingId;
            }

            id = R.id.tv_terms_service;
            TextView tvTermsService = ViewBindings.findChildViewById(rootView, id);
            if (tvTermsService == null) {
                break missingId;
            }

            // The cast assumes a LinearLayout root. The constructor receives the six views in the
            // same order as the fields.
            return new DialogAgreePrivacyPolicyBinding((LinearLayout) rootView,
                    ivCloseAgreePrivacyPolicyDialog, tvAgreePrivacyPolicy, tvAgreeText,
                    tvAgreeTitle, tvPrivacyPolicy, tvTermsService);
        }
        // The numeric ID is resolved to its full resource name so the failure can be traced to the
        // layout file.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
