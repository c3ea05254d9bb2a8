/*
 * Wraps the view tree of the fragment_generator_hub layout and exposes its NestedScrollView root
 * and twenty-eight child views as final fields, so callers reach each view without their own
 * lookups. Either inflate overload builds the tree with LayoutInflater and hands it to bind, and
 * bind can also be called alone on a tree that is already inflated. bind looks up each id in a
 * fixed order and passes the results to the private constructor, the only place the fields are
 * set. If any lookup comes back empty, bind throws instead, so every instance that exists has all
 * its fields filled.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.hq.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentGeneratorHubBinding implements ViewBinding {
    /**
     * Holds the exact view that was passed to bind, cast to NestedScrollView; callers reach it
     * through getRoot.
     */
    @NonNull
    private final NestedScrollView rootView;

    /**
     * The ten coinHub fields pair one-to-one with the ten diamondHub fields by suffix (Available,
     * Balance, Capacity, Claim, Cube, Level, Progress, Rate, State, Upgrade) and use the same
     * widget types: TextView for most, ProgressBar for Progress, MaterialButton for Claim and
     * Upgrade. A field's declared type must match the widget class the layout uses for that id, or
     * bind fails with ClassCastException.
     */
    @NonNull
    public final TextView coinHubAvailable;

    @NonNull
    public final TextView coinHubBalance;

    @NonNull
    public final TextView coinHubCapacity;

    @NonNull
    public final MaterialButton coinHubClaim;

    @NonNull
    public final TextView coinHubCube;

    @NonNull
    public final TextView coinHubLevel;

    @NonNull
    public final ProgressBar coinHubProgress;

    @NonNull
    public final TextView coinHubRate;

    @NonNull
    public final TextView coinHubState;

    @NonNull
    public final MaterialButton coinHubUpgrade;

    /**
     * Mirrors the coinHub group entry for entry, with the same suffixes, the same widget types and
     * the same position in the constructor and in bind.
     */
    @NonNull
    public final TextView diamondHubAvailable;

    @NonNull
    public final TextView diamondHubBalance;

    @NonNull
    public final TextView diamondHubCapacity;

    @NonNull
    public final MaterialButton diamondHubClaim;

    @NonNull
    public final TextView diamondHubCube;

    @NonNull
    public final TextView diamondHubLevel;

    @NonNull
    public final ProgressBar diamondHubProgress;

    @NonNull
    public final TextView diamondHubRate;

    @NonNull
    public final TextView diamondHubState;

    @NonNull
    public final MaterialButton diamondHubUpgrade;

    /**
     * The eight generator fields carry no coin or diamond prefix; generatorBack and
     * generatorRefresh are ImageButtons, generatorNext, generatorPrev and generatorPageLabel are
     * TextViews, and the two tab fields are MaterialButtons.
     */
    @NonNull
    public final ImageButton generatorBack;

    /**
     * Only the ViewFlipper itself is held here; nothing in this class changes which of its
     * children is displayed.
     */
    @NonNull
    public final ViewFlipper generatorFlipper;

    @NonNull
    public final TextView generatorNext;

    @NonNull
    public final TextView generatorPageLabel;

    @NonNull
    public final TextView generatorPrev;

    @NonNull
    public final ImageButton generatorRefresh;

    @NonNull
    public final MaterialButton generatorTabCoin;

    @NonNull
    public final MaterialButton generatorTabDiamond;

    /**
     * Private, so bind is the only way to get an instance; it stores its arguments as given and
     * relies on bind to have rejected nulls. The parameter order must stay in step with the
     * argument list in bind, because many neighbouring parameters share a type, and swapping two
     * TextViews would compile but bind the wrong view.
     */
    private FragmentGeneratorHubBinding(@NonNull NestedScrollView rootView,
            @NonNull TextView coinHubAvailable, @NonNull TextView coinHubBalance,
            @NonNull TextView coinHubCapacity, @NonNull MaterialButton coinHubClaim,
            @NonNull TextView coinHubCube, @NonNull TextView coinHubLevel,
            @NonNull ProgressBar coinHubProgress, @NonNull TextView coinHubRate,
            @NonNull TextView coinHubState, @NonNull MaterialButton coinHubUpgrade,
            @NonNull TextView diamondHubAvailable, @NonNull TextView diamondHubBalance,
            @NonNull TextView diamondHubCapacity, @NonNull MaterialButton diamondHubClaim,
            @NonNull TextView diamondHubCube, @NonNull TextView diamondHubLevel,
            @NonNull ProgressBar diamondHubProgress, @NonNull TextView diamondHubRate,
            @NonNull TextView diamondHubState, @NonNull MaterialButton diamondHubUpgrade,
            @NonNull ImageButton generatorBack, @NonNull ViewFlipper generatorFlipper,
            @NonNull TextView generatorNext, @NonNull TextView generatorPageLabel,
            @NonNull TextView generatorPrev, @NonNull ImageButton generatorRefresh,
            @NonNull MaterialButton generatorTabCoin, @NonNull MaterialButton generatorTabDiamond) {
        this.rootView = rootView;
        this.coinHubAvailable = coinHubAvailable;
        this.coinHubBalance = coinHubBalance;
        this.coinHubCapacity = coinHubCapacity;
        this.coinHubClaim = coinHubClaim;
        this.coinHubCube = coinHubCube;
        this.coinHubLevel = coinHubLevel;
        this.coinHubProgress = coinHubProgress;
        this.coinHubRate = coinHubRate;
        this.coinHubState = coinHubState;
        this.coinHubUpgrade = coinHubUpgrade;
        this.diamondHubAvailable = diamondHubAvailable;
        this.diamondHubBalance = diamondHubBalance;
        this.diamondHubCapacity = diamondHubCapacity;
        this.diamondHubClaim = diamondHubClaim;
        this.diamondHubCube = diamondHubCube;
        this.diamondHubLevel = diamondHubLevel;
        this.diamondHubProgress = diamondHubProgress;
        this.diamondHubRate = diamondHubRate;
        this.diamondHubState = diamondHubState;
        this.diamondHubUpgrade = diamondHubUpgrade;
        this.generatorBack = generatorBack;
        this.generatorFlipper = generatorFlipper;
        this.generatorNext = generatorNext;
        this.generatorPageLabel = generatorPageLabel;
        this.generatorPrev = generatorPrev;
        this.generatorRefresh = generatorRefresh;
        this.generatorTabCoin = generatorTabCoin;
        this.generatorTabDiamond = generatorTabDiamond;
    }

    /**
     * Narrows ViewBinding's View return type to NestedScrollView, so callers get the scroll
     * container without a cast.
     */
    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so LayoutInflater has no parent to build the root's layout params
     * from, ignores the root's layout_ attributes and attaches nothing.
     */
    @NonNull
    public static FragmentGeneratorHubBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGeneratorHubBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false even when attaching, because with true LayoutInflater returns the parent
        // instead of the inflated view, and bind would then search and cast the wrong view. The
        // parent is still passed so the root's layout params are built for it, and attaching is
        // done by hand below.
        View root = inflater.inflate(R.layout.fragment_generator_hub, parent, false);
        // addView with no index puts the root after the parent's existing children.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the optional addView, so if a required view is missing the exception
        // comes after the root has already been added to parent.
        return bind(root);
    }

    /**
     * Requires rootView to be a NestedScrollView; otherwise the cast at the end throws
     * ClassCastException, and that happens only after all lookups have succeeded.
     */
    @NonNull
    public static FragmentGeneratorHubBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so it stays in scope after a break; because each step
        // writes id before its lookup, after a break it holds the id that failed.
        int id;
        // The labeled block takes the place of nested ifs: any break jumps straight to the error
        // code after the block, and reaching the end returns. Order only decides which missing
        // view is reported, so if both coinHubClaim and generatorBack are absent, the message
        // names coinHubClaim because it is checked first.
        missingId: {
            id = R.id.coinHubAvailable;
            // findChildViewById takes its return type from the variable, so if the layout puts
            // another widget class under this id the assignment throws ClassCastException rather
            // than yielding null; the same holds for every lookup below.
            TextView coinHubAvailable = ViewBindings.findChildViewById(rootView, id);
            if (coinHubAvailable == null) {
                break missingId;
            }

            id = R.id.coinHubBalance;
            TextView coinHubBalance = ViewBindings.findChildViewById(rootView, id);
            if (coinHubBalance == null) {
                break missingId;
            }

            id = R.id.coinHubCapacity;
            TextView coinHubCapacity = ViewBindings.findChildViewById(rootView, id);
            if (coinHubCapacity == null) {
                break missingId;
            }

            id = R.id.coinHubClaim;
            MaterialButton coinHubClaim = ViewBindings.findChildViewById(rootView, id);
            if (coinHubClaim == null) {
                break missingId;
            }

            id = R.id.coinHubCube;
            TextView coinHubCube = ViewBindings.findChildViewById(rootView, id);
            if (coinHubCube == null) {
                break missingId;
            }

            id = R.id.coinHubLevel;
            TextView coinHubLevel = ViewBindings.findChildViewById(rootView, id);
            if (coinHubLevel == null) {
                break missingId;
            }

            id = R.id.coinHubProgress;
            ProgressBar coinHubProgress = ViewBindings.findChildViewById(rootView, id);
            if (coinHubProgress == null) {
                break missingId;
            }

            id = R.id.coinHubRate;
            TextView coinHubRate = ViewBindings.findChildViewById(rootView, id);
            if (coinHubRate == null) {
                break missingId;
            }

            id = R.id.coinHubState;
            TextView coinHubState = ViewBindings.findChildViewById(rootView, id);
            if (coinHubState == null) {
                break missingId;
            }

            id = R.id.coinHubUpgrade;
            MaterialButton coinHubUpgrade = ViewBindings.findChildViewById(rootView, id);
            if (coinHubUpgrade == null) {
                break missingId;
            }

            id = R.id.diamondHubAvailable;
            TextView diamondHubAvailable = ViewBindings.findChildViewById(rootView, id);
            if (diamondHubAvailable == null) {
                break missingId;
            }

            id = R.id.diamondHubBalance;
            TextView diamondHubBalance = ViewBindings.findChildViewById(rootView, id);
            if (diamondHubBalance == null) {
                break missingId;
            }

            id = R.id.diamondHubCapacity;
            TextView diamondHubCapacity = ViewBindings.findChildViewById(rootView, id);
            if (diamondHubCapacity == null) {
                break missingId;
            }

            id = R.id.diamondHubClaim;
            MaterialButton diamondHubClaim = ViewBindings.findChildViewById(rootView, id);
            if (diamondHubClaim == null) {
                break missingId;
            }

            id = R.id.diamondHubCube;
            TextView diamondHubCube = ViewBindings.findChildViewById(rootView, id);
            if (diamondHubCube == null) {
                break missingId;
            }

            id = R.id.diamondHubLevel;
            TextView diamondHubLevel = ViewBindings.findChildViewById(rootView, id);
            if (diamondHubLevel == null) {
                break missingId;
            }

            id = R.id.diamondHubProgress;
            ProgressBar diamondHubProgress = ViewBindings.findChildViewById(rootView, id);
            if (diamondHubProgress == null) {
                break missingId;
            }

            id = R.id.diamondHubRate;
            TextView diamondHubRate = ViewBindings.findChildViewById(rootView, id);
            if (diamondHubRate == null) {
                break missingId;
            }

            id = R.id.diamondHubState;
            TextView diamondHubState = ViewBindings.findChildViewById(rootView, id);
            if (diamondHubState == null) {
                break missingId;
            }

            id = R.id.diamondHubUpgrade;
            MaterialButton diamondHubUpgrade = ViewBindings.findChildViewById(rootView, id);
            if (diamondHubUpgrade == null) {
                break missingId;
            }

            id = R.id.generatorBack;
            ImageButton generatorBack = ViewBindings.findChildViewById(rootView, id);
            if (generatorBack == null) {
                break missingId;
            }

            id = R.id.generatorFlipper;
            ViewFlipper generatorFlipper = ViewBindings.findChildViewById(rootView, id);
            if (generatorFlipper == null) {
                break missingId;
            }

            id = R.id.generatorNext;
            TextView generatorNext = ViewBindings.findChildViewById(rootView, id);
            if (generatorNext == null) {
                break missingId;
            }

            id = R.id.generatorPageLabel;
            TextView generatorPageLabel = ViewBindings.findChildViewById(rootView, id);
            if (generatorPageLabel == null) {
                break missingId;
            }

            id = R.id.generatorPrev;
            TextView generatorPrev = ViewBindings.findChildViewById(rootView, id);
            if (generatorPrev == null) {
                break missingId;
            }

            id = R.id.generatorRefresh;
            ImageButton generatorRefresh = ViewBindings.findChildViewById(rootView, id);
            if (generatorRefresh == null) {
                break missingId;
            }

            id = R.id.generatorTabCoin;
            MaterialButton generatorTabCoin = ViewBindings.findChildViewById(rootView, id);
            if (generatorTabCoin == null) {
                break missingId;
            }

            id = R.id.generatorTabDiamond;
            MaterialButton generatorTabDiamond = ViewBindings.findChildViewById(rootView, id);
            if (generatorTabDiamond == null) {
                break missingId;
            }

            // Reached only when all twenty-eight lookups found a view, so none of the constructor
            // arguments is null.
            return new FragmentGeneratorHubBinding((NestedScrollView) rootView, coinHubAvailable,
                    coinHubBalance, coinHubCapacity, coinHubClaim, coinHubCube, coinHubLevel,
                    coinHubProgress, coinHubRate, coinHubState, coinHubUpgrade, diamondHubAvailable,
                    diamondHubBalance, diamondHubCapacity, diamondHubClaim, diamondHubCube,
                    diamondHubLevel, diamondHubProgress, diamondHubRate, diamondHubState,
                    diamondHubUpgrade, generatorBack, generatorFlipper, generatorNext, generatorPageLabel,
                    generatorPrev, generatorRefresh, generatorTabCoin, generatorTabDiamond);
        }
        // Resolves the numeric id to its full resource name, such as
        // com.gallafen.hq:id/coinHubClaim, so the message names the view rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws rather than returning null, which keeps the @NonNull contract of bind and of both
        // inflate overloads that return its result.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
