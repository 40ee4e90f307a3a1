/*
 * Binds the item_chip_choice layout, whose root is itself a Material Chip with no bound children.
 * inflate creates the Chip and bind wraps it, so getRoot is the only way to reach the view.
 */
package com.altevo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.altevo.app.R;
import com.google.android.material.chip.Chip;

public final class ItemChipChoiceBinding implements ViewBinding {
  @NonNull
  private final Chip rootView;

  private ItemChipChoiceBinding(@NonNull Chip rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Chip getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChipChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChipChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chip_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChipChoiceBinding bind(@NonNull View rootView) {
    // With no children to look up, bind reports a null argument itself, and the message is just
    // the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout's root must be a Chip, otherwise this cast throws ClassCastException.
    return new ItemChipChoiceBinding((Chip) rootView);
  }
}
