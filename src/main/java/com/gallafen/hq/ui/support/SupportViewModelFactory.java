/*
 * Hands the stored token to each SupportViewModel it builds when a ViewModelProvider asks for one.
 */
package com.gallafen.hq.ui.support;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.techappinnovation.lib.support_chat.SupportViewModel;

public class SupportViewModelFactory implements ViewModelProvider.Factory {

    private String token;

    public SupportViewModelFactory(String token){
        this.token=token;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // True for SupportViewModel itself or any of its supertypes, such as ViewModel; any other
        // requested class throws.
        if(modelClass.isAssignableFrom(SupportViewModel.class)){
            return (T) new SupportViewModel(token);

        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
