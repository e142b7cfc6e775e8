// Stand-in for the GL effect library (not rebuilt: there is no GL here): reads an effect folder's settings: its config.json (an object), else its params.txt (key=value lines).
package vendor.camera.main.core.gl.effect.filter.base;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Iterator;

import vendor.camera.main.core.gl.effect.filter.dynamic.DynamicConfig;
import vendor.camera.main.core.gl.effect.filter.extra.ExtraConfig;
import vendor.camera.main.core.gl.effect.filter.face.FaceConfig;
import vendor.camera.main.core.gl.effect.filter.group.GroupConfig;
import vendor.camera.main.core.gl.effect.filter.makeup.MakeupConfig;

public class ConfigParser {
    public static FaceConfig parseFaceConfig(String path) throws IOException, JSONException {
        return read(path, new FaceConfig());
    }

    public static DynamicConfig parseDynamicConfig(String path) throws IOException, JSONException {
        return read(path, new DynamicConfig());
    }

    public static ExtraConfig parseExtraConfig(String path) throws IOException, JSONException {
        return read(path, new ExtraConfig());
    }

    public static GroupConfig parseGroupConfig(String path) throws IOException, JSONException {
        return read(path, new GroupConfig());
    }

    public static MakeupConfig parseMakeupConfig(String path) throws IOException, JSONException {
        return read(path, new MakeupConfig());
    }

    private static <T extends FilterConfig> T read(String path, T config) throws IOException, JSONException {
        File json = new File(path, "config.json");
        File params = new File(path, "params.txt");
        if (json.isFile()) {
            JSONObject object = new JSONObject(new String(Files.readAllBytes(json.toPath()), StandardCharsets.UTF_8));
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                config.values.put(key, object.get(key).toString());
            }
        } else if (params.isFile()) {
            for (String line : Files.readAllLines(params.toPath(), StandardCharsets.UTF_8)) {
                int eq = line.indexOf('=');
                if (eq > 0) {
                    config.values.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
                }
            }
        } else {
            throw new IOException("no effect settings in " + path);
        }
        return config;
    }
}
