// Stand-in for the Aliyun short-video SDK (not served by any registry): reads and writes a project's JSON file.
package com.aliyun.svideo.sdk.internal.common.project;

import com.aliyun.jasonparse.JSONSupportImpl;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class ProjectUtil {

    /** The project in the file, or null when it cannot be read. */
    public static Project readProject(File file, JSONSupportImpl json) {
        try {
            return json.readValue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), Project.class);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public static void writeProject(Project project, File file, JSONSupportImpl json) throws IOException {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        Files.write(file.toPath(), json.writeValue(project).getBytes(StandardCharsets.UTF_8));
    }
}
