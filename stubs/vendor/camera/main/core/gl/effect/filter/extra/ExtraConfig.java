// Stand-in for the GL effect library (not rebuilt: there is no GL here): the settings of an extra effect.
package vendor.camera.main.core.gl.effect.filter.extra;

import vendor.camera.main.core.gl.effect.filter.base.FilterConfig;

public class ExtraConfig extends FilterConfig {
}
