package app.ads;

import mobileads.VideoController;

/**
 * Lets callers reach an ad's video controller without knowing the concrete ad type.
 */
public interface VideoControllerProvider {

    /**
     * Returns the video controller for the ad.
     */
    VideoController getVideoController();
}
