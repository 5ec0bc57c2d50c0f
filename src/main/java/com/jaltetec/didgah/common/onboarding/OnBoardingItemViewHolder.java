/*
 * RecyclerView row holder for one onboarding item: the binding's root becomes the row view and the
 * binding stays available to the adapter.
 */
package com.jaltetec.didgah.common.onboarding;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.OnBoardingItemBindingImpl;

public final class OnBoardingItemViewHolder extends RecyclerView.ViewHolder {

    public final OnBoardingItemBindingImpl binding;

    public OnBoardingItemViewHolder(OnBoardingItemBindingImpl binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
