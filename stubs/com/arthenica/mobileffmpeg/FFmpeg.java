// Stand-in for mobile-ffmpeg's FFmpeg: hands on to Debian's ffmpeg program, reading its progress.
package com.arthenica.mobileffmpeg;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;

public class FFmpeg {
    private static volatile Process running;

    public static int execute(String[] arguments) {
        ArrayList<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin", "-progress", "pipe:1"));
        command.addAll(Arrays.asList(arguments));
        try {
            running = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD).start();
            BufferedReader out = new BufferedReader(new InputStreamReader(running.getInputStream()));
            for (String line; (line = out.readLine()) != null; ) {
                StatisticsCallback callback = Config.statisticsCallback;
                if (callback != null && line.matches("out_time_us=\\d+"))
                    callback.apply(new Statistics((int) (Long.parseLong(line.substring(12)) / 1000)));
            }
            return running.waitFor();
        } catch (Exception e) {
            return -1;
        }
    }

    public static void cancel() {
        Process p = running;
        // The process is killed with SIGTERM, so execute returns its signal exit status (143 on
        // Linux) rather than mobile-ffmpeg's cancel code 255.
        if (p != null) p.destroy();
    }
}
