/*
 * Per-fragment lifecycle handler built from a fragment that must also implement IFragment. The
 * only real work is injecting the application's AppComponent when the view is created, and
 * clearing both references in onDestroy. Every other callback just logs. isAdded stays safe to
 * call after that cleanup.
 */
package org.lorsanex.footstone.mvp.impl;

import androidx.fragment.app.FragmentManager;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.fragment.app.Fragment;

import org.lorsanex.footstone.log.Logger;
import org.lorsanex.footstone.mvp.FragmentDelegate;
import org.lorsanex.footstone.mvp.IApp;
import org.lorsanex.footstone.mvp.IFragment;

public class FragmentDelegateImpl implements FragmentDelegate {
    public Fragment fragment;
    public IFragment fragmentView;

    /**
     * Used by CREATOR; reads the fragment and then the view, in field order.
     */
    public FragmentDelegateImpl(Parcel in) {
        fragment = in.readParcelable(Fragment.class.getClassLoader());
        fragmentView = in.readParcelable(IFragment.class.getClassLoader());
    }


    public FragmentDelegateImpl(FragmentManager manager, Fragment fragment) {
        this.fragment = fragment;
        // Throws ClassCastException here if the fragment does not implement IFragment.
        this.fragmentView = (IFragment) fragment;
    }

    @Override
    public boolean isAdded() {
        // Returns false once onDestroy has nulled the fragment, instead of throwing.
        return this.fragment == null ? false : this.fragment.isAdded();
    }

    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        Logger.i(this + " onActivityCreate");
    }

    @Override
    public void onAttach(Context context) {
        Logger.i(this + " onAttach");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.i(this + " onCreate");
    }

    @Override
    public void onViewCreate(View v, Bundle savedInstanceState) {
        Logger.i(this + " onViewCreate");
        // Needs the fragment to be attached, because getActivity() is null when it is detached,
        // and it needs an Application that implements IApp. Otherwise this line throws.
        this.fragmentView.setupFragmentComponent(((IApp) this.fragment.getActivity().getApplication()).getAppComponent());
    }

    @Override
    public void onDetach() {
        Logger.i(this + " onDetach");
    }

    @Override
    public void onStart() {
        Logger.i(this + " onStart");
    }

    @Override
    public void onStop() {
        Logger.i(this + " onStop");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Logger.i(this + " onSaveInstanceState");
    }

    @Override
    public void onViewDestroy() {
        Logger.i(this + " onViewDestroy");
    }

    /**
     * 释放引用
     */
    @Override
    public void onDestroy() {
        Logger.i(this + " onDestroy");
        // After this only isAdded can still be called; onViewCreate would throw
        // NullPointerException.
        this.fragment = null;
        this.fragmentView = null;
    }

    @Override
    public void onPause() {
        Logger.i(this + " onPause");
    }

    @Override
    public void onResume() {
        Logger.i(this + " onResume");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * Rebuilds a delegate through the Parcel constructor.
     */
    public static final Parcelable.Creator<FragmentDelegateImpl> CREATOR = new Parcelable.Creator<FragmentDelegateImpl>() {
        @Override
        public FragmentDelegateImpl createFromParcel(Parcel in) {
            return new FragmentDelegateImpl(in);
        }

        @Override
        public FragmentDelegateImpl[] newArray(int size) {
            return new FragmentDelegateImpl[size];
        }
    };
}
