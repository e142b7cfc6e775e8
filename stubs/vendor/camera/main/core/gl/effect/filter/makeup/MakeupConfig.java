// Stand-in for the GL effect library (not rebuilt: there is no GL here): the settings of a makeup effect.
package vendor.camera.main.core.gl.effect.filter.makeup;

import vendor.camera.main.core.gl.effect.filter.base.FilterConfig;

public class MakeupConfig extends FilterConfig {
}
