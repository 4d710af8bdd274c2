/*
 * Creates product-detail fragments with the subscription type stored under the subscriptionType
 * argument key, and copies that value back into a fragment's field.
 */
package ch.rentevel.product.fragments;

import android.os.Bundle;

import androidx.annotation.NonNull;

public final class ProductDetailFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public ProductDetailFragmentBuilder(int subscriptionType) {
    mArguments.putInt("subscriptionType", subscriptionType);
  }

  @NonNull
  public static ProductDetailFragment newProductDetailFragment(int subscriptionType) {
    return new ProductDetailFragmentBuilder(subscriptionType).build();
  }

  @NonNull
  public Bundle buildBundle() {
    return new Bundle(mArguments);
  }

  @NonNull
  public ProductDetailFragment build() {
    ProductDetailFragment fragment = new ProductDetailFragment();
    // Hands over this builder's own Bundle, not a copy, unlike buildBundle.
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Throws IllegalStateException when the fragment has no arguments or lacks the subscriptionType
   * key; otherwise sets the field through setSubscriptionType.
   */
  public static final void injectArguments(@NonNull ProductDetailFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you set up this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if (!args.containsKey("subscriptionType")) {
      throw new IllegalStateException("required argument subscriptionType is not set");
    }
    fragment.setSubscriptionType(args.getInt("subscriptionType"));
  }
}
