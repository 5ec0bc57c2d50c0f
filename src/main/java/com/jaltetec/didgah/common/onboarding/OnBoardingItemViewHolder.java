package com.jaltetec.didgah.common.onboarding;

import androidx.recyclerview.widget.RecyclerView;

import databinding.OnBoardingItemBinding;

/**
 * Holds the item binding so the adapter can reach its views without lookups.
 */
public final class OnBoardingItemViewHolder extends RecyclerView.ViewHolder {

    public final OnBoardingItemBinding binding;

    public OnBoardingItemViewHolder(OnBoardingItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
