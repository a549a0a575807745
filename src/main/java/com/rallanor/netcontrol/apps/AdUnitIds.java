/*
 * Returns the ad unit id string for banner, interstitial and native ads. Each method compares a
 * fixed flavor literal against three flavor names. Because that literal never changes, every
 * method takes its third branch and returns the release value, and the first two branches and the
 * empty default never apply as written.
 */
package com.rallanor.netcontrol.apps;

// ad unit ids chosen by the "marketRelease" build flavor
public class AdUnitIds
{
    public static String bannerAdUnitId()
    {
        // The empty string stays the result if none of the three names equals the literal.
        String unitId = "";

        // The literal is compared with fixed names, so the branch is decided by the source text;
        // putting another name in the literal selects that branch in this method only.
        if ("marketRelease".equals("development"))
        {
            unitId = "ca-app-pub-3940256099942544/6300978111"; // adMob test id
        }
        else if ("marketRelease".equals("marketAlpha"))
        {
            unitId = "YOUR_ALPHA_BANNER_AD_UNIT_ID";
        }
        else if ("marketRelease".equals("marketRelease"))
        {
            unitId = "YOUR_RELEASE_BANNER_AD_UNIT_ID"; // Net Control banner
        }

        return unitId;
    }

    public static String interstitialAdUnitId()
    {
        String unitId = "";

        // Same branch order as bannerAdUnitId, so the three methods must change together to stay
        // on one flavor.
        if ("marketRelease".equals("development"))
        {
            unitId = "ca-app-pub-3940256099942544/6300978111"; // adMob test id
        }
        else if ("marketRelease".equals("marketAlpha"))
        {
            unitId = "YOUR_ALPHA_INTERSTITIAL_AD_UNIT_ID";
        }
        else if ("marketRelease".equals("marketRelease"))
        {
            unitId = "YOUR_RELEASE_INTERSTITIAL_AD_UNIT_ID"; // Net Control interstitial
        }

        return unitId;
    }

    public static String nativeAdUnitId()
    {
        String unitId = "";

        if ("marketRelease".equals("development"))
        {
            unitId = "ca-app-pub-3940256099942544/1033173712"; // adMob test id
        }
        else if ("marketRelease".equals("marketAlpha"))
        {
            unitId = "YOUR_ALPHA_NATIVE_AD_UNIT_ID";
        }
        else if ("marketRelease".equals("marketRelease"))
        {
            unitId = "YOUR_RELEASE_NATIVE_AD_UNIT_ID"; // Net Control native ad
        }

        return unitId;
    }
}
