/*
 * Immutable AutoValue description of one attribute row: a label, left and info icons, an
 * expandable flag and a tooltip string, each given as a resource id, where 0 stands for none.
 */
package ch.rentevel.product.fragments;

import android.os.Parcelable;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class SubscriptionAttribute implements Parcelable {

    @StringRes
    public abstract int name();

    @DrawableRes
    public abstract int drawableLeft();

    @DrawableRes
    public abstract int drawableInfo();

    public abstract boolean isExpandable();

    @StringRes
    public abstract int toolTipInfo();

    public static Builder builder() {
        return new $AutoValue_SubscriptionAttribute.Builder();
    }

    /**
     * All five properties are primitives, so each must be set before build, or the generated
     * builder throws IllegalStateException.
     */
    @AutoValue.Builder
    public abstract static class Builder {

        public abstract Builder name(@StringRes int nameId);

        public abstract Builder drawableLeft(@DrawableRes int drawableLeftId);

        public abstract Builder drawableInfo(@DrawableRes int drawableInfoId);

        public abstract Builder isExpandable(boolean isExpandable);

        public abstract Builder toolTipInfo(@StringRes int stringToolTipInfo);

        public abstract SubscriptionAttribute build();

    }
}
