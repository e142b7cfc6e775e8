// Stand-in for the GL effect library (not rebuilt: there is no GL here): the settings of a dynamic effect.
package vendor.camera.main.core.gl.effect.filter.dynamic;

import vendor.camera.main.core.gl.effect.filter.base.FilterConfig;

public class DynamicConfig extends FilterConfig {
}
