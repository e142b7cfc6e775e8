// Stand-in for the GL effect library (not rebuilt: there is no GL here): an extra effect drawn from its folder.
package vendor.camera.main.core.gl.effect.filter.extra;

import vendor.camera.main.core.gl.effect.filter.base.ConfigFilter;

public class ExtraFilter extends ConfigFilter {
    public ExtraFilter(String path, ExtraConfig config) {
        super(path, config);
    }
}
