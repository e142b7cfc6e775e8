// Stand-in for the GL effect library (not rebuilt: there is no GL here): a makeup effect drawn from its folder.
package vendor.camera.main.core.gl.effect.filter.makeup;

import vendor.camera.main.core.gl.effect.filter.base.ConfigFilter;

public class MakeupFilter extends ConfigFilter {
    public MakeupFilter(String path, MakeupConfig config) {
        super(path, config);
    }
}
