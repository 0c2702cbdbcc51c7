/*
 * Derives the resolution to request from the device display. A persisted mode flag picks the
 * target height: either a fixed 720 on tablets and 480 otherwise, or the display height capped at
 * 1440. getDefaultResolution then scales the display to that height while keeping its aspect
 * ratio.
 */
package com.talletia.mspice;

import com.talletia.mspice.util.ASpiceResolutionAction;
import com.talletia.mspice.util.ASpiceResolutionAction.ResolutionEntity;
import com.talletia.mspice.util.ClientUtil;
import com.talletia.mspice.util.SingletonContext;

public class ResolutionManager extends ASpiceResolutionAction {

    public static final String VERSION = "4.01.12T8";

    public static final int RESOLUTION_LOW = 480;
    public static final int RESOLUTION_MID = 648;
    public static final int RESOLUTION_HIGH = 720;

    public static final String TAG = ResolutionManager.class.getSimpleName();
    private boolean resolutionMode = false;

    public ResolutionManager() {
        // Loads the stored mode; setResolutionMode also writes it back, so the field and storage
        // stay in step.
        setResolutionMode(SpUtils.getResolutionMode());
    }

    public int getResolutionHeight() {
        if (!resolutionMode) {
            return ClientUtil.isTablet(SingletonContext.getInstance())
                    ? RESOLUTION_HIGH : RESOLUTION_LOW;
        } else {
            ResolutionEntity entity = getDisplayResolution();
            return entity.height <= 1440 ? entity.height : 1440;
        }
    }

    public void setResolutionMode(boolean b) {
        resolutionMode = b;
        SpUtils.setResolutionMode(b);
    }

    public boolean isResolutionMode() {
        return resolutionMode;
    }

    @Override
    public ResolutionEntity getDefaultResolution() {
        displayEntity = getDisplayResolution();
        ResolutionEntity resolutionEntity = new ResolutionEntity();
        // Only scales down: for a 1920x1080 display and a target of 720, f is 1.5, which gives
        // 1280x720. A display no taller than the target keeps its own size.
        if (displayEntity.height >= getResolutionHeight()) {
            float f = (float) displayEntity.height / getResolutionHeight();
            resolutionEntity.width = (int) (displayEntity.width / f);
            resolutionEntity.height = getResolutionHeight();
        } else {
            resolutionEntity.width = displayEntity.width;
            resolutionEntity.height = displayEntity.height;
        }
        resolutionEntity.density = getLogicalDensity(resolutionEntity.width, resolutionEntity.height);
        return resolutionEntity;
    }

    @Override
    public ResolutionEntity getRecommendResolution() {
        return getDefaultResolution();
    }

    @Override
    public ResolutionEntity getDevicesResolution() {
        return getDisplayResolution();
    }

    @Override
    protected int getLogicalWidth(int w, int h) {
        return Math.max(w, h);
    }

    @Override
    protected int getLogicalHeight(int w, int h) {
        return Math.min(w, h);
    }
}
