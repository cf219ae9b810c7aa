// Stand-in for mobile-ffmpeg's Statistics: how far the running ffmpeg has got.
package com.arthenica.mobileffmpeg;

public class Statistics {
    private final int time;

    /**
     * Only the output time is filled in, while mobile-ffmpeg's Statistics also reports frame
     * number, fps, size, bitrate and speed.
     */
    public Statistics(int time) { this.time = time; }

    // Milliseconds of output written so far.
    public int getTime() { return time; }
}
