/*
 * Data-binding holder for the dialog_note layout, typed to its alias field, its count label and
 * its share-confirm label. Every inflate overload funnels into ViewDataBinding.inflateInternal
 * with R.layout.dialog_note, and bind goes through the superclass bind with the same layout id.
 * The overloads without a component argument fill it in from DataBindingUtil.getDefaultComponent.
 */
package com.lorranor.intelligence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorranor.intelligence.R;

/**
 * Base binding for dialog_note, the dialog where a friend's alias is entered. The concrete
 * subclass supplies the three views through the constructor.
 */
public abstract class DialogNoteDataBinding extends ViewDataBinding {
  @NonNull
  public final EditText etAlias;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvShareConfirm;

  /**
   * _localFieldCount is passed through unchanged to ViewDataBinding; the subclass passes 0.
   */
  protected DialogNoteDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etAlias, TextView tvCount, TextView tvShareConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etAlias = etAlias;
    this.tvCount = tvCount;
    this.tvShareConfirm = tvShareConfirm;
  }

  @NonNull
  public static DialogNoteDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The same as the four-argument overload, using the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogNoteDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attaching is left to inflateInternal, which receives attachToRoot directly.
    return ViewDataBinding.<DialogNoteDataBinding>inflateInternal(inflater, R.layout.dialog_note, root, attachToRoot, component);
  }

  @NonNull
  public static DialogNoteDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogNoteDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the returned root has no parent.
    return ViewDataBinding.<DialogNoteDataBinding>inflateInternal(inflater, R.layout.dialog_note, null, false, component);
  }

  public static DialogNoteDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogNoteDataBinding bind(@NonNull View view, @Nullable Object component) {
    // The superclass bind returns a ViewDataBinding, which is narrowed to this type here.
    return (DialogNoteDataBinding)bind(component, view, R.layout.dialog_note);
  }
}
