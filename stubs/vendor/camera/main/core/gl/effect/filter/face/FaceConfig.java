// Stand-in for the GL effect library (not rebuilt: there is no GL here): the settings of a face effect.
package vendor.camera.main.core.gl.effect.filter.face;

import vendor.camera.main.core.gl.effect.filter.base.FilterConfig;

public class FaceConfig extends FilterConfig {
}
