// Stand-in for the GL effect library (not rebuilt: there is no GL here): a filter drawn from an effect folder and its settings.
package vendor.camera.main.core.gl.effect.filter.base;

import app.camera.core.base.graphics.opengl.filter.effect.GLEffect;

public class ConfigFilter extends GLEffect {
    public final String path;
    public final FilterConfig config;

    public ConfigFilter(String path, FilterConfig config) {
        this.path = path;
        this.config = config;
    }
}
