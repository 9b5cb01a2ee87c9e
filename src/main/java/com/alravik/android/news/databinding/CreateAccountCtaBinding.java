/*
 * Declares the data binding for the create-account prompt. It holds final fields for the header,
 * description, sub text, container frame and two ripple buttons, plus four bindable variables. A
 * concrete subclass implements the abstract setters and turns those variables into layout
 * expressions. Callers set the listener and the three events through these setters.
 */
package com.alravik.android.news.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alravik.android.news.features.base.CreateAccountCTAListener;
import com.alravik.android.news.features.onboarding.RippleButton;

/**
 * Holds the views of the create_account_cta layout and its variables: the listener and the event
 * each button sends it.
 */
public abstract class CreateAccountCtaBinding extends ViewDataBinding {
  @NonNull
  public final TextView buttonSubText;

  @NonNull
  public final FrameLayout createAccountCta;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView header;

  @NonNull
  public final RippleButton negativeButton;

  @NonNull
  public final RippleButton positiveButton;

  /**
   * Each variable stays null until its setter runs in the concrete subclass, which stores the
   * value here for the layout's expressions.
   */
  @Nullable
  protected CreateAccountCTAListener.Event mDismissEvent;

  @Nullable
  protected CreateAccountCTAListener.Event mSignInEvent;

  @Nullable
  protected CreateAccountCTAListener.Event mCreateAccountEvent;

  @Nullable
  protected CreateAccountCTAListener mListener;

  /**
   * localFieldCount goes to ViewDataBinding, which sizes its tracking of observable fields by it.
   * The views arrive already found, so this class does no lookups of its own.
   */
  protected CreateAccountCtaBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root, int localFieldCount, @NonNull TextView buttonSubText,
      @NonNull FrameLayout createAccountCta, @NonNull TextView description,
      @NonNull TextView header, @NonNull RippleButton negativeButton,
      @NonNull RippleButton positiveButton) {
    super(bindingComponent, root, localFieldCount);
    this.buttonSubText = buttonSubText;
    this.createAccountCta = createAccountCta;
    this.description = description;
    this.header = header;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
  }

  /**
   * One setter per variable; each takes null, which clears that variable.
   */
  public abstract void setDismissEvent(@Nullable CreateAccountCTAListener.Event dismissEvent);

  public abstract void setSignInEvent(@Nullable CreateAccountCTAListener.Event signInEvent);

  public abstract void setCreateAccountEvent(
      @Nullable CreateAccountCTAListener.Event createAccountEvent);

  public abstract void setListener(@Nullable CreateAccountCTAListener listener);
}
