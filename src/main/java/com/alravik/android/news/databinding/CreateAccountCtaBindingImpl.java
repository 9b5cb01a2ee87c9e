/*
 * Connects the create-account call-to-action layout to a CreateAccountCTAListener and three event
 * values. The constructor maps the layout's views into a six-slot array, hands them to the parent
 * binding, creates four click callbacks and sets the full-invalidation flag. The setters store a
 * value, set a dirty bit and request a rebind. executeBindings clears the bits and installs the
 * callbacks on four views only when the full-invalidation bit is set. A click then comes back
 * through _internalCallbackOnClick, which reads the listener and event fields as they are at that
 * moment and forwards the event.
 */
package com.alravik.android.news.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alravik.android.news.R;

public class CreateAccountCtaBindingImpl extends CreateAccountCtaBinding implements com.alravik.android.news.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array: header goes to 4 and description to 5, and
        // the constructor reads both slots back.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header, 4);
        sViewsWithIds.put(R.id.description, 5);
    }
    /**
     * Each callback wraps this object together with a source id, and a click returns to
     * _internalCallbackOnClick with that id; the number in each field name is one more than the
     * source id it carries.
     */
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback2;

    public CreateAccountCtaBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a six-element array: slot 0 holds the root FrameLayout, slots 1 to 3
        // hold the other tagged views, and slots 4 and 5 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CreateAccountCtaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (com.alravik.android.news.features.onboarding.RippleButton) bindings[2]
            , (com.alravik.android.news.features.onboarding.RippleButton) bindings[1]
            );
        // These views were located by their binding tags during mapBindings, and the tags are
        // cleared afterwards; setRootTag then associates this binding with the root view.
        this.buttonSubText.setTag(null);
        this.createAccountCta.setTag(null);
        this.negativeButton.setTag(null);
        this.positiveButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new com.alravik.android.news.generated.callback.OnClickListener(this, 4);
        mCallback3 = new com.alravik.android.news.generated.callback.OnClickListener(this, 2);
        mCallback4 = new com.alravik.android.news.generated.callback.OnClickListener(this, 3);
        mCallback2 = new com.alravik.android.news.generated.callback.OnClickListener(this, 1);
        // Sets only the full-invalidation bit, so the first executeBindings pass installs the four
        // click listeners created just above.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the value instead of OR-ing it in, because 0x10 is the only bit that
                // executeBindings checks before attaching listeners.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each id matches the value passed to notifyPropertyChanged in the setter it calls. An
        // unknown id returns false and stores nothing, and a value of the wrong type throws
        // ClassCastException at the cast.
        if (2 == variableId) {
            setDismissEvent((com.alravik.android.news.features.base.CreateAccountCTAListener.Event) variable);
        }
        else if (17 == variableId) {
            setSignInEvent((com.alravik.android.news.features.base.CreateAccountCTAListener.Event) variable);
        }
        else if (1 == variableId) {
            setCreateAccountEvent((com.alravik.android.news.features.base.CreateAccountCTAListener.Event) variable);
        }
        else if (13 == variableId) {
            setListener((com.alravik.android.news.features.base.CreateAccountCTAListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDismissEvent(@Nullable com.alravik.android.news.features.base.CreateAccountCTAListener.Event DismissEvent) {
        this.mDismissEvent = DismissEvent;
        synchronized(this) {
            // The bit is set under the lock that executeBindings also takes, so a concurrent
            // read-and-clear either includes it or leaves it for the next pass. The event is read
            // when a click happens, so a new value applies on the next click without reinstalling
            // listeners.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setSignInEvent(@Nullable com.alravik.android.news.features.base.CreateAccountCTAListener.Event SignInEvent) {
        this.mSignInEvent = SignInEvent;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Override
    public void setCreateAccountEvent(@Nullable com.alravik.android.news.features.base.CreateAccountCTAListener.Event CreateAccountEvent) {
        this.mCreateAccountEvent = CreateAccountEvent;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable com.alravik.android.news.features.base.CreateAccountCTAListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and reset together under the lock, so a bit that a setter sets
            // during this pass survives for the next rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.alravik.android.news.features.base.CreateAccountCTAListener.Event dismissEvent = mDismissEvent;
        com.alravik.android.news.features.base.CreateAccountCTAListener.Event signInEvent = mSignInEvent;
        com.alravik.android.news.features.base.CreateAccountCTAListener.Event createAccountEvent = mCreateAccountEvent;
        com.alravik.android.news.features.base.CreateAccountCTAListener listener = mListener;

        // Only the full-invalidation bit reinstalls listeners. Setting an event or the listener
        // alone sets bits 0 to 3, which nothing here reads, so the rebind those setters request
        // changes no view.
        if ((dirtyFlags & 0x10L) != 0) {

            this.buttonSubText.setOnClickListener(mCallback5);
            this.createAccountCta.setOnClickListener(mCallback2);
            this.negativeButton.setOnClickListener(mCallback4);
            this.positiveButton.setOnClickListener(mCallback3);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source ids map to views as installed in executeBindings: 1 is createAccountCta and 3 is
        // negativeButton, both of which send dismissEvent; 2 is positiveButton, which sends
        // createAccountEvent; 4 is buttonSubText, which sends signInEvent. A click does nothing
        // while no listener is set, but a null event is still passed to a non-null listener.
        switch(sourceId) {
            case 1: {
                // dismissEvent
                com.alravik.android.news.features.base.CreateAccountCTAListener.Event dismissEvent = mDismissEvent;
                // listener
                com.alravik.android.news.features.base.CreateAccountCTAListener listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;



                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {


                    listener.onEvent(dismissEvent);
                }
                break;
            }
            case 2: {
                // createAccountEvent
                com.alravik.android.news.features.base.CreateAccountCTAListener.Event createAccountEvent = mCreateAccountEvent;
                // listener
                com.alravik.android.news.features.base.CreateAccountCTAListener listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;



                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {


                    listener.onEvent(createAccountEvent);
                }
                break;
            }
            case 3: {
                // dismissEvent
                com.alravik.android.news.features.base.CreateAccountCTAListener.Event dismissEvent = mDismissEvent;
                // listener
                com.alravik.android.news.features.base.CreateAccountCTAListener listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;



                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {


                    listener.onEvent(dismissEvent);
                }
                break;
            }
            case 4: {
                // listener
                com.alravik.android.news.features.base.CreateAccountCTAListener listener = mListener;
                // signInEvent
                com.alravik.android.news.features.base.CreateAccountCTAListener.Event signInEvent = mSignInEvent;
                // listener != null
                boolean listenerJavaLangObjectNull = false;



                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {


                    listener.onEvent(signInEvent);
                }
                break;
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the parent constructor received a local field
        // count of 0, so there is never a field change to react to.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): dismissEvent
        flag 1 (0x2L): signInEvent
        flag 2 (0x4L): createAccountEvent
        flag 3 (0x8L): listener
        flag 4 (0x10L): null
    flag mapping end*/
}
