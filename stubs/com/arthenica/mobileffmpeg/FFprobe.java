// Stand-in for mobile-ffmpeg's FFprobe: hands on to Debian's ffprobe program.
package com.arthenica.mobileffmpeg;

public class FFprobe {
    // Null when ffprobe can't read the file.
    public static MediaInformation getMediaInformation(String path) {
        try {
            Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", path).start();
            String seconds = new String(p.getInputStream().readAllBytes()).trim();
            return p.waitFor() == 0 ? new MediaInformation(Math.round(Double.parseDouble(seconds) * 1000)) : null;
        } catch (Exception e) {
            return null;
        }
    }
}
