/*
 * Reacts to native ad events for the home popup by reshaping AdPopupDialog's layout and sending an
 * ad log for each event. Impressions and clicks only log. A load success or failure first lets the
 * popup frame wrap its content, then calls onAfterLoadingAd, then shows one of two bottom areas,
 * and finally logs the outcome. Success shows the bottom logo layout and hides the ad container,
 * while failure does the reverse and gives the container a height from a 600:370 ratio.
 */
package ads.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selrelix.zenneto.R;
import com.selrelix.zenneto.ui.common.adpopcon.TopRoundedAdContainer;
import com.igaworks.ssp.SSPErrorCode;
import com.igaworks.ssp.part.nativead.listener.INativeAdEventCallbackListener;

import logging.Logger;
import app.network.AdLogger;
import app.playlist.ViewUtils;
import app.playlist.MessageFormatter;

public final class NativeAdEventListener implements INativeAdEventCallbackListener {

    public final AdPopupDialog adView;

    public NativeAdEventListener(AdPopupDialog adView) {
        this.adView = adView;
    }

    @Override
    public void onImpression() {
        // All four logged events share the NATIVE and HOME_POPUP arguments and differ only in the
        // event constant; only the error log passes a message.
        adView.sendAdLog(AdLogger.Companion.getNATIVE(), AdLogger.Companion.getHOME_POPUP(), AdLogger.Companion.getIMP(), null);
    }

    @Override
    public void onClicked() {
        Logger.debug("#### OnBannerAdClicked()");

        adView.sendAdLog(AdLogger.Companion.getNATIVE(), AdLogger.Companion.getHOME_POPUP(), AdLogger.Companion.getCLICK(), null);
    }

    /**
     * Hiding the ad neither changes the layout nor sends a log.
     */
    @Override
    public void onAdHidden() {
    }

    @Override
    public void onNativeAdLoadSuccess() {
        Logger.debug("##!## onNativeAdLoadSuccess()");

        View rootView = adView.getRootView();
        if(rootView != null) {
            // 광고가 올라가야하는 레이아웃이 null일 경우를 생각해서 null 포인터 예외처리 필요함
            TopRoundedAdContainer frameLayout = rootView.findViewById(R.id.popup_frame);
            if(frameLayout != null) {
                ViewGroup.LayoutParams params = frameLayout.getLayoutParams();
                // With WRAP_CONTENT the frame takes the height of whatever it now holds instead of
                // keeping a fixed height.
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                frameLayout.setLayoutParams(params);
                frameLayout.requestLayout();
            }
        }

        adView.onAfterLoadingAd();

        // The root view is fetched again after onAfterLoadingAd instead of reusing the earlier
        // reference, so the visibility changes apply to whatever root that call leaves in place.
        rootView = adView.getRootView();
        if(rootView != null) {
            // 광고가 올라가야하는 레이아웃이 null일 경우를 생각해서 null 포인터 예외처리 필요함
            LinearLayout logolayout = rootView.findViewById(R.id.layout_popup_bottom);
            LinearLayout adLayout = rootView.findViewById(R.id.layout_ad_container);
            // Visibility is set per view, so a layout that lacks one of the two ids still gets the
            // other one updated.
            if(logolayout != null) {
                logolayout.setVisibility(View.VISIBLE);
            }
            if(adLayout != null) {
                adLayout.setVisibility(View.GONE);
            }

            if(logolayout != null) {
                logolayout.requestLayout();
            }
        }

        adView.sendAdLog(AdLogger.Companion.getNATIVE(), AdLogger.Companion.getHOME_POPUP(), AdLogger.Companion.getLOAD(), null);
    }

    @Override
    public void onNativeAdLoadFailed(SSPErrorCode errorCode) {
        Logger.debug(MessageFormatter.format("#### OnBannerAdReceiveFailed() errorCode:", errorCode != null ? errorCode.getErrorMessage() : null));

        View rootView = adView.getRootView();
        if(rootView != null) {
            // 광고가 올라가야하는 레이아웃이 null일 경우를 생각해서 null 포인터 예외처리 필요함
            TopRoundedAdContainer frameLayout = rootView.findViewById(R.id.popup_frame);
            if(frameLayout != null) {
                ViewGroup.LayoutParams params = frameLayout.getLayoutParams();
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                frameLayout.setLayoutParams(params);
                frameLayout.requestLayout();
            }
        }

        adView.onAfterLoadingAd();

        rootView = adView.getRootView();
        if(rootView != null) {
            // 광고가 올라가야하는 레이아웃이 null일 경우를 생각해서 null 포인터 예외처리 필요함
            LinearLayout logolayout = rootView.findViewById(R.id.layout_popup_bottom);
            if(logolayout != null) {
                logolayout.setVisibility(View.GONE);
            }
            if(logolayout != null) {
                logolayout.requestLayout();
            }
            LinearLayout adLayout = rootView.findViewById(R.id.layout_ad_container);
            if(adLayout != null) {
                Context context = adLayout.getContext();
                if(context != null) {
                    // The height comes from ViewUtils.getHeightRatio with 600 and 370; a zero or
                    // negative result leaves the container's existing layout height untouched.
                    int height = ViewUtils.getHeightRatio(context, 600, 370);
                    Logger.debug(MessageFormatter.formatWithInt(height, "### height: "));
                    if(height > 0) {
                        adLayout.getLayoutParams().height = height;
                    }
                }
                adLayout.setVisibility(View.VISIBLE);
                adLayout.requestLayout();
            }
            if(adLayout == null) {
                Logger.debug("### noad is null");
            }
            rootView.requestLayout();
        }

        String errorMessage = errorCode != null ? errorCode.getErrorMessage() : null;
        // A null error code or a null message is sent as an empty string, so the error log always
        // carries a non-null message.
        adView.sendAdLog(AdLogger.Companion.getNATIVE(), AdLogger.Companion.getHOME_POPUP(), AdLogger.Companion.getERROR(), errorMessage != null ? errorMessage : "");
    }

}
