// Stand-in for the GL effect library (not rebuilt: there is no GL here): a face effect drawn from its folder.
package vendor.camera.main.core.gl.effect.filter.face;

import vendor.camera.main.core.gl.effect.filter.base.ConfigFilter;

public class FaceFilter extends ConfigFilter {
    public FaceFilter(String path, FaceConfig config) {
        super(path, config);
    }
}
