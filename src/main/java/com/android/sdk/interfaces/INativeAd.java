/*
 * Declares what a native ad wrapper must do: fill views supplied by the caller with each part of
 * the ad, and report the ad as a JSON string and by name.
 */
package com.android.sdk.interfaces;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * Represents a common interface to wrap a native ad object.
 */
public interface INativeAd {
    void bindTitle(TextView v);

    void bindSponsored(TextView v);

    void bindBody(TextView v);

    void bindIcon(ImageView v);

    void bindMedia(ViewGroup customMediaView);

    void bindRating(RatingBar v);

    void bindStore(TextView v);

    void bindAction(TextView v);

    void bindAdChoices(ViewGroup v);

    String toJsonData();

    String getAdName();
}
