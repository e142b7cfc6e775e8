// Stand-in for the ad SDK's shared state (ads are not rebuilt): how many ads the user closed,
// which the screen's upsell counts.
package lib.base.core.ad;

public class AdState {
    public static int adCloseCount;
}
