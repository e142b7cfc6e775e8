/*
 * Maps the selected page of the main pager onto four mutually exclusive activity flags, then asks
 * the activity to refresh its beauty tabs; scrolling callbacks are ignored.
 */
package app.camera.callbacks;

import androidx.viewpager.widget.ViewPager;

import com.camera.function.main.ui.CameraMainActivity;

/**
 * 主页面选择滑动时的监听器
 */
public class MainPageChangeListener implements ViewPager.OnPageChangeListener {
    public final CameraMainActivity owner;

    public MainPageChangeListener(CameraMainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onPageSelected(int position) {
        // Pages 0 to 3 each set exactly one of beautyMode, toneMode, beautyFaceliftOn and
        // beautyBigEyesOn true and the rest false; page 2, for example, leaves only
        // beautyFaceliftOn set. Any other position changes no flag and skips updateBeautyTabs.
        switch (position) {
            case 0:
                owner.beautyMode = true;
                owner.toneMode = false;
                owner.beautyFaceliftOn = false;
                owner.beautyBigEyesOn = false;
                owner.updateBeautyTabs();
                break;
            case 1:
                owner.beautyMode = false;
                owner.toneMode = true;
                owner.beautyFaceliftOn = false;
                owner.beautyBigEyesOn = false;
                owner.updateBeautyTabs();
                break;
            case 2:
                owner.beautyMode = false;
                owner.toneMode = false;
                owner.beautyFaceliftOn = true;
                owner.beautyBigEyesOn = false;
                owner.updateBeautyTabs();
                break;
            case 3:
                owner.beautyMode = false;
                owner.toneMode = false;
                owner.beautyFaceliftOn = false;
                owner.beautyBigEyesOn = true;
                owner.updateBeautyTabs();
                break;
        }
    }

    /**
     * Intermediate scroll positions and state changes need no handling; only the settled page
     * matters.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
