// Stand-in for mobile-ffmpeg's MediaInformation.
package com.arthenica.mobileffmpeg;

public class MediaInformation {
    private final Long duration;

    public MediaInformation(Long duration) { this.duration = duration; }

    // Duration in milliseconds.
    public Long getDuration() { return duration; }
}
