// Stand-in for the GL effect library (not rebuilt: there is no GL here): the settings an effect folder holds.
package vendor.camera.main.core.gl.effect.filter.base;

import java.util.LinkedHashMap;
import java.util.Map;

public class FilterConfig {
    public final Map<String, String> values = new LinkedHashMap<>();
}
