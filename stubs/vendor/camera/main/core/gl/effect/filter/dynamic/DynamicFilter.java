// Stand-in for the GL effect library (not rebuilt: there is no GL here): a dynamic effect drawn from its folder.
package vendor.camera.main.core.gl.effect.filter.dynamic;

import vendor.camera.main.core.gl.effect.filter.base.ConfigFilter;

public class DynamicFilter extends ConfigFilter {
    public DynamicFilter(String path, DynamicConfig config) {
        super(path, config);
    }
}
